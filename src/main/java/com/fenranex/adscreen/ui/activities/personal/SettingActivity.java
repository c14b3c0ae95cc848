/*
 * Settings screen with an unread-message badge, links to the message list and to changing the
 * phone number, and logout. onResume refreshes the badge through getUnreadMessages each time the
 * screen is shown. logout calls the server and then toLogin in both callbacks. toLogin clears the
 * stored login, the network cache and the open activities, then starts LoginActivity.
 */
package com.fenranex.adscreen.ui.activities.personal;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.cases.AccountCase;
import com.fenranex.adscreen.net.cases.LoginCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.net.models.UnreadMessageModel;
import com.fenranex.adscreen.net.retrofit.NetMgr;
import com.fenranex.adscreen.ui.activities.login.LoginActivity;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.PreferenceUtil;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Utility;

/**
 * Entry to the message centre (with the unread count) and to changing the phone number, and the
 * logout button.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Shows the unread count when it is above zero and is hidden otherwise.
     */
    @BindView(R.id.tv_unread)
    TextView tv_unread;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void iniView() {
        initToolBar("设置");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so messages read in the message centre lower the count.
        getUnreadMessages();
    }

    @OnClick({
            R.id.ll_msg,
            R.id.ll_modify_phone,
            R.id.bt_logout
    })
    public void onClick(View view) {
        // A quick second tap is ignored, so a double tap opens one screen or sends one logout.
        if (Utility.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.ll_msg:
                startActivity(new Intent(this, MsgListActivity.class));
                break;
            case R.id.ll_modify_phone:
                // Without "isCashOut" ModifyPhoneActivity runs in phone-change mode.
                startActivity(new Intent(this, ModifyPhoneActivity.class));
                break;
            case R.id.bt_logout:
                logout();
                break;
        }
    }

    private void getUnreadMessages() {
        new AccountCase().getUnreadMessages()
                .compose(this.<UnreadMessageModel>bindToLifecycle())
                .subscribe(new BaseModelSubscriber<UnreadMessageModel>(mActivity, false) {
                    @Override
                    public void onError(String msg) {
                        // A failed count is only logged; the badge keeps whatever it showed
                        // before.
                        Log.e(TAG, "onError: " + msg);
                    }

                    @Override
                    public void onSuccessData(String msg, UnreadMessageModel data) {
                        // For example, 3 unread shows "3" and makes the badge visible, while 0
                        // hides it.
                        int unRead = data.getUnRead();
                        if (unRead > 0) {
                            // The count is turned into a string first, because setText with an int
                            // would be read as a resource id.
                            tv_unread.setText("" + unRead);
                            tv_unread.setVisibility(View.VISIBLE);
                        } else {
                            tv_unread.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 退出登录
     */
    private void logout() {
        waitDialogShow();
        new LoginCase().logout()
                .compose(this.<EmptyModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<EmptyModel>() {
                    @Override
                    public void onError(Throwable e) {
                        waitDialogClose();
                        // A failed logout request still ends the local session.
                        toLogin();
                    }

                    @Override
                    public void onNext(EmptyModel data) {
                        waitDialogClose();
                        // The local session ends whatever the server answers.
                        toLogin();
                    }
                });
    }

    /**
     * Same steps as BaseSubscriber.isLoginToken: this activity is finished by clearActivity but
     * can still start the login screen.
     */
    private void toLogin() {
        // The application context is used, so the stored login is removed independent of this
        // screen.
        PreferenceUtil.getInstance(MyApplication.getInstance()).removeLogout();
        // The cache is emptied along with the login, so the next session does not reuse what this
        // one stored there.
        NetMgr.getInstance().clearCache();
        MyApplication.getInstance().clearActivity();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
