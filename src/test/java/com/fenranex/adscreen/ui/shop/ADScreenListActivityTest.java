/*
 * Opens the screen list from the account home against ShopTest's seeded shops and devices. One
 * test checks the three bound screens, each showing size and orientation plus shop, salesman and
 * state. Tapping a row opens today's ads for its device code, and the create button opens the add
 * form. The other test detaches two screens and unbinds the last one. It expects an empty state
 * afterwards, where the reassign scan starts nothing and explains why with a toast.
 */
package com.fenranex.adscreen.ui.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.ui.activities.adscreen.ADScreenListActivity;
import com.fenranex.adscreen.ui.activities.adscreen.AddADScreenActivity;
import com.fenranex.adscreen.ui.activities.adscreen.TodayADListActivity;
import com.fenranex.adscreen.ui.activities.main.AccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ADScreenListActivityTest extends ShopTest {

    /** The screen list as the home screen's screen row opens it. */
    private ADScreenListActivity openFromHome() throws Exception {
        MyApplication.update = false;
        MyApplication.isMustUpdate = false;
        login();
        AccountActivity home = Robolectric.buildActivity(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)).setup().get();
        // The row answers only once the account's shops are counted.
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.tv_saleroom).equals("4"));
        tap(home.findViewById(R.id.ll_adscreen));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ADScreenListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ADScreenListActivity.class, next).setup().get();
    }

    @Test
    public void myScreensAreListedAndOneOpensItsAds() throws Exception {
        ADScreenListActivity screen = openFromHome();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The account has three bound devices, so three rows are expected once the list has
        // loaded.
        until(() -> list.getChildCount() == 3);
        View first = row(list, R.id.tv_adscreen_name, "AD10010001");
        // Size and orientation share one line, separated by a slash.
        assertEquals("55寸/横屏", text(first, R.id.tv_adscreen_size));
        assertEquals("西湖旗舰店/ 张晓明-已激活", text(first, R.id.tv_adscreen_addr));
        assertEquals("43寸/竖屏", text(row(list, R.id.tv_adscreen_name, "AD10010002"), R.id.tv_adscreen_size));
        assertEquals("湖州吴兴店/ 李婷-已激活", text(row(list, R.id.tv_adscreen_name, "AD10010003"), R.id.tv_adscreen_addr));

        tap(first.findViewById(R.id.ll_content));
        Intent ads = shadowOf(screen).getNextStartedActivity();
        assertEquals(TodayADListActivity.class.getName(), ads.getComponent().getClassName());
        // The ads screen receives the tapped row's device code as an extra.
        assertEquals("AD10010001", ads.getStringExtra("deviceCode"));

        tap(screen.findViewById(R.id.bt_create));
        assertEquals(AddADScreenActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        failingRefresh(screen.findViewById(R.id.refresh_layout), list, "device/list");
    }

    @Test
    public void unbindingTheLastScreenLeavesAnEmptyListWithNothingToReassign() throws Exception {
        // Clearing the owner and shop of the other two devices detaches them from the account,
        // leaving AD10010001 as the only listed screen.
        synchronized (server.state) {
            for (String code : new String[]{"AD10010002", "AD10010003"}) {
                device(code).userNo = null;
                device(code).shopId = 0;
            }
        }
        ADScreenListActivity screen = openFromHome();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        until(() -> list.getChildCount() == 1);

        tap(row(list, R.id.tv_adscreen_name, "AD10010001").findViewById(R.id.tv_usb_delete));
        // Unbinding needs confirmation in the dialog before the request is sent.
        tapInDialog(R.id.btn_ok);
        until(() -> shown(screen.getWindow().getDecorView(), R.id.ll_null));
        assertEquals("解绑成功！", ShadowToast.getTextOfLatestToast());
        // The server record loses its owner, not just the row.
        assertNull(device("AD10010001").userNo);

        // With no screens left, scanning to reassign is refused with a toast and starts no
        // activity. The list's refresh layout stays hidden behind the empty view.
        tap(screen.findViewById(R.id.iv_scan));
        assertEquals("暂无广告屏可替换！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(shown(screen.getWindow().getDecorView(), R.id.refresh_layout));
    }
}
