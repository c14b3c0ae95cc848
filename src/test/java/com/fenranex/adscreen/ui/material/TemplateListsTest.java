/*
 * Tests the template lists: the material bank tab and the hot horizontal and vertical screens.
 * Each one pages 20 templates per creative/getList request, filters by a two-level classification
 * chosen in a wheel dialog, and opens MaterialWebviewActivity for a tapped row. addTemplates
 * copies a seeded template into the server state under its lock. choose finds the dialog's
 * NumberPickers and its confirm text by walking the view tree. openFirst taps the first laid-out
 * row and returns the Intent it started.
 */
package com.fenranex.adscreen.ui.material;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenranex.adscreen.AppTest;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.ui.activities.main.MaterialBankActivity;
import com.fenranex.adscreen.ui.activities.material.HorizontalModelActivity;
import com.fenranex.adscreen.ui.activities.material.MaterialWebviewActivity;
import com.fenranex.adscreen.ui.activities.material.VerticalModelActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The template lists: the material bank tab (J30) and the hot horizontal / vertical lists (J31).
 */
public class TemplateListsTest extends AppTest {

    @Test
    public void theBankPagesFiltersRefreshesAndOpensATemplate() throws Exception {
        login();
        // Adds 21 horizontal templates under classification 1/11 and one under 2/22.
        addTemplates(0, 1, 11, 21);
        addTemplates(0, 2, 22, 1);
        // Set to true here so that the later check shows that opening a template clears it.
        MyApplication.reLoad = true;
        MaterialBankActivity bank = Robolectric.buildActivity(MaterialBankActivity.class,
                new Intent(MyApplication.getInstance(), MaterialBankActivity.class)).setup().get();
        RecyclerView list = bank.findViewById(R.id.recycler_view);
        TwinklingRefreshLayout refresh = bank.findViewById(R.id.refresh_layout);

        // 4 seeded horizontal templates and 22 added: a page of 20, then the last 6.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Both failing helpers take the endpoint path that the bank pages through.
        failingLoadMore(refresh, "creative/getList");
        refresh.startLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 26);
        failingRefresh(refresh, list, "creative/getList");

        // 购物 / 超市 holds one seeded template (购物 two); one more appears on a pull to refresh.
        choose(bank, 2, 1);
        assertEquals("购物 / 超市", ((TextView) bank.findViewById(R.id.tv_daterange)).getText().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A template added under 2/21 shows up after the refresh, while the one added under 2/22
        // never does, so this filter is second classification 21.
        addTemplates(0, 2, 21, 1);
        refresh.startRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("超市促销", firstTitle(list));

        Intent next = openFirst(bank, list);
        assertEquals(template(2).templateUrl, next.getStringExtra("templateUrl"));
        assertEquals("超市促销", next.getStringExtra("title"));
        // Opening the template has cleared the flag set above.
        assertFalse(MyApplication.reLoad);
    }

    @Test
    public void theHotHorizontalListFiltersPagesAndOpensATemplate() throws Exception {
        // The horizontal style is 0, and the vertical style is 1 at first level 4.
        hotList(HorizontalModelActivity.class, 0, 2, "超市促销");
    }

    @Test
    public void theHotVerticalListFiltersPagesAndOpensATemplate() throws Exception {
        hotList(VerticalModelActivity.class, 1, 4, "美甲新品");
    }

    /**
     * Adds 21 templates of the style under 餐饮 / 西餐 (one more under 餐饮 / 中餐), picks 餐饮 / 西餐
     * and pages through it, then picks the first level whose only template of the style is the
     * seeded one and opens it.
     */
    private void hotList(Class<? extends Activity> screen, int style, int first, String title) throws Exception {
        login();
        // The 21 templates under 1/12 are the ones the 餐饮 / 西餐 filter shows. The single one under
        // 1/11 is the extra one in the other second level.
        addTemplates(style, 1, 12, 21);
        addTemplates(style, 1, 11, 1);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TwinklingRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // Unfiltered, the list still stops at one page of 20.
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        choose(activity, 1, 2);
        assertEquals("餐饮 / 西餐", ((TextView) activity.findViewById(R.id.tv_daterange)).getText().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        failingLoadMore(refresh, "creative/getList");
        refresh.startLoadMore();
        // The seeded vertical 咖啡上新 is 餐饮 / 西餐 too.
        waitFor(() -> list.getAdapter().getItemCount() == 21 + style);
        failingRefresh(refresh, list, "creative/getList");

        // Picks the first level given by the caller and the first entry on its second wheel, which
        // holds only the seeded template.
        choose(activity, first, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        Intent next = openFirst(activity, list);
        assertEquals(title, next.getStringExtra("title"));
    }

    /** Copies a seeded template count times with the given style and classification. */
    private void addTemplates(int style, int first, int second, int count) {
        synchronized (server.state) {
            for (int i = 1; i <= count; i++) {
                ServerState.Template t = new ServerState.Template();
                ServerState.Template seeded = template(1);
                t.id = server.state.nextId++;
                t.templateName = "added " + i;
                t.templateThumbnailUrl = seeded.templateThumbnailUrl;
                t.templateUrl = seeded.templateUrl;
                t.screenStyle = style;
                t.firstClassification = first;
                t.secondClassification = second;
                server.state.templates.add(t);
            }
        }
    }

    /**
     * Searches linearly and throws AssertionError, so a missing id fails the test instead of
     * returning null.
     */
    private ServerState.Template template(int id) {
        for (ServerState.Template t : server.state.templates) {
            if (t.id == id) {
                return t;
            }
        }
        throw new AssertionError("no template " + id);
    }

    /** Opens the classification picker, turns its two wheels and confirms. */
    private void choose(Activity activity, int first, int second) throws Exception {
        // The classifications load under the wait dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        tap(activity.findViewById(R.id.ll_daterange));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        // Walks the picker's whole view tree. The wheels are taken in tree order, first level then
        // second, and confirm is the view whose text is 完成.
        collect(picker.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        View confirm = null;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            } else if (v instanceof TextView && "完成".equals(((TextView) v).getText().toString())) {
                confirm = v;
            }
        }
        turn(wheels.get(0), first);
        turn(wheels.get(1), second);
        tap(confirm);
    }

    /**
     * NumberPicker.setValue does not notify its listener, so the listener is called by hand with
     * the old and new values.
     */
    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    /**
     * Collects depth-first, adding each view before its children.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static String firstTitle(RecyclerView list) {
        // Runs 20 ms of the main looper so the RecyclerView can lay out. findViewByPosition gives
        // null for a row that is not laid out, and this method then returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View row = list.getLayoutManager().findViewByPosition(0);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_model_title)).getText().toString();
    }

    /** Taps the first row and returns the intent it started, which is the template's web page. */
    private static Intent openFirst(Activity activity, RecyclerView list) {
        // Lets the list lay out first, because the first row must exist as a view before it can be
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        tap(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_content));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaterialWebviewActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
