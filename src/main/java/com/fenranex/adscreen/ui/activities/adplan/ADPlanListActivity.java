/*
 * Shows the user's ad plans as a paged list that can be filtered by date range and by plan type,
 * with pull-to-refresh and load-more. Every path that reloads (resume, a filter pick, a successful
 * stop) calls startRefresh. The refresh listener then resets the page to 1, clears the list shared
 * with the adapter, and calls getADPlanList. getADPlanList sends the filters and page, appends the
 * results, and switches between the list and the empty view. Row buttons open the detail,
 * create/edit/copy and pay screens with the plan id, and stopping a plan goes through a
 * confirmation dialog first.
 */
package com.fenranex.adscreen.ui.activities.adplan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.fenranex.adscreen.adapter.ADPlanListAdapter;
import com.fenranex.adscreen.net.cases.ADPlanCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.ADPlanListModel;
import com.fenranex.adscreen.net.models.DateRangeModel;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告投放列表
 */

public class ADPlanListActivity extends BaseActivity {


    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    ADPlanListAdapter adapter;
    /**
     * The same list instance is held by the adapter, so it is only cleared or appended in place,
     * and each change is followed by notifyDataSetChanged.
     */
    List<ADPlanListModel.AdPlanListEntity.ADPlan> adPlanList;
    @BindView(R.id.tv_daterange)
    TextView tv_daterange;
    @BindView(R.id.tv_transtype)
    TextView tv_transtype;
    private OptionsPickerView pvDateOptions;
    private OptionsPickerView pvDateOptions2;

    /**
     * The picker's selected index is looked up in these lists to get both the label text and the
     * numeric key sent as the filter.
     */
    private List<DateRangeModel.DataEntity.DateRange> options1Items = Tools.getDays();
    private List<DateRangeModel.DataEntity.DateRange> options2Items = Tools.getTransType();

