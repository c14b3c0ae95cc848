/*
 * Decides at launch between renewing a stored session and asking for credentials. iniView reads
 * the refresh token from PreferenceUtil; when one is there it hides the form and calls
 * refreshToken. A successful renewal stores the new token and calls toHome, while an error or a
 * non-zero code shows the form again. The login button runs login, which checks both fields, sends
 * them and, on code 0, stores the returned LoginModel before the same toHome. Both requests show
 * the wait dialog first and close it in every callback.
 */
package com.fenranex.adscreen.ui.activities.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.cases.LoginCase;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.LoginModel;
import com.fenranex.adscreen.net.models.TokenModel;
import com.fenranex.adscreen.ui.activities.main.AccountActivity;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.Constant;
import com.fenranex.adscreen.utils.PreferenceUtil;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * Launcher. With a stored refresh token it first asks for a new token and goes straight to the
 * home tab; without one, or when that fails, it shows the username and password form.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Wraps the username and password form; it is hidden only while a stored refresh token is
     * being renewed.
     */
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void iniView() {
        initToolBar("登录");
        String refreshToken = PreferenceUtil.getInstance(this).getStringValue(Constant.REFRESH_TOKEN);
        // With no stored token nothing is sent and the form stays visible as laid out.
        if (!Tools.isNull(refreshToken)) {
            // The form stays hidden while the stored session is renewed.
            ll_login.setVisibility(View.GONE);
            refreshToken(refreshToken);
        }
    }

    @OnClick({
            R.id.bt_login
    })
    public void onClick(View view) {
        // A second tap in quick succession is dropped, so a double tap sends one login request.
        if (Utility.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.bt_login:
                login();
                break;
        }
    }

    /**
     * 使用username和password登录
     */
    private void login() {
        // The username is trimmed but the password is not, so spaces in the password are sent as
        // typed.
        String username = et_username.getText().toString().trim();
        String password = et_password.getText().toString();
        if (Tools.isNull(username)) {
            ToastUtil.showToast("请输入用户名");
            return;
        }
        if (Tools.isNull(password)) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", username);
        map.put("password", password);
        waitDialogShow();
        // bindToLifecycle ties the subscription to this activity's lifecycle, so a late response
        // is not delivered once the screen has gone.
        new LoginCase().getLoginNamePassword(map)
                .compose(this.<LoginModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<LoginModel>() {
                    @Override
                    public void onError(Throwable e) {
                        waitDialogClose();
                        // On a network failure the error text is shown and the form stays, so the
                        // user can retry.
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(LoginModel data) {
                        waitDialogClose();
                        // Only code 0 counts as success; any other code keeps the user on the form
                        // with the server's message.
                        if (data.getCode() == 0) {
                            PreferenceUtil.getInstance(LoginActivity.this).setLogin(data);
                            toHome();
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 刷新accessToken
     */
    private void refreshToken(String refreshToken) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("refreshToken", refreshToken);
        waitDialogShow();
        new LoginCase().refreshToken(map)
                .compose(this.<TokenModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<TokenModel>() {
                    @Override
                    public void onError(Throwable e) {
                        waitDialogClose();
                        ll_login.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(TokenModel data) {
                        waitDialogClose();
                        // Any code but 0 (an expired refresh token, for one) falls back to the
                        // form.
                        if (data.getCode() == 0) {
                            PreferenceUtil.getInstance(LoginActivity.this).setToken(data.getTokenData());
                            toHome();
                        } else {
                            ll_login.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void toHome() {
        startActivity(new Intent(LoginActivity.this, AccountActivity.class));
        // finish removes the login screen, so Back from the home screen does not return here.
        finish();
    }
}
