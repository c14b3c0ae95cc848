/*
 * Tests the QR scanner from both places that start it. From the screen list's scan button (type
 * 2), a salesman code reassigns every screen of the account. From the add form (type 1), an
 * unknown code or a picture without one leaves the scanner open with a toast. The helpers open the
 * scanner exactly as its caller does and feed it a picture through the album pick's result, so the
 * decoding runs on real pixels.
 */
package com.fenranex.adscreen.ui.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.ui.activities.adscreen.ADScreenListActivity;
import com.fenranex.adscreen.ui.activities.adscreen.AddADScreenActivity;
import com.fenranex.adscreen.ui.activities.adscreen.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The scanner reads QR code pictures, so it needs real pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest extends ShopTest {

    /** The scanner as `from` starts it from its scan button. */
    private static CaptureActivity openScanner(Activity from, int scanButton, int type) {
        // Granted first, so the tap starts the scanner instead of stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(from.findViewById(scanButton));
        // Peek leaves the intent queued, so the caller activity can still receive its result.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        // The extra defaults to 0, so a missing type fails against either expected value.
        assertEquals(type, intent.getIntExtra("type", 0));
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    /** Picks the picture in the scanner's album. */
    private static void scan(CaptureActivity scanner, File picture) {
        tap(scanner.findViewById(R.id.bt_album));
        answer(scanner, Activity.RESULT_OK, album(picture));
    }

    @Test
    public void aScannedSalesmanTakesOverAllMyScreens() throws Exception {
        login();
        ActivityController<ADScreenListActivity> controller = Robolectric.buildActivity(ADScreenListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ADScreenListActivity.class)).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        until(() -> list.getChildCount() == 3);

        CaptureActivity scanner = openScanner(controller.get(), R.id.iv_scan, 2);
        scan(scanner, qrCode("BDQR-502-9C1D44", "bd.png"));
        until(scanner::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // All three screens of the logged-in account take the scanned salesman, while AD20020004,
        // which belongs elsewhere, keeps its own.
        for (String code : new String[]{"AD10010001", "AD10010002", "AD10010003"}) {
            assertEquals("李婷", device(code).bdName);
        }
        assertEquals("张晓明", device("AD20020004").bdName);

        // Bringing the list back to resume must show the new salesman in the row's address line.
        controller.pause().stop().restart().start().resume();
        until(() -> text(row(list, R.id.tv_adscreen_name, "AD10010001"), R.id.tv_adscreen_addr)
                .equals("西湖旗舰店/ 李婷-已激活"));
    }

    @Test
    public void anUnknownCodeOrAPictureWithoutOneKeepsTheScannerOpen() throws Exception {
        login();
        AddADScreenActivity adding = Robolectric.buildActivity(AddADScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddADScreenActivity.class)).setup().get();
        CaptureActivity scanner = openScanner(adding, R.id.ll_scan, 1);

        scan(scanner, qrCode("BDQR-999-000000", "unknown.png"));
        // The unknown code needs a server answer, so the test waits for its toast. The picture
        // without a code is asserted at once, so its toast is shown by the time the album result
        // returns.
        until(() -> "无效的业务员二维码".equals(ShadowToast.getTextOfLatestToast()));
        scan(scanner, qrCode(null, "blank.png"));
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        // Neither failure finishes the scanner, so the user can try again.
        assertFalse(scanner.isFinishing());
    }
}
