/*
 * Checks the session against the backend replacement in server. After login() a home-data request
 * returns code 0 with the account number and phone held in server.state. A wrong password comes
 * back with a nonzero code and a message containing "密码". A request without a login, or with a
 * stored token the server never issued, gets code 20002.
 */
package com.fenranex.adscreen.net;

import com.fenranex.adscreen.AppTest;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.cases.AccountCase;
import com.fenranex.adscreen.net.cases.LoginCase;
import com.fenranex.adscreen.net.models.LoginModel;
import com.fenranex.adscreen.net.models.UserHomeModel;
import com.fenranex.adscreen.utils.Constant;
import com.fenranex.adscreen.utils.PreferenceUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class SessionTest extends AppTest {

    @Test
    public void theTokenOfALoginTravelsWithTheNextRequest() throws Exception {
        login();
        // await blocks on the case's asynchronous result, so the request runs after login() has
        // stored its token.
        UserHomeModel home = await(new AccountCase().getHomeData());
        assertEquals(0, home.getCode());
        assertEquals(server.state.account.userNo, home.getHome().getUserNo());
        assertEquals(server.state.account.phoneNumber, home.getHome().getPhoneNumber());
    }

    @Test
    public void aWrongPasswordComesBackWithTheServersMessage() throws Exception {
        LoginModel model = await(new LoginCase().getLoginNamePassword(form(
                "username", server.state.account.username, "password", "wrong")));
        assertNotEquals(0, model.getCode());
        assertTrue(model.getMessage(), model.getMessage().contains("密码"));
    }

    @Test
    public void noTokenOrAnUnknownOneIsRefused() throws Exception {
        // This test calls no login(), so the first request carries no session and is expected to
        // return 20002.
        assertEquals(20002, await(new AccountCase().getHomeData()).getCode());
        // Writes a token value that no login produced under the same preference key, so the second
        // request tests the unknown-token case.
        PreferenceUtil.getInstance(MyApplication.getInstance()).setObjectValue(Constant.TOKEN, "unknown");
        assertEquals(20002, await(new AccountCase().getHomeData()).getCode());
    }
}
