/*
 * Walks from the account dashboard's red-packet entry to the red packet list and checks its three
 * tabs against the seeded packets: two unused, one used and one expired. Counts and rows load
 * asynchronously, so each check waits for them. Tapping an unused packet's button opens plan
 * creation, and the list's failing refresh is checked. Finally, cycling the dashboard through its
 * lifecycle hides its red dot.
 */
package com.fenranex.adscreen.ui.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.ui.activities.account.RedPacketListActivity;
import com.fenranex.adscreen.ui.activities.adplan.CreatePlanActivity;
import com.fenranex.adscreen.ui.activities.main.AccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RedPacketListActivityTest extends AccountTabBase {

    @Test
    public void theThreeTabsListThePacketsAndAnUnusedOneLeadsToANewPlan() throws Exception {
        login();
        MyApplication.update = false;
        ActivityController<AccountActivity> homeController = dashboard();
        AccountActivity home = homeController.get();
        // The dot shows once the dashboard has loaded the unseen packets, so waiting for it
        // ensures the data exists before the list is opened.
        waitFor(() -> home.findViewById(R.id.iv_red_dot).getVisibility() == View.VISIBLE);
        tap(home.findViewById(R.id.ll_red_packet));
        RedPacketListActivity packets = Robolectric.buildActivity(RedPacketListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View root = packets.getWindow().getDecorView();
        RecyclerView list = packets.findViewById(R.id.recycler_view);
        // The unused count and the list's rows arrive asynchronously, so both are awaited before
        // any row is read.
        waitFor(() -> text(root, R.id.tv_not_use_count).equals("2") && list.getChildCount() == 2);
        assertEquals("1", text(root, R.id.tv_used_count));
        assertEquals("1", text(root, R.id.tv_invalid_count));
        View first = list.getChildAt(0);
        assertEquals("20", text(first, R.id.tv_red_packet_amount));
        assertEquals("新人专享红包", text(first, R.id.tv_red_packet_name));
        assertEquals("满100元可用", text(first, R.id.tv_red_packet_detail));
        // The first unused packet expires 27 days from today, shown as LocalDate's ISO date with
        // its dashes replaced by slashes and "到期" appended.
        assertEquals(LocalDate.now().plusDays(27).toString().replace("-", "/") + "到期",
                text(first, R.id.tv_red_packet_delay_time));
        assertEquals("剩27日", text(first, R.id.tv_red_packet_time));

        tap(packets.findViewById(R.id.rl_used));
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("已使用", text(list.getChildAt(0), R.id.btn_use));
        // Used and expired rows keep the button, but it carries a status label instead of the
        // action, and for a used packet it is disabled.
        assertFalse(list.getChildAt(0).findViewById(R.id.btn_use).isEnabled());
        tap(packets.findViewById(R.id.rl_invalid));
        waitFor(() -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.btn_use).equals("已失效"));

        tap(packets.findViewById(R.id.rl_not_use));
        waitFor(() -> list.getChildCount() == 2);
        View use = list.getChildAt(0).findViewById(R.id.btn_use);
        assertEquals("去使用", text(list.getChildAt(0), R.id.btn_use));
        assertTrue(use.isEnabled());
        // Only an unused packet's button leads on, here straight to a new plan.
        tap(use);
        assertEquals(CreatePlanActivity.class.getName(), shadowOf(packets).getNextStartedActivity().getComponent().getClassName());
        // The base class helper then checks a refresh of the list whose request to that endpoint
        // fails.
        failingRefresh(packets.findViewById(R.id.refresh_layout), list, "redPacket/redPacketList");

        // Back on the dashboard the packets count as seen.
        homeController.pause().stop().restart().start().resume();
        // Restarting and resuming the dashboard makes it load again, and the dot is gone after the
        // list was opened.
        waitFor(() -> home.findViewById(R.id.iv_red_dot).getVisibility() == View.GONE);
    }
}
