/*
 * Drives the recharge screen with Robolectric against the test server that AccountTabBase
 * provides. The screen is opened from the account tab with the balance in its intent, checks the
 * typed amount and clips it to two decimals. Payment needs the Alipay package installed and
 * creates a server order before Alipay answers. The first test leaves the answer unpaid, so the
 * order stays at status 0 and the screen stays open. The second calls PayTaskAnswers.paid() and
 * follows the success screen back to the dashboard.
 */
package com.fenranex.adscreen.ui.account;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.alipay.sdk.app.PayTaskAnswers;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.ui.activities.account.RechangeActivity;
import com.fenranex.adscreen.ui.activities.main.AccountActivity;
import com.fenranex.adscreen.ui.activities.personal.SetSuccessActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechangeActivityTest extends AccountTabBase {

    @After
    public void unpaidAgain() {
        PayTaskAnswers.reset();
    }

    private static void installAlipay() {
        // Registers a bare PackageInfo under that package name with Robolectric's package manager;
        // the test shows the screen only proceeds once such a package is installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    private List<ServerState.Order> orders() {
        // Copies the list while holding the server.state lock, so the assertions read a snapshot
        // that later server writes cannot change.
        synchronized (server.state) {
            return new ArrayList<>(server.state.orders);
        }
    }

    @Test
    public void theAmountIsCheckedThenAlipayIsNeededAndAnUnpaidOrderFails() throws Exception {
        Intent intent = open(R.id.btn_recharge);
        assertEquals(RechangeActivity.class.getName(), intent.getComponent().getClassName());
        // The seed account's balance reaches the screen as a double extra and appears in the
        // field's hint with two decimals.
        assertEquals(1220.30, intent.getDoubleExtra("balance", 0), 0.001);
        RechangeActivity rechange = Robolectric.buildActivity(RechangeActivity.class, intent).setup().get();
        EditText amount = rechange.findViewById(R.id.et_cashout_amount);
        assertEquals("可用余额： ¥1220.30", amount.getHint().toString());
        // With the field still empty, the next step is disabled.
        assertFalse(rechange.findViewById(R.id.bt_next_step).isEnabled());

        amount.setText("0");
        tap(rechange.findViewById(R.id.bt_next_step));
        assertEquals("充值金额不能为0", ShadowToast.getTextOfLatestToast());
        // The field keeps at most two decimals: typing 12.345 leaves 12.34, which is the amount
        // the order later carries.
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());

        tap(rechange.findViewById(R.id.bt_next_step));
        // Without Alipay the screen stops at a toast before any order reaches the server, which
        // the empty order list confirms.
        assertEquals("您还没有安装支付宝！", ShadowToast.getTextOfLatestToast());
        assertTrue(orders().isEmpty());

        installAlipay();
        tap(rechange.findViewById(R.id.bt_next_step));
        // The order is created on the server before Alipay answers, so an unpaid answer still
        // leaves one order at status 0 and starts no further screen.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        List<ServerState.Order> orders = orders();
        assertEquals(1, orders.size());
        assertEquals(12.34, orders.get(0).amount, 0.001);
        assertEquals(0, orders.get(0).status);
        assertNull(shadowOf(rechange).getNextStartedActivity());
        assertFalse(rechange.isFinishing());
    }

    @Test
    public void aPaidRechargeShowsItsSuccessAndBackLeadsToOneDashboard() throws Exception {
        installAlipay();
        PayTaskAnswers.paid();
        RechangeActivity rechange = Robolectric.buildActivity(RechangeActivity.class, open(R.id.btn_recharge)).setup().get();
        ((EditText) rechange.findViewById(R.id.et_cashout_amount)).setText("100");
        tap(rechange.findViewById(R.id.bt_next_step));
        waitFor(() -> shadowOf(rechange).peekNextStartedActivity() != null);
        Intent next = shadowOf(rechange).getNextStartedActivity();
        assertEquals(SetSuccessActivity.class.getName(), next.getComponent().getClassName());
        // On success the recharge screen starts the success screen and finishes itself.
        assertTrue(rechange.isFinishing());

        ActivityController<SetSuccessActivity> controller = Robolectric.buildActivity(SetSuccessActivity.class, next).setup();
        SetSuccessActivity success = controller.get();
        assertEquals("充值", text(success.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("充值成功", text(success.getWindow().getDecorView(), R.id.tv_title1));
        // Back from the success screen starts exactly one AccountActivity; the second read proves
        // nothing more was started, even after the controller paused, stopped and destroyed the
        // screen.
        success.onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(AccountActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(success).getNextStartedActivity());
    }
}
