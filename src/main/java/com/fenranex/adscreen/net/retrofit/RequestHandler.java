/*
 * Two hooks that receive an OkHttp interceptor chain: one returns the request to use in place of
 * the given one, the other returns the response to use and may throw IOException.
 */
package com.fenranex.adscreen.net.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface RequestHandler {

    Response onAfterRequest(final Response response, Interceptor.Chain chain) throws IOException;

    Request onBeforeRequest(Request request, Interceptor.Chain chain);

}
