/*
 * Builds a modal waiting dialog from the dialog_wait layout, with an optional message, a
 * transparent window and no title bar.
 */
package com.fenranex.adscreen.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenranex.adscreen.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * 等待Dialog
     */

    public static LoadingDialog createLoadingDialog(Context context, CharSequence message) {
        View view = View.inflate(context, R.layout.dialog_wait, null);

        // A null or empty message leaves the layout's own text in the progress view.
        if (!TextUtils.isEmpty(message)) {
            TextView textView = (TextView) view.findViewById(R.id.progress);
            textView.setText(message);
        }

        LoadingDialog dialog = new LoadingDialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Neither a touch outside nor the back key closes the dialog, so the caller must dismiss
        // it when the work ends.
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return dialog;

    }
}
