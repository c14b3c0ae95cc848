/*
 * Shared base for the app's RxJava 1 subscribers, holding an optional Context and the loading
 * dialog opened from it. Subclasses call showWaitDialog and closeWaitDialog around a request. They
 * call isLoginToken or isMustUpdate1 when a response code asks for re-login or a forced update.
 */
package com.fenranex.adscreen.net.extension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.retrofit.NetMgr;
import com.fenranex.adscreen.ui.activities.login.LoginActivity;
import com.fenranex.adscreen.ui.activities.main.AccountActivity;
import com.fenranex.adscreen.utils.PreferenceUtil;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.widget.LoadingDialog;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    /**
     * Null when the object is built with the no-argument constructor; showWaitDialog then does
     * nothing, and isMustUpdate1 needs this to be set.
     */
    private Context context;

    public BaseSubscriber() {
    }

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    /**
     * Set only by showWaitDialog, and the reference is kept after the dialog is closed.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onCompleted() {
    }


    public void showWaitDialog() {

        if (context != null) {
            loadingDialog = LoadingDialog.createLoadingDialog(context, null);
            loadingDialog.show();
        }
    }

    public void closeWaitDialog() {
        if (loadingDialog != null) {
            // A dialog that was never shown or is already dismissed is skipped, so calling this
            // when no dialog is up does nothing.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog.cancel();
            }
        }
    }

    public void isLoginToken() {

        PreferenceUtil.getInstance(MyApplication.getInstance()).removeLogout();

        NetMgr.getInstance().clearCache();

        //把Activity销毁掉
        Activity activity = MyApplication.getInstance().activities.get(MyApplication.getInstance().activities.size() - 1);
        // The last activity was read from the list before this clears it, so a reference remains
        // to launch LoginActivity from.
        MyApplication.getInstance().clearActivity();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        ToastUtil.showCenterToast("账号登录过期");
    }

    public void isMustUpdate1() {
        ToastUtil.showToast("检测到更新！");
        // Both static flags are set before AccountActivity is started, so they are already true
        // when it is created.
        MyApplication.isMustUpdate = true;
        MyApplication.update = true;
        context.startActivity(new Intent(context, AccountActivity.class));

    }

}
