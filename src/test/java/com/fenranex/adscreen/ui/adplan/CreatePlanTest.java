/*
 * Fills step one of the plan wizard and checks where it leads. A free name with picker rows 1 and
 * 3 starts SelectADScreenActivity, and the name and both classification ids travel as extras. A
 * name the seed already uses stays on the form with a toast and starts nothing.
 */
package com.fenranex.adscreen.ui.adplan;

import android.content.Intent;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.ui.activities.adplan.CreatePlanActivity;
import com.fenranex.adscreen.ui.activities.adplan.SelectADScreenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J23 step 1: CreatePlanActivity. */
public class CreatePlanTest extends AdPlanTest {

    @Test
    public void aFreeNameAndAnAdClassificationLeadToTheChoiceOfScreens() throws Exception {
        // With 母婴 added after 其他, which the second-level picker leaves out, row 3 under 购物 lands
        // on 母婴 (id 25).
        addSecondClassAfterOther();
        login();
        CreatePlanActivity screen = definePlan("夏日新品", 1, 3);
        assertEquals("购物", text(screen, R.id.tv_saleroom_type1));
        assertEquals("母婴", text(screen, R.id.tv_saleroom_type2));

        Intent next = started(screen);
        assertEquals(SelectADScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("夏日新品", next.getStringExtra("adplanName"));
        // A new plan goes on with screenType 0 and isSelectSelfShop false; the defaults given
        // differ from these, so a missing extra would fail.
        assertEquals(0, next.getIntExtra("screenType", -1));
        assertFalse(next.getBooleanExtra("isSelectSelfShop", true));
        // The first row of the first picker is 购物, carried as id 2; the second as the added id 25.
        assertEquals(2, next.getIntExtra("adFirstClassification", 0));
        assertEquals(25, next.getIntExtra("adSecondClassification", 0));
    }

    @Test
    public void aNameAlreadyTakenKeepsTheForm() throws Exception {
        login();
        CreatePlanActivity screen = definePlan("春季新品推广", 0, 0);
        // The name check is answered by the server, so the toast is awaited before asserting
        // nothing was started.
        until(() -> "计划名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }
}
