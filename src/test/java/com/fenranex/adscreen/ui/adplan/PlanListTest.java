/*
 * Tests the ad-plan list a logged-in user sees, against the test server: each card's status and
 * buttons, the Intent each button starts, the list page's filters, paging by pull-up, stopping a
 * plan with its refund, and the delivery figures of one plan. Each test logs in first and then
 * builds its activity with Robolectric. It waits until the rows have arrived before tapping views
 * and checking the started Intent or the server's records. The home-tab tests share the list field
 * that openHomeTab sets, so openHomeTab must run before any card lookup in them.
 */
package com.fenranex.adscreen.ui.adplan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.ui.activities.adplan.ADPlanListActivity;
import com.fenranex.adscreen.ui.activities.adplan.CreatePlanActivity;
import com.fenranex.adscreen.ui.activities.adplan.DisplayDataActivity;
import com.fenranex.adscreen.ui.activities.adplan.OrderPayActivity;
import com.fenranex.adscreen.ui.activities.main.ADPutActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J22 (list, filters, paging, card buttons), J28 (stop) and J29 (statistics). */
public class PlanListTest extends AdPlanTest {

    /**
     * The home tab's RecyclerView, set by openHomeTab and null until it has run.
     */
    private RecyclerView list;

    /**
     * Logs in before building the activity so that its list request carries a session.
     */
    private ADPutActivity openHomeTab() throws Exception {
        login();
        ADPutActivity home = Robolectric.buildActivity(ADPutActivity.class).setup().get();
        list = home.findViewById(R.id.recycler_view);
        // Waiting on the child count as well as the adapter count ensures all seven rows exist as
        // laid-out views, not only as adapter items.
        until(() -> list.getAdapter().getItemCount() == 7 && list.getChildCount() == 7);
        return home;
    }

    @Test
    public void eachCardShowsItsStatusAndOpensWhatItsButtonsOffer() throws Exception {
        ADPutActivity home = openHomeTab();

        // A running plan offers stop and copy but not edit or pay.
        View running = card(list, "春季新品推广");
        assertEquals("投放中", text(running, R.id.tv_adplan_status));
        assertEquals("媒体设备：3  门店：2", text(running, R.id.tv_adplan_detail));
        assertEquals(" ¥ 750.00 ", text(running, R.id.tv_adplan_price_gray));
        assertEquals("730.00", text(running, R.id.tv_adplan_price));
        assertTrue(shown(running, R.id.btn_stop) && shown(running, R.id.btn_copy));
        assertFalse(shown(running, R.id.btn_edit) || shown(running, R.id.btn_pay));
        // A plan waiting to run can still be stopped, while an ended one cannot.
        assertEquals("待投放", text(card(list, "圣诞特惠"), R.id.tv_adplan_status));
        assertTrue(shown(card(list, "圣诞特惠"), R.id.btn_stop));
        assertEquals("审核中", text(card(list, "周末促销"), R.id.tv_adplan_status));
        assertEquals("投放结束", text(card(list, "元旦回顾"), R.id.tv_adplan_status));
        assertEquals("审核不通过", text(card(list, "新店开业"), R.id.tv_adplan_status));
        assertFalse(shown(card(list, "元旦回顾"), R.id.btn_stop));
        // An unpaid plan is the reverse of a running one: it offers edit and pay but not copy or
        // stop.
        View unpaid = card(list, "店庆活动");
        assertEquals("待支付", text(unpaid, R.id.tv_adplan_status));
        assertTrue(shown(unpaid, R.id.btn_edit) && shown(unpaid, R.id.btn_pay));
        assertFalse(shown(unpaid, R.id.btn_copy) || shown(unpaid, R.id.btn_stop));

        // Copying reuses CreatePlanActivity with the plan id as a String extra plus the isCopy
        // flag.
        tap(running.findViewById(R.id.btn_copy));
        Intent copy = started(home);
        assertEquals(CreatePlanActivity.class.getName(), copy.getComponent().getClassName());
        assertEquals("201", copy.getStringExtra("adPlanId"));
        assertTrue(copy.getBooleanExtra("isCopy", false));

        tap(unpaid.findViewById(R.id.btn_edit));
        Intent edit = started(home);
        assertEquals("203", edit.getStringExtra("adPlanId"));
        assertTrue(edit.getBooleanExtra("isEdit", false));

        // Pay passes the id as an int extra, unlike copy and edit, so reading it with
        // getStringExtra would give null.
        tap(unpaid.findViewById(R.id.btn_pay));
        Intent pay = started(home);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(203, pay.getIntExtra("adPlanId", 0));
        assertTrue(pay.getBooleanExtra("isPay", false));

        // The add button opens the same create screen with no plan id, which is a blank plan.
        tap(home.findViewById(R.id.iv_add));
        Intent create = started(home);
        assertEquals(CreatePlanActivity.class.getName(), create.getComponent().getClassName());
        assertFalse(create.hasExtra("adPlanId"));
    }

