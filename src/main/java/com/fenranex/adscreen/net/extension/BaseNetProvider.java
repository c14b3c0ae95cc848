/*
 * Supplies NetMgr with the settings it reads when building each OkHttp client: timeouts in
 * seconds, nothing added for HTTPS, cookies or extra interceptors, logging off, and a
 * RequestHandler that adds two headers. NetMgr wraps the handler in an interceptor, so every
 * request picks up the token saved in preferences at the moment it is sent.
 */
package com.fenranex.adscreen.net.extension;

import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.retrofit.NetProvider;
import com.fenranex.adscreen.net.retrofit.RequestHandler;
import com.fenranex.adscreen.utils.Constant;
import com.fenranex.adscreen.utils.PreferenceUtil;

import java.io.IOException;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's network settings: every request carries the stored token and the app version.
 */
public class BaseNetProvider implements NetProvider {

    /**
     * Leaves the builder untouched, so OkHttp's default TLS settings apply.
     */
    @Override
    public void configHttps(OkHttpClient.Builder builder) {
    }

    @Override
    public boolean configLogEnable() {
        return false;
    }

    @Override
    public long configConnectTimeoutSecs() {
        return 30;
    }

    @Override
    public long configReadTimeoutSecs() {
        return 60;
    }

    @Override
    public long configWriteTimeoutSecs() {
        return 60;
    }

    /**
     * NetMgr sets a cookie jar only when this is non-null, so requests carry no cookies.
     */
    @Override
    public CookieJar configCookie() {
        return null;
    }

    @Override
    public Interceptor[] configInterceptors() {
        return null;
    }

    @Override
    public RequestHandler configHandler() {
        return new RequestHandler() {
            @Override
            public Request onBeforeRequest(Request request, Interceptor.Chain chain) {
                // The token is read on each request rather than once, so a token stored after
                // login takes effect without rebuilding the client.
                String token = PreferenceUtil.getInstance(MyApplication.getInstance()).getStringValue(Constant.TOKEN);
                // OkHttp refuses null header values, hence the empty-string fallbacks.
                return request.newBuilder()
                        .header("token", token == null ? "" : token)
                        .header("version", MyApplication.versionName == null ? "" : MyApplication.versionName)
                        .build();
            }

            @Override
            public Response onAfterRequest(Response response, Interceptor.Chain chain) throws IOException {
                return response;
            }
        };
    }
}
