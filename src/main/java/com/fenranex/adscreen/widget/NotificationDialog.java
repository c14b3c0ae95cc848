/*
 * Builds a fixed-size modal dialog that shows a message's title, creation time and content. Each
 * "#_#" marker in the content is followed by the matching comma-separated parameter, styled
 * through the custom myfont tag. The close icon is the only way out that the dialog itself offers.
 */
package com.fenranex.adscreen.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.models.HomeMessageModel;
import com.fenranex.adscreen.utils.MyHtmlTagHandler;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;

public class NotificationDialog extends Dialog {
    public NotificationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public NotificationDialog(Context context, int theme) {
        super(context, theme);
    }

    public NotificationDialog(Context context) {
        super(context);
    }

    /**
     * 通知Dialog，内容中的#_#依次替换为高亮的消息参数
     */

    public static NotificationDialog createNotificationDialog(Context context, HomeMessageModel.MessagesEntity message) {
        View view = View.inflate(context, R.layout.dialog_notification, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_notice = (TextView) view.findViewById(R.id.tv_notice);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_title.setText(message.getMsgTitle());
        // Each hyphen in the creation time becomes a slash, and a null time would throw here.
        tv_time.setText(message.getCreateTime().replace("-", "/"));
        // Content without the marker is shown as it is.
        if(!Tools.isNull(message.getContent())&&message.getContent().contains("#_#")){
            String str = message.getContent();
            // String.split drops trailing empty pieces, so "Paid #_# of #_#" gives ["Paid ", " of
            // "]. With params "5,9" the loop then yields "Paid " + 5 + " of " + 9, with each
            // parameter wrapped in a myfont tag.
            String[] msg = str.split("#_#");
            String paramStr = message.getMsgParams();
            // The parameters must be non-null whenever a marker is present. Surplus parameters are
            // ignored, and pieces beyond the parameter count get no parameter.
            String[] params = paramStr.split(",");

            str = "<p>";
            for (int i = 0; i < msg.length; i++) {
                str += msg[i];
                if (i < params.length) {
                    str += "<myfont color='" + "#FF7532" + "' size='"+"64px"+"'>" + params[i] + "</myfont>";
                }
            }
            str += "</p>";
            MyHtmlTagHandler myHtmlTagHandler = new MyHtmlTagHandler("myfont");
            // Html.fromHtml hands unrecognised tags such as myfont to the tag handler.
            Spanned content = Html.fromHtml(str, null, myHtmlTagHandler);
            tv_notice.setText(content);
        } else {
            tv_notice.setText(message.getContent());
        }


        NotificationDialog dialog = new NotificationDialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(Utility.dp2px(context, 270), Utility.dp2px(context, 400)));

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling cancel after dismiss still delivers any cancel message the caller has
                // set on the dialog.
                dialog.dismiss();
                dialog.cancel();
            }
        });


        return dialog;

    }
}