    @Test
    public void theFiltersNarrowTheListAndNameWhatIsMissing() throws Exception {
        login();
        ADPlanListActivity screen = Robolectric.buildActivity(ADPlanListActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        until(() -> rows.getAdapter().getItemCount() == 7);

        // Option 5 of the status picker is the unpaid filter, and only one plan matches it.
        tap(screen.findViewById(R.id.ll_transtype));
        pick(5);
        until(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        assertEquals("待支付", text(screen, R.id.tv_transtype));
        assertEquals("店庆活动", text(rows.getChildAt(0), R.id.tv_adplan_title));

        // Option 3 switches to ended plans, and again one plan matches.
        tap(screen.findViewById(R.id.ll_transtype));
        pick(3);
        until(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        assertEquals("元旦回顾", text(rows.getChildAt(0), R.id.tv_adplan_title));

        // The date range narrows the ended filter that is still set. The empty-state text names
        // both the range and the status chosen.
        tap(screen.findViewById(R.id.ll_daterange));
        pick(1);
        until(() -> shown(screen, R.id.ll_null));
        assertEquals("最近三天您还没有投放结束的广告计划", text(screen, R.id.tv_null));
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPageAndAFailedRequestLeavesNoSpinner() throws Exception {
        // The server thread reads this state, so it is changed under its lock. Adding 20 plans to
        // the seven seeded ones makes 27, more than one page.
        synchronized (server.state) {
            for (int i = 0; i < 20; i++) {
                ServerState.Plan p = new ServerState.Plan();
                p.id = 600 + i;
                p.userNo = server.state.account.userNo;
                p.planName = "旧计划" + i;
                p.startDate = "2020-01-01";
                p.endDate = "2020-01-10";
                p.payStatus = 1;
                p.auditStatus = 1;
                p.createTime = "2020-01-01 10:00:00";
                server.state.plans.add(p);
            }
        }
        login();
        // The home tab and the plan list page alike.
        for (Class<? extends Activity> screen : Arrays.asList(ADPutActivity.class, ADPlanListActivity.class)) {
            Activity plans = Robolectric.buildActivity(screen).setup().get();
            RecyclerView rows = plans.findViewById(R.id.recycler_view);
            TwinklingRefreshLayout refresh = plans.findViewById(R.id.refresh_layout);
            // The first page stops at 20 of the 27 plans.
            until(() -> rows.getAdapter().getItemCount() == 20);

            failingLoadMore(refresh, "adplan/getList");
            refresh.startLoadMore();
            // Loading more brings the remaining 7: 20 + 7 = 27.
            until(() -> rows.getAdapter().getItemCount() == 27);
            failingRefresh(refresh, rows, "adplan/getList");
        }
    }

    @Test
    public void stoppingAPlanRefundsTheDaysLeftToTheBalance() throws Exception {
        openHomeTab();
        // Read before stopping, so that the refund shows as a difference in the balance.
        double before = balance();

        tap(card(list, "春季新品推广").findViewById(R.id.btn_stop));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要终止这条广告投放吗? 如果终止， 剩余的广告费用将会退还至账户余额", text(confirm.getWindow().getDecorView(), R.id.tv_tip));
        tap(confirm.findViewById(R.id.btn_ok));
        until(() -> "终止成功".equals(ShadowToast.getTextOfLatestToast()));
        // The card is looked up again and checked for null because the list reloads after the
        // stop.
        until(() -> card(list, "春季新品推广") != null
                && "已终止".equals(text(card(list, "春季新品推广"), R.id.tv_adplan_status)));

        // 730 paid for 15 days, stopped with 9 days to come.
        assertEquals(3, plan(201).deliveryStatus);
        // The refund is 730 × 9 / 15 = 438.00 exactly, so the tolerance only absorbs
        // floating-point error.
        assertEquals(438.0, plan(201).refundAmount, 0.001);
        assertEquals(before + 438.0, balance(), 0.001);
        View stopped = card(list, "春季新品推广");
        // After the stop, the grey price line shows the refund instead of the price.
        assertEquals("（退款¥438.00）", text(stopped, R.id.tv_adplan_price_gray));
        assertFalse(shown(stopped, R.id.btn_stop));
    }

    @Test
    public void aCardOpensTheDeliveryFiguresOfItsPlan() throws Exception {
        ADPutActivity home = openHomeTab();
        tap(card(list, "春季新品推广").findViewById(R.id.ll_content));
        Intent intent = started(home);
        assertEquals(DisplayDataActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the captured Intent so that the figures screen receives the plan's extras.
        DisplayDataActivity figures = Robolectric.buildActivity(DisplayDataActivity.class, intent).setup().get();
        RecyclerView shops = figures.findViewById(R.id.recycler_view);
        // The total of 484 is the sum of the two shop rows below: 364 + 120.
        until(() -> "484".equals(text(figures, R.id.tv_display_count)) && shops.getChildCount() == 2);
        // These counts match the card's detail line of 3 devices and 2 shops.
        assertEquals("3", text(figures, R.id.tv_device_count));
        assertEquals("2", text(figures, R.id.tv_saleroom_count));
        // The date range spans whole days, from 00:00 on the start date to 23:59 on the end date.
        assertEquals(plan(201).startDate + " 00:00 - " + plan(201).endDate + " 23:59", text(figures, R.id.tv_display_date));
        // This shop appears under its shortened name with "...", so it is looked up by that text.
        View first = row(shops, R.id.tv_saleroom_name, "湖州万达美食...");
        assertEquals("2", text(first, R.id.tv_device_num));
        assertEquals("364", text(first, R.id.tv_display_num));
        assertEquals("120", text(row(shops, R.id.tv_saleroom_name, "爱山广场超市"), R.id.tv_display_num));

        failingRefresh(figures.findViewById(R.id.refresh_layout), shops, "adplan/adPlanShopList");
    }
}
