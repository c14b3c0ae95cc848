/*
 * App-wide constants: the server base addresses, intent extra and storage key names, result codes
 * for single versus multi selection, and the APK download path. Most fields are public and not
 * final, so any class can reassign them.
 */
package com.fenranex.adscreen.utils;

import android.os.Environment;

public class Constant {
    public static String accessToken = "";
    public static String BaseUrl = "http://adm.appserver.example/ad-cust-app/";
    public static String WIFIUrl = "http://192.168.4.1/submit";
    public static String BasePhotoUrl = "http://192.168.0.123:9090/klApp/";
    public static String ISSINGLE = "isSingle";
    public static int RESULTCODMULTISELECT = 2;
    public static int RESULTCODESINGLE = 1;
    public static String PATHS = "paths";
    /**
     * Evaluated once when the class loads, from the external storage root.
     */
    public static final String APK_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fenranex/update.apk";

    public static String ID = "id";
    public static String TOKEN = "token";
    public static String REFRESH_TOKEN = "refreshtoken";
    public static String EXPIRE_TIME = "expireTime";
    public static String USER_TYPE = "userType";

    /**
     * The trailing '=' lets callers append an order id directly after this prefix.
     */
    public static String CONFIRMRECEIVEORDERID = "ConfirmreceiveOrderId=";
}
