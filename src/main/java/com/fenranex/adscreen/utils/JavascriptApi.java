/*
 * Bridge object exposed to a WebView's JavaScript. savePhoto takes a base64 PNG data URL from the
 * page, writes it as a timestamped PNG in a fenranex folder on external storage, and registers it
 * with the gallery. refreshWeb relays a page signal to a Java listener. The context must be a
 * MaterialWebviewActivity, because savePhoto casts it to show and close the loading dialog.
 * refreshWeb(JJInitListener) must be called before the page invokes refreshWeb().
 */
package com.fenranex.adscreen.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.fenranex.adscreen.ui.activities.material.MaterialWebviewActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class JavascriptApi {

    public static final String TAG = "JavascriptApi";
    private Context mContext;
    public static final int WEBTOLOGIN = 1000001;

    public JavascriptApi(Context mCxt) {
        mContext = mCxt;
    }


    /**
     * Called by the page on the WebView's JavaScript thread. Only the first PNG data URL prefix is
     * removed, so data of another image type still has its prefix when it reaches
     * Base64Utils.decode.
     */
    @JavascriptInterface
    public void savePhoto(String data) {
        Log.d("JavascriptApi", "-----------url=" + data);
        ((MaterialWebviewActivity) mContext).waitDialogShow("正在下载图片...");

        byte[] imageBytes = Base64Utils.decode(data.replaceFirst("data:image/png;base64,", ""));

        for (int i = 0; i < imageBytes.length; i++) {
            if (imageBytes[i] < 0) {
                imageBytes[i] += 256;
            }
        }

        try {
            File appDir = null;
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            // On API 23 and later without the grant, it asks for the permission (request code 111)
            // and leaves appDir null. This call then shows the authorization toast and drops the
            // image, so the page has to call again after the user grants.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                if (ContextCompat.checkSelfPermission(mContext, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);//是否有权限，没有权限则申请
                } else {
                    appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "fenranex");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                }
            } else {
                appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "fenranex");
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
            }

            if (appDir != null) {
                // Named by the current time in milliseconds, for example 1234567890123.png. A
                // second save in the same millisecond would reuse that name.
                String fileName = System.currentTimeMillis() + ".png";
                File file = new File(appDir, fileName);
                OutputStream outs = new FileOutputStream(file);
                try {
                    outs.write(imageBytes);
                    outs.flush();
                } finally {
                    // Closing happens even when the write throws, and the IOException then reaches
                    // the catch below.
                    outs.close();
                }
                onSaveSuccess(file);

            } else {
                Toast.makeText(mContext, "授权失败！", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed write the loading dialog is still closed, because the close call sits
            // after the try block.
            Toast.makeText(mContext, "图片保存失败", Toast.LENGTH_SHORT).show();
        }

        ((MaterialWebviewActivity) mContext).waitDialogClose();
    }

    /**
     * Registers the saved file with the gallery on the UI thread: it inserts it into MediaStore and
     * broadcasts a media scan. (MediaStore refuses a row that names the file by its path, _data,
     * from API 29 on; insertImage already made the gallery entry.)
     */
    private void onSaveSuccess(final File file) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A FileNotFoundException from insertImage is only logged, and the scan broadcast
                // and success toast still follow.
                try {
                    MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                //通知图库更新
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast.makeText(mContext, "图片保存成功", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @JavascriptInterface
    public void refreshWeb() {
        Log.d("JavascriptApi", "-----------url=" + "0000000000000");
        // Dereferences the listener stored by refreshWeb(JJInitListener), so the page must not
        // call this before that setter has run.
        jjInitListener.setJJInitListener();
    }

    private JJInitListener jjInitListener;

    public void refreshWeb(JJInitListener jjInitListener) {
        this.jjInitListener = jjInitListener;
    }


    public interface JJInitListener {
        void setJJInitListener();
    }

}
