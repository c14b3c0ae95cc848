/*
 * Lists the user's shops and routes to the edit screen. iniView builds the adapter over
 * saleRoomList, wires a row tap to MySaleRoomActivity in edit mode and the delete button to
 * delShop, then loads the list. onRestart reloads it, so changes made on the edit screen show on
 * return. getSaleRoomList replaces the list contents in place. delShop sends the shop id and then
 * either starts the forced update, reloads on success or shows the server's message.
 */
package com.fenranex.adscreen.ui.activities.salesroom;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.adapter.SaleRoomListAdapter;
import com.fenranex.adscreen.net.cases.SaleRoomCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.net.models.SaleRoomListModel;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's shops. A row opens the shop for editing, the add button opens an empty one, and a
 * rejected shop can be deleted. The list reloads whenever the screen comes back.
 */
public class SaleRoomListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list, so it is only changed in place.
     */
    List<SaleRoomListModel.ListEntity> saleRoomList;
    SaleRoomListAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_saleroom_list;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void iniView() {
        initToolBar("我的门店");
        saleRoomList = new ArrayList<>();
        adapter = new SaleRoomListAdapter(saleRoomList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnSelectItemClickListener(new SaleRoomListAdapter.OnSelectItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Intent intent = new Intent(SaleRoomListActivity.this, MySaleRoomActivity.class);
                // isEdit together with shopId opens an existing shop; the add button sends
                // neither.
                intent.putExtra("isEdit", true);
                // Sent as a string because MySaleRoomActivity reads it with getStringExtra.
                intent.putExtra("shopId", "" + saleRoomList.get(i).getId());
                startActivity(intent);
            }
        });

        adapter.setDeleteClickListener(new SaleRoomListAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int i) {
                // The position is turned into the shop's id before the request, so the server gets
                // the id, not the row index.
                delShop(saleRoomList.get(i).getId());
            }
        });

        // The first load happens here; onRestart does not run on the first start, so the list is
        // not fetched twice.
        getSaleRoomList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getSaleRoomList();
    }

    @OnClick({
            R.id.bt_add
    })
    public void onClick(View view) {
        if (Utility.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.bt_add:
                // No extras, so MySaleRoomActivity opens an empty shop to add.
                startActivity(new Intent(this, MySaleRoomActivity.class));
                break;
        }
    }

    private void getSaleRoomList() {
        new SaleRoomCase().getSaleRoomList()
                .compose(this.<SaleRoomListModel>bindToLifecycle())
                .subscribe(new BaseModelSubscriber<SaleRoomListModel>(mActivity, true) {
                    @Override
                    public void onError(String msg) {
                        // On failure the message is logged and shown centred, and the current rows
                        // stay.
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showCenterToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, SaleRoomListModel data) {
                        // clear plus addAll keeps the same list object the adapter was built with.
                        saleRoomList.clear();
                        saleRoomList.addAll(data.getList());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 删除审核未通过的门店
     */
    private void delShop(int id) {
        Map<String, String> map = new HashMap<>();
        // The id is turned into text because the request map takes only strings.
        map.put("id", id + "");
        waitDialogShow();
        new SaleRoomCase().delShop(map)
                .compose(this.<EmptyModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<EmptyModel>() {
                    @Override
                    public void onError(Throwable e) {
                        waitDialogClose();
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(EmptyModel data) {
                        waitDialogClose();
                        // Code "-9999" goes to isMustUpdate, which sets the update flags and opens
                        // AccountActivity.
                        if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if ("success".equals(data.getMessage())) {
                            ToastUtil.showToast("删除成功！");
                            // Reloading after the delete drops the removed shop from the list.
                            getSaleRoomList();
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }
}