    /**
     * A value of -1 means no filter: getADPlanList then leaves the "days" and "adplanType" keys
     * out of the request entirely.
     */
    int dateRange = -1;
    int searchTransType = -1;
    /**
     * The page number starts at 1. Load-more increments it before requesting, a refresh resets it
     * to 1, and a failed load-more steps it back.
     */
    private int page = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Set from the server's last-page flag after a non-empty load and reset to true on each
     * refresh; while false, load-more requests are ignored.
     */
    private boolean isEnableLoadmore = true;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.tv_null)
    TextView tv_null;
    /**
     * Set just before opening the display-data screen, so that the next onResume skips one
     * automatic reload and keeps the current list and scroll position.
     */
    private boolean isDisplayData = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_adplan_list;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void iniView() {
        initToolBar("广告投放列表");

        // The adapter receives this list, so the refresh and load handlers below mutate the list
        // rather than replacing it.
        adPlanList = new ArrayList<>();
        adapter = new ADPlanListAdapter(adPlanList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        initRefreshLayout();

        adapter.setOnSelectItemClickListener(new ADPlanListAdapter.OnSelectItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                isDisplayData = true;
                Intent intent = new Intent(ADPlanListActivity.this, DisplayDataActivity.class);
                // The id is concatenated with an empty string so the extra is stored as a String.
                // The pay handler below puts getId() in without this conversion.
                intent.putExtra("adPlanId", adPlanList.get(postion).getId() + "");
                // Builds a time span covering whole days, as the start date followed by " 00:00 -
                // ", then the end date followed by " 23:59".
                intent.putExtra("time", adPlanList.get(postion).getStartDate() + " 00:00 - " + adPlanList.get(postion).getEndDate() + " 23:59");
                startActivity(intent);
            }
        });

        adapter.setOnStopClickListener(new ADPlanListAdapter.OnStopClickListener() {
            @Override
            public void onStopClick(int postion) {
                showStopDialog(adPlanList.get(postion).getId()+"");
            }
        });

        adapter.setOnCopyClickListener(new ADPlanListAdapter.OnCopyClickListener() {
            @Override
            public void onCopyClick(int postion) {
                Intent intent = new Intent(ADPlanListActivity.this, CreatePlanActivity.class);
                intent.putExtra("adPlanId", adPlanList.get(postion).getId() + "");
                // Copy and edit open the same screen with the same id extra and differ only in
                // which boolean flag is set.
                intent.putExtra("isCopy", true);
                startActivity(intent);
            }
        });

        adapter.setOnEditClickListener(new ADPlanListAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(int postion) {
                Intent intent = new Intent(ADPlanListActivity.this, CreatePlanActivity.class);
                intent.putExtra("adPlanId", adPlanList.get(postion).getId() + "");
                intent.putExtra("isEdit", true);
                startActivity(intent);
            }
        });
        adapter.setOnPayClickListener(new ADPlanListAdapter.OnPayClickListener() {
            @Override
            public void onPayClick(int postion) {
                Intent intent = new Intent(ADPlanListActivity.this, OrderPayActivity.class);
                // The pay screen receives the plan's details directly from the list item, plus an
                // isPay flag.
                intent.putExtra("adPlanId", adPlanList.get(postion).getId());
                intent.putExtra("screenType", adPlanList.get(postion).getScreenStyle());
                intent.putExtra("path", adPlanList.get(postion).getCreativeThumbnailUrl());
                intent.putExtra("planName", adPlanList.get(postion).getPlanName());
                intent.putExtra("startTime", adPlanList.get(postion).getStartDate());
                intent.putExtra("endTime", adPlanList.get(postion).getEndDate());
                intent.putExtra("screenType", adPlanList.get(postion).getScreenStyle());
                intent.putExtra("deliveryAmount", adPlanList.get(postion).getDeliveryAmount());
                intent.putExtra("deviceNumber", adPlanList.get(postion).getDeviceNumber());
                intent.putExtra("shopNumber", adPlanList.get(postion).getShopNumber());
                intent.putExtra("isPay", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for confirmation before stopping a plan. Because the dialog is not cancelable, only its
     * two buttons close it, and only the OK button calls stopAdPlan.
     */
    public void showStopDialog(final String adPlanId) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.dialog_system, null);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        tv_tip.setText("确定要终止这条广告投放吗? 如果终止， 剩余的广告费用将会退还至账户余额");
        View btn_cance = view.findViewById(R.id.btn_cancel);
        View btn_ok = view.findViewById(R.id.btn_ok);
        btn_cance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAdPlan(adPlanId);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        // Fixes the dialog window at 270 by 170 dp, converted to pixels for the current screen
        // density.
        dialog.getWindow().setLayout(Utility.dp2px(this, 270), Utility.dp2px(this, 170));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consumes the flag set by the item click, so returning from the display-data screen
        // reloads nothing and any other resume does.
        if (isDisplayData) {
            isDisplayData = false;
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_null.setVisibility(View.GONE);
            // startRefresh is posted to the view's queue instead of being called inline. It shows
            // the refresh header and triggers onRefresh, which performs the actual reload.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.startRefresh();
                }
            });
        }
    }

    @OnClick({R.id.ll_daterange, R.id.ll_transtype, R.id.iv_add})
    public void onClick(View view) {
        // Taps that follow too closely on the previous one are dropped, which avoids opening two
        // pickers or two create screens.
        if (!Utility.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.ll_daterange:
                    showDatePop();
                    break;
                case R.id.ll_transtype:
                    showDatePop2();
                    break;
                case R.id.iv_add:
                    startActivity(new Intent(ADPlanListActivity.this, CreatePlanActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    protected void showDatePop() {
        // The picker is built on first use and reused afterwards. Its callback stores the chosen
        // key as the date filter and restarts a full refresh from page 1.
        if (pvDateOptions == null) {
            //条件选择器
            pvDateOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    tv_daterange.setText(options1Items.get(options1).getPickerViewText());
                    dateRange = options1Items.get(options1).getKey();

                    refreshLayout.setVisibility(View.VISIBLE);
                    ll_null.setVisibility(View.GONE);
                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.startRefresh();
                        }
                    });
                }
            })
                    .setSubmitText("完成")
                    .setSubmitColor(Color.parseColor("#00A1FF"))
                    .setSubCalSize(14)
                    .setCancelColor(Color.parseColor("#FF666666"))
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.parseColor("#F8F9F9"))
                    .build();

            pvDateOptions.setPicker(options1Items);//一级
        }

        // The isShowing check prevents a second show call on a picker that is already open.
        if (!pvDateOptions.isShowing()) {
            pvDateOptions.show();
        }
    }

    protected void showDatePop2() {
        // Same lazy build as the date picker, but the selection sets searchTransType from the
        // second option list.
        if (pvDateOptions2 == null) {
            //条件选择器
            pvDateOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    tv_transtype.setText(options2Items.get(options1).getPickerViewText());
                    searchTransType = options2Items.get(options1).getKey();

                    refreshLayout.setVisibility(View.VISIBLE);
                    ll_null.setVisibility(View.GONE);
                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.startRefresh();
                        }
                    });
                }
            })
                    .setSubmitText("完成")
                    .setSubmitColor(Color.parseColor("#00A1FF"))
                    .setSubCalSize(14)
                    .setCancelColor(Color.parseColor("#FF666666"))
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.parseColor("#F8F9F9"))
                    .build();

            pvDateOptions2.setPicker(options2Items);//一级
        }

        if (!pvDateOptions2.isShowing()) {
            pvDateOptions2.show();
        }
    }

    private void initRefreshLayout() {
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Load-more does nothing once the last page has been reached. Otherwise the page
                // is advanced before the request, so getADPlanList asks for the next page.
                if (isEnableLoadmore) {
                    page++;
                    getADPlanList();
                }
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh restarts from page 1 with an empty list and re-enables load-more; the
                // request itself is posted so it runs after this callback returns.
                page = 1;
                adPlanList.clear();
                adapter.notifyDataSetChanged();
                isEnableLoadmore = true;
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        getADPlanList();
                    }
                });
            }
        });
    }

    /**
     * 投放计划列表
     */
    private void getADPlanList() {
        // The query always carries pageNum and pageSize, and carries a filter only when it is not
        // -1. For example, page 2 with no filters sends pageNum=2 and pageSize=20.
        Map<String, String> map = new HashMap<>();
        if (dateRange != -1) {
            map.put("days", dateRange + "");
        }
        if (searchTransType != -1) {
            map.put("adplanType", searchTransType + "");
        }
        map.put("pageNum", page + "");
        map.put("pageSize", PAGE_SIZE + "");

        // bindToLifecycle ties the request to this activity's lifecycle, so the subscriber is not
        // left running after the activity goes away.
        new ADPlanCase().getADPlanList(map).compose(bindToLifecycle()).subscribe(new BaseModelSubscriber<ADPlanListModel>(mActivity, false) {
            @Override
            public void onError(String errorMsg) {
                Log.e(TAG, "onError: " + errorMsg);
                ToastUtil.showCenterToast(errorMsg);
                // Both the load-more and refresh indicators are stopped, because either gesture
                // may have started this request.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                // A failed load of more asks for the same page again next time.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccessData(String msg, ADPlanListModel data) {
                // Results are appended. After a refresh the list was cleared first, so it then
                // holds only page 1.
                adPlanList.addAll(data.getAdPlanList().getList());
                // The check is on the whole accumulated list, so the empty view appears only when
                // nothing has been loaded at all. An empty later page falls into the other branch,
                // where the last-page flag decides whether loading continues.
                if (adPlanList.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    ll_null.setVisibility(View.VISIBLE);
                    tv_null.setText(getNullDescribe());
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    ll_null.setVisibility(View.GONE);
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                    adapter.notifyDataSetChanged();
                    // When the server reports the last page, load-more is turned off both here and
                    // on the layout.
                    isEnableLoadmore = data.getAdPlanList().isIsLastPage() ? false : true;
                    refreshLayout.setEnableLoadmore(isEnableLoadmore);
                    refreshLayout.setEnableRefresh(true);
                }
            }
        });
    }

    /**
     * Picks the empty-state text from the two filter labels. When the type label reads "全部", a
     * generic prompt to create a plan is used whatever the date. Otherwise the type is named, and
     * the date label is prefixed unless it also reads "全部".
     */
    private String getNullDescribe() {
        String nullTitle = "";
        if ("全部".equals(tv_transtype.getText().toString())) {
            nullTitle = "您还没有投放广告，请创建广告计划";
        } else if ("全部".equals(tv_daterange.getText().toString())) {
            nullTitle = "您还没有" + tv_transtype.getText().toString() + "的广告计划";
        } else {
            nullTitle = tv_daterange.getText().toString() + "您还没有" + tv_transtype.getText().toString() + "的广告计划";
        }
        return nullTitle;
    }


    /**
     * 终止投放
     */
    private void stopAdPlan(String adPlanId) {
        Map<String, String> map = new HashMap<>();
        map.put("adPlanId", adPlanId);
        // Sends only the plan id. Errors from the call are shown as a toast, and the list is not
        // reloaded.
        new ADPlanCase().stopAdPlan(map).compose(bindToLifecycle()).subscribe(new BaseSubscriber<EmptyModel>() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(EmptyModel emptyModel) {
                // The "-9999" code is handled by isMustUpdate before the message is examined.
                if ("-9999".equals(emptyModel.getCode())) {
                    isMustUpdate();
                } else {
                    // Success requires the message to equal "success" exactly. Only then is the
                    // list refreshed from page 1 so that the stopped plan's new state appears; any
                    // other message is shown to the user as is.
                    if (emptyModel.getMessage().equals("success")) {
                        ToastUtil.showToast("终止成功");
                        refreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.startRefresh();
                            }
                        });
                    } else {
                        ToastUtil.showToast(emptyModel.getMessage());
                    }
                }
            }
        });
    }
}
