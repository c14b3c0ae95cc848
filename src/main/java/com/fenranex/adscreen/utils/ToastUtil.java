package com.fenranex.adscreen.utils;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;

public class ToastUtil {

    private static Toast mToast;

    /**
     * Always builds a new toast and replaces mToast without cancelling the previous one.
     */
    public static void showToast(String text) {
        mToast = Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * 取消Toast 的提醒
     */
    public static void cancelToast() {
        if (mToast != null)
            mToast.cancel();
        // Cleared so the next showCenterToast builds and styles a fresh toast.
        mToast = null;
    }

    /**
     * 自定义toast 样式,屏幕垂直水平居中
     *
     * @param text toast文本
     */
    public static void showCenterToast(String text) {
        // Styling is applied only at creation. Later calls reuse the toast and change only text
        // and duration. If showToast set mToast last, that plain toast is reused unstyled.
        if (mToast == null) {
            mToast = Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            // The default toast view is a LinearLayout whose first child is the TextView; a toast
            // without a view (Robolectric's, at any target) shows unstyled.
            LinearLayout toastView = (LinearLayout) mToast.getView();
            if (toastView != null) {
                toastView.setBackgroundResource(R.drawable.toast_bg);
                TextView textView = (TextView) toastView.getChildAt(0);
                textView.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.white));
            }
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();


    }

}
