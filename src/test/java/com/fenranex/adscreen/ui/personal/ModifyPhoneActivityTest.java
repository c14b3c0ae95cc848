/*
 * Drives the phone-number change through Robolectric against the test server. From settings, the
 * first screen shows the current number, and a code sent to that phone unlocks the step to the new
 * number. A second code, sent to the new number, commits the change. Both tests read the issued
 * codes back through server.smsCode. The first checks the server account, the app's cached phone
 * and a follow-up home request. The second checks that a wrong code or a malformed number stops
 * each step without starting the next screen or changing the account.
 */
package com.fenranex.adscreen.ui.personal;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenranex.adscreen.AppTest;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.cases.AccountCase;
import com.fenranex.adscreen.ui.activities.personal.ModifyPhoneActivity;
import com.fenranex.adscreen.ui.activities.personal.SetNewPhoneActivity;
import com.fenranex.adscreen.ui.activities.personal.SetSuccessActivity;
import com.fenranex.adscreen.ui.activities.personal.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ModifyPhoneActivityTest extends AppTest {

    /**
     * Eleven digits beginning with 139. The invalid cases below differ from it by being one digit
     * short or by starting with 12.
     */
    private static final String NEW_PHONE = "13912345678";

    /** Opens the phone change from the settings and asks for a code to the current phone. */
    private ModifyPhoneActivity codeSentToTheCurrentPhone() throws Exception {
        SettingActivity setting = openScreen(SettingActivity.class, null);
        tap(setting.findViewById(R.id.ll_modify_phone));
        ModifyPhoneActivity modify = openScreen(ModifyPhoneActivity.class, shadowOf(setting).getNextStartedActivity());
        // The first screen must show the number the server holds for the account before a code is
        // asked for.
        assertEquals(server.state.account.phoneNumber,
                ((TextView) modify.findViewById(R.id.tv_modify_phone)).getText().toString());
        tap(modify.findViewById(R.id.bt_get_code));
        // Returns only once the server has recorded a code for the current phone, so callers can
        // read that code back at once.
        waitFor(() -> server.smsCode(server.state.account.phoneNumber, "6") != null);
        return modify;
    }

    /**
     * Gives a six-digit code that cannot match the one sent. It is 000000 unless the sent code is
     * itself 000000, in which case it is 111111; a sent 482913, for example, yields 000000.
     */
    private static String otherThan(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void changingThePhoneChecksACodeToTheOldOneThenSetsTheNewOne() throws Exception {
        login();
        String oldPhone = server.state.account.phoneNumber;
        ModifyPhoneActivity modify = codeSentToTheCurrentPhone();
        ((EditText) modify.findViewById(R.id.et_verification_code)).setText(server.smsCode(oldPhone, "6"));
        tap(modify.findViewById(R.id.bt_next_step));
        // The code is checked asynchronously, so the test polls with peek, which leaves the intent
        // queued for getNextStartedActivity on the next line.
        waitFor(() -> shadowOf(modify).peekNextStartedActivity() != null);
        Intent next = shadowOf(modify).getNextStartedActivity();
        assertEquals(SetNewPhoneActivity.class.getName(), next.getComponent().getClassName());

        SetNewPhoneActivity setNew = openScreen(SetNewPhoneActivity.class, next);
        ((EditText) setNew.findViewById(R.id.et_phone)).setText(NEW_PHONE);
        tap(setNew.findViewById(R.id.bt_get_code));
        // The send is confirmed by its success toast, so the code for the new phone is read only
        // after the server has issued it.
        waitFor(() -> "短信验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) setNew.findViewById(R.id.et_verification_code)).setText(server.smsCode(NEW_PHONE, "6"));
        tap(setNew.findViewById(R.id.bt_ok));
        waitFor(() -> shadowOf(setNew).peekNextStartedActivity() != null);
        assertEquals(SetSuccessActivity.class.getName(),
                shadowOf(setNew).getNextStartedActivity().getComponent().getClassName());
        // The server thread changes this state, so it is read under the same lock the server uses.
        synchronized (server.state) {
            assertEquals(NEW_PHONE, server.state.account.phoneNumber);
        }
        // The app's in-memory copy of the phone must follow the change as well as the server
        // record.
        assertEquals(NEW_PHONE, MyApplication.phone);
        // The login data stored from the answer is a working session.
        assertEquals(NEW_PHONE, await(new AccountCase().getHomeData()).getHome().getPhoneNumber());
    }

    @Test
    public void aWrongCodeOrAnInvalidNumberGoesNoFurther() throws Exception {
        login();
        String oldPhone = server.state.account.phoneNumber;
        ModifyPhoneActivity modify = codeSentToTheCurrentPhone();
        ((EditText) modify.findViewById(R.id.et_verification_code)).setText(otherThan(server.smsCode(oldPhone, "6")));
        tap(modify.findViewById(R.id.bt_next_step));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(modify).peekNextStartedActivity());

        // Opened with no intent, the new-number form can be checked on its own, without going
        // through the first step.
        SetNewPhoneActivity setNew = openScreen(SetNewPhoneActivity.class, null);
        EditText phone = setNew.findViewById(R.id.et_phone);
        ((EditText) setNew.findViewById(R.id.et_verification_code)).setText("123456");
        // A code is already filled in, so the disabled buttons show that the number alone gates
        // both the send and the confirm.
        for (String invalid : new String[]{"1391234567", "12912345678"}) {
            phone.setText(invalid);
            assertFalse(setNew.findViewById(R.id.bt_get_code).isEnabled());
            assertFalse(setNew.findViewById(R.id.bt_ok).isEnabled());
        }

        phone.setText(NEW_PHONE);
        tap(setNew.findViewById(R.id.bt_get_code));
        waitFor(() -> server.smsCode(NEW_PHONE, "6") != null);
        ((EditText) setNew.findViewById(R.id.et_verification_code)).setText(otherThan(server.smsCode(NEW_PHONE, "6")));
        // Clears the wrong-code toast from the first step, so the wait below can only match the
        // new one.
        ShadowToast.reset();
        tap(setNew.findViewById(R.id.bt_ok));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(setNew).peekNextStartedActivity());
        // A rejected code must leave the server account on the old number.
        synchronized (server.state) {
            assertEquals(oldPhone, server.state.account.phoneNumber);
        }
    }
}
