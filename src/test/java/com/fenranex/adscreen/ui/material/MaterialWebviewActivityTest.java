/*
 * Opens a template's web page the way the material bank does, then checks its title and loaded
 * URL. It then calls the JavascriptApi bridge directly. refreshWeb reloads only on its first call.
 * savePhoto with a PNG data URL first fails for lack of permission; once the permission is
 * granted, it writes the exact bytes under fenranex and adds one gallery entry. The loading dialog
 * ends dismissed. onBridge runs each bridge call on a separate thread and blocks until it returns.
 */
package com.fenranex.adscreen.ui.material;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenranex.adscreen.AppTest;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.ui.activities.material.MaterialWebviewActivity;
import com.fenranex.adscreen.utils.JavascriptApi;
import com.fenranex.adscreen.widget.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The template's web page (J32). Robolectric's WebView runs no JavaScript, so the test calls the
 * bridge object the page reaches as window.android, on a thread of its own as WebView does. The
 * gallery entry decodes the saved picture: real pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialWebviewActivityTest extends AppTest {

    @Test
    public void thePageLoadsUnderItsTitleReloadsOnceAndSavesThePicture() throws Exception {
        ServerState.Template template = server.state.templates.get(0);
        // As MaterialBankActivity opens a template.
        MyApplication.reLoad = false;
        Intent intent = new Intent(MyApplication.getInstance(), MaterialWebviewActivity.class);
        intent.putExtra("templateUrl", template.templateUrl);
        intent.putExtra("title", template.templateName);
        MaterialWebviewActivity activity = Robolectric.buildActivity(MaterialWebviewActivity.class, intent).setup().get();
        assertEquals(template.templateName, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // ShadowWebView records the loaded URL and counts reloads instead of rendering anything.
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        assertEquals(template.templateUrl, web.getLastLoadedUrl());
        // The bridge object is registered under the name "android".
        JavascriptApi page = (JavascriptApi) web.getJavascriptInterface("android");

        // The page's refreshWeb reloads it once per opening.
        onBridge(page::refreshWeb);
        // The reload is posted to the main looper, so the test waits for it.
        waitFor(() -> web.getReloadInvocations() == 1);
        onBridge(page::refreshWeb);
        // Idling the main looper first makes sure that any second reload has already run before
        // the count is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, web.getReloadInvocations());

        // A 4x3 image with one pixel set. Because the saved bytes are compared exactly, the file
        // must be the decoded base64 and not an image encoded again.
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xE8623A);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String dataUrl = "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
        File dir = new File(Environment.getExternalStorageDirectory(), "fenranex");

        // Without the storage permission it is asked for, and the page has to save again.
        onBridge(() -> page.savePhoto(dataUrl));
        waitFor(() -> "授权失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Nothing is written before the grant, so the directory does not exist yet.
        assertFalse(dir.exists());
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test grants the permission in the shadow and delivers the permission result to the
        // activity itself.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("已授权，请重新保存图片", ShadowToast.getTextOfLatestToast());

        onBridge(() -> page.savePhoto(dataUrl));
        waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(saved[0].toPath()));
        // The saved picture must also appear as a single entry in the MediaStore images table.
        try (Cursor gallery = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            assertEquals(1, gallery.getCount());
        }
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof LoadingDialog);
        assertEquals("正在下载图片...", ((TextView) wait.findViewById(R.id.progress)).getText().toString());
        // The download dialog is the latest one shown, and it has been dismissed once the save is
        // done.
        assertFalse(wait.isShowing());
    }

    /** Runs a call of the page on a bridge thread with a looper of its own, as WebView's is. */
    private static void onBridge(Runnable call) throws Exception {
        HandlerThread bridge = new HandlerThread("JavaBridge");
        bridge.start();
        CountDownLatch done = new CountDownLatch(1);
        new Handler(bridge.getLooper()).post(() -> {
            call.run();
            done.countDown();
        });
        // Blocks the test thread until the call has run on the bridge thread. The thread is then
        // stopped so it does not outlive the test.
        done.await();
        bridge.quitSafely();
    }
}
