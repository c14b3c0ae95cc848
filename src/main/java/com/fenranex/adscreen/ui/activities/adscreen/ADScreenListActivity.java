/*
 * Lists the user's ad screens in a pull-to-refresh RecyclerView and lets the user open, unbind or
 * replace them. Every reload goes through refreshLayout.startRefresh(), whose onRefresh clears
 * adscreenList and calls getADScreenList, which fills the list again. The list is loaded on first
 * view, on onRestart and after a successful unbind. adscreenList is the one list the adapter was
 * built with, so it is only cleared or appended to, and each change is followed by
 * notifyDataSetChanged. The scan icon starts CaptureActivity only once the camera permission is
 * granted, either at once or through onRequestPermissionsResult.
 */
package com.fenranex.adscreen.ui.activities.adscreen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.adapter.ADScreenListAdapter;
import com.fenranex.adscreen.net.cases.ADScreenCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.ADScreenListModel;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Utility;
import com.fenranex.adscreen.zxing.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADScreenListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;

    /**
     * Never reassigned after iniView, because the adapter keeps a reference to this same instance.
     */
    List<ADScreenListModel.ListEntity> adscreenList;
    ADScreenListAdapter adapter;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void iniView() {
        initToolBar("我的广告屏");

        adscreenList = new ArrayList();

        adapter = new ADScreenListAdapter(adscreenList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        initRefreshLayout();

        // Posting defers the refresh until the view's message queue runs, after layout, and
        // startRefresh drives onRefresh in initRefreshLayout, which does the first load.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.startRefresh();
            }
        });

        adapter.setUnbindingClickListener(new ADScreenListAdapter.OnUnbindingClickListener() {
            @Override
            public void OnUnbinding(int position) {
                // The position indexes adscreenList directly, so it must match the adapter's
                // current data; the item's id is what the unbind request sends.
                showUnbindingDialog(adscreenList.get(position).getId());
            }
        });

        adapter.setMyItemClickListener(new ADScreenListAdapter.OnMyItemClickListener() {
            @Override
            public void OnMyItemClick(int position) {
                Intent intent = new Intent(ADScreenListActivity.this, TodayADListActivity.class);
                intent.putExtra("deviceCode", adscreenList.get(position).getDeviceCode());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The empty-list branch of getADScreenList may have hidden the refresh layout, so it is
        // shown again before refreshing on return to this screen.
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_adscreen_list;
    }

    @OnClick({R.id.bt_create, R.id.iv_scan})
    public void onClick(View view){
        // Repeated taps within the fast-click window are dropped, so one tap cannot start two
        // activities.
        if (Utility.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.bt_create: //绑定设备
                Intent intent = new Intent(this, AddADScreenActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_scan: //扫码替换设备
                // Replacing needs at least one loaded screen, so with an empty list only a toast
                // is shown.
                if (adscreenList.size() > 0) {
                    verifyStoragePermissions(this);
                } else {
                    ToastUtil.showToast("暂无广告屏可替换！");
                }

                break;
        }
    }

    /**
     * Order matters: onRequestPermissionsResult reads index 1 of the results, which is CAMERA
     * here.
     */
    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * Only CAMERA is checked; if it is granted the scanner opens at once, otherwise both
     * permissions are requested and the flow continues in onRequestPermissionsResult under
     * REQUEST_CODE_CAMERA.
     */
    public void verifyStoragePermissions(Activity activity) {

        // Check if we have camera permission (这里我们只用到读内存权限和相机权限)
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有权限， 则申请权限。
            ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA, REQUEST_CODE_CAMERA);
        } else {
            Intent intent = new Intent(ADScreenListActivity.this, CaptureActivity.class);
            // ZxingConfig是配置类
            ZxingConfig config = new ZxingConfig();
            config.setFullScreenScan(false);
            intent.putExtra("zxingConfig", config);
            // The same config, type 2 and request code 1111 are used in
            // onRequestPermissionsResult, so both ways of opening the scanner behave alike.
            intent.putExtra("type", 2);
            startActivityForResult(intent, 1111);
        }
    }

    /**
     * Value 100 ties the permission request in verifyStoragePermissions to the case matched in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_CAMERA = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // The camera, second in PERMISSIONS_CAMERA, must be granted, as
                // verifyStoragePermissions checks; a cancelled request gives an empty array and
                // falls to the else branch.
                if (grantResults.length > 1 &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) { // 用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                    //这里是拿到权限后要做的事情
                    Intent intent = new Intent(ADScreenListActivity.this, CaptureActivity.class);
                    ZxingConfig config = new ZxingConfig();
                    config.setFullScreenScan(false);
                    intent.putExtra("zxingConfig", config);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 1111);
                } else {
                    Toast.makeText(this, "权限被禁用，无法使用扫码功能！", Toast.LENGTH_LONG).show();
                }
                break;
        }
        // Runs after the branch above for every request code, so other permission results still
        // reach the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initRefreshLayout(){
        ProgressLayout header = new ProgressLayout(this);
        // Both spinner colors are the primary color, so the refresh indicator shows a single
        // color.
        header.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary));
        refreshLayout.setHeaderView(header);
        refreshLayout.setFloatRefresh(true);
        // The whole list comes from one request, so load-more stays off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Ends any load-more or refresh state and turns load-more off again.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                refreshLayout.setEnableLoadmore(false);
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Clearing first makes the fetched page replace the old rows instead of being
                // appended to them; notifying at once keeps the adapter from reading positions
                // that are gone.
                adscreenList.clear();
                adapter.notifyDataSetChanged();
                // The fetch is deferred to the next message, after the cleared list has been
                // applied to the adapter.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        getADScreenList();
                    }
                });
            }
        });
    }

    private void getADScreenList(){
        ADScreenCase adScreenCase = new ADScreenCase();
        adScreenCase.getADScreenList()
                .compose(this.<ADScreenListModel>bindToLifecycle())
                .subscribe(new BaseModelSubscriber<ADScreenListModel>(mActivity, false) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showCenterToast(msg);
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onSuccessData(String msg, ADScreenListModel data) {
                        // Rows are added only when the response code is 0.
                        if(data.getCode() == 0) {
                            adscreenList.addAll(data.getList());

                            // Both branches stop the spinners, notify the adapter and keep refresh
                            // enabled; they differ only in whether the list or the ll_null empty
                            // view is shown.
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

    private void unBindingDevice(int id){
        Map<String, String> params = new HashMap<>() ;
        // The id is sent as a string form parameter, for example 42 becomes "42".
        params.put("id", id + "");

        ADScreenCase adScreenCase = new ADScreenCase();
        adScreenCase.unBindingDevice(params)
                .compose(this.<EmptyModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<EmptyModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(EmptyModel data) {
                        // The code is compared as the string "-9999", which sends the user to
                        // isMustUpdate instead of reporting the unbind result.
                        if("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else {
                            // Only an exact "success" message counts as success; any other message
                            // is shown to the user as it is.
                            if ("success".equals(data.getMessage())) {
                                ToastUtil.showToast("解绑成功！");
                                // Starting a refresh clears and reloads the list, so the unbound
                                // screen drops out of it.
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

    /**
     * 解绑广告屏弹框
     */
    public void showUnbindingDialog(final int id) {
        // Reuses the dialog_update layout with its title hidden, as a yes/no confirmation.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.dialog_update, null);
        final TextView tvTip = view.findViewById(R.id.tv_tip);
        final TextView tv_title = view.findViewById(R.id.tv_title);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        tv_title.setVisibility(View.GONE);
        tvTip.setText("是否确认要解绑该\n条广告屏？");
        tvTip.setTextSize(16);
        btn_ok.setText("确定");
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent, and the result is reported only by
                // toast.
                dialog.dismiss();
                unBindingDevice(id);
            }
        });
        tvTip.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Back and outside taps cannot dismiss it, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        // The window size is set after show(), in pixels converted from 240 by 160 dp by
        // Utility.dp2px.
        dialog.getWindow().setLayout(Utility.dp2px(this, 240), Utility.dp2px(this, 160));
    }
}
