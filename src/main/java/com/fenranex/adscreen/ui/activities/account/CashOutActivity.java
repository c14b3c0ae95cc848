/*
 * Withdrawal screen: it reads the available balance from the launching intent, shows it in the
 * amount hint, and watches the amount, Alipay account and account-name fields. Text watchers cap
 * the amount at two decimal places, collapse a leading zero that is not followed by a dot, show
 * the amount left after an 8% deduction, and enable the next-step button only while Tools.isNull
 * holds for none of the three fields. The next-step click checks the inputs in a fixed order, then
 * passes amount, account and name to ModifyPhoneActivity with an isCashOut flag. The tv_all click
 * fills the amount field with the whole balance.
 */
package com.fenranex.adscreen.ui.activities.account;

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
import com.fenranex.adscreen.ui.activities.personal.ModifyPhoneActivity;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.Locale;

public class CashOutActivity extends BaseActivity {
    @BindView(R.id.et_cashout_amount)
    EditText et_cashout_amount;
    @BindView(R.id.tv_aftertex_amount)
    TextView tv_aftertex_amount;
    @BindView(R.id.bt_next_step)
    Button bt_next_step;
    @BindView(R.id.et_alipay_no)
    EditText et_alipay_no;
    @BindView(R.id.et_alipay_name)
    EditText et_alipay_name;
    /**
     * Taken from the intent's "balance" extra, or 0 when the extra is absent; it sets the upper
     * limit of the amount, the hint text and the value that tv_all fills in.
     */
    private double balance;

    @Override
    protected void initIntent() {

    }

    @Override
    protected void iniView() {
        initToolBar("提现");
        balance = getIntent().getDoubleExtra("balance",0);
        Tools.setEditTextHintSize(et_cashout_amount,"可用余额： ¥" + Tools.str2DecimalFormat(balance),14);
        // Each field gets its own watcher keyed by its view id; only the amount watcher reshapes
        // text, but every watcher recomputes the button state.
        et_cashout_amount.addTextChangedListener(new EditPhonePassword(R.id.et_cashout_amount));
        et_alipay_no.addTextChangedListener(new EditPhonePassword(R.id.et_alipay_no));
        et_alipay_name.addTextChangedListener(new EditPhonePassword(R.id.et_alipay_name));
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
        return R.layout.activity_cash_out;
    }

