package com.fenranex.adscreen.ui.account;

import android.content.Intent;

import com.fenranex.adscreen.AppTest;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.ui.activities.main.AccountActivity;
import com.fenranex.adscreen.widget.NotificationDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the screens of the account tab from the dashboard, as a user does.
 */
abstract class AccountTabBase extends AppTest {

    /** The dashboard as the login opens it. */
    static ActivityController<AccountActivity> dashboard() {
        return Robolectric.buildActivity(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)).setup();
    }

    /** Logs in, opens the dashboard with no update check due and waits until it has loaded. */
    AccountActivity home() throws Exception {
        login();
        MyApplication.update = false;
        AccountActivity home = dashboard().get();
        // The notice of the newest unread message pops up over it; the user closes it.
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.tv_user_id).length() > 3
                && ShadowDialog.getLatestDialog() instanceof NotificationDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        return home;
    }

    /** Taps the dashboard's button and returns the intent it started. */
    Intent open(int buttonId) throws Exception {
        AccountActivity home = home();
        tap(home.findViewById(buttonId));
        return shadowOf(home).getNextStartedActivity();
    }
}
