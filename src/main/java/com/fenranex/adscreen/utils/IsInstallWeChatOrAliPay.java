/*
 * Reports whether Alipay is installed by asking the package manager for its package info.
 */
package com.fenranex.adscreen.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class IsInstallWeChatOrAliPay {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * Whether the Alipay app is installed.
     */
    public static boolean checkAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
