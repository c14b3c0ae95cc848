/*
 * Exercises the cash-out started from the dashboard's cash-out button: the checks on the form, the
 * SMS-code step on ModifyPhoneActivity, and the result the backend records in
 * server.state.cashOuts and the balance. codeAsked takes the flow as far as a requested code, and
 * the tests go on from there. The seeded balance is 1220.30. The last test checks that amounts are
 * still written and read with a dot under a locale that uses a decimal comma.
 */
package com.fenranex.adscreen.ui.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.ui.activities.account.CashOutActivity;
import com.fenranex.adscreen.ui.activities.main.AccountActivity;
import com.fenranex.adscreen.ui.activities.personal.ModifyPhoneActivity;
import com.fenranex.adscreen.ui.activities.personal.SetSuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CashOutActivityTest extends AccountTabBase {

    /**
     * The same number the dashboard shows as the user name; the code screen must show it as the
     * receiving phone.
     */
    private static final String PHONE = "13800138000";

    private static void fill(CashOutActivity cashOut, String amount, String account, String name) {
        ((EditText) cashOut.findViewById(R.id.et_cashout_amount)).setText(amount);
        ((EditText) cashOut.findViewById(R.id.et_alipay_no)).setText(account);
        ((EditText) cashOut.findViewById(R.id.et_alipay_name)).setText(name);
    }

    /** Fills the form, goes on to the SMS code and asks for one. */
    private ModifyPhoneActivity codeAsked(String amount, String account) throws Exception {
        // open logs in, loads the dashboard, taps the button and returns the intent it started.
        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class, open(R.id.btn_cashout)).setup().get();
        fill(cashOut, amount, account, "张三");
        tap(cashOut.findViewById(R.id.bt_next_step));
        Intent next = shadowOf(cashOut).getNextStartedActivity();
        assertEquals(ModifyPhoneActivity.class.getName(), next.getComponent().getClassName());
        ModifyPhoneActivity code = openScreen(ModifyPhoneActivity.class, next);
        assertEquals("提现", text(code.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(PHONE, text(code.getWindow().getDecorView(), R.id.tv_modify_phone));
        tap(code.findViewById(R.id.bt_get_code));
        View button = code.findViewById(R.id.bt_get_code);
        // The get-code button turning disabled is taken as the sign that the code request went
        // out.
        waitFor(() -> !button.isEnabled());
        return code;
    }

    private double balance() {
        // The backend thread writes the balance, so it is read under the lock on server.state.
        synchronized (server.state) {
            return server.state.account.balance;
        }
    }

    @Test
    public void aCashOutWithTheSmsCodeLowersTheBalance() throws Exception {
        ModifyPhoneActivity code = codeAsked("100", "alice@example.com");
        ((EditText) code.findViewById(R.id.et_verification_code)).setText(server.smsCode(PHONE, "1"));
        tap(code.findViewById(R.id.bt_next_step));
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent next = shadowOf(code).getNextStartedActivity();
        assertEquals(SetSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The full amount is taken from the balance, not the amount after the fee: 1220.30 − 100 =
        // 1120.30.
        assertEquals(1120.30, balance(), 0.001);
        synchronized (server.state) {
            // The newest application is the last one in the list.
            ServerState.CashOut applied = server.state.cashOuts.get(server.state.cashOuts.size() - 1);
            assertEquals(100, applied.amount, 0.001);
            assertEquals("alice@example.com", applied.receivingAccount);
            assertEquals("张三", applied.receivingName);
        }

        ActivityController<SetSuccessActivity> controller = Robolectric.buildActivity(SetSuccessActivity.class, next).setup();
        SetSuccessActivity success = controller.get();
        assertEquals("申请提现成功", text(success.getWindow().getDecorView(), R.id.tv_title1));
        success.onBackPressed();
        // Running the success screen through to destroy lets the back-press navigation complete;
        // exactly one intent, back to the dashboard, must result.
        controller.pause().stop().destroy();
        Intent home = shadowOf(success).getNextStartedActivity();
        assertNull(shadowOf(success).getNextStartedActivity());
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, home).setup().get();
        // The reopened dashboard must fetch the lowered balance from the server.
        waitFor(() -> "1120.30".equals(text(account.getWindow().getDecorView(), R.id.tv_balance)));
    }

    @Test
    public void theFieldsAreCheckedBeforeTheSmsCode() throws Exception {
        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class, open(R.id.btn_cashout)).setup().get();
        // "All" fills the whole balance and shows what arrives after the 8% fee.
        tap(cashOut.findViewById(R.id.tv_all));
        assertEquals("1220.30", text(cashOut.getWindow().getDecorView(), R.id.et_cashout_amount));
        // 1220.30 × 0.92 = 1122.676, which is shown as "1122.67", cut off rather than rounded up
        // to 1122.68.
        assertEquals("1122.67", text(cashOut.getWindow().getDecorView(), R.id.tv_aftertex_amount));
        // Still disabled because the account and name fields are empty.
        assertFalse(cashOut.findViewById(R.id.bt_next_step).isEnabled());

        // Each row holds an amount, an account, a name and the toast expected for it. 1220.31 is
        // one cent over the balance, and the last name ends in an emoji written as a surrogate
        // pair.
        String[][] refused = {
                {"0", "alice@example.com", "张三", "提现金额不能为0"},
                {"1220.31", "alice@example.com", "张三", "提现金额不能超过可用余额"},
                {"100", "支付宝账号", "张三", "支付宝账号不能输入中文"},
                {"100", "alice@example.com", "张三\uD83D\uDE00", "账号姓名中不可含有表情"},
        };
        for (String[] form : refused) {
            fill(cashOut, form[0], form[1], form[2]);
            // With all three fields filled the button is enabled, so each refusal comes from the
            // check run on the tap.
            assertTrue(cashOut.findViewById(R.id.bt_next_step).isEnabled());
            tap(cashOut.findViewById(R.id.bt_next_step));
            assertEquals(form[3], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(cashOut).getNextStartedActivity());
        }
    }

    @Test
    public void aWrongSmsCodeLeavesTheBalanceAndTheRightOneThenSendsTheAccountAsTyped() throws Exception {
        ModifyPhoneActivity code = codeAsked("100", "pay+shop@example.com");
        // The wrong code can never match the sent one: it is 111111 if the sent code is 000000,
        // and 000000 otherwise.
        String sent = server.smsCode(PHONE, "1");
        ((EditText) code.findViewById(R.id.et_verification_code)).setText(sent.equals("000000") ? "111111" : "000000");
        tap(code.findViewById(R.id.bt_next_step));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(code).getNextStartedActivity());
        // The refused code leaves the balance at its seeded 1220.30.
        assertEquals(1220.30, balance(), 0.001);

        ((EditText) code.findViewById(R.id.et_verification_code)).setText(sent);
        tap(code.findViewById(R.id.bt_next_step));
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        synchronized (server.state) {
            // The "+" must reach the server unchanged, not decoded into a space as form encoding
            // would do with an unescaped plus.
            assertEquals("pay+shop@example.com", server.state.cashOuts.get(server.state.cashOuts.size() - 1).receivingAccount);
        }
    }

    @Test
    public void aCommaLocaleStillReadsTheAmountsItWrites() throws Exception {
        Locale locale = Locale.getDefault();
        // German formatting uses a decimal comma, so an amount formatted with the default locale
        // would read "1220,30" instead of the expected "1220.30".
        Locale.setDefault(Locale.GERMANY);
        try {
            CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class, open(R.id.btn_cashout)).setup().get();
            tap(cashOut.findViewById(R.id.tv_all));
            assertEquals("1220.30", text(cashOut.getWindow().getDecorView(), R.id.et_cashout_amount));
            assertEquals("1122.67", text(cashOut.getWindow().getDecorView(), R.id.tv_aftertex_amount));
        } finally {
            // Restores the JVM-wide default locale so later tests run under the one they started
            // with.
            Locale.setDefault(locale);
        }
    }
}
