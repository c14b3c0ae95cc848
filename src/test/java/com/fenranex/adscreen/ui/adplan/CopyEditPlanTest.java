/*
 * Runs the plan wizard from an existing plan's card on the ad placement home list. The copy button
 * opens CreatePlanActivity prefilled from plan 201, and the edit button does the same for unpaid
 * plan 203. fromCard logs in, taps the card's button and waits until the plan's data fills the
 * form. keepMaterialAndPay accepts the material step and pays on OrderPayActivity. Each screen is
 * built from the intent the previous one started, so the extras carried along are what is checked.
 * Results are read from the server's plans and the balance.
 */
package com.fenranex.adscreen.ui.adplan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.ui.activities.adplan.CreatePlanActivity;
import com.fenranex.adscreen.ui.activities.adplan.OrderPayActivity;
import com.fenranex.adscreen.ui.activities.adplan.SelectADScreenActivity;
import com.fenranex.adscreen.ui.activities.adplan.UploadPicMovieActivity;
import com.fenranex.adscreen.ui.activities.main.ADPutActivity;
import com.fenranex.adscreen.utils.SerializableMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J24 (copy a plan into a new one) and J25 (edit an unpaid plan). */
public class CopyEditPlanTest extends AdPlanTest {

    /** CreatePlanActivity as a card's button opens it, once the plan's data is filled in. */
    private CreatePlanActivity fromCard(String planName, int button) throws Exception {
        login();
        ADPutActivity home = Robolectric.buildActivity(ADPutActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Cards come from the server asynchronously; the card is looked up again after the wait
        // rather than kept from inside it.
        until(() -> card(list, planName) != null);
        tap(card(list, planName).findViewById(button));
        // started drops any older starts, so this is the intent the card's button produced.
        CreatePlanActivity screen = Robolectric.buildActivity(CreatePlanActivity.class, started(home)).setup().get();
        // The plan's data arrives asynchronously; the name appearing in its field marks the form
        // as filled.
        until(() -> planName.equals(text(screen, R.id.et_adplan_name)));
        return screen;
    }

    /** Steps 3 and 4: the plan's own material kept, paid from the balance. */
    private void keepMaterialAndPay(Intent upload, String creativeUrl) throws Exception {
        UploadPicMovieActivity material = Robolectric.buildActivity(UploadPicMovieActivity.class, upload).setup().get();
        // Because the plan already has a creative, the next button is enabled without picking a
        // file.
        assertTrue(material.findViewById(R.id.btn_next).isEnabled());
        tap(material.findViewById(R.id.btn_next));
        Intent pay = started(material);
        // The creative URL inside the device map extra is the one payment will record: the plan's
        // own for a copy, the newly uploaded one after an edit.
        assertEquals(creativeUrl, ((SerializableMap) pay.getExtras().get("deviceCodeMap")).getMap().get("creativeUrl"));
        OrderPayActivity order = Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
        until(() -> order.findViewById(R.id.btn_next).isEnabled());
        tap(order.findViewById(R.id.btn_next));
        // The screen started after paying carries isPaySuccess true when the balance covered the
        // order.
        assertTrue(started(order).getBooleanExtra("isPaySuccess", false));
    }

    @Test
    public void aCopyTakesThePlansSettingsUnderANewName() throws Exception {
        double before = balance();
        CreatePlanActivity screen = fromCard("春季新品推广", R.id.btn_copy);
        assertEquals("购物", text(screen, R.id.tv_saleroom_type1));
        assertEquals("服装", text(screen, R.id.tv_saleroom_type2));
        // Besides both classification levels, the copy keeps the plan's rb_heng choice.
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_heng)).isChecked());

        tap(screen.findViewById(R.id.bt_next_step));
        // The copy first keeps the original's name, which the server refuses as taken, so the form
        // stays until a new name is typed.
        until(() -> "计划名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_adplan_name)).setText("春季新品推广二");
        tap(screen.findViewById(R.id.bt_next_step));
        Intent screens = started(screen);

        // The copied shops come checked; only the dates are new.
        LocalDate start = LocalDate.now().plusDays(1);
        // No shop names are passed, so the shop list is left as the copy filled it.
        SelectADScreenActivity choice = chooseScreens(screens, start, start.plusDays(2));
        Intent upload = started(choice);
        Map<?, ?> devices = (Map<?, ?>) ((SerializableMap) upload.getExtras().get("deviceCodeMap")).getMap().get("deviceCodeMap");
        // Four devices come along from plan 201.
        assertEquals(4, devices.size());

        keepMaterialAndPay(upload, plan(201).creativeUrl);
        // The copy is the newest plan, appended last to the server's list.
        ServerState.Plan copy = server.state.plans.get(server.state.plans.size() - 1);
        assertEquals("春季新品推广二", copy.planName);
        assertEquals(23, copy.adSecondClassification);
        assertEquals(start.toString(), copy.startDate);
        assertEquals(1, copy.payStatus);
        // Two screens at 15 and two at 20 a day, three days.
        assertEquals(before - 210, balance(), 0.001);
    }

    @Test
    public void aCopiedSecondClassAfterOtherShowsItsOwnName() throws Exception {
        addSecondClassAfterOther();
        // Plan 201 is pointed at the added class 25, which the second-level picker leaves out, so
        // the shown name has to come from the plan itself.
        plan(201).adSecondClassification = 25;
        CreatePlanActivity screen = fromCard("春季新品推广", R.id.btn_copy);
        assertEquals("母婴", text(screen, R.id.tv_saleroom_type2));
    }

    @Test
    public void anEditedUnpaidPlanIsReplacedAndPaid() throws Exception {
        double before = balance();
        // The start date is read before the wizard changes anything, so the new end date can be
        // one day after it.
        String start = plan(203).startDate;
        CreatePlanActivity screen = fromCard("店庆活动", R.id.btn_edit);
        assertEquals("丽人", text(screen, R.id.tv_saleroom_type1));
        assertEquals("美容", text(screen, R.id.tv_saleroom_type2));
        tap(screen.findViewById(R.id.bt_next_step));
        Intent screens = started(screen);
        // The plan_id extra tells the next screens they are editing plan 203, not creating a plan.
        assertEquals(203, screens.getIntExtra("plan_id", 0));

        // The saved dates and shops come back; the end date moves to the day after the start.
        LocalDate newEnd = LocalDate.parse(start).plusDays(1);
        SelectADScreenActivity choice = chooseScreens(screens, LocalDate.parse(start), newEnd);
        Intent upload = started(choice);
        Map<String, Object> material = ((SerializableMap) upload.getExtras().get("deviceCodeMap")).getMap();
        // The id 203 travels in the material map, so paying replaces that plan instead of adding a
        // new one.
        assertEquals(203, material.get("id"));

        // A new picture, then back and in again: the new picture is the one kept.
        UploadPicMovieActivity first = Robolectric.buildActivity(UploadPicMovieActivity.class, upload).setup().get();
        tap(first.findViewById(R.id.iv_add));
        answerPick(first, picture(1366, 768));
        // Upload progress reaching 100% means the server has answered and the new URL is in place.
        until(() -> "图片上传中100%".equals(text(first, R.id.tv_tip)));
        // Read from the map taken from the upload intent, which the screen has updated with the
        // uploaded file's URL.
        String uploaded = (String) material.get("creativeUrl");
        assertNotEquals(plan(203).creativeUrl, uploaded);
        // Leaving the first material screen and building a fresh one from the same intent must
        // still keep the new picture.
        first.onBackPressed();
        keepMaterialAndPay(upload, uploaded);
        ServerState.Plan edited = plan(203);
        assertEquals(newEnd.toString(), edited.endDate);
        // The edit keeps the plan's two saved devices; only the dates changed, which is where the
        // 2 days at 16 come from.
        assertEquals(2, edited.devices.size());
        assertEquals(1, edited.payStatus);
        // Two screens at 16 a day, two days.
        assertEquals(64.0, edited.realPayAmount, 0.001);
        assertEquals(before - 64, balance(), 0.001);
    }
}
