/*
 * Checks the last wizard step, OrderPayActivity, for new and previously unpaid plans against the
 * test server. orderOfANewPlan runs steps 1 to 3 for two screens over four days, and
 * chooseRedPacket takes a red packet and returns to the order, following the activity lifecycle.
 * result opens the success or failure screen the payment starts. When the balance covers the price
 * it pays the whole order, with the packet taken off. When it does not, Alipay gets the order, and
 * the unanswered payment leaves the plan unpaid.
 */
package com.fenranex.adscreen.ui.adplan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.ui.activities.adplan.CreatePlanActivity;
import com.fenranex.adscreen.ui.activities.adplan.OrderPayActivity;
import com.fenranex.adscreen.ui.activities.adplan.SelectADScreenActivity;
import com.fenranex.adscreen.ui.activities.adplan.SelectRedPacketActivity;
import com.fenranex.adscreen.ui.activities.adplan.UploadPicMovieActivity;
import com.fenranex.adscreen.ui.activities.main.ADPutActivity;
import com.fenranex.adscreen.ui.activities.personal.SetSuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J23 step 4 (OrderPayActivity), J26 (a red packet) and J27 (paying an unpaid plan later). */
public class PayPlanTest extends AdPlanTest {

    /**
     * Tomorrow, taken once; START to START.plusDays(3) makes four days.
     */
    private static final LocalDate START = LocalDate.now().plusDays(1);

    /** Steps 1 to 3 for two screens of the Wanda food court over four days (120 yuan). */
    private ActivityController<OrderPayActivity> orderOfANewPlan() throws Exception {
        login();
        Intent screens = started(definePlan("夏日新品", 1, 2));
        Intent upload = started(chooseScreens(screens, START, START.plusDays(3), "湖州万达美食城"));
        Intent pay = started(uploadPicture(upload));
        return Robolectric.buildActivity(OrderPayActivity.class, pay).setup();
    }

    /** Chooses the first red packet on SelectRedPacketActivity and comes back to the order. */
    private void chooseRedPacket(ActivityController<OrderPayActivity> order) throws Exception {
        tap(order.get().findViewById(R.id.ll_red_packet));
        Intent intent = started(order.get());
        // The order screen is paused and stopped while the packet list is in front, then restarted
        // and resumed once a packet is chosen.
        order.pause().stop();
        SelectRedPacketActivity packets = Robolectric.buildActivity(SelectRedPacketActivity.class, intent).setup().get();
        RecyclerView rows = packets.findViewById(R.id.recycler_view);
        until(() -> rows.getChildCount() == 1);
        assertEquals("新人专享红包", text(rows.getChildAt(0), R.id.tv_red_packet_name));
        tap(rows.getChildAt(0).findViewById(R.id.ll_content));
        // Choosing a packet finishes the list screen, sending the choice back to the order.
        assertTrue(packets.isFinishing());
        order.restart().resume();
    }

    private SetSuccessActivity result(OrderPayActivity order) throws Exception {
        // Payment ends on SetSuccessActivity either way; its title says whether it succeeded.
        Intent intent = started(order);
        assertEquals(SetSuccessActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SetSuccessActivity.class, intent).setup().get();
    }

    private ServerState.Plan planNamed(String name) {
        synchronized (server.state) {
            for (ServerState.Plan p : server.state.plans) {
                if (p.planName.equals(name)) {
                    return p;
                }
            }
            return null;
        }
    }