    @OnClick({R.id.bt_next_step,
            R.id.tv_all})
    public void onClick(View view){
        // Repeated taps that Utility.isFastDoubleClick flags are dropped before any validation
        // runs.
        if (Utility.isFastDoubleClick()){
            return;
        }
        switch (view.getId()){
            case R.id.bt_next_step:
                // The checks stop at the first failure, each with its own toast; for example, an
                // amount of 50 with a balance of 40 passes the zero test and stops at the balance
                // test.
                if (Double.parseDouble(et_cashout_amount.getText().toString()) == 0){
                    ToastUtil.showToast("提现金额不能为0");
                    return;
                }else if (Double.parseDouble(et_cashout_amount.getText().toString()) > balance){
                    ToastUtil.showToast("提现金额不能超过可用余额");
                    return;
                }
                // The 30-character limits count the String's UTF-16 chars, so one emoji outside
                // the Basic Multilingual Plane counts as two.
                if (et_alipay_no.getText().toString().length() > 30){
                    ToastUtil.showToast("支付宝账号不能超过30个字符");
                    return;
                }
                if (Tools.containsEmoji(et_alipay_no.getText().toString())){
                    ToastUtil.showToast("支付宝账号中不可含有表情");
                    return;
                }
                if (Tools.isContainChinese(et_alipay_no.getText().toString())){
                    ToastUtil.showToast("支付宝账号不能输入中文");
                    return;
                }
                if (et_alipay_name.getText().toString().length() > 30){
                    ToastUtil.showToast("账号姓名不能超过30个字符");
                    return;
                }
                if (Tools.containsEmoji(et_alipay_name.getText().toString())){
                    ToastUtil.showToast("账号姓名中不可含有表情");
                    return;
                }
                // Reached only after every check has passed; the activity stays open underneath
                // ModifyPhoneActivity.
                Intent intent = new Intent(this,ModifyPhoneActivity.class);
                intent.putExtra("isCashOut",true);
                // Encoded, because ModifyPhoneActivity decodes both before sending them.
                try {
                    intent.putExtra("receivingAccount", URLEncoder.encode(et_alipay_no.getText().toString(), "utf-8"));
                    intent.putExtra("receivingName", URLEncoder.encode(et_alipay_name.getText().toString(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The amount is sent as the raw field text, the same string that was parsed and
                // validated above.
                intent.putExtra("amount",et_cashout_amount.getText().toString());
                startActivity(intent);
                break;
            case R.id.tv_all:
                // setText triggers the watchers, so the after-deduction amount and the button
                // state refresh, and the cursor is then moved to the end.
                et_cashout_amount.setText(Tools.str2DecimalFormat(balance));
                et_cashout_amount.setSelection(et_cashout_amount.getText().toString().length());
                break;
        }
    }

    // 计算扣除8%后的到账金额，保留两位小数并向下取整
    private String countTex(String amount){
        // The amount argument is only tested for emptiness; the number that gets multiplied is
        // read again from the field.
        String tex;
        if (Tools.isNull(amount)){
            tex = "0.00";
        }else {
            double d =  Double.parseDouble(et_cashout_amount.getText().toString()) * 0.92;
            // A zero product, for example from input "0" or "0.", skips formatting and shows 0.00
            // directly.
            if (d == 0){
                tex = "0.00";
            }else {
                // For example, 10.01 * 0.92 = 9.2092, which is truncated to 9.20. Grouping is off
                // and the decimal point a dot in every locale, so the formatted text parses back
                // as a double.
                NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
                nf.setMaximumFractionDigits(2);
                nf.setRoundingMode(RoundingMode.DOWN);
                nf.setGroupingUsed(false);
                // The truncated text is parsed back to a double so that Tools.str2DecimalFormat
                // produces the displayed form.
                tex = Tools.str2DecimalFormat(Double.parseDouble(nf.format(d)));
            }
        }
        return tex;
    }

    /**
     * One instance is created for each watched field; id decides whether onTextChanged reshapes
     * the amount, while afterTextChanged checks all three fields whatever the id.
     */
    private class EditPhonePassword implements TextWatcher {
        private int id;
        public EditPhonePassword(int id){
            this.id= id;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {    }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (id == R.id.et_cashout_amount){
                if(s.toString().contains(".")) {
                    // Digits after the dot are counted; for "12.345", 6 - 1 - 2 = 3 > 2, so the
                    // text is cut at index 2 + 3 to give "12.34". The setText call runs this
                    // watcher again on the shortened text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_cashout_amount.setText(s);
                        et_cashout_amount.setSelection(s.length());
                    }
                }
                // This matches only when the trimmed text is exactly "."; it becomes "0." with the
                // cursor after the dot.
                if(s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_cashout_amount.setText(s);
                    et_cashout_amount.setSelection(2);
                }

                // For example, "05" collapses to "0", while "0.5" and "0" go to the else branch,
                // which recomputes the after-deduction amount from the field's current text.
                if(s.toString().startsWith("0") && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    et_cashout_amount.setText(s.subSequence(0, 1));
                    et_cashout_amount.setSelection(1);
                }else {
                    tv_aftertex_amount.setText(countTex(et_cashout_amount.getText().toString()));
                }
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The button is enabled only while none of the three fields is empty according to
            // Tools.isNull; this runs after every edit to any of them.
            if (Tools.isNull(et_cashout_amount.getText().toString())
                    || Tools.isNull(et_alipay_no.getText().toString())
                    || Tools.isNull(et_alipay_name.getText().toString())){
                bt_next_step.setEnabled(false);
            }else {
                bt_next_step.setEnabled(true);
            }

            // The large 44 size applies only while text is present; when the field is empty the
            // 14-size balance hint is restored.
            if (!Tools.isNull(et_cashout_amount.getText().toString())){
                et_cashout_amount.setTextSize(44);
            }else {
                Tools.setEditTextHintSize(et_cashout_amount,"可用余额： ¥" + Tools.str2DecimalFormat(balance),14);
            }
        }
    }

}
