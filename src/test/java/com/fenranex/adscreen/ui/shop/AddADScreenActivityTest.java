/*
 * Walks the add-screen form end to end. A device code is typed, and orientation, shop and size are
 * picked by index. The OK button stays disabled until a salesman is read from a QR code picture
 * through the scanner's album. The scanner's result is then handed back to the form by hand.
 * Confirming finishes the form with RESULTCODE1 and leaves a device record on the server with the
 * chosen shop, owner, style, size and salesman id.
 */
package com.fenranex.adscreen.ui.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.ui.activities.adscreen.ADScreenListActivity;
import com.fenranex.adscreen.ui.activities.adscreen.AddADScreenActivity;
import com.fenranex.adscreen.ui.activities.adscreen.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The salesman's code is read from a picture, so real pixels are needed. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddADScreenActivityTest extends ShopTest {

    @Test
    public void aNewScreenIsBoundToAShopWithTheScannedSalesman() throws Exception {
        login();
        ADScreenListActivity screens = Robolectric.buildActivity(ADScreenListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ADScreenListActivity.class)).setup().get();
        tap(screens.findViewById(R.id.bt_create));
        AddADScreenActivity adding = Robolectric.buildActivity(AddADScreenActivity.class,
                shadowOf(screens).getNextStartedActivity()).setup().get();
        View form = adding.getWindow().getDecorView();
        loaded();
        View ok = adding.findViewById(R.id.bt_ok);
        // Nothing is filled yet, so confirmation starts disabled.
        assertFalse(ok.isEnabled());

        ((EditText) adding.findViewById(R.id.et_device_code)).setText("AD90000002");
        tap(adding.findViewById(R.id.tv_screen_type));
        // The indices map to the values asserted below: index 0 is landscape, index 1 is the shop
        // stored as shopId 2, and index 6 is the 43-inch size.
        pick(0);
        tap(adding.findViewById(R.id.tv_saleroom));
        pick(1);
        tap(adding.findViewById(R.id.tv_saleroom_size));
        pick(6);
        assertEquals("横屏", text(form, R.id.tv_screen_type));
        assertEquals("湖州吴兴店", text(form, R.id.tv_saleroom));
        assertEquals("43寸", text(form, R.id.tv_saleroom_size));
        // Every field but the salesman is set, and that alone still keeps OK disabled.
        assertFalse(ok.isEnabled());

        // The camera permission is granted beforehand, so the tap on the scan row goes straight to
        // starting the scanner for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(adding.findViewById(R.id.ll_scan));
        Intent scan = shadowOf(adding).getNextStartedActivityForResult().intent;
        // Type 1 marks a scan from this form; the screen list's reassign scan uses 2.
        assertEquals(1, scan.getIntExtra("type", 0));
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        tap(scanner.findViewById(R.id.bt_album));
        answer(scanner, Activity.RESULT_OK, album(qrCode("BDQR-502-9C1D44", "bd.png")));
        until(scanner::isFinishing);
        // Robolectric does not pass results between activities by itself, so the scanner's result
        // code and intent are delivered to the form here.
        shadowOf(adding).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("李婷", text(form, R.id.tv_bd_name));
        assertTrue(ok.isEnabled());

        tap(ok);
        until(adding::isFinishing);
        assertEquals("新增成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(AddADScreenActivity.RESULTCODE1, shadowOf(adding).getResultCode());
        ServerState.Device bound = device("AD90000002");
        assertEquals(2, bound.shopId);
        assertEquals(server.state.account.userNo, bound.userNo);
        // Landscape is stored as screenStyle 0, and the size is stored without its unit.
        assertEquals(0, bound.screenStyle);
        assertEquals("43", bound.screenSize);
        // The salesman id stored is the one carried in the scanned code.
        assertEquals(502, bound.bdId);
    }
}
