/*
 * Opens the shop list the way the home screen does and checks its rows, the intents it starts for
 * editing and creating, its reload on returning, and deleting. The helper returns the controller,
 * so a test can step the list through its lifecycle. Server state is changed and read under its
 * lock.
 */
package com.fenranex.adscreen.ui.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.ui.activities.main.AccountActivity;
import com.fenranex.adscreen.ui.activities.salesroom.MySaleRoomActivity;
import com.fenranex.adscreen.ui.activities.salesroom.SaleRoomListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SaleRoomListActivityTest extends ShopTest {

    /** The shop list as the home screen's shop row opens it. */
    private ActivityController<SaleRoomListActivity> openFromHome() throws Exception {
        // Both update flags are cleared before the home screen is built.
        MyApplication.update = false;
        MyApplication.isMustUpdate = false;
        login();
        AccountActivity home = Robolectric.buildActivity(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)).setup().get();
        tap(home.findViewById(R.id.ll_saleroom));
        // The row starts the list with a plain start, not for a result.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SaleRoomListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SaleRoomListActivity.class, next).setup();
    }

    @Test
    public void theListOpensAShopForEditingOrAnEmptyOneAndReloadsOnReturn() throws Exception {
        ActivityController<SaleRoomListActivity> controller = openFromHome();
        SaleRoomListActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // This user has four of the server's shops.
        until(() -> list.getChildCount() == 4);
        View first = row(list, R.id.tv_saleroom_name, "西湖旗舰店");
        assertEquals("2", text(first, R.id.tv_screen_num));
        // The location is province, city, district and address joined into one string.
        assertEquals("浙江省杭州市西湖区文三路100号", text(first, R.id.tv_saleroom_local));
        assertEquals("审核通过", text(first, R.id.tv_saleroom_status));
        assertEquals("审核中", text(row(list, R.id.tv_saleroom_name, "滨江新店"), R.id.tv_saleroom_status));

        tap(row(list, R.id.tv_saleroom_name, "湖州吴兴店").findViewById(R.id.ll_content));
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(MySaleRoomActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isEdit", false));
        // The list passes the shop id as a string; shop "2" is the one with this name.
        assertEquals("2", edit.getStringExtra("shopId"));

        tap(screen.findViewById(R.id.bt_add));
        Intent create = shadowOf(screen).getNextStartedActivity();
        assertEquals(MySaleRoomActivity.class.getName(), create.getComponent().getClassName());
        // Creating a shop starts the form with no isEdit extra at all.
        assertFalse(create.hasExtra("isEdit"));

        // Meanwhile the new shop passed its review; coming back shows it.
        synchronized (server.state) {
            // Status 1 is what the list shows as approved.
            shop(3).auditStatus = 1;
        }
        // Walking the list through stop and restart makes it fetch its shops again, so the changed
        // status appears.
        controller.pause().stop().restart().start().resume();
        until(() -> text(row(list, R.id.tv_saleroom_name, "滨江新店"), R.id.tv_saleroom_status).equals("审核通过"));
    }

    @Test
    public void onlyARejectedShopCanBeDeleted() throws Exception {
        SaleRoomListActivity screen = openFromHome().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        until(() -> list.getChildCount() == 4);
        View rejected = row(list, R.id.tv_saleroom_name, "南浔试营业店");
        // A rejected shop's status text carries the rejection reason in parentheses.
        assertEquals("审核未通过  (营业执照照片不清晰)", text(rejected, R.id.tv_saleroom_status));
        assertFalse(shown(row(list, R.id.tv_saleroom_name, "西湖旗舰店"), R.id.tv_usb_delete));
        assertTrue(shown(rejected, R.id.tv_usb_delete));

        // No dialog is tapped here: the delete tap alone removes the row.
        tap(rejected.findViewById(R.id.tv_usb_delete));
        until(() -> list.getChildCount() == 3);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertNull(row(list, R.id.tv_saleroom_name, "南浔试营业店"));
        // The shop is gone from the server too, not just from the list.
        assertNull(shop(4));
    }
}
