/*
 * Drives step two of creating a plan: SelectADScreenActivity, reached through the Intent that
 * definePlan starts. The test picks dates, an area and shops, and a tip line reports the chosen
 * screens, the expected displays and the cost. It checks that a shop can't be chosen before the
 * dates are set, and that a shop whose only screen is booked is hidden and its marker refuses. It
 * then checks that select-all toggles and that changing the area narrows the markers, and that
 * Next hands a map of the plan to UploadPicMovieActivity.
 */
package com.fenranex.adscreen.ui.adplan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.ui.activities.adplan.SelectADScreenActivity;
import com.fenranex.adscreen.ui.activities.adplan.UploadPicMovieActivity;
import com.fenranex.adscreen.utils.SerializableMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J23 step 2: SelectADScreenActivity. */
public class SelectScreensTest extends AdPlanTest {

    @Test
    public void datesAreaAndChosenScreensMakeTheNextStepsPlan() throws Exception {
        login();
        Intent intent = started(definePlan("夏日新品", 1, 2));
        SelectADScreenActivity screen = Robolectric.buildActivity(SelectADScreenActivity.class, intent).setup().get();
        RecyclerView shops = screen.findViewById(R.id.recycler_view);
        ViewGroup map = screen.findViewById(R.id.map);
        View next = screen.findViewById(R.id.btn_next);
        // Nothing can locate the device here: the screen takes its fallback city.
        until(() -> "浙江省湖州市".equals(text(screen, R.id.tv_title)) && map.getChildCount() == 3);
        // With nothing chosen, Next stays disabled.
        assertFalse(next.isEnabled());

        tap(screen.findViewById(R.id.iv_tab));
        // The list shows three shops, matching the three map markers.
        until(() -> shops.getChildCount() == 3);
        tap(row(shops, R.id.tv_shopname, "湖州万达美食城").findViewById(R.id.cb_box));
        // Choosing a shop before any dates is refused with a toast.
        assertEquals("请先选择投放时间", ShadowToast.getTextOfLatestToast());

        // Starting tomorrow keeps the range in the future on any run day. The range start to start
        // + 2 covers three days.
        LocalDate start = LocalDate.now().plusDays(1);
        tap(screen.findViewById(R.id.tv_saleroom_time1));
        pickDate(start);
        pickDate(start.plusDays(2));
        // Two plans hold the KTV's only screen on those days: it leaves the list and its marker refuses.
        until(() -> row(shops, R.id.tv_shopname, "南浔古镇KTV").findViewById(R.id.ll_item).getVisibility() == View.GONE);
        tap(map.getChildAt(2));
        assertEquals("该门店屏幕广告计划已满！", ShadowToast.getTextOfLatestToast());

        tap(row(shops, R.id.tv_shopname, "湖州万达美食城").findViewById(R.id.cb_box));
        // Two screens show 720 displays, 360 each over the three days.
        until(() -> "已选 2 个屏，预计展示 720 次 合计 ¥ 90.00".equals(text(screen, R.id.tv_tip)));
        tap(screen.findViewById(R.id.iv_all));
        // Select-all adds the other shop's two screens: 4 × 360 = 1440 displays, and ¥90 + ¥120 =
        // ¥210.
        until(() -> "已选 4 个屏，预计展示 1440 次 合计 ¥ 210.00".equals(text(screen, R.id.tv_tip)));
        tap(screen.findViewById(R.id.iv_all));
        // A second tap on select-all clears the choice, and the tip falls back to its placeholder.
        until(() -> text(screen, R.id.tv_tip).startsWith("已选 _"));
        assertFalse(next.isEnabled());

        tap(screen.findViewById(R.id.tv_title));
        // This area choice narrows the title to a district, and the map down to two markers.
        pick(0, 1, 1);
        until(() -> "浙江省湖州市吴兴区".equals(text(screen, R.id.tv_title)) && map.getChildCount() == 2);
        tap(row(shops, R.id.tv_shopname, "爱山广场超市").findViewById(R.id.cb_box));
        // The one remaining choice costs ¥120 for two screens, the same figure that made up the
        // ¥210 above, and Next becomes enabled.
        until(() -> "已选 2 个屏，预计展示 720 次 合计 ¥ 120.00".equals(text(screen, R.id.tv_tip)));
        assertTrue(next.isEnabled());

        tap(next);
        Intent upload = started(screen);
        assertEquals(UploadPicMovieActivity.class.getName(), upload.getComponent().getClassName());
        Map<String, Object> plan = ((SerializableMap) upload.getExtras().get("deviceCodeMap")).getMap();
        assertEquals("夏日新品", plan.get("planName"));
        // The whole-day range is stored as the start of the first day and the end of the last.
        assertEquals(start + " 00:00:00", plan.get("startTime"));
        assertEquals(start.plusDays(2) + " 23:59:59", plan.get("endTime"));
        assertEquals("吴兴区", plan.get("district"));
        assertEquals(23, plan.get("adSecondClassification"));
        // The device map is keyed by device code, with one entry for each chosen screen.
        assertEquals(2, ((Map<?, ?>) plan.get("deviceCodeMap")).size());
        assertTrue(((Map<?, ?>) plan.get("deviceCodeMap")).containsKey("AD20020005"));
    }
}
