package com.fenranex.adscreen.ui.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.fenranex.adscreen.AppTest;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.widget.LoadingDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the shop and screen screens: a tall screen so that every list row is laid out,
 * waiting with the clock running, the loading dialogs, the picker dialogs, list rows, pictures.
 */
@Config(qualifiers = "w360dp-h3000dp")
public abstract class ShopTest extends AppTest {

    /** Waits, without running the clock, until no loading dialog shows: the requests are answered. */
    static void loaded() throws Exception {
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The top dialog's button `id` (the confirm dialogs of the screens). */
    static void tapInDialog(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Answers the last activity `from` started for a result, as the started screen would. */
    static Intent answer(Activity from, int resultCode, Intent data) {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, resultCode, data);
        return started;
    }

    /** A picture file as the album or the camera leaves it. */
    static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("picture " + name).getBytes("UTF-8"));
        }
        return file;
    }

    /**
     * A picture of a QR code holding the text, as a salesman shows it (real pixels: the test class
     * needs @GraphicsMode(NATIVE)); null text draws a blank picture.
     */
    static File qrCode(String text, String name) throws Exception {
        int size = 300;
        BitMatrix matrix = text == null ? new BitMatrix(size) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The album's answer: the picked picture's uri. */
    static Intent album(File file) {
        return new Intent().setData(Uri.fromFile(file));
    }

    ServerState.Shop shop(int id) {
        synchronized (server.state) {
            for (ServerState.Shop s : server.state.shops) {
                if (s.id == id) {
                    return s;
                }
            }
            return null;
        }
    }

    ServerState.Device device(String code) {
        synchronized (server.state) {
            for (ServerState.Device d : server.state.devices) {
                if (d.deviceCode.equals(code)) {
                    return d;
                }
            }
            return null;
        }
    }
}