    @Test
    public void payingFromTheBalanceWithARedPacketCreatesThePlan() throws Exception {
        double before = balance();
        ActivityController<OrderPayActivity> controller = orderOfANewPlan();
        OrderPayActivity order = controller.get();
        until(() -> "120.00".equals(text(order, R.id.tv_adplan_price)));
        assertEquals("媒体设备：2  门店：1", text(order, R.id.tv_adplan_detail));
        assertEquals("¥ 120.00", text(order, R.id.tv_balance_amount));
        // With the balance above the price, the Alipay row is hidden and the balance pays it all.
        assertFalse(shown(order, R.id.ll_alipay));
        assertEquals("1个红包可用", text(order, R.id.tv_red_packet));

        chooseRedPacket(controller);
        until(() -> "- ¥ 20.00".equals(text(order, R.id.tv_red_packet)));
        // The 20 yuan packet lowers the balance share: 120 - 20 = 100.
        until(() -> "¥ 100.00".equals(text(order, R.id.tv_balance_amount)));

        tap(order.findViewById(R.id.btn_next));
        SetSuccessActivity done = result(order);
        assertEquals("支付成功", text(done, R.id.tv_title1));
        ServerState.Plan plan = planNamed("夏日新品");
        assertEquals(1, plan.payStatus);
        assertEquals(0, plan.auditStatus);
        assertEquals(2, plan.devices.size());
        assertEquals(100.0, plan.realPayAmount, 0.001);
        // The plan records packet 401, and the first seeded packet is now used (status 1).
        assertEquals(401, plan.redPacketId);
        assertEquals(1, server.state.redPackets.get(0).status);
        // Only the 100 yuan after the packet leaves the balance.
        assertEquals(before - 100, balance(), 0.001);
    }

    @Test
    public void aBalanceTooLowLeavesTheOrderToAlipayWhichAnswersUnpaid() throws Exception {
        synchronized (server.state) {
            // A balance of 50 cannot cover 120, so the wallet row hides and Alipay is asked for
            // the whole 120.
            server.state.account.balance = 50;
        }
        OrderPayActivity order = orderOfANewPlan().get();
        until(() -> "¥ 120.00".equals(text(order, R.id.tv_alipay_amount)));
        assertFalse(shown(order, R.id.ll_wallet));

        tap(order.findViewById(R.id.btn_next));
        SetSuccessActivity failed = result(order);
        assertEquals("支付失败", text(failed, R.id.tv_title1));
        ServerState.Plan plan = planNamed("夏日新品");
        assertEquals(0, plan.payStatus);
        // The unpaid plan still has an order, the last one on the server.
        assertEquals(plan.orderNo, server.state.orders.get(server.state.orders.size() - 1).orderNo);
        // Nothing was taken from the balance.
        assertEquals(50, balance(), 0.001);

        // OK on the failure screen finishes both it and the order screen behind it.
        tap(failed.findViewById(R.id.bt_ok));
        assertTrue(failed.isFinishing());
        assertTrue(order.isFinishing());
    }

    @Test
    public void anUnpaidPlanIsPaidLaterFromItsCard() throws Exception {
        // A fresh process: the wizard's screens were never opened.
        CreatePlanActivity.mInstance = null;
        SelectADScreenActivity.mInstance = null;
        UploadPicMovieActivity.mInstance = null;
        // The wizard's static instances were cleared above, so the card's pay button has to work
        // without them.
        double before = balance();
        login();
        ADPutActivity home = Robolectric.buildActivity(ADPutActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        until(() -> card(list, "店庆活动") != null);
        tap(card(list, "店庆活动").findViewById(R.id.btn_pay));
        ActivityController<OrderPayActivity> controller = Robolectric.buildActivity(OrderPayActivity.class, started(home)).setup();
        OrderPayActivity order = controller.get();
        // Plan 203 costs 160; the title comes from the plan.
        until(() -> "160.00".equals(text(order, R.id.tv_adplan_price)));
        assertEquals("店庆活动", text(order, R.id.tv_adplan_title));
        // Paying from a card offers no way back into the wizard.
        assertFalse(shown(order, R.id.btn_previous));

        chooseRedPacket(controller);
        // 160 - 20 for the packet = 140 from the balance.
        until(() -> "¥ 140.00".equals(text(order, R.id.tv_balance_amount)));
        tap(order.findViewById(R.id.btn_next));
        SetSuccessActivity done = result(order);
        assertEquals("支付成功", text(done, R.id.tv_title1));
        assertEquals(1, plan(203).payStatus);
        assertEquals(140.0, plan(203).realPayAmount, 0.001);
        assertEquals(before - 140, balance(), 0.001);

        tap(done.findViewById(R.id.bt_ok));
        // OK on the success screen finishes it.
        assertTrue(done.isFinishing());
    }
}
