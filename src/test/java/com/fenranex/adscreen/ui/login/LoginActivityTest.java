/*
 * Tests the login form against the test server. Correct credentials start AccountActivity, which
 * then shows the account's user number and phone number. An empty password is refused with a
 * toast, and a wrong password with the server's message. In neither case is another activity
 * started.
 */
package com.fenranex.adscreen.ui.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenranex.adscreen.AppTest;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.ui.activities.login.LoginActivity;
import com.fenranex.adscreen.ui.activities.main.AccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    /**
     * Each call builds a fresh LoginActivity, so the started activities checked afterwards belong
     * to this attempt only.
     */
    private LoginActivity submit(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText(username);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        tap(activity.findViewById(R.id.bt_login));
        return activity;
    }

    @Test
    public void loggingInOpensTheDashboardOfTheAccount() throws Exception {
        LoginActivity login = submit(server.state.account.username, server.state.account.password);
        // Login completes asynchronously, so the test waits until an activity has been started.
        // getNextStartedActivity then takes it, while peek only looks.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured Intent so the dashboard gets what the login passed it.
        AccountActivity home = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        TextView userId = home.findViewById(R.id.tv_user_id);
        // The ID label is filled only after the account has loaded, so the test waits for it.
        waitFor(() -> userId.getText().toString().equals("ID:" + server.state.account.userNo));
        assertEquals(server.state.account.phoneNumber,
                ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordKeepsTheForm() throws Exception {
        LoginActivity empty = submit(server.state.account.username, "");
        // Checked without waiting: the empty field is refused before any request is made.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).peekNextStartedActivity());

        LoginActivity wrong = submit(server.state.account.username, "wrong");
        // The wrong-password message comes back from the server, so the test waits for it.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wrong).peekNextStartedActivity());
    }
}
