/*
 * Shows a paged list of account transactions that can be filtered by transaction type and by date
 * range. On start it requests the two filter option lists and posts a refresh. onRefresh resets to
 * page 1 and calls getBalanceList, and onLoadMore asks for the next page while the server has not
 * reported the last one. Each successful response appends to transList, the list the adapter
 * draws. The two pickers are built on first open from the option lists. Choosing an option sets
 * searchTransType or dateRange, updates the label and restarts the refresh, so the list reloads
 * from page 1 with the new filter.
 */
package com.fenranex.adscreen.ui.activities.account;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.adapter.TransactionDetailsListAdapter;
import com.fenranex.adscreen.net.cases.AccountCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.BalanceListModel;
import com.fenranex.adscreen.net.models.DateRangeModel;
import com.fenranex.adscreen.net.models.TransTypeModel;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionDetailsActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.tv_transtype)
    TextView tv_transtype;
    @BindView(R.id.tv_daterange)
    TextView tv_daterange;


    TransactionDetailsListAdapter adapter;
    /**
     * The adapter's backing list. Pages are appended to it, and it is cleared only in onRefresh.
     */
    List<BalanceListModel.TransList.Trans> transList;

    /**
     * Built lazily: pvDateOptions chooses the date range and pvDateOptions2 chooses the
     * transaction type.
     */
    private OptionsPickerView pvDateOptions;
    private OptionsPickerView pvDateOptions2;

    /**
     * options1Items holds the date-range choices and options2Items the transaction types. Each is
     * filled asynchronously by getdateRange or getTransType and starts with an entry whose key is
     * -1.
     */
    private List<DateRangeModel.DataEntity.DateRange> options1Items = new ArrayList<>();
    private List<TransTypeModel.DataEntity.TransType> options2Items = new ArrayList<>();

    private int page = 1;
    private final int PAGE_SIZE = 20;
    /**
     * The value -1 means no filter, and getBalanceList then leaves that parameter out of the
     * request. These fields start at -1, and choosing an entry with key -1 sets them back to it.
     */
    int searchTransType = -1;
    int dateRange = -1;
    /**
     * Tracks whether the server reported more pages. onRefresh sets it back to true.
     */
    private boolean isEnableLoadmore = true;


    @Override
    protected void initIntent() {
    }

    @Override
    protected void iniView() {
        initToolBar("资金明细");

        // The option lists are requested alongside the first balance load, and each one fills in
        // when its own response arrives.
        getdateRange();
        getTransType();


        transList = new ArrayList<>();

        adapter = new TransactionDetailsListAdapter(transList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        initRefreshLayout();

        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.startRefresh();
            }
        });
    }

    private void initRefreshLayout() {
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always starts again from page 1 and an empty list, because success
                // appends.
                page = 1;
                transList.clear();
                adapter.notifyDataSetChanged();
                isEnableLoadmore = true;
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        getBalanceList();
                    }
                });
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Without this flag, a load-more after the last page would still increment page
                // and send another request.
                if (isEnableLoadmore) {
                    page++;
                    getBalanceList();
                }
            }
        });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_transaction_details;
    }


    @OnClick({R.id.ll_transtype, R.id.ll_daterange})
    public void onClick(View view) {
        if (Utility.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_transtype:
                showDatePop2();
                break;
            case R.id.ll_daterange:
                showDatePop();
                break;
            default:
                break;
        }
    }


    private void getBalanceList() {
        Map<String, String> map = new HashMap<>();
        // Only filters other than -1 are sent. For example, a type key of 2 with no date range
        // sends just searchTransType=2 along with the paging values.
        if (searchTransType != -1) {
            map.put("searchTransType", "" + searchTransType);
        }
        if (dateRange != -1) {
            map.put("dateRange", "" + dateRange);
        }
        // page is sent as pageNum. After two successful load-mores page is 3, so the request
        // carries pageNum=3 and pageSize=20.
        map.put("pageNum", "" + page);
        map.put("pageSize", "" + PAGE_SIZE);
        new AccountCase().getBalanceList(map)
                .compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<BalanceListModel>(mActivity, false) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showCenterToast(msg);
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        // A failed load of more asks for the same page again next time.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onSuccessData(String msg, BalanceListModel data) {
                        // The rows of the page returned by data.getList() are appended to what is
                        // already shown.
                        transList.addAll(data.getList().getList());

                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        adapter.notifyDataSetChanged();

                        // When the page is flagged as the last one, load-more is disabled both
                        // here and on the layout until the next refresh re-enables it.
                        isEnableLoadmore = !data.getList().isIsLastPage();
                        refreshLayout.setEnableLoadmore(isEnableLoadmore);
                        refreshLayout.setEnableRefresh(true);

                    }
                });
    }


    protected void showDatePop() {

        // Only the first call builds the picker and binds it to options1Items. Later calls reuse
        // that same picker.
        if (pvDateOptions == null) {
            pvDateOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the index of the chosen row in options1Items. Its text becomes
                    // the label and its key becomes the filter, and the posted startRefresh then
                    // reloads from page 1.
                    tv_daterange.setText(options1Items.get(options1).getPickerViewText());
                    dateRange = options1Items.get(options1).getKey();

                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.startRefresh();
                        }
                    });

                }
            })
                    .setSubmitText("完成")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
                    .setSubCalSize(14)
                    .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.parseColor("#F8F9F9"))
                    .build();
            pvDateOptions.setPicker(options1Items);
        }
        // The isShowing check stops a second show call while the picker is already open.
        if (!pvDateOptions.isShowing()) {
            pvDateOptions.show();
        }
    }

    protected void showDatePop2() {

        if (pvDateOptions2 == null) {
            pvDateOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Same flow as the date picker, but using options2Items, tv_transtype and
                    // searchTransType.
                    tv_transtype.setText(options2Items.get(options1).getPickerViewText());
                    searchTransType = options2Items.get(options1).getKey();

                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.startRefresh();
                        }
                    });

                }
            })
                    .setSubmitText("完成")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
                    .setSubCalSize(14)
                    .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.parseColor("#F8F9F9"))
                    .build();
            pvDateOptions2.setPicker(options2Items);
        }
        if (!pvDateOptions2.isShowing()) {
            pvDateOptions2.show();
        }
    }

    private void getdateRange() {
        new AccountCase().getdateRange()
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<DateRangeModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(DateRangeModel data) {
                        // Code -9999 calls isMustUpdate, any other nonzero code is shown as a
                        // toast, and only code 0 fills the option list.
                        if (-9999 == data.getCode()) {
                            isMustUpdate();
                        } else if (data.getCode() != 0) {
                            ToastUtil.showToast(data.getMessage());
                        } else {
                            // A key -1 entry is put first so that choosing it clears the date
                            // filter.
                            DateRangeModel.DataEntity.DateRange dateRange = new DateRangeModel.DataEntity.DateRange();
                            dateRange.setKey(-1);
                            dateRange.setValue("全部");
                            options1Items.add(dateRange);
                            options1Items.addAll(data.getData().getData1());
                        }
                    }
                });
    }


    private void getTransType() {
        new AccountCase().getTransType()
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<TransTypeModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(TransTypeModel data) {
                        // Here the code is compared as a string, "-9999" or "0", whereas
                        // getdateRange compares it as a number. The meaning of each branch is the
                        // same.
                        if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if (!"0".equals(data.getCode())) {
                            ToastUtil.showToast(data.getMessage());
                        } else {
                            TransTypeModel.DataEntity.TransType transType = new TransTypeModel.DataEntity.TransType();
                            transType.setKey(-1);
                            transType.setValue("全部");
                            options2Items.add(transType);
                            options2Items.addAll(data.getData().getData1());

                        }
                    }
                });


    }
}
