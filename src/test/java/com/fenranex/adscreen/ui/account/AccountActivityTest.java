/*
 * Drives the dashboard, AccountActivity, under Robolectric against the backend state in
 * server.state. The tests cover loading the account figures and notices, the dial button,
 * pull-to-refresh, the optional and forced update flows, and the bottom bar with double-back to
 * leave. Tests change server.state inside synchronized blocks and then use waitFor to poll the
 * screen until the asynchronous answers appear. MyApplication.update and isMustUpdate are static,
 * so they are set before each test and cleared after it.
 */
package com.fenranex.adscreen.ui.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.ui.activities.account.RedPacketListActivity;
import com.fenranex.adscreen.ui.activities.main.ADPutActivity;
import com.fenranex.adscreen.ui.activities.main.AccountActivity;
import com.fenranex.adscreen.ui.activities.main.MaterialBankActivity;
import com.fenranex.adscreen.widget.NotificationDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountActivityTest extends AccountTabBase {

    @Before
    public void noUpdatePending() {
        // Both flags are static. Clearing them means the dashboard does no update check unless a
        // test asks for one.
        MyApplication.update = false;
        MyApplication.isMustUpdate = false;
    }

    @After
    public void noForcedUpdateLeft() {
        // Cleared again after each test, so a forced-update state left by that test's run does not
        // reach the next test.
        MyApplication.isMustUpdate = false;
    }

    /** The latest dialog on screen holding a view with that id, or null. */
    private static Dialog shownWith(int id) {
        // Goes through every dialog shown so far and keeps the last one still showing that holds
        // the id, so the newest match wins and dismissed dialogs are ignored.
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** A finger pulling the view down by 400 px and letting go. */
    private static void pullDown(View view) {
        // All four events share down time t, so the view reads them as one gesture. The finger
        // goes down at y=10, moves 20 px, then to y=410, and lifts there: 400 px in all.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 410, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    @Test
    public void theDashboardShowsTheAccountANoticeAndTheServiceAndRefreshesOnAPull() throws Exception {
        login();
        ActivityController<AccountActivity> controller = dashboard();
        AccountActivity home = controller.get();
        View root = home.getWindow().getDecorView();
        // The account data arrives asynchronously, so the test polls until both the id and the
        // name are on screen before checking the other fields.
        waitFor(() -> text(root, R.id.tv_user_id).equals("ID:10000001") && text(root, R.id.tv_client_name).equals("王敏"));
        assertEquals("13800138000", text(root, R.id.tv_user_name));
        assertEquals("4", text(root, R.id.tv_saleroom));
        assertEquals("1220.30", text(root, R.id.tv_balance));
        // Two usable packets, one of them not seen yet; three unread messages.
        assertEquals("2", text(root, R.id.tv_red_packet));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_red_dot).getVisibility());
        assertEquals("客户经理(浙江)", text(root, R.id.tv_client_role));
        // The newest unread message pops up; the messages' answer also lights the settings' dot.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NotificationDialog);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_setting_red_dot).getVisibility());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("系统公告", text(notice.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("平台将于本周日凌晨2:00-4:00进行系统维护，届时暂停服务",
                text(notice.getWindow().getDecorView(), R.id.tv_notice).trim());
        // Closing the first notice lets the later steps tell a new dialog apart from this one.
        notice.findViewById(R.id.iv_close).performClick();

        // The call button dials the service's number.
        tap(home.findViewById(R.id.iv_call));
        // getNextStartedActivity consumes the intent, so later checks see only the activities
        // started after this one.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88886666", dial.getData().toString());

        // A pull reloads: the new balance, and the next unread message with its parameters filled in.
        synchronized (server.state) {
            // The server answers on another thread, so the state is changed under the same lock
            // the test uses to read it.
            server.state.account.balance = 99.5;
        }
        pullDown(home.findViewById(R.id.refresh_view));
        // The balance is shown with two decimals, so 99.5 appears as "99.50"; the dialog check
        // waits for a notice other than the one already closed.
        waitFor(() -> text(root, R.id.tv_balance).equals("99.50") && ShadowDialog.getLatestDialog() != notice);
        assertEquals("您的门店南浔试营业店未通过审核，原因：营业执照照片不清晰",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_notice).trim());

        // Back on the dashboard, a message without parameters pops up as it is.
        Dialog second = ShadowDialog.getLatestDialog();
        addPlainMessage();
        // Cycling the activity through stop and restart runs its resume path again, which is
        // expected to fetch the new message.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() != second);
        assertEquals("您的账户资料已更新", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_notice).trim());
    }

    @Test
    public void anotherVersionOffersAnUpdateThatDownloadsAndAsksToInstall() throws Exception {
        login();
        synchronized (server.state) {
            // Giving the server a different version makes the update check find an update.
            server.state.appVersion.version = "1.0.1";
            // No notice pops up over the dialogs here.
            for (ServerState.Message m : server.state.messages) {
                // With every message marked as notified, no notice dialog appears to compete with
                // the update dialogs.
                m.notified = true;
            }
        }
        // Setting the flag asks the dashboard to run the update check when it opens.
        MyApplication.update = true;
        ActivityController<AccountActivity> controller = dashboard();
        AccountActivity home = controller.get();
        waitFor(() -> shownWith(R.id.btn_ok) != null);
        Dialog update = shownWith(R.id.btn_ok);
        // A visible cancel button marks this as an update the user may skip.
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_cancel).getVisibility());
        // The dashboard clears the flag after checking, so reopening it does not check again.
        assertFalse(MyApplication.update);
        // The apk is to be saved on the shared storage: the app asks for the permission.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());

        // Confirming closes the offer and opens the progress dialog, which is found by its tv1
        // label.
        update.findViewById(R.id.btn_ok).performClick();
        assertFalse(update.isShowing());
        Dialog progress = shownWith(R.id.tv1);
        TextView percent = progress.findViewById(R.id.tv1);
        assertTrue(progress.isShowing());
        // The download ends; installing from here needs the user's leave first (Android 8+).
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("正在下载新版本，请稍后...100%", percent.getText().toString());
        assertFalse(progress.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so the settings intent has been started before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                shadowOf(home).getNextStartedActivity().getAction());
        // Grants install permission on the shadow package manager; the pause and resume that
        // follow let the activity's resume path see it and start the install.
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        controller.pause().resume();

        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data path points to the saved file; a nonzero length shows the
        // download wrote bytes to it.
        File apk = new File(install.getData().getPath());
        assertTrue(apk.length() > 0);
        assertEquals("正在安装程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMinus9999FromARequestLeadsHomeToAnUpdateThatCannotBeCancelled() throws Exception {
        login();
        synchronized (server.state) {
            // Both versions are raised to 1.0.1, so the backend expects the app to update.
            server.state.minVersion = "1.0.1";
            server.state.appVersion.version = "1.0.1";
        }
        // Any screen that makes a request would do; the red packet list is opened directly,
        // without the dashboard.
        RedPacketListActivity packets = Robolectric.buildActivity(RedPacketListActivity.class).setup().get();
        // The redirect happens after the request answers, so the test polls until an activity has
        // been started.
        waitFor(() -> shadowOf(packets).peekNextStartedActivity() != null);
        Intent next = shadowOf(packets).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("检测到更新！", ShadowToast.getTextOfLatestToast());

        // Building the dashboard from the redirect intent carries whatever the redirect put in it.
        AccountActivity home = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        View root = home.getWindow().getDecorView();
        waitFor(() -> shownWith(R.id.btn_ok) != null
                && text(root, R.id.tv_user_id).equals("ID:10000001") && text(root, R.id.tv_client_name).equals("王敏"));
        Dialog update = shownWith(R.id.btn_ok);
        // A GONE cancel button and a dialog that ignores back mean the update cannot be dismissed.
        assertEquals(View.GONE, update.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals("发现新版本，请更新！", text(update.getWindow().getDecorView(), R.id.tv_tip));
        update.onBackPressed();
        assertTrue(update.isShowing());
        // The dashboard itself loads: the home screen does not open another home screen.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertFalse(AccountActivity.class.getName().equals(
                    started.getComponent() == null ? null : started.getComponent().getClassName()));
        }
    }

    @Test
    public void theBottomBarSwitchesTabsAndASecondBackWithinTwoSecondsLeaves() throws Exception {
        login();
        AccountActivity home = dashboard().get();
        tap(home.findViewById(R.id.ll_material_bank));
        Intent bank = shadowOf(home).getNextStartedActivity();
        assertEquals(MaterialBankActivity.class.getName(), bank.getComponent().getClassName());
        tap(home.findViewById(R.id.ll_adput));
        assertEquals(ADPutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The material bank is built from the intent the tab tap started; its own tab label must
        // show in the primary color.
        MaterialBankActivity materials = Robolectric.buildActivity(MaterialBankActivity.class, bank).setup().get();
        int primary = materials.getResources().getColor(R.color.colorPrimary);
        assertEquals(primary, ((TextView) materials.findViewById(R.id.radio_material_bank)).getCurrentTextColor());
        tap(materials.findViewById(R.id.ll_account));
        assertEquals(AccountActivity.class.getName(), shadowOf(materials).getNextStartedActivity().getComponent().getClassName());

        // The first back only warns and starts the two-second window.
        home.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // More than 2 s later a back only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Thread.sleep(200);
        // Since the window has passed, this back counts as a first one again and only warns.
        home.onBackPressed();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(home.isFinishing());
        // A second back within the window kills the process and finishes every open activity, the
        // material bank included.
        home.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(home.isFinishing() && materials.isFinishing());
    }
}
