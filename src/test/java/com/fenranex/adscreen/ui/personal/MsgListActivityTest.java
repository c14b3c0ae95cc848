/*
 * Seeds the test server with more messages than fit on one page, then drives settings, the message
 * list, paging and the details screen. It checks that a message's parameters fill the placeholders
 * of its content template, both in the row and in the details. It also checks that opening an
 * unread message clears its red dot and lowers the settings unread count by one. Rows are found by
 * title among the list's attached children, and each wait allows for the asynchronous loads.
 */
package com.fenranex.adscreen.ui.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenranex.adscreen.AppTest;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.ui.activities.personal.MsgDetailsActivity;
import com.fenranex.adscreen.ui.activities.personal.MsgListActivity;
import com.fenranex.adscreen.ui.activities.personal.SettingActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MsgListActivityTest extends AppTest {

    /** The row of the list showing that title, or null. */
    private static View row(RecyclerView list, String title) {
        // Only children currently attached to the RecyclerView are searched, so a row not laid out
        // yet yields null, and callers wait until it appears.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.tv_msg_title)).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void theMessageCentrePagesAndAReadMessageShowsItsParametersAndLosesItsMark() throws Exception {
        login();
        ServerState.Message store = new ServerState.Message();
        int unread = 0;
        int all;
        // Messages are added and counted under the server state's lock, so the server never sees a
        // half-built list and the counts match what it will serve.
        synchronized (server.state) {
            // 21 older messages beside the seed's: more than one page of 20.
            for (int i = 0; i < 21; i++) {
                ServerState.Message m = new ServerState.Message();
                m.id = 900 + i;
                m.msgTitle = "旧消息" + i;
                // Each filler has one #_# placeholder and its index as the parameter. A browseFlag
                // of 1 keeps it out of the unread count taken below.
                m.content = "第#_#条";
                m.msgParams = "" + i;
                m.browseFlag = 1;
                m.userNo = server.state.account.userNo;
                // The index set as seconds gives each filler its own ordered time, e.g. i=0 gives
                // 00:00:10 and i=20 gives 00:00:30.
                m.createTime = "2000-01-01 00:00:" + (10 + i);
                m.createDate = "2000-01-01";
                server.state.messages.add(m);
            }
            // The newest, unread.
            store.id = 950;
            store.msgTitle = "门店审核结果";
            // The comma-separated msgParams fill the #_# placeholders in order: the first value
            // goes into the first placeholder and the second into the second, giving the sentence
            // asserted for the row and the details.
            store.content = "您的门店#_#未通过审核，原因：#_#";
            store.msgParams = "西湖店,照片不清晰";
            store.userNo = server.state.account.userNo;
            // A time far ahead of every other message makes this the newest.
            store.createTime = "2099-01-02 09:30:00";
            store.createDate = "2099-01-02";
            server.state.messages.add(store);
            addPlainMessage();
            // Counted after every addition, so unread and all include the seed's messages too.
            for (ServerState.Message m : server.state.messages) {
                unread += m.browseFlag == 0 ? 1 : 0;
            }
            all = server.state.messages.size();
        }
        ActivityController<SettingActivity> settingController = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = settingController.get();
        TextView count = setting.findViewById(R.id.tv_unread);
        waitFor(() -> count.getVisibility() == View.VISIBLE);
        tap(setting.findViewById(R.id.ll_msg));
        ActivityController<MsgListActivity> listController =
                Robolectric.buildActivity(MsgListActivity.class, shadowOf(setting).getNextStartedActivity()).setup();
        MsgListActivity msgList = listController.get();
        RecyclerView list = msgList.findViewById(R.id.recycler_view);
        TwinklingRefreshLayout refresh = msgList.findViewById(R.id.refresh_layout);
        // The first page holds 20. Since all is at least 21 plus this newest one, only a load-more
        // brings the count up to all.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        failingLoadMore(refresh, "messages/list");
        refresh.startLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == all);

        // The newest message: unread, its parameters filled into the row and the details.
        String title = store.msgTitle;
        waitFor(() -> row(list, title) != null && row(list, "系统通知") != null);
        assertEquals("您的账户资料已更新",
                ((TextView) row(list, "系统通知").findViewById(R.id.tv_msg_content)).getText().toString());
        View row = row(list, title);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_setting_red_dot).getVisibility());
        assertEquals("您的门店西湖店未通过审核，原因：照片不清晰",
                ((TextView) row.findViewById(R.id.tv_msg_content)).getText().toString());
        tap(row);
        Intent next = shadowOf(msgList).getNextStartedActivity();
        assertEquals(MsgDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The list passes the message id to the details screen as a string extra.
        assertEquals("950", next.getStringExtra("msg_id"));

        MsgDetailsActivity details = Robolectric.buildActivity(MsgDetailsActivity.class, next).setup().get();
        TextView content = details.findViewById(R.id.tv_msg_content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("您的门店西湖店未通过审核，原因：照片不清晰", content.getText().toString());
        assertEquals(title, ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // The details show the creation time with dashes turned into slashes, e.g. 2099/01/02
        // 09:30:00.
        assertEquals(store.createTime.replace("-", "/"),
                ((TextView) details.findViewById(R.id.tv_msg_time)).getText().toString());

        // Back in the list the row has lost its mark; back in the settings the count is one less.
        listController.pause().stop().restart().start().resume();
        waitFor(() -> row(list, title) != null
                && row(list, title).findViewById(R.id.iv_setting_red_dot).getVisibility() == View.INVISIBLE);
        // Exactly one unread message was opened, so the badge must drop by one.
        int left = unread - 1;
        settingController.pause().stop().restart().start().resume();
        waitFor(() -> count.getText().toString().equals("" + left));

        // A plain message's details show its text as it is.
        Intent plainDetails = new Intent(setting, MsgDetailsActivity.class).putExtra("msg_id", "951");
        TextView plainContent = Robolectric.buildActivity(MsgDetailsActivity.class, plainDetails).setup().get()
                .findViewById(R.id.tv_msg_content);
        waitFor(() -> "您的账户资料已更新".equals(plainContent.getText().toString()));
        failingRefresh(refresh, list, "messages/list");
    }
}
