/*
 * Shows the user's ad plans as a paged, filterable list with pull-to-refresh and load-more. Every
 * reload goes through refreshLayout.startRefresh(), which triggers onRefresh: it resets the page
 * to 1, clears the list and posts getADPlanList(). That method sends the current day-range and
 * plan-type filters with the page number, then appends the returned plans or shows the empty view.
 * Reloads are started on resume, after a filter is picked in either picker, and after a plan is
 * stopped. List-row buttons open the data, copy, edit and payment screens, or stop a plan after a
 * confirmation dialog.
 */
package com.fenranex.adscreen.ui.activities.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.adapter.ADPlanListAdapter;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.cases.ADPlanCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.ADPlanListModel;
import com.fenranex.adscreen.net.models.DateRangeModel;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.ui.activities.adplan.CreatePlanActivity;
import com.fenranex.adscreen.ui.activities.adplan.DisplayDataActivity;
import com.fenranex.adscreen.ui.activities.adplan.OrderPayActivity;
import com.fenranex.adscreen.ui.base.BaseForHomeActivity;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告投放
 */
public class ADPutActivity extends BaseForHomeActivity {

    private static final String TAG = "ADPutActivity";

    /**
     * Both pickers are built on first use and then reused, so the option lists are bound only
     * once.
     */
    private OptionsPickerView pvDateOptions, pvDateOptions2;// 选择器
    /**
     * Each entry supplies a display label through getPickerViewText() and a filter key through
     * getKey(); a picker's selected index is looked up in the matching list.
     */
    private List<DateRangeModel.DataEntity.DateRange> options1Items = Tools.getDays();
    private List<DateRangeModel.DataEntity.DateRange> options2Items = Tools.getTransType();
    TextView tv_daterange, tv_transtype;
    RecyclerView recyclerView;
    TwinklingRefreshLayout refreshLayout;
    ADPlanListAdapter adapter;
    List<ADPlanListModel.AdPlanListEntity.ADPlan> adPlanList;
    LinearLayout ll_null;
    TextView tv_null;
    /**
     * -1 means no filter; getADPlanList() leaves the matching request field out while a value is
     * -1.
     */
    int searchTransType = -1;
    int dateRange = -1;
    /**
     * One-based page number sent as pageNum. onRefresh resets it to 1, onLoadMore raises it, and a
     * failed load-more lowers it.
     */
    private int page = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Mirrors the server's last-page flag after each non-empty result; onLoadMore does nothing
     * while it is false.
     */
    private boolean isEnableLoadmore = true;
    /**
     * Set just before DisplayDataActivity opens, so the next onResume keeps the current list
     * instead of reloading it.
     */
    private boolean isDisplayData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adput);
        tv_daterange = (TextView) findViewById(R.id.tv_daterange);
        tv_transtype = (TextView) findViewById(R.id.tv_transtype);
        tv_null = (TextView) findViewById(R.id.tv_null);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        findViewById(R.id.ll_daterange).setOnClickListener(this);
        findViewById(R.id.ll_transtype).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);

        // The adapter is given this same list instance, so clear() and addAll() on adPlanList
        // followed by notifyDataSetChanged() are what update the rows.
        adPlanList = new ArrayList<>();
        adapter = new ADPlanListAdapter(adPlanList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
        adapter.setOnSelectItemClickListener(new ADPlanListAdapter.OnSelectItemClickListener() {
            @Override
            public void onItemClick(int i) {
                isDisplayData = true;
                Intent intent = new Intent(ADPutActivity.this, DisplayDataActivity.class);
                // The id is appended to an empty string, so the target screen receives it as a
                // String extra.
                intent.putExtra("adPlanId", adPlanList.get(i).getId() + "");
                // Sends the plan period as one display string, the start date plus " 00:00 - "
                // plus the end date plus " 23:59".
                intent.putExtra("time", adPlanList.get(i).getStartDate() + " 00:00 - " + adPlanList.get(i).getEndDate() + " 23:59");
                startActivity(intent);
            }
        });
        adapter.setOnStopClickListener(new ADPlanListAdapter.OnStopClickListener() {
            @Override
            public void onStopClick(int index) {
                // 终止广告配置
                showStopDialog(adPlanList.get(index).getId()+"");
            }
        });
        adapter.setOnCopyClickListener(new ADPlanListAdapter.OnCopyClickListener() {
            @Override
            public void onCopyClick(int index) {
                // Copy and edit both open CreatePlanActivity with the plan id; only the boolean
                // extra, isCopy or isEdit, tells them apart.
                Intent intent=new Intent(ADPutActivity.this,CreatePlanActivity.class);
                intent.putExtra("adPlanId",adPlanList.get(index).getId()+"");
                intent.putExtra("isCopy",true);
                startActivity(intent);
            }
        });
        adapter.setOnEditClickListener(new ADPlanListAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(int i) {
                Intent intent=new Intent(ADPutActivity.this,CreatePlanActivity.class);
                intent.putExtra("adPlanId",adPlanList.get(i).getId()+"");
                intent.putExtra("isEdit",true);
                startActivity(intent);
            }
        });
        adapter.setOnPayClickListener(new ADPlanListAdapter.OnPayClickListener() {
            @Override
            public void onPayClick(int i) {
                Intent intent=new Intent(ADPutActivity.this,OrderPayActivity.class);
                // Here the id is put in the type getId() returns, not as a string, and the plan's
                // display fields are sent along with isPay=true.
                intent.putExtra("adPlanId",adPlanList.get(i).getId());
                intent.putExtra("screenType",adPlanList.get(i).getScreenStyle());
                intent.putExtra("path",adPlanList.get(i).getCreativeThumbnailUrl());
                intent.putExtra("planName",adPlanList.get(i).getPlanName());
                intent.putExtra("startTime",adPlanList.get(i).getStartDate());
                intent.putExtra("endTime",adPlanList.get(i).getEndDate());
                intent.putExtra("screenType",adPlanList.get(i).getScreenStyle());
                intent.putExtra("deliveryAmount",adPlanList.get(i).getDeliveryAmount());
                intent.putExtra("deviceNumber",adPlanList.get(i).getDeviceNumber());
                intent.putExtra("shopNumber",adPlanList.get(i).getShopNumber());
                intent.putExtra("isPay",true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps that Utility.isFastDoubleClick() reports as too quick are dropped, so a double tap
        // cannot open two pickers or two create screens.
        if (Utility.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_daterange:
                showDatePop();
                break;
            case R.id.ll_transtype:
                showDatePop2();
                break;
            case R.id.iv_add:
                Intent intent = new Intent(this, CreatePlanActivity.class);
                startActivity(intent);
                break;
        }
    }
    public void showStopDialog(String adPlanId) {
        // Final because the button listeners below dismiss it. With setCancelable(false), only the
        // two buttons can close it.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.dialog_system, null);
        TextView tv_tip= (TextView) view.findViewById(R.id.tv_tip);
        tv_tip.setText("确定要终止这条广告投放吗? 如果终止， 剩余的广告费用将会退还至账户余额");
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the confirm button sends the stop request; the dialog closes right away,
                // without waiting for the reply.
                stopAdPlan(adPlanId);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        // Sizes the dialog window to 270 by 170 dp, converted to pixels with Utility.dp2px.
        dialog.getWindow().setLayout(Utility.dp2px(this, 270), Utility.dp2px(this, 170));
    }
    @Override
    protected void onResume() {
        super.onResume();
        setCheckedPostion(2);
        // Coming back from the data screen clears the flag and keeps the list as it was; every
        // other resume, including the first after onCreate, starts a full reload.
        if (isDisplayData) {
            isDisplayData = false;
        } else {
            // Shows the list container and hides the empty view before the posted refresh runs,
            // since an earlier empty result may have swapped them.
            refreshLayout.setVisibility(View.VISIBLE);
            ll_null.setVisibility(View.GONE);
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.startRefresh();
                }
            });
        }
    }

    /*
    查询日期
     */
    protected void showDatePop() {
        if (pvDateOptions == null) {
            pvDateOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The chosen index picks both the label shown in tv_daterange and the key
                    // stored in dateRange, which the posted refresh then sends as days.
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
                    .setBgColor(Color.parseColor("#F8F9F9")).build();
            pvDateOptions.setPicker(options1Items);
        }
        // 弹出选择器
        if (!pvDateOptions.isShowing())
            pvDateOptions.show();
    }

    /*
       查询类型
        */
    protected void showDatePop2() {
        if (pvDateOptions2 == null) {
            pvDateOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Same flow as the date picker, but it sets tv_transtype and searchTransType,
                    // which is sent as adplanType.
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
                    .setBgColor(Color.parseColor("#F8F9F9")).build();
            pvDateOptions2.setPicker(options2Items);
        }
        // 弹出选择器
        if (!pvDateOptions2.isShowing())
            pvDateOptions2.show();
    }

    private void initRefreshLayout() {
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        refreshLayout.setHeaderView(headerView);
        // Floating refresh mode and the primary-coloured progress header are display settings
        // only; the listener below drives all loading.
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Once the last page has loaded, pulling up does not change page and sends no
                // request.
                if (isEnableLoadmore) {
                    page++;
                    getADPlanList();
                }
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                // The list is cleared and the adapter notified before the request, so the rows
                // empty out at once and the reply's items become the new first page.
                adPlanList.clear();
                adapter.notifyDataSetChanged();
                isEnableLoadmore = true;
                // Posting defers the request to a later pass of the main message queue instead of
                // running it inside the refresh callback.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        getADPlanList();
                    }
                });
            }
        });
    }

    private void getADPlanList() {
        // The request body is built again on every call from the current fields. For example, page
        // 3 with only a plan type chosen sends adplanType, pageNum=3 and pageSize=20, with no days
        // entry.
        Map<String, String> body = new HashMap<>();
        if (dateRange != -1) {
            body.put("days", dateRange + "");
        }
        if (searchTransType != -1) {
            body.put("adplanType", searchTransType + "");
        }
        body.put("pageNum", page + "");
        body.put("pageSize", PAGE_SIZE + "");
        // bindToLifecycle() ties the request to this activity's lifecycle. The same callbacks
        // serve both refresh and load-more.
        new ADPlanCase().getADPlanList(body).compose(this.<ADPlanListModel>bindToLifecycle()).subscribe(new BaseModelSubscriber<ADPlanListModel>(this, false) {
            @Override
            public void onError(String message) {
                Log.e(TAG, "onError: " + message);
                ToastUtil.showCenterToast(message);
                // Both indicators are finished because this error can come from either a refresh
                // or a load-more.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                // A failed load of more asks for the same page again next time.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccessData(String message, ADPlanListModel response) {
                // The new items are appended. After a refresh the list was already cleared, so
                // this becomes page 1; after a load-more it extends the current rows.
                adPlanList.addAll(response.getAdPlanList().getList());
                // The empty check covers the whole list, not just this reply. A load-more that
                // returns nothing keeps the existing rows on screen, and only an empty first page
                // shows the empty view.
                if (adPlanList.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    ll_null.setVisibility(View.VISIBLE);
                    // No adapter notification is needed on this path, because onRefresh already
                    // notified the adapter after clearing.
                    tv_null.setText(getNullDescribe());
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    ll_null.setVisibility(View.GONE);
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                    adapter.notifyDataSetChanged();
                    // Load-more is turned off in the layout as well as in the flag when the server
                    // reports the last page.
                    isEnableLoadmore = !response.getAdPlanList().isIsLastPage();
                    refreshLayout.setEnableLoadmore(isEnableLoadmore);
                    refreshLayout.setEnableRefresh(true);
                }
            }
        });
    }

    /**
     * Builds the empty-view text from the two filter labels. When the type label is "全部", a
     * generic prompt is returned whatever the date label is. When only the date label is "全部", the
     * text names the type. Otherwise the date label comes first, then the type.
     */
    private String getNullDescribe() {
        if ("全部".equals(tv_transtype.getText().toString())) {
            return "您还没有投放广告，请创建广告计划";
        }
        if ("全部".equals(tv_daterange.getText().toString()))
            return "您还没有" + tv_transtype.getText().toString() + "的广告计划";
        else
            return tv_daterange.getText().toString() + "您还没有" + tv_transtype.getText().toString() + "的广告计划";
    }

    private void stopAdPlan(String adPlanId){
        Map<String,String> body=new HashMap<>();
        body.put("adPlanId",adPlanId);
        // This uses BaseSubscriber, so onNext checks the code and message of the reply itself.
        new ADPlanCase().stopAdPlan(body).compose(this.<EmptyModel>bindToLifecycle()).subscribe(new BaseSubscriber<EmptyModel>() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(EmptyModel response) {
                // When the reply code is the string "-9999", both MyApplication flags are set and
                // AccountActivity is opened, and the list is not reloaded.
                if("-9999".equals(response.getCode())){
                    MyApplication.isMustUpdate=true;
                    MyApplication.update=true;
                    startActivity(new Intent(ADPutActivity.this,AccountActivity.class));
                } else if (response.getMessage().equals("success")) {
                    ToastUtil.showToast("终止成功");
                    // After a successful stop, the list reloads from page 1, so the stopped plan's
                    // row shows its new state.
                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.startRefresh();
                        }
                    });
                } else {
                    ToastUtil.showToast(response.getMessage());
                }
            }
        });
    }

}
