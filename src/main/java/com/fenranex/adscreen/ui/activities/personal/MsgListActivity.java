/*
 * Paged message list inside a pull-to-refresh layout. Each onResume starts a refresh, and
 * onRefresh resets page to 1, empties msgList and fetches the first page. Load-more increments
 * page and fetches the next page only while isEnableLoadmore is true. getMsgList appends each page
 * to msgList, toggles between the list and the empty view, and updates isEnableLoadmore from the
 * server's last-page flag. Tapping an item opens MsgDetailsActivity with that message's id.
 */
package com.fenranex.adscreen.ui.activities.personal;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.adapter.MsgListAdapter;
import com.fenranex.adscreen.net.cases.AccountCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.models.MsgListModel;
import com.fenranex.adscreen.net.models.MsgModel;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgListActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_msg)
    LinearLayout ll_null;
    MsgListAdapter adapter;
    /**
     * Filled in place by getMsgList and emptied by onRefresh, with adapter.notifyDataSetChanged
     * after each change.
     */
    List<MsgModel> msgList;


    /**
     * 1-based page number sent as pageNum; changed only by refresh, load-more and the error
     * rollback.
     */
    private int page = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Mirrors the last-page flag of the most recent successful response; onRefresh sets it back to
     * true.
     */
    private boolean isEnableLoadmore = true;

    @Override
    protected void iniView() {
        initToolBar("消息通知");
        msgList = new ArrayList<>();
        adapter = new MsgListAdapter(msgList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initRefreshLayout();

        adapter.setOnMsgItemClickListener(new MsgListAdapter.OnMsgItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(MsgListActivity.this, MsgDetailsActivity.class);
                // The id is turned into a string by concatenation, because MsgDetailsActivity
                // reads it with getStringExtra.
                intent.putExtra("msg_id", "" + msgList.get(position).getId());
                startActivity(intent);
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
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // At the last page, load-more requests neither change page nor fetch.
                if (isEnableLoadmore) {
                    page++;
                    getMsgList();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                // The old rows are cleared first so that page 1 is not appended after them.
                msgList.clear();
                adapter.notifyDataSetChanged();
                isEnableLoadmore = true;
                // The fetch is posted to run after the current callback returns, once the cleared
                // list has been dispatched to the adapter.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        getMsgList();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is made visible again in case an earlier empty result hid it.
        refreshLayout.setVisibility(View.VISIBLE);
        ll_null.setVisibility(View.GONE);
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Every return to this screen reloads from page 1 through onRefresh.
                refreshLayout.startRefresh();
            }
        });
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_msg_list;
    }

    private void getMsgList() {
        Map<String, String> map = new HashMap<>();
        // For example, the third load-more after a refresh sends pageNum "4" and pageSize "20".
        map.put("pageNum", "" + page);
        map.put("pageSize", "" + PAGE_SIZE);

        new AccountCase().getMessagesList(map).compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<MsgListModel>(mActivity, false) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showCenterToast(msg);
                        // Both loaders are finished because the request may have come from either
                        // a refresh or a load-more.
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        // A failed load of more asks for the same page again next time.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onSuccessData(String msg, MsgListModel data) {
                        // Appends rather than replaces; onRefresh clearing the list is what keeps
                        // pages from repeating.
                        msgList.addAll(data.getList().getList());
                        // Size 0 is possible only when nothing has been loaded since the last
                        // refresh, so the empty view replaces the list.
                        if (msgList.size() == 0) {
                            refreshLayout.setVisibility(View.GONE);
                            ll_null.setVisibility(View.VISIBLE);
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            ll_null.setVisibility(View.GONE);
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                            adapter.notifyDataSetChanged();
                            // The server's last-page flag turns load-more off in both the field
                            // and the layout.
                            isEnableLoadmore = !data.getList().isIsLastPage();
                            refreshLayout.setEnableLoadmore(isEnableLoadmore);
                            refreshLayout.setEnableRefresh(true);
                        }
                    }
                });


    }
}
