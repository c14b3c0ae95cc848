/*
 * Checks the settings screen reached from the account home. Its entries must open the message list
 * and the phone change, and its badge must show the number of server messages whose browseFlag is
 * 0. Logging out must clear the stored token and every server session before the login form opens.
 * A session that has expired when the screen makes its own request must finish the screen, open
 * the login screen and show an expiry toast.
 */
package com.fenranex.adscreen.ui.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenranex.adscreen.AppTest;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.ui.activities.login.LoginActivity;
import com.fenranex.adscreen.ui.activities.main.AccountActivity;
import com.fenranex.adscreen.ui.activities.personal.ModifyPhoneActivity;
import com.fenranex.adscreen.ui.activities.personal.MsgListActivity;
import com.fenranex.adscreen.ui.activities.personal.SettingActivity;
import com.fenranex.adscreen.utils.Constant;
import com.fenranex.adscreen.utils.PreferenceUtil;
import com.fenranex.adscreen.utils.ToastUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    /**
     * Reads the token the app keeps in preferences. An empty string is what both the logout and
     * the expiry tests expect.
     */
    private static String storedToken() {
        return PreferenceUtil.getInstance(MyApplication.getInstance()).getStringValue(Constant.TOKEN);
    }

    @Test
    public void theSettingIconOpensSettingsWithTheUnreadCountAndItsEntries() throws Exception {
        login();
        // Counts unread messages by the same browseFlag rule the badge is compared against, under
        // the server state's lock.
        int unread = 0;
        synchronized (server.state) {
            for (ServerState.Message m : server.state.messages) {
                unread += m.browseFlag == 0 ? 1 : 0;
            }
        }
        AccountActivity home = Robolectric.buildActivity(AccountActivity.class).setup().get();
        tap(home.findViewById(R.id.iv_setting));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        tap(setting.findViewById(R.id.ll_msg));
        assertEquals(MsgListActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        tap(setting.findViewById(R.id.ll_modify_phone));
        Intent modify = shadowOf(setting).getNextStartedActivity();
        assertEquals(ModifyPhoneActivity.class.getName(), modify.getComponent().getClassName());
        // The extra defaults to false when absent, so this passes whether the flag is missing or
        // set to false.
        assertFalse(modify.getBooleanExtra("isCashOut", false));

        TextView count = setting.findViewById(R.id.tv_unread);
        // The badge becomes visible only once its request has returned, so the test waits for that
        // before comparing the text.
        waitFor(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("" + unread, count.getText().toString());
    }

    @Test
    public void loggingOutEndsTheSessionAndOpensTheLoginForm() throws Exception {
        login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.bt_logout));
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertEquals("", storedToken());
        synchronized (server.state) {
            // Logout must remove the session on the server side as well as the local token.
            assertTrue(server.state.sessions.isEmpty());
        }

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void anExpiredSessionOnAScreensRequestLeadsToTheLoginScreen() throws Exception {
        login();
        synchronized (server.state) {
            for (ServerState.Session s : server.state.sessions) {
                // Setting each expiry one millisecond in the past makes the server answer the
                // screen's first request as expired.
                s.expireTime = System.currentTimeMillis() - 1;
            }
        }
        // The first centred toast is built afresh.
        ToastUtil.cancelToast();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertEquals("账号登录过期", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
        assertEquals("", storedToken());
    }
}
