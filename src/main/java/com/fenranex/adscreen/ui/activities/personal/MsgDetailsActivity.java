/*
 * Shows the details of one message. iniView reads the "msg_id" extra and asks AccountCase for that
 * message. The success callback sets the toolbar title, the body text and the creation time. When
 * the body holds "#_#" markers, it is rebuilt by splicing in the comma-separated message params.
 */
package com.fenranex.adscreen.ui.activities.personal;

import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.cases.AccountCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.models.MsgDetailsModel;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Tools;

import java.util.HashMap;
import java.util.Map;

public class MsgDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_msg_content)
    TextView tv_msg_content;
    @BindView(R.id.tv_msg_time)
    TextView tv_msg_time;

    @Override
    protected void iniView() {
        // If the extra is absent this is null, and it is still put into the request map under
        // "id".
        String msg_id = getIntent().getStringExtra("msg_id");
        getMsgDetails(msg_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_msg_details;
    }

    /**
     * Sends a single-entry map {"id": id}; the views are filled only inside the success callback,
     * so they keep their layout text until the reply arrives.
     */
    private void getMsgDetails(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        new AccountCase().getMessagesById(map).compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<MsgDetailsModel>(mActivity, true) {
                    @Override
                    public void onError(String msg) {
                        // Failures are logged and shown as a centered toast; the content and time
                        // views are left unchanged.
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showCenterToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, MsgDetailsModel data) {
                        initToolBar(data.getMessages().getMsgTitle());
                        // The content holds "#_#" placeholders that are filled with the comma-separated params
                        if (!Tools.isNull(data.getMessages().getContent()) && data.getMessages().getContent().contains("#_#")) {
                            // Each piece is followed by the param at the same index, if there is
                            // one. For example, "Paid #_# for #_#." with params "10,plan A" gives
                            // pieces ["Paid ", " for ", "."] and the text "Paid 10 for plan A.".
                            // Surplus params are dropped.
                            String[] split = data.getMessages().getContent().split("#_#");
                            String[] splitParams = data.getMessages().getMsgParams().split(",");
                            String text = "";
                            for (int i = 0; i < split.length; i++) {
                                // Pieces without a matching param are appended bare, so with fewer
                                // params than markers the later gaps simply close up.
                                text += split[i];
                                if (i < splitParams.length) {
                                    text += splitParams[i];
                                }
                            }
                            tv_msg_content.setText(text);
                        } else {
                            tv_msg_content.setText(data.getMessages().getContent());
                        }
                        // Every dash in the creation time is replaced, so a dash-separated date is
                        // shown with slashes.
                        tv_msg_time.setText(data.getMessages().getCreateTime().replace("-", "/"));
                    }
                });
    }
}
