package com.fenranex.adscreen.ui.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;


import com.fenranex.adscreen.AppTest;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.widget.LoadingDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the shop and screen screens: a tall screen so that every list row is laid out,
 * waiting with the clock running, the loading dialogs, the picker dialogs, list rows, pictures.
 */
@Config(qualifiers = "w360dp-h3000dp")
public abstract class ShopTest extends AppTest {

    /** Like waitFor, but lets the main looper's clock run, so delayed posts and layout happen. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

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

    /** The picker dialog on top: turns its wheels to the given rows, as a user scrolls them, and confirms. */
    static void pick(int... rows) {
        Dialog dialog = null;
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0 && dialog == null; i--) {
            if (shown.get(i).isShowing() && find(shown.get(i).getWindow().getDecorView(), NumberPicker.class) != null) {
                dialog = shown.get(i);
            }
        }
        ViewGroup root = (ViewGroup) find(dialog.getWindow().getDecorView(), NumberPicker.class).getParent().getParent();
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        int next = 0;
        for (int i = 0; i < wheels.getChildCount() && next < rows.length; i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            if (wheel.getVisibility() == View.VISIBLE) {
                ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                        ReflectionHelpers.ClassParameter.from(int.class, rows[next++]),
                        ReflectionHelpers.ClassParameter.from(boolean.class, true));
            }
        }
        tap(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The laid-out row of the list whose text view `id` shows `text`, or null. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(text(row, id))) {
                return row;
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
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
