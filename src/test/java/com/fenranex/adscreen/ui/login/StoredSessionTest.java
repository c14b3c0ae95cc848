/*
 * Checks start-up with a stored session. After login() has stored the tokens, a new LoginActivity
 * hides the form, logs in again with the refresh token and opens AccountActivity. The stored token
 * is replaced, and the server ends up with exactly one session whose tokens match the stored ones.
 * If the server no longer knows the refresh token, the form is shown and nothing is started.
 */
package com.fenranex.adscreen.ui.login;

import android.content.Intent;
import android.view.View;

import com.fenranex.adscreen.AppTest;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.ui.activities.login.LoginActivity;
import com.fenranex.adscreen.ui.activities.main.AccountActivity;
import com.fenranex.adscreen.utils.Constant;
import com.fenranex.adscreen.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StoredSessionTest extends AppTest {

    /**
     * Reads the value through PreferenceUtil, the store the app keeps its tokens in.
     */
    private static String stored(String key) {
        return PreferenceUtil.getInstance(MyApplication.getInstance()).getStringValue(key);
    }

    @Test
    public void aStoredRefreshTokenLogsInAgainAtStart() throws Exception {
        login();
        String oldToken = stored(Constant.TOKEN);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The form is already hidden when the activity is set up, before the request returns.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_login).getVisibility());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());

        String token = stored(Constant.TOKEN);
        assertNotEquals(oldToken, token);
        // The server thread changes sessions, so it is read under the state's lock. A single
        // session shows that the new login did not leave a second session beside the first.
        synchronized (server.state) {
            assertEquals(1, server.state.sessions.size());
            ServerState.Session session = server.state.sessions.get(0);
            assertEquals(token, session.token);
            assertEquals(stored(Constant.REFRESH_TOKEN), session.refreshToken);
        }
    }

    @Test
    public void aRefreshTokenTheServerNoLongerKnowsShowsTheForm() throws Exception {
        login();
        synchronized (server.state) {
            // Clearing the sessions makes the stored refresh token unknown to the server.
            server.state.sessions.clear();
        }
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
