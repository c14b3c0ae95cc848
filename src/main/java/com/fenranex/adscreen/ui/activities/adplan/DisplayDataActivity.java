/*
 * Shows an ad plan's delivery data: three totals and a paged list of display entries loaded from
 * the server. iniView reads the plan id and time from the intent and builds the adapter over
 * adDisplayList. It then starts a refresh, which is the only path to the first load. Each refresh
 * resets to page 1, empties the list, and requests both the totals and the first list page. Each
 * load-more asks for the next page and appends it. The server's isLastPage flag decides whether
 * more loading stays enabled, and failures show a toast and stop the spinners.
 */
package com.fenranex.adscreen.ui.activities.adplan;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.adapter.ADDisplayListAdapter;
import com.fenranex.adscreen.net.cases.ADPlanCase;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.ADPlanDeliveryModel;
import com.fenranex.adscreen.net.models.ADPlanShopListModel;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 控制台--投放数据
 */
public class DisplayDataActivity extends BaseActivity {

    @BindView(R.id.tv_display_count)
    TextView tv_display_count;      //投放总数
    @BindView(R.id.tv_device_count)
    TextView tv_device_count;       //设备数量
    @BindView(R.id.tv_saleroom_count)
    TextView tv_saleroom_count;     //门店数量
    @BindView(R.id.tv_display_date)
    TextView tv_display_date;       //投放时间
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * The adapter is built over this same list, so the screen changes only when this list is
     * mutated and notifyDataSetChanged is then called; reassigning the field would leave the
     * adapter showing the old list.
     */
    List<ADPlanShopListModel.DataEntity.DataEntity1.Display> adDisplayList;
    ADDisplayListAdapter adapter;
    private String adPlanId, time;
    /**
     * Gates onLoadMore; cleared when the server reports the last page and set again on every
     * refresh.
     */
    private boolean isEnableLoadmore = true;
    /**
     * Sent as pageNum and counted from 1; after a refresh and two successful load-mores it is 3.
     */
    private int page = 1;
    /**
     * Sent as pageSize, so each list response holds at most 20 entries.
     */
    private final int PAGE_SIZE = 20;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void iniView() {
        initToolBar("投放数据");

        // adPlanId keys both requests, while time is only displayed; a missing extra gives null.
        adPlanId = getIntent().getStringExtra("adPlanId");
        time = getIntent().getStringExtra("time");
        tv_display_date.setText(time);

        adDisplayList = new ArrayList<>();
        adapter = new ADDisplayListAdapter(adDisplayList,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        initRefreshLayout();

        // No request is made here directly; the first data load comes only through the refresh
        // this posted call starts.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.startRefresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_adplan_display_data;
    }



    private void initRefreshLayout(){
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),getResources().getColor(R.color.colorPrimary));
        refreshLayout.setHeaderView(header);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (isEnableLoadmore){
                    // The page is advanced before the request is made; a failed request steps it
                    // back.
                    page++;
                    getADPlanList();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Paging state is reset before the request is posted, so the list call asks for
                // page 1 and appends into an emptied list; notifying right after clear keeps the
                // adapter in step with the empty list.
                page = 1;
                adDisplayList.clear();
                adapter.notifyDataSetChanged();
                isEnableLoadmore = true;
                // Both requests are posted together and run independently, each with its own
                // success and error handling.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        getADPlanList();
                        getADPlanDelivery();
                    }
                });
            }
        });
    }

    /**
     * 查询投放总数、设备数量、门店数量
     */
    private void getADPlanDelivery(){
        // Only the plan id is sent, because the totals are not paged.
        Map<String,String> map = new HashMap<>();
        map.put("adPlanId",adPlanId);

        // bindToLifecycle ties the subscription to the activity's lifecycle, so results arriving
        // after it ends are not delivered to these callbacks.
        new ADPlanCase().adPlanDelivery(map).compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<ADPlanDeliveryModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(ADPlanDeliveryModel data) {
                        // Only code "0" fills the views; "-9999" goes to isMustUpdate and any
                        // other code shows the server's message.
                        if ("-9999".equals(data.getCode())){
                            isMustUpdate();
                        }else if (!"0".equals(data.getCode())){
                            ToastUtil.showToast(data.getMessage());
                        }else {
                            // Concatenating with "" hands setText text, since an int passed alone
                            // would select the resource-id overload.
                            tv_display_count.setText(data.getData().getData1().getShowTotal() + "");
                            tv_device_count.setText(data.getData().getData1().getDeviceTotal() + "");
                            tv_saleroom_count.setText(data.getData().getData1().getShopTotal() + "");
                        }
                    }
                });
    }

    /**
     * 投放概览设备投放列表
     */
    private void getADPlanList(){
        Map<String,String> map = new HashMap<>();
        map.put("adPlanId",adPlanId);
        map.put("pageNum",page + "");
        map.put("pageSize",PAGE_SIZE + "");

        new ADPlanCase().adPlanShopList(map).compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<ADPlanShopListModel>() {
                    @Override
                    public void onError(Throwable e) {
                        // Both finish calls are made because this request serves refresh and
                        // load-more alike.
                        ToastUtil.showToast(e.getMessage());
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        // A failed load of more asks for the same page again next time.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onNext(ADPlanShopListModel data) {
                        if ("-9999".equals(data.getCode())){
                            isMustUpdate();
                        }else if (!"0".equals(data.getCode())){
                            ToastUtil.showToast(data.getMessage());
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                            if (page > 1) {
                                page--;
                            }
                        }else {
                            // When data1 is null only the spinners stop; the list and the
                            // load-more flag stay as they were.
                            if (data.getData().getData1() != null) {
                                // Pages accumulate: page 1 with 20 entries, then page 2 with 20,
                                // leaves 40 in the list.
                                adDisplayList.addAll(data.getData().getData1().getList());
                                refreshLayout.finishLoadmore();
                                refreshLayout.finishRefreshing();
                                adapter.notifyDataSetChanged();
                                // On the last page load-more is turned off in both the flag and
                                // the layout, so the gesture stops firing.
                                isEnableLoadmore = !data.getData().getData1().isIsLastPage();
                                refreshLayout.setEnableLoadmore(isEnableLoadmore);
                                refreshLayout.setEnableRefresh(true);
                            }else {
                                refreshLayout.finishLoadmore();
                                refreshLayout.finishRefreshing();
                            }
                        }
                    }
                });
    }
}
