/*
 * Changes the account's phone number in two server steps: request an SMS code for the typed
 * number, then submit the number with that code. On success it stores the returned login data and
 * opens SetSuccessActivity. One TextWatcher class serves both fields and enables the get-code and
 * OK buttons only for an 11-character number accepted by StringUtil.isMobileNumber. The OK button
 * also needs a non-empty code. After a code is sent, a Timer counts down on the get-code button
 * and keeps it disabled. onDestroy cancels that timer if it is still running.
 */
package com.fenranex.adscreen.ui.activities.personal;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.cases.LoginCase;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.GetCodeModel;
import com.fenranex.adscreen.net.models.LoginModel;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.PreferenceUtil;
import com.fenranex.adscreen.utils.StringUtil;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SetNewPhoneActivity extends BaseActivity {
    @BindView(R.id.bt_get_code)
    Button btGetCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification_code)
    EditText etCode;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.im_delete)
    ImageView im_delete;
    /**
     * Non-null only while a countdown runs; the countdown and onDestroy both null it after
     * cancelling.
     */
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * Seconds left in the countdown; reset to 60 when it ends so the next countdown starts again
     * from 60.
     */
    int count = 60;

    @Override
    protected void iniView() {
        initToolBar("设置新手机");
        etPhone.addTextChangedListener(new EditPhonePassword(R.id.et_phone));
        etCode.addTextChangedListener(new EditPhonePassword(R.id.et_verification_code));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting_new_phone;
    }

    @OnClick({R.id.bt_get_code, R.id.bt_ok, R.id.im_delete})
    public void onClick(View view) {
        // Clicks that Utility.isFastDoubleClick flags are dropped, so a quick double tap does not
        // send two requests.
        if (Utility.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_get_code:
                sendSmsCode();
                break;
            case R.id.bt_ok:
                modifyPhone();
                break;
            case R.id.im_delete:
                etPhone.setText("");
                break;
        }
    }

    /**
     * The id given at construction selects which field's rules apply; the OK-button check below
     * runs for both fields.
     */
    private class EditPhonePassword implements TextWatcher {
        private int id;

        public EditPhonePassword(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (id == R.id.et_phone) {
                // The clear icon shows whenever the phone field has any text; tapping it empties
                // the field.
                im_delete.setVisibility(editable.toString().length() > 0 ? View.VISIBLE : View.GONE);
                if (editable.toString().length() == 11 && StringUtil.isMobileNumber(editable.toString())) {
                    btGetCode.setEnabled(true);
                } else {
                    btGetCode.setEnabled(false);
                }
            } else if (id == R.id.et_verification_code) {
            }
            // Rechecked after every edit in either field, so clearing the code disables OK even
            // when the number is valid.
            if (etPhone.getText().toString().length() == 11 &&
                    StringUtil.isMobileNumber(etPhone.getText().toString()) &&
                    !Tools.isNull(etCode.getText().toString())) {
                btOk.setEnabled(true);
            } else {
                btOk.setEnabled(false);
            }
        }
    }

    // Counts down once per second on the button, then re-enables it at -1
    private void delayMessage() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread, so every button change and every
                // change to count is posted to the button's UI thread.
                btGetCode.post(new Runnable() {
                    @Override
                    public void run() {
                        btGetCode.setText(String.valueOf(count) + "s");
                        count--;
                        if (count == -1) {
                            // Cancelling here ends the countdown, and the null stops onDestroy
                            // from cancelling it a second time.
                            mTimer.cancel();
                            mTimer = null;
                            count = 60;
                            btGetCode.setText("获取验证码");
                            btGetCode.setEnabled(true);
                        }
                    }
                });
            }
        };
        // The first tick after 500 ms shows "60s". Each later tick comes 1000 ms on and shows one
        // less, and the tick that shows "0s" takes count to -1 and restores the button. That makes
        // 61 ticks, about 60.5 seconds.
        mTimer.schedule(mTimerTask, 500, 1000);
    }

    private void sendSmsCode() {
        Map<String, String> map = new HashMap<>();
        String loginName = "";
        try {
            // The typed text is URL-decoded as UTF-8; plain digits pass through unchanged. If
            // decoding throws, loginName stays empty.
            loginName = URLDecoder.decode(etPhone.getText().toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("phoneNumber", loginName);
        map.put("type", "6");
        new LoginCase().sendSmsCode(map).compose(bindToLifecycle()).subscribe(new BaseSubscriber<GetCodeModel>() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(GetCodeModel data) {
                // A -9999 code is passed to the inherited isMustUpdate, and the other codes are
                // not checked.
                if (-9999 == data.getCode()) {
                    isMustUpdate();
                } else if (data.getCode() == 0) {
                    // The button is disabled here and stays that way until the countdown
                    // re-enables it.
                    btGetCode.setEnabled(false);
                    etCode.requestFocus();
                    ToastUtil.showToast("短信验证码发送成功！");
                    delayMessage();
                } else {
                    ToastUtil.showToast(data.getMessage());
                }
            }
        });
    }

    private void modifyPhone() {
        Map<String, String> map = new HashMap<>();
        String loginName = "";
        try {
            loginName = URLDecoder.decode(etPhone.getText().toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("phoneNumber", loginName);
        map.put("smsCode", etCode.getText().toString());
        // The wait dialog is closed on the error path and on every reply code.
        waitDialogShow();
        new LoginCase().modifyPhone(map).compose(bindToLifecycle()).subscribe(new BaseSubscriber<LoginModel>() {
            @Override
            public void onError(Throwable e) {
                waitDialogClose();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(LoginModel data) {
                waitDialogClose();
                if (-9999 == data.getCode()) {
                    isMustUpdate();
                } else if (data.getCode() == 0) {
                    // The returned LoginModel is saved as the login data before the success screen
                    // opens. finish removes this screen from the back stack.
                    PreferenceUtil.getInstance(SetNewPhoneActivity.this).setLogin(data);
                    Intent intent = new Intent(SetNewPhoneActivity.this, SetSuccessActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(data.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the timer so that no more ticks are posted to the button after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
