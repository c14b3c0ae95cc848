/*
 * Recharge screen: the user enters an amount, which a watcher caps at two decimal places and keeps
 * free of a leading zero not followed by a dot, with the button enabled only while the field has
 * text. A non-zero amount, when Alipay is installed, is sent through AccountCase.alipay to obtain
 * an order string. payForZfb runs the Alipay PayTask with that string on a new thread and posts
 * the result string back to mHandler. There a status of "9000" opens SetSuccessActivity and closes
 * this screen, "8000" shows a pending toast, and any other status shows a failure toast.
 */
package com.fenranex.adscreen.ui.activities.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.alipay.PayResult;
import com.fenranex.adscreen.net.cases.AccountCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.models.AlipayModel;
import com.fenranex.adscreen.ui.activities.personal.SetSuccessActivity;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.IsInstallWeChatOrAliPay;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class RechangeActivity extends BaseActivity {
    @BindView(R.id.et_cashout_amount)
    EditText et_cashout_amount;

    @BindView(R.id.bt_next_step)
    Button bt_next_step;
    /**
     * Read from the "balance" extra; on this screen it only fills the amount hint.
     */
    private double balance;

    /**
     * Set as the message "what" by the pay thread in payForZfb; SDK_CHECK_FLAG is only logged, and
     * nothing in this class sends it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private int selectionStart,selectionEnd;

    /**
     * Created during field initialization on the activity's thread, so its handleMessage runs on
     * that looper, which lets the pay thread's result update views and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Closes the wait dialog that payForZfb opened, before the status is examined.
                    waitDialogClose();
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(RechangeActivity.this, SetSuccessActivity.class);
                        intent.putExtra("isRechange", true);
                        startActivity(intent);
                        // Finishing means that Back from the success screen does not return to
                        // this recharge form.
                        finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Tools.Toast(RechangeActivity.this,"支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            Tools.Toast(RechangeActivity.this,"支付失败");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Log.d(TAG, "检查结果为:" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    protected void initIntent() {

    }

    @Override
    protected void iniView() {
        initToolBar("充值");
        balance = getIntent().getDoubleExtra("balance",0);
        Tools.setEditTextHintSize(et_cashout_amount,"可用余额： ¥" + Tools.str2DecimalFormat(balance),14);
        et_cashout_amount.addTextChangedListener(new EditPhonePassword(R.id.et_cashout_amount));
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
        return R.layout.activity_rechange;
    }

    @OnClick({R.id.bt_next_step})
    public void onClick(View view){
        if (Utility.isFastDoubleClick()){
            return;
        }
        switch (view.getId()){
            case R.id.bt_next_step:
                // Only a zero amount is rejected here; unlike withdrawal, the amount has no upper
                // limit.
                if (Double.parseDouble(et_cashout_amount.getText().toString()) == 0){
                    ToastUtil.showToast("充值金额不能为0");
                    return;
                }
                alipay();
                break;
        }
    }

    private void alipay(){
        // When Alipay is not installed, only a toast is shown and no order request is sent.
        if (!IsInstallWeChatOrAliPay.checkAliPayInstalled(this)) {
            Tools.Toast(this,"您还没有安装支付宝！");
        } else {
            Map<String, String> map = new HashMap<>();
            // The amount goes out as the raw field text, together with an isAdPlan flag of "0".
            map.put("totalAmount", et_cashout_amount.getText().toString());
            map.put("isAdPlan","0");
            // bindToLifecycle ties the subscription to this activity's lifecycle before subscribe
            // is called.
            new AccountCase().alipay(map)
                    .compose(bindToLifecycle())
                    .subscribe(new BaseModelSubscriber<AlipayModel>(mActivity, true) {
                        @Override
                        public void onError(String msg) {
                            Log.e(TAG, "onError: " + msg);
                            ToastUtil.showCenterToast(msg);
                        }
                        @Override
                        public void onSuccessData(String msg, AlipayModel data) {
                            // The returned body string is the order information handed to PayTask.
                            payForZfb(data.getBody());
                        }
                    });

        }
    }

    /**
     * 支付宝支付业务
     *
     */
    public void payForZfb(final String zfbResult) {
        // The dialog stays open until mHandler receives the SDK_PAY_FLAG message.
        waitDialogShow();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechangeActivity.this);
                // pay returns the result string directly from this call, which is why it runs on a
                // separate thread and posts its result back through mHandler.
                String result = alipay.pay(zfbResult);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // The raw result string travels as the message object and is parsed by PayResult
                // in the handler.
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private class EditPhonePassword implements TextWatcher {
        private int id;
        public EditPhonePassword(int id){
            this.id= id;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {       }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.toString().contains(".")) {
                // For "12.345" the dot is at index 2 and 6 - 1 - 2 = 3 > 2, so the text becomes
                // "12.34"; the resulting setText runs this watcher again.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    et_cashout_amount.setText(s);
                    et_cashout_amount.setSelection(s.length());
                }
            }
            // Text that is exactly "." after trimming becomes "0.", with the cursor placed after
            // the dot.
            if(s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                et_cashout_amount.setText(s);
                et_cashout_amount.setSelection(2);
            }

            // "07" collapses to "0", while "0.5" stays; unlike the withdrawal screen, no
            // after-deduction amount is shown here.
            if(s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if(!s.toString().substring(1, 2).equals(".")) {
                    et_cashout_amount.setText(s.subSequence(0, 1));
                    et_cashout_amount.setSelection(1);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The button state follows only this field: enabled with size-44 text when it is
            // non-empty, disabled with the 14-size hint restored when it is empty.
            if (!Tools.isNull(et_cashout_amount.getText().toString())){
                et_cashout_amount.setTextSize(44);
                bt_next_step.setEnabled(true);
            }else {
                Tools.setEditTextHintSize(et_cashout_amount,"可用余额： ¥" + Tools.str2DecimalFormat(balance),14);
                bt_next_step.setEnabled(false);
            }
        }
    }

}
