/*
 * Opens one device's ad list and checks today's plans, blocking and restoring a plan through its
 * switch and a confirm dialog, switching days with the calendar, and opening a plan's creative.
 * Rows are found by plan title, and server plans are read under the state lock.
 */
package com.fenranex.adscreen.ui.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.ui.activities.adscreen.ADImgDetailActivity;
import com.fenranex.adscreen.ui.activities.adscreen.TodayADListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TodayADListActivityTest extends ShopTest {

    /**
     * Rows are looked up by this exact title, which belongs to plan 206.
     */
    private static final String OWN_PLAN = "广告计划id：206";

    /** The ads of the first screen, as its row in the screen list opens them. */
    private TodayADListActivity open() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayADListActivity.class);
        intent.putExtra("deviceCode", "AD10010001");
        return Robolectric.buildActivity(TodayADListActivity.class, intent).setup().get();
    }

    /**
     * Returns the first device entry of the plan with the given id, or null if no plan has that
     * id.
     */
    private ServerState.PlanDevice onScreen(int planId) {
        synchronized (server.state) {
            for (ServerState.Plan p : server.state.plans) {
                if (p.id == planId) {
                    return p.devices.get(0);
                }
            }
            return null;
        }
    }

    /** Whether the plan's switch shows the given state (icon_btn_open or icon_btn_close). */
    private static boolean switchShows(RecyclerView list, int icon) {
        View row = row(list, R.id.tv_adplan_title, OWN_PLAN);
        return row != null && shadowOf(row.findViewById(R.id.iv_open_ad).getBackground()).getCreatedFromResId() == icon;
    }

    @Test
    public void todaysPlanCanBeBlockedOnTheScreenAndRestored() throws Exception {
        TodayADListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The device has two plans today.
        until(() -> list.getChildCount() == 2);
        assertEquals("今日广告", text(screen.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("下载成功，今日已展示25次", text(row(list, R.id.tv_adplan_title, OWN_PLAN), R.id.tv_adplan_detail));
        assertTrue(switchShows(list, R.mipmap.icon_btn_open));

        tap(row(list, R.id.tv_adplan_title, OWN_PLAN).findViewById(R.id.iv_open_ad));
        // The dialog text is built around the plan's title, asking to block it.
        assertEquals("确定禁止广告计划id：206？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_tip));
        tapInDialog(R.id.btn_ok);
        until(() -> switchShows(list, R.mipmap.icon_btn_close));
        assertEquals("已禁止", ShadowToast.getTextOfLatestToast());
        // Blocking sets the plan's disableStatus on this device to 1; restoring below sets it back
        // to 0.
        assertEquals(1, onScreen(206).disableStatus);

        tap(row(list, R.id.tv_adplan_title, OWN_PLAN).findViewById(R.id.iv_open_ad));
        assertEquals("确定恢复广告计划id：206？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_tip));
        tapInDialog(R.id.btn_ok);
        until(() -> switchShows(list, R.mipmap.icon_btn_open));
        assertEquals("已恢复", ShadowToast.getTextOfLatestToast());
        assertEquals(0, onScreen(206).disableStatus);
    }

    @Test
    public void theCalendarShowsAnotherDaysAdsWithoutTheSwitch() throws Exception {
        TodayADListActivity screen = open();
        View page = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        until(() -> list.getChildCount() == 2);

        // Yesterday is taken from the real clock, so the date shown varies from run to run.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        tap(screen.findViewById(R.id.iv_calendar));
        pick(yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth());
        // The title is the date with slashes, for example 2019-01-01 shown as "2019/01/01".
        assertEquals(yesterday.toString().replace("-", "/"), text(page, R.id.tv_title));
        until(() -> text(row(list, R.id.tv_adplan_title, OWN_PLAN), R.id.tv_adplan_detail).equals("下载成功，当日已展示60次"));
        // For any day other than today the switch is hidden.
        assertFalse(shown(row(list, R.id.tv_adplan_title, OWN_PLAN), R.id.iv_open_ad));

        // A day before any plan: nothing played.
        tap(screen.findViewById(R.id.iv_calendar));
        // The first of January 2019 comes before every plan, so the empty view shows.
        pick(2019, 1, 1);
        until(() -> shown(page, R.id.ll_null));
        assertEquals("2019/01/01", text(page, R.id.tv_title));
    }

    @Test
    public void aPlansCreativeOpensFullSize() throws Exception {
        TodayADListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        until(() -> list.getChildCount() == 2);

        tap(row(list, R.id.tv_adplan_title, OWN_PLAN).findViewById(R.id.ll_adplan_img));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ADImgDetailActivity.class.getName(), intent.getComponent().getClassName());
        ADImgDetailActivity detail = Robolectric.buildActivity(ADImgDetailActivity.class, intent).setup().get();
        View page = detail.getWindow().getDecorView();
        assertEquals(OWN_PLAN, text(page, R.id.tv_title));
        // The creative url points into the server's files path.
        assertEquals(server.baseUrl() + "files/plan-h-2.png", intent.getStringExtra("url"));
        assertTrue(shown(page, R.id.iv_img));
        // An image creative shows the image view and hides the video view.
        assertFalse(shown(page, R.id.vv_ad));
        // Ends by handing the list's refresh layout to failingRefresh with the request path to
        // fail.
        failingRefresh(screen.findViewById(R.id.refresh_layout), list, "device/deviceAdPlanInfo");
    }
}
