/*
 * Verifies an SMS code sent to the stored phone number, serving two flows chosen by the isCashOut
 * intent extra: changing the phone number or confirming a withdrawal. "Get code" requests an SMS,
 * and on result code 0 it disables itself and starts a 60-second countdown driven by a Timer.
 * "Next step" is enabled only while the code field has text. It either validates the code and
 * moves to SetNewPhoneActivity, or submits the withdrawal with the account, name and amount from
 * the intent and moves to SetSuccessActivity. In every request, a -9999 result code routes to
 * isMustUpdate.
 */
package com.fenranex.adscreen.ui.activities.personal;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.cases.AccountCase;
import com.fenranex.adscreen.net.cases.LoginCase;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.net.models.GetCodeModel;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ModifyPhoneActivity extends BaseActivity {
    /**
     * Seconds shown on the countdown button. It is decremented once per tick and reset to 60 when
     * the countdown ends.
     */
    int count = 60;
    @BindView(R.id.tv_modify_phone)
    TextView tv_modify_phone;
    @BindView(R.id.bt_next_step)
    Button bt_next_step;
    @BindView(R.id.bt_get_code)
    Button btGetCode;
    @BindView(R.id.et_verification_code)
    EditText etCode;
    /**
     * Created on each successful SMS request, and cancelled either when the countdown ends or in
     * onDestroy.
     */
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * Read once in iniView. It picks the toolbar title, the SMS type and what "next step" does.
     */
    private boolean isCashOut;
    private String receivingAccount;// 收款账号
    private String receivingName;//真实姓名
    private String amount;//提现金额

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void iniView() {
        isCashOut = getIntent().getBooleanExtra("isCashOut", false);
        initToolBar(isCashOut ? "提现" : "修改手机号");
        tv_modify_phone.setText(MyApplication.phone);
        if (isCashOut) {
            // The withdrawal extras are read only in cash-out mode and stay null otherwise.
            receivingAccount = getIntent().getStringExtra("receivingAccount");
            receivingName = getIntent().getStringExtra("receivingName");
            amount = getIntent().getStringExtra("amount");
        }
        // Keeps "next step" enabled only while the code field is non-empty, as decided by the
        // watcher.
        etCode.addTextChangedListener(new EditPhonePassword(R.id.et_verification_code));
    }


    @Override
    protected void initPresenter() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({
            R.id.bt_get_code,
            R.id.bt_next_step
    })
    public void onClick(View view) {
        // Drops taps that Utility.isFastDoubleClick reports as too soon after the previous one.
        if (Utility.isFastDoubleClick())
            return;
        int id = view.getId();
        switch (id) {
            case R.id.bt_get_code:
                sendSmsCode();
                break;
            case R.id.bt_next_step:
                if (isCashOut) {
                    applyCashOut();
                } else {
                    check();
                }
                break;
        }
    }

    /**
     * Ticks every 1000 ms after a 500 ms delay on the Timer's thread. Each tick posts to the
     * button, so the text changes on the UI thread. The text runs "60s" down to "0s", which is 61
     * ticks, before the button is restored.
     */
    private void delayMessage() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                btGetCode.post(new Runnable() {
                    @Override
                    public void run() {
                        btGetCode.setText(String.valueOf(count) + "s");
                        count--;
                        // count reaches -1 right after "0s" is shown. The timer is then stopped
                        // and the button is reset for another request.
                        if (count == -1) {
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
        mTimer.schedule(mTimerTask, 500, 1000);
    }

    /**
     * 校验验证码
     */
    private void check() {
        Map<String, String> map = new HashMap<String, String>();
        String loginName = "";
        try {
            // UTF-8 is always supported by Java, so the catch branch is not reached in practice.
            loginName = URLDecoder.decode(MyApplication.phone, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("phoneNumber", loginName);
        map.put("smsCode", etCode.getText().toString());
        waitDialogShow();
        new LoginCase().smsCodeValidation(map)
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
                        // The code is compared as a string here. Success is recognised by the
                        // message text "success", and any other message is shown as a toast.
                        if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if ("success".equals(data.getMessage())) {
                            //跳转下一页
                            Intent intent = new Intent(ModifyPhoneActivity.this, SetNewPhoneActivity.class);
                            startActivity(intent);
                            // Closes this screen, so going back from the next screen skips code
                            // entry.
                            finish();
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 申请提现
     */
    private void applyCashOut() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("phoneNumber", MyApplication.phone);
        map.put("smsCode", etCode.getText().toString());
        // The fields keep the values CashOutActivity encoded, so a second try decodes them once
        // again, not twice.
        String account = receivingAccount;
        try {
            account = URLDecoder.decode(receivingAccount, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("receivingAccount", account);
        String name = receivingName;
        try {
            name = URLDecoder.decode(receivingName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("receivingName", name);
        // The amount is sent exactly as it arrived in the intent.
        map.put("amount", amount);
        waitDialogShow();
        new AccountCase().applyCashOut(map)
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
                        if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if ("success".equals(data.getMessage())) {
                            //跳转下一页
                            Intent intent = new Intent(ModifyPhoneActivity.this, SetSuccessActivity.class);
                            // Passes the cash-out flag on to the success screen.
                            intent.putExtra("isCashOut", true);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取短信验证码
     */
    private void sendSmsCode() {
        Map<String, String> map = new HashMap<String, String>();
        String loginName = "";
        try {
            loginName = URLDecoder.decode(MyApplication.phone, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("phoneNumber", loginName);
        // SMS type "1" is used for withdrawal and "6" for a phone change.
        map.put("type", isCashOut ? "1" : "6");
        waitDialogShow();
        new LoginCase().sendSmsCode(map)
                .compose(this.<GetCodeModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<GetCodeModel>() {
                    @Override
                    public void onError(Throwable e) {
                        waitDialogClose();
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(GetCodeModel data) {
                        waitDialogClose();
                        // GetCodeModel's code is compared as an int, unlike the string codes in
                        // the other two responses.
                        if (-9999 == data.getCode()) {
                            isMustUpdate();
                        } else if (data.getCode() == 0) {
                            // The button stays disabled until delayMessage's countdown re-enables
                            // it.
                            btGetCode.setEnabled(false);
                            etCode.requestFocus();
                            delayMessage();
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Stops the timer thread so it no longer posts updates to this activity's views.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }


    /**
     * Text watcher that checks etCode directly whenever the code field changes.
     */
    private class EditPhonePassword implements TextWatcher {
        private int id;

        public EditPhonePassword(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables "next step" when Tools.isNull returns false for the entered code, and
            // disables it otherwise.
            if (!Tools.isNull(etCode.getText().toString())) {
                bt_next_step.setEnabled(true);
            } else {
                bt_next_step.setEnabled(false);
            }
        }
    }



}
