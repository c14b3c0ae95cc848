/*
 * Shows the user's red packets split into three tabs (not used, used, invalid), all loaded by one
 * request. iniView styles the tabs, creates the lists and adapter, then posts startRefresh so the
 * layout's onRefresh runs the first load. onRefresh empties every list and posts getRedPacketList,
 * which fills the three per-tab caches, writes the tab counts and copies the active tab's cache
 * into the list the adapter shows. Tapping a tab only swaps the shown list to another cache; it
 * makes no request. Tapping an item opens CreatePlanActivity.
 */
package com.fenranex.adscreen.ui.activities.account;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.adapter.RedPacketListAdapter;
import com.fenranex.adscreen.net.cases.AccountCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.models.RedPacketListModel;
import com.fenranex.adscreen.ui.activities.adplan.CreatePlanActivity;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class RedPacketListActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.line_not_use)
    View line_not_use;
    @BindView(R.id.line_used)
    View line_used;
    @BindView(R.id.line_invalid)
    View line_invalid;

    @BindView(R.id.tv_not_use_count)
    TextView tv_not_use_count;
    @BindView(R.id.tv_used_count)
    TextView tv_used_count;
    @BindView(R.id.tv_invalid_count)
    TextView tv_invalid_count;

    @BindView(R.id.tv_not_use)
    TextView tv_not_use;
    @BindView(R.id.tv_used)
    TextView tv_used;
    @BindView(R.id.tv_invalid)
    TextView tv_invalid;

    /**
     * Per-tab caches filled by getRedPacketList. They are cleared only in onRefresh, because a
     * successful response appends to them.
     */
    List<RedPacketListModel.RedPacket> notUseList;
    List<RedPacketListModel.RedPacket> usedList;
    List<RedPacketListModel.RedPacket> invalidList;

    /**
     * The list the adapter was built with. Every change replaces its contents in place, because
     * the adapter holds this same reference and would not see a newly assigned list.
     */
    List<RedPacketListModel.RedPacket> redPacketList;

    RedPacketListAdapter adapter;
    /**
     * Active tab: 0 not used, 1 used, 2 invalid. It picks which cache fills redPacketList and
     * which tab refreshTabView highlights.
     */
    int currentPosition = 0;

    @Override
    protected void initIntent() {

    }

    @Override
    protected void iniView() {
        initToolBar("我的红包");

        // This runs before any list exists, which is fine because refreshTabView only touches
        // views. With currentPosition still 0, the first tab starts highlighted.
        refreshTabView();

        redPacketList = new ArrayList<>();

        notUseList = new ArrayList<>();
        usedList = new ArrayList<>();
        invalidList = new ArrayList<>();


        adapter = new RedPacketListAdapter(redPacketList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        initRefreshLayout();

        // Posting defers startRefresh until the view is attached. The refresh then reaches
        // onRefresh below, which performs the first load.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.startRefresh();
            }
        });


        // The tapped position is not used; every item opens the same screen.
        adapter.setOnSelectItemClickListener(new RedPacketListAdapter.OnSelectItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //投放广告
                Intent intent = new Intent(RedPacketListActivity.this, CreatePlanActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initRefreshLayout() {
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFloatRefresh(true);
        // Load-more stays off because one response carries all three lists in full.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Emptying the shown list and all three caches first matters because the success
                // callback appends. Without it, each pull would add a second copy of the packets
                // already shown.
                redPacketList.clear();
                notUseList.clear();
                usedList.clear();
                invalidList.clear();
                adapter.notifyDataSetChanged();
                // The request is posted rather than made here, so it runs after the refresh
                // callback returns.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        getRedPacketList();
                    }
                });
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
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
        return R.layout.activity_red_packet_list;
    }


    @OnClick({R.id.rl_not_use, R.id.rl_used, R.id.rl_invalid})
    public void onClick(View view) {
        // A rapid repeat tap, as reported by Utility.isFastDoubleClick, is dropped before any tab
        // change.
        if (Utility.isFastDoubleClick()) {
            return;
        }
        // Each case follows the same order: set the position, restyle the tabs, then refill the
        // shown list from that tab's cache. Switching tabs therefore shows whatever the last load
        // returned.
        switch (view.getId()) {
            case R.id.rl_not_use:
                currentPosition = 0;
                refreshTabView();
                redPacketList.clear();
                redPacketList.addAll(notUseList);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rl_used:
                currentPosition = 1;
                refreshTabView();
                redPacketList.clear();
                redPacketList.addAll(usedList);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rl_invalid:
                currentPosition = 2;
                refreshTabView();
                redPacketList.clear();
                redPacketList.addAll(invalidList);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void refreshTabView() {
        // The selected tab's underline takes colorPrimary and the other two go transparent. For
        // example, currentPosition 1 colors only line_used.
        line_not_use.setBackgroundResource(currentPosition == 0 ? R.color.colorPrimary : R.color.transparent);
        line_used.setBackgroundResource(currentPosition == 1 ? R.color.colorPrimary : R.color.transparent);
        line_invalid.setBackgroundResource(currentPosition == 2 ? R.color.colorPrimary : R.color.transparent);

        tv_not_use.setTextColor(getResources().getColor(currentPosition == 0 ? R.color.three : R.color.nine));
        tv_used.setTextColor(getResources().getColor(currentPosition == 1 ? R.color.three : R.color.nine));
        tv_invalid.setTextColor(getResources().getColor(currentPosition == 2 ? R.color.three : R.color.nine));

        // Only the not-used count changes color with the selection.
        tv_not_use_count.setTextColor(getResources().getColor(currentPosition == 0 ? R.color.account_red : R.color.nine));
    }

    private void getRedPacketList() {
        new AccountCase().getredPacketList()
                .compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<RedPacketListModel>(mActivity, false) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showCenterToast(msg);
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onSuccessData(String msg, RedPacketListModel data) {

                        // A count of zero is shown as empty text, while any other size is shown as
                        // its number. For example, 3 unused packets set tv_not_use_count to "3"
                        // and 0 used packets leave tv_used_count blank.
                        tv_not_use_count.setText(data.getNotUse().size() == 0 ? "" : "" + data.getNotUse().size());
                        tv_used_count.setText(data.getUsed().size() == 0 ? "" : "" + data.getUsed().size());
                        tv_invalid_count.setText(data.getInvalid().size() == 0 ? "" : "" + data.getInvalid().size());

                        // The caches keep all three lists, so later tab taps can be served without
                        // another request.
                        notUseList.addAll(data.getNotUse());
                        usedList.addAll(data.getUsed());
                        invalidList.addAll(data.getInvalid());

                        // Only the active tab's cache goes into the shown list. redPacketList was
                        // emptied in onRefresh, so it ends up holding just this response's entries
                        // for that tab.
                        if (currentPosition == 0) {
                            redPacketList.addAll(notUseList);
                        } else if (currentPosition == 1) {
                            redPacketList.addAll(usedList);
                        } else if (currentPosition == 2) {
                            redPacketList.addAll(invalidList);
                        }

                        // The refresh animation is stopped before the adapter is notified.
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        adapter.notifyDataSetChanged();

                        refreshLayout.setEnableLoadmore(false);
                        refreshLayout.setEnableRefresh(true);

                    }
                });
    }

}
