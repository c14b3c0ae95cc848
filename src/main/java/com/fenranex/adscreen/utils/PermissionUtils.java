/*
 * Treats the two external storage permissions as one group: the check passes only when both are
 * granted, and the request asks for both in one dialog.
 */
package com.fenranex.adscreen.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * External storage, read and write: the update apk is saved there.
     */
    private static final String[] SDCARD_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static boolean isGrantSDCardReadPermission(Activity activity) {
        // Returns false at the first permission not granted, so one granted and one denied still
        // counts as not granted.
        for (String permission : SDCARD_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The answer arrives in the activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestSDCardReadPermission(Activity activity, int requestCode) {
        // The result reports each of the two permissions separately.
        ActivityCompat.requestPermissions(activity, SDCARD_PERMISSIONS, requestCode);
    }
}
