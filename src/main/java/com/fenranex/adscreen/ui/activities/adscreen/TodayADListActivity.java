/*
 * Shows the ad plans delivered to one device on a chosen date, which defaults to today. The device
 * code comes from the "deviceCode" intent extra, and the date is kept in deliveryDate. Every load
 * runs startRefresh, then onRefresh, then getADScreenList, which clears and refills adscreenList,
 * the list the adapter also reads. The date picker and the disable dialog change the request or
 * the server state, and then start the same refresh. An empty result hides refreshLayout and shows
 * ll_null, so each later refresh path makes refreshLayout visible again first.
 */
package com.fenranex.adscreen.ui.activities.adscreen;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.adapter.TodayADPlanListAdapter;
import com.fenranex.adscreen.net.cases.ADScreenCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.DeviceAdPlanInfoModel;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodayADListActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    TodayADPlanListAdapter adapter;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * The same list instance is passed to the adapter, so it is cleared and refilled in place and
     * never reassigned; row positions from the adapter callbacks index straight into it.
     */
    List<DeviceAdPlanInfoModel.ListEntity> adscreenList;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;

    /**
     * Date sent as "deliveryDate" in yyyy-MM-dd form; it is set to today in iniView and replaced
     * by the picker.
     */
    private String deliveryDate;
    /**
     * Sent unchanged with both the list request and the disable-status request.
     */
    private String deviceCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_today_adplan_list;
    }

    @Override
    protected void iniView() {
        initToolBar("今日广告");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formats the current date, so the first load asks for today's plans before any date is
        // picked.
        deliveryDate = sdf.format(Calendar.getInstance().getTime());
        deviceCode = getIntent().getStringExtra("deviceCode");

        adscreenList = new ArrayList<>();

        adapter = new TodayADPlanListAdapter(adscreenList, this);
        // Starts in today's mode; showDatePop switches this to true for any other day and back to
        // false for today.
        adapter.setOldData(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initRefreshLayout();

        // Posting the refresh defers it to the view's message queue, so it starts after iniView
        // returns rather than while the views are still being set up.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.startRefresh();
            }
        });


        adapter.setOnImgClickListener(new TodayADPlanListAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {

                // Plans without a creative URL get a toast instead of opening the detail screen.
                if (Tools.isNull(adscreenList.get(position).getCreativeUrl())) {
                    ToastUtil.showToast("暂无图片");
                } else {
                    Intent intent = new Intent(TodayADListActivity.this, ADImgDetailActivity.class);
                    intent.putExtra("url", adscreenList.get(position).getCreativeUrl());
                    intent.putExtra("title", "广告计划id：" + adscreenList.get(position).getAdPlanId());

                    startActivity(intent);
                }


            }
        });

        adapter.setOnDisableClickListener(new TodayADPlanListAdapter.OnDisableClickListener() {
            @Override
            public void onDisableClick(int position) {


                // Passes the plan's current status, not the target one; showDisableDialog works
                // out the opposite value.
                showDisableDialog(adscreenList.get(position).getAdPlanId(), adscreenList.get(position).getDisableStatus());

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
    protected void onRestart() {
        super.onRestart();

        // The last load may have been empty and hidden refreshLayout, so it is shown again before
        // the refresh that reloads the list on return to this screen.
        refreshLayout.setVisibility(View.VISIBLE);
        ll_null.setVisibility(View.GONE);

        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.startRefresh();
            }
        });
    }


    @Override
    protected void initIntent() {

    }

    @OnClick({R.id.iv_calendar})
    public void onClick(View view) {
        // Returns early when Utility.isFastDoubleClick reports a repeat tap, so a quick double tap
        // does not open two pickers.
        if (Utility.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_calendar:
                showDatePop();
                break;
            default:
                break;
        }
    }

    /**
     * Status 1 is read as disabled: for status 1 the dialog offers to restore and sends 2, and for
     * any other value it offers to disable and sends 1. For example, plan 7 with status 1 shows a
     * restore prompt and confirming sends disableStatus=2.
     */
    public void showDisableDialog(int AdPlanId, int disableStatus) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View dialogView = View.inflate(this, R.layout.dialog_update, null);
        TextView tvTip = dialogView.findViewById(R.id.tv_tip);
        View viewLine = dialogView.findViewById(R.id.view_line);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView btnCancel = dialogView.findViewById(R.id.btn_cancel);
        TextView btn_ok = dialogView.findViewById(R.id.btn_ok);
        tv_title.setVisibility(View.GONE);
        // The tip text can be longer than the fixed-height dialog, hence the scrolling movement
        // method set below.
        tvTip.setText("确定" + (disableStatus == 1 ? "恢复" : "禁止") + "广告计划id：" + AdPlanId + "？");
        btn_ok.setText("确定");
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the request, so the network result is reported by toast after
                // the dialog is gone.
                dialog.dismiss();
                deviceAdPlanDisableStatus(AdPlanId, disableStatus == 1 ? 2 : 1);
            }
        });

        tvTip.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.show();
        // The window size is applied after show(), fixing the dialog at 240 by 130 dp converted to
        // pixels.
        dialog.getWindow().setLayout(Utility.dp2px(this, 240), Utility.dp2px(this, 130));
    }

    protected void showDatePop() {

        Calendar startDate = Calendar.getInstance();
        // The earliest date the picker allows is January 1 of 2019.
        startDate.set(2019, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        // Adding zero days leaves endDate at now, so future dates cannot be picked.
        endDate.add(Calendar.DATE, 0);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String sendTime = sdf.format(date);
                // The picked date replaces deliveryDate before the refresh, so getADScreenList
                // requests that day.
                deliveryDate = sendTime;
                // Today keeps the "今日广告" title and today's adapter mode; any other day shows the
                // date as the title and sets old-data mode.
                if (Tools.isNow(date)) {
                    initToolBar( "今日广告");
                    adapter.setOldData(false);
                } else {
                    initToolBar(Tools.dateReplace(sendTime));
                    adapter.setOldData(true);
                }

                // As in onRestart, the list view is restored in case the previous date returned
                // nothing.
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
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleText("请选择时间")
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        // Opens the picker on today when the title still contains "今日"; otherwise it parses the
        // title with Tools.str2Date to start on the date already shown.
        pvTime.setDate(tv_title.getText().toString().contains("今日")?Calendar.getInstance():Tools.str2Date(tv_title.getText().toString()));
        pvTime.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    private void initRefreshLayout() {

        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        refreshLayout.setHeaderView(headerView);
        // Load-more is turned off here and again after every load, so only pull or programmatic
        // refresh fetches data.
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Clears the old rows and notifies the adapter before the request, so rows from a
                // previous date are not shown while the new day's list loads.
                adscreenList.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // The request is posted, so it starts after the cleared list has been
                        // handed to the adapter.
                        getADScreenList();
                    }
                });


            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Because load-more is disabled, this only closes any indicator and disables
                // load-more again.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                refreshLayout.setEnableLoadmore(false);
            }
        });


    }


    /**
     * 广告列表查询
     */
    private void getADScreenList() {

        Map<String, String> map = new HashMap<>();
        map.put("deviceCode", deviceCode);//设备号
        map.put("deliveryDate", deliveryDate);//投放日期


        new ADScreenCase().deviceAdPlanInfo(map)
                .compose(this.bindToLifecycle()).subscribe(new BaseModelSubscriber<DeviceAdPlanInfoModel>(mActivity, false) {
            @Override
            public void onError(String msg) {
                // On failure the list stays empty from onRefresh and the spinner is stopped, so
                // the user can pull to retry.
                Log.e(TAG, "onError: " + msg);
                ToastUtil.showCenterToast(msg);
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onSuccessData(String msg, DeviceAdPlanInfoModel data) {
                // The list and views are updated only when the response code is 0.
                if (data.getCode() == 0) {

                    // Appends to the list that onRefresh emptied, so the result holds only this
                    // response's plans.
                    adscreenList.addAll(data.getList());
                    // An empty day hides the list and shows the ll_null view; refresh stays
                    // enabled in both branches.
                    if (adscreenList.size() == 0) {

                        refreshLayout.setVisibility(View.GONE);
                        ll_null.setVisibility(View.VISIBLE);

                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        adapter.notifyDataSetChanged();
                        refreshLayout.setEnableLoadmore(false);
                        refreshLayout.setEnableRefresh(true);
                    } else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        ll_null.setVisibility(View.GONE);
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        adapter.notifyDataSetChanged();

                        refreshLayout.setEnableLoadmore(false);
                        refreshLayout.setEnableRefresh(true);
                    }

                }


            }
        });
    }


    /**
     * 广告计划广告投放状态修改
     */
    private void deviceAdPlanDisableStatus(int adPlanId, int disableStatus) {

        Map<String, String> map = new HashMap<>();
        map.put("deviceCode", deviceCode);//设备号
        // Both ids are sent as strings by appending an empty string, since the request map holds
        // only string values.
        map.put("adPlanId", adPlanId + "");//广告计划ID
        map.put("disableStatus", disableStatus + "");//禁用状态

        new ADScreenCase().deviceAdPlanDisableStatus(map)

                .compose(this.bindToLifecycle()).subscribe(new BaseSubscriber<EmptyModel>() {


            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(EmptyModel data) {
                // The code "-9999" is checked before the message and hands off to isMustUpdate
                // with no toast and no reload.
                if ("-9999".equals(data.getCode())) {
                    isMustUpdate();
                } else {
                    if ("success".equals(data.getMessage())) {
                        // disableStatus here is the new value, so 1 reports "已禁止" and 2 reports
                        // "已恢复".
                        ToastUtil.showToast(disableStatus == 1 ? "已禁止" : "已恢复");
                        // A successful change reloads the list so each row shows its new status.
                        refreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.startRefresh();
                            }
                        });
                    } else {
                        ToastUtil.showToast(data.getMessage());
                    }
                }
            }
        });
    }
}
