/*
 * Drives the account home screen: it shows the user's phone number, ID and avatar, counts of
 * shops, ad screens and ad plans, balance, yesterday's income, red packets, an unread-message dot
 * and an assigned service contact. A pull-to-refresh, or returning to the screen through
 * onRestart, fires three independent network requests, and each one fills its own part of the
 * screen. State kept from those responses feeds later taps: the balance goes to the cash-out and
 * recharge screens, and the contact's number goes to the dial button. When a global flag is set on
 * resume, a version check can open an update dialog. From there a download runs through
 * InstallUtils, whose callback updates a progress dialog and then goes through the
 * install-permission flow.
 */
package com.fenranex.adscreen.ui.activities.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.maning.updatelibrary.InstallUtils;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.cases.AccountCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.models.CustServiceModel;
import com.fenranex.adscreen.net.models.HomeMessageModel;
import com.fenranex.adscreen.net.models.UserHomeModel;
import com.fenranex.adscreen.net.models.VersionModel;
import com.fenranex.adscreen.ui.activities.account.CashOutActivity;
import com.fenranex.adscreen.ui.activities.account.RechangeActivity;
import com.fenranex.adscreen.ui.activities.account.RedPacketListActivity;
import com.fenranex.adscreen.ui.activities.account.TransactionDetailsActivity;
import com.fenranex.adscreen.ui.activities.adplan.ADPlanListActivity;
import com.fenranex.adscreen.ui.activities.adscreen.ADScreenListActivity;
import com.fenranex.adscreen.ui.activities.personal.SettingActivity;
import com.fenranex.adscreen.ui.activities.salesroom.SaleRoomListActivity;
import com.fenranex.adscreen.ui.base.BaseForHomeActivity;
import com.fenranex.adscreen.utils.Constant;
import com.fenranex.adscreen.utils.ImageTools;
import com.fenranex.adscreen.utils.PermissionUtils;
import com.fenranex.adscreen.utils.PreferenceUtil;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;
import com.fenranex.adscreen.widget.NotificationDialog;
import com.fenranex.adscreen.widget.RoundImageView;
import com.fenranex.adscreen.widget.SquareImage;
import com.fenranex.adscreen.widget.pullableview.PullToRefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class AccountActivity extends BaseForHomeActivity {

    private static final String TAG = "AccountActivity";
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
     * destroying an older instance never clears a newer one.
     */
    public static AccountActivity mInstance;
    private ImageView iv_setting_red_dot;
    private TextView tv_user_name, tv_user_id, tv_saleroom, tv_adscreen, tv_adplan;
    private TextView tv_balance, tv_yesterday_income, tv_red_pocket;
    private TextView tv_client_name, tv_client_role, tv_client_phone, tv_client_describe;
    private SquareImage iv_client_pic;
    private RoundImageView iv_head_view;
    private ImageView iv_red_dot;
    /**
     * Written by the download-complete callback and read later by the install-permission
     * callbacks, which may run after the user returns from system settings.
     */
    private String apkDownloadPath;

    PullToRefreshLayout refresh_view;
    /**
     * Raw balance from the last successful home-data response, 0.0 until one arrives; it is passed
     * as the "balance" extra rather than parsed back from the formatted text.
     */
    private double balance;
    /**
     * Null until updateApp starts a download; kept in a field so onResume can attach it again to a
     * download that is still running.
     */
    private InstallUtils.DownloadCallBack downloadCallBack;

    /**
     * Avatar pool indexed by userNo % 4, e.g. userNo "10" gives 10 % 4 = 2, which selects
     * icon_user_logo3.
     */
    private int[] logo = {R.mipmap.icon_user_logo1, R.mipmap.icon_user_logo2, R.mipmap.icon_user_logo3, R.mipmap.icon_user_logo4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        mInstance = this;
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_setting_red_dot).setOnClickListener(this);
        findViewById(R.id.ll_saleroom).setOnClickListener(this);
        findViewById(R.id.ll_adscreen).setOnClickListener(this);
        findViewById(R.id.ll_adplan).setOnClickListener(this);
        findViewById(R.id.btn_cashout).setOnClickListener(this);
        findViewById(R.id.btn_recharge).setOnClickListener(this);
        findViewById(R.id.ll_transaction_details).setOnClickListener(this);
        findViewById(R.id.ll_red_packet).setOnClickListener(this);
        findViewById(R.id.iv_call).setOnClickListener(this);

        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_id = (TextView) findViewById(R.id.tv_user_id);
        tv_saleroom = (TextView) findViewById(R.id.tv_saleroom);
        tv_adscreen = (TextView) findViewById(R.id.tv_adscreen);
        tv_adplan = (TextView) findViewById(R.id.tv_adplan);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_yesterday_income = (TextView) findViewById(R.id.tv_yesterday_income);
        tv_client_name = (TextView) findViewById(R.id.tv_client_name);
        tv_client_role = (TextView) findViewById(R.id.tv_client_role);
        tv_client_phone = (TextView) findViewById(R.id.tv_client_phone);
        tv_client_describe = (TextView) findViewById(R.id.tv_client_describe);
        tv_red_pocket = (TextView) findViewById(R.id.tv_red_packet);
        iv_client_pic = (SquareImage) findViewById(R.id.iv_client_pic);
        iv_head_view = (RoundImageView) findViewById(R.id.iv_head_view);
        iv_red_dot = (ImageView) findViewById(R.id.iv_red_dot);
        iv_setting_red_dot = (ImageView) findViewById(R.id.iv_setting_red_dot);

        refresh_view.autoRefresh();
        // Each pull fires three requests that finish in any order; only the customer-service
        // request ends the refresh animation, in both its success and error paths, so the spinner
        // stops when that request finishes, whatever happens to the other two.
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {//下啦刷新监听

                getHomeData();
                getHomeMessage();
                getCustServiceList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {//上拉加载监听
                // There is nothing further to page in, so a load-more gesture only shows a toast
                // and is closed at once with state 0.
                ToastUtil.showToast("我是有底线的");
                refresh_view.loadmoreFinish(0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes 0 to the base class every time this screen comes to the front.
        setCheckedPostion(0);
        // If a download begun earlier is still running, the stored callback is attached again so
        // its progress and completion keep reaching this screen.
        if(InstallUtils.isDownloading()){
            InstallUtils.setDownloadCallBack(downloadCallBack);
        }
        // The version check runs once per setting of this global flag, because the flag is cleared
        // right after the request is started.
        if (MyApplication.update){
            checkVersion();
            MyApplication.update = false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when coming back from a stopped state, for example after a screen
        // opened from here closes, so counts and balance changed there are reloaded; the first
        // load comes from autoRefresh.
        getHomeData();
        getCustServiceList();
        getHomeMessage();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick runs before this check, so only this class's own handling skips rapid
        // repeat taps.
        if (Utility.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_setting:
            case R.id.iv_setting_red_dot:
                startActivity1(new Intent(this, SettingActivity.class));
                break;
            case R.id.ll_saleroom:
                startActivity1(new Intent(this, SaleRoomListActivity.class));
                break;
            case R.id.ll_adscreen:
                // The shop count is read from the displayed text, so the block on adding ad
                // screens follows the last successful home-data response.
                if("0".equals(tv_saleroom.getText().toString())){
                    ToastUtil.showToast("您还没有门店，不能新增广告屏，请先创建门店");
                    return;
                }
                startActivity1(new Intent(this, ADScreenListActivity.class));
                break;
            case R.id.ll_adplan:
                startActivity1(new Intent(this, ADPlanListActivity.class));
                break;
            case R.id.btn_cashout:
                Intent intent = new Intent(this, CashOutActivity.class);
                intent.putExtra("balance", balance);
                startActivity1(intent);
                break;
            case R.id.btn_recharge:
                intent = new Intent(this, RechangeActivity.class);
                intent.putExtra("balance", balance);
                startActivity1(intent);
                break;
            case R.id.ll_transaction_details:
                startActivity1(new Intent(this, TransactionDetailsActivity.class));
                break;
            case R.id.ll_red_packet:
                startActivity1(new Intent(this, RedPacketListActivity.class));
                break;
            case R.id.iv_call:
                // tel stays null until the service contact has loaded, and a tap does nothing
                // while Tools.isNull reports it empty; ACTION_DIAL only pre-fills the dialer and
                // places no call.
                if (!Tools.isNull(tel)) {
                    Intent intent3 = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + tel);
                    intent3.setData(data);
                    startActivity(intent3);
                }
                break;
        }
    }

    /**
     * bindToLifecycle ends the subscription at the matching lifecycle event, so these callbacks do
     * not touch views after the activity is torn down.
     */
    private void getHomeData() {
        new AccountCase().getHomeData()
                .compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<UserHomeModel>(this, false) {

                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, UserHomeModel data) {
                        tv_user_name.setText(data.getHome().getPhoneNumber());//手机号
                        MyApplication.getInstance().phone = data.getHome().getPhoneNumber();
                        // The user type comes from stored preferences, not from this response; it
                        // is only refreshed here at the same moment.
                        MyApplication.userType = PreferenceUtil.getInstance(AccountActivity.this).getIntegerValue(Constant.USER_TYPE);
                        showUserLogo(data.getHome().getUserNo());
                        tv_user_id.setText("ID:" + data.getHome().getUserNo());//userid
                        tv_saleroom.setText(data.getHome().getShopNumber() + "");//门店数
                        tv_adscreen.setText(data.getHome().getDeviceNumber() + "");//广告屏数量
                        tv_adplan.setText(data.getHome().getAdPlanNumber() + "");//广告计划数
                        balance = data.getHome().getCurBalance();
                        tv_balance.setText(Tools.str2DecimalFormat(balance));//余额
                        tv_yesterday_income.setText(Tools.str2DecimalFormat(data.getHome().getYesterdayIncome()));//昨日收益
                        // A positive unseen count shows the dot; with GONE the dot also gives up
                        // its layout space, unlike the settings dot, which uses INVISIBLE.
                        if (data.getHome().getNotSeenRedPacketCount()>0) {//未读红包数
                            iv_red_dot.setVisibility(View.VISIBLE);
                        } else {
                            iv_red_dot.setVisibility(View.GONE);
                        }
                        tv_red_pocket.setText("" + data.getHome().getAvailableRedPacketCount());//可领红包数量
                    }
                });
    }

    //设置头像
    private void showUserLogo(String userNo) {
        // userNo must be a decimal integer string within int range for parseInt, and non-negative
        // so the modulo yields an index from 0 to 3.
        if (!Tools.isNull(userNo)) {
            int index = Integer.parseInt(userNo);
            iv_head_view.setBackgroundResource(logo[index % 4]);
        }
    }

    private void getHomeMessage() {
        new AccountCase().getHomeMessages()
                .compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<HomeMessageModel>(this, false) {

                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, HomeMessageModel data) {
                        // The settings dot is hidden with INVISIBLE, so the layout around it does
                        // not shift as the unread count changes.
                        if (data.getUnRead() > 0) {
                            iv_setting_red_dot.setVisibility(View.VISIBLE);
                        } else {
                            iv_setting_red_dot.setVisibility(View.INVISIBLE);
                        }
                        // A notification dialog is opened only when the response carries a message
                        // entity.
                        if(data.getMessages() != null){
                            showNotification(data.getMessages());
                        }
                    }
                });
    }


    /**
     * Posts to the UI thread so it can be called from any thread; any exception from creating or
     * showing the dialog is caught and dropped, leaving no dialog.
     */
    public void showNotification(final HomeMessageModel.MessagesEntity msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    notificationDialog = NotificationDialog.createNotificationDialog(AccountActivity.this, msg);
                    notificationDialog.show();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Holds the most recent notification dialog; each call to showNotification replaces the
     * reference without dismissing the earlier dialog.
     */
    private NotificationDialog notificationDialog;


    /**
     * Sends the fixed appType value and the local version name; an update is offered when the
     * server's version string differs in any way from the local one, so a server "1.2.0" against a
     * local "1.3.0" still prompts.
     */
    private void checkVersion(){
        Map<String, String> params = new HashMap<>();
        params.put("appType", "2");
        params.put("version", MyApplication.getInstance().getVersionName());
        new AccountCase().checkVersion(params)
                .compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<VersionModel>(this, false) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, VersionModel data) {

                        if (data.getAppVersion() != null && data.getAppVersion().getVersion()  != null &&
                                !data.getAppVersion().getVersion().equals(MyApplication.getInstance().getVersionName())) {//与服务器版本不同，提示更新
                            // The permission request is asynchronous and does not wait; the update
                            // dialog is shown at once, whether or not the permission is granted.
                            if (!PermissionUtils.isGrantSDCardReadPermission(AccountActivity.this)) {
                                PermissionUtils.requestSDCardReadPermission(AccountActivity.this, 100);
                            }
                            showUpdateDialog(data.getAppVersion().getInstallPackageUrl());
                        }
                    }
                });
    }
    /**
     * When MyApplication.isMustUpdate is set, the cancel button and its divider are hidden, and
     * together with setCancelable(false) the only way out is OK, which starts the download.
     * Otherwise cancel simply dismisses.
     */
    public void showUpdateDialog(final String apkUrl) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View updateView = View.inflate(this, R.layout.dialog_update, null);
        TextView tv_tip = (TextView) updateView.findViewById(R.id.tv_tip);
        View view_line = updateView.findViewById(R.id.view_line);
        TextView btn_cancel = (TextView)updateView.findViewById(R.id.btn_cancel);
        if (MyApplication.isMustUpdate){
            view_line.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
            tv_tip.setText("发现新版本，请更新！");
        } else {
            view_line.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.VISIBLE);
        }
        updateView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        updateView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateApp(apkUrl);
                dialog.dismiss();
            }
        });
        // Lets a long tip scroll inside the dialog, whose size is fixed below at 240 by 160 dp
        // converted to pixels.
        tv_tip.setMovementMethod(ScrollingMovementMethod.getInstance());
        dialog.setCancelable(false);
        dialog.setContentView(updateView);
        dialog.show();
        dialog.getWindow().setLayout(Utility.dp2px(this, 240), Utility.dp2px(this, 160));
    }


    /**
     * Shows a non-cancelable 220 by 130 dp progress dialog, builds the callback that drives its
     * text, and stores that callback in the field before starting the download into
     * Constant.APK_SAVE_PATH.
     */
    public void updateApp(String apkUrl) {
    final Dialog dialog = new Dialog(this, R.style.dialog);
    View updateView = View.inflate(this, R.layout.dialog_show_pb, null);
    final TextView tv1 = (TextView) updateView.findViewById(R.id.tv1);
    dialog.setCancelable(false);
    dialog.setContentView(updateView);
    dialog.show();
    dialog.getWindow().setLayout(Utility.dp2px(this, 220), Utility.dp2px(this, 130));
    downloadCallBack = new InstallUtils.DownloadCallBack() {

        @Override
        public void onStart() {
            Log.i(TAG, "InstallUtils---onStart");
            tv1.setText("正在下载新版本，请稍后...0%");
        }

        @Override
        public void onComplete(String path) {
            Log.i(TAG, "InstallUtils---onComplete:" + path);
            // The path is kept in the field because installation may happen later, from the
            // settings-permission callback, not only from this method.
            apkDownloadPath = path;
            tv1.setText("正在下载新版本，请稍后...100%");
            dialog.dismiss();
            // If installing from this source is allowed, it installs straight away. Otherwise an
            // alert offers the system setting: granting there installs, still denying finishes
            // this activity, and the negative button only closes the alert.
            InstallUtils.checkInstallPermission(AccountActivity.this, new InstallUtils.InstallPermissionCallBack() {
                @Override
                public void onGranted() {
                    installApk(apkDownloadPath);
                }

                @Override
                public void onDenied() {
                    //弹出弹框提醒用户手动打开
                    AlertDialog alertDialog = new AlertDialog.Builder(AccountActivity.this)
                            .setTitle("温馨提示")
                            .setMessage("必须授权才能安装APK，请设置允许安装")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    InstallUtils.openInstallPermissionSetting(AccountActivity.this, new InstallUtils.InstallPermissionCallBack() {
                                        @Override
                                        public void onGranted() {
                                            //去安装APK
                                            installApk(apkDownloadPath);
                                        }

                                        @Override
                                        public void onDenied() {
                                            //仍未授权则关闭页面
                                            AccountActivity.this.finish();
                                        }
                                    });
                                }
                            }).create();
                    alertDialog.show();
                }
            });

        }

        @Override
        public void onLoading(long total, long current) {
            Log.i(TAG, "InstallUtils----onLoading:" + "-----total:" + total + ",current:" + current);
            // Multiplying before dividing keeps the fraction in long arithmetic, e.g. current
            // 2,500,000 of total 10,000,000 gives 250,000,000 / 10,000,000 = 25; the remainder is
            // cut off, so 2.99% shows as 2%.
            int progress = (int) (100 * (current) / (total));
            tv1.setText("正在下载新版本，请稍后..." + progress + "%");
        }

        @Override
        public void onFail(Exception e) {
            Log.i(TAG, "InstallUtils---onFail:" + e.getMessage());
            tv1.setText("下载失败:" + e.toString());
            dialog.dismiss();
            // The dialog is gone at once, so the reason is shown in a toast as well.
            ToastUtil.showToast(tv1.getText().toString());
        }

        @Override
        public void cancle() {
            // The cancel text is set just before the dialog closes, so it is barely visible; the
            // callback also makes no other change.
            Log.i(TAG, "InstallUtils---cancle");
            tv1.setText("下载取消");
            dialog.dismiss();
        }
    };
    InstallUtils.with(this)
            //下载地址
            .setApkUrl(apkUrl)
            //保存文件夹的路径
            .setApkPath(Constant.APK_SAVE_PATH)
            //下载回调
            .setCallBack(downloadCallBack)
            //开始下载
            .startDownload();
}

    /**
     * @description 安装应用
     * @param filePath 文件路径
     */
    private void installApk(String filePath) {
        // The success callback only shows a short "installing" toast; a failure shows the
        // exception text in a toast.
        InstallUtils.installAPK(AccountActivity.this, filePath, new InstallUtils.InstallCallBack() {

            @Override
            public void onSuccess() {
                Toast.makeText(AccountActivity.this, "正在安装程序", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(AccountActivity.this, "安装失败:" + e.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the contact card and stores the raw phone number in tel for the dial button. The
     * portrait loads through Glide only when non-empty, and both the success and error paths end
     * the pull-to-refresh animation.
     */
    private void getCustServiceList() {
        new AccountCase().custServiceList()
                .compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<CustServiceModel>(this, false) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showToast(msg);
                        refresh_view.refreshFinish(0);
                        refresh_view.loadmoreFinish(0);
                    }

                    @Override
                    public void onSuccessData(String msg, CustServiceModel data) {

                        tv_client_name.setText(data.getCust().getShowName());
                        // The role line joins the company position with the region text produced
                        // by Tools.toRegion, with no separator added here.
                        tv_client_role.setText(data.getCust().getCompanyPosition() + Tools.toRegion(data.getCust().getRegion()));
                        // Display text goes through Tools.getValue1, while tel below keeps the
                        // unmodified number, so the dialer gets the raw value.
                        tv_client_phone.setText(Tools.getValue1(data.getCust().getPhoneNumber() + ""));
                        tv_client_describe.setText(Tools.getValue1(data.getCust().getServiceSlogans() + ""));
                        tel = data.getCust().getPhoneNumber();
                        if (!Tools.isNull(data.getCust().getHeadPortrait() + "")) {
                            ImageTools.showImageByGlide(AccountActivity.this, iv_client_pic, data.getCust().getHeadPortrait() + "");
                        }

                        refresh_view.refreshFinish(0);
                        refresh_view.loadmoreFinish(0);
                    }
                });
    }

    /**
     * Service contact's phone number from the last successful contact response; read only by the
     * iv_call branch of onClick.
     */
    private String tel;
}
