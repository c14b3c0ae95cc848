/*
 * Keeps one Retrofit per base URL, each with its own OkHttp client built from the registered
 * NetProvider, using Gson for bodies and RxJava Observables for calls. registerProvider must run
 * before the first getRetrofit, because getClient reads the provider on each build. The provider
 * is consulted only when a client is built, so clients already cached keep their settings until
 * clearCache.
 */
package com.fenranex.adscreen.net.retrofit;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds and caches, per base URL, the OkHttp client and the Retrofit from the registered
 * NetProvider.
 */
public class NetMgr {

    private static NetMgr instance;

    private NetProvider provider;
    private final Map<String, Retrofit> retrofitMap = new HashMap<>();

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized NetMgr getInstance() {
        if (instance == null) {
            instance = new NetMgr();
        }
        return instance;
    }

    /**
     * Does not clear the cache: Retrofits built earlier keep the client made from the previous
     * provider.
     */
    public void registerProvider(Context ctx, NetProvider provider) {
        this.provider = provider;
    }

    /**
     * Each distinct URL string gets its own entry: UseCase's BaseUrl and BaseUrl + "file/" give
     * two Retrofits and two clients.
     */
    public synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if (retrofit == null) {
            // Retrofit rejects a base URL whose path does not end in a slash.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofitMap.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private OkHttpClient getClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(provider.configConnectTimeoutSecs(), TimeUnit.SECONDS)
                .readTimeout(provider.configReadTimeoutSecs(), TimeUnit.SECONDS)
                .writeTimeout(provider.configWriteTimeoutSecs(), TimeUnit.SECONDS);
        provider.configHttps(builder);
        if (provider.configCookie() != null) {
            builder.cookieJar(provider.configCookie());
        }
        Interceptor[] interceptors = provider.configInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
        }
        // Added after the provider's interceptors, so it sees requests they have already changed.
        final RequestHandler handler = provider.configHandler();
        if (handler != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = handler.onBeforeRequest(chain.request(), chain);
                    // onBeforeRequest may swap the request; the one it returns is the one sent.
                    return handler.onAfterRequest(chain.proceed(request), chain);
                }
            });
        }
        // Logging is added last, so it shows the headers the handler set.
        if (provider.configLogEnable()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        return builder.build();
    }

    /**
     * Drops the cached clients, so the next request builds fresh ones.
     */
    public synchronized void clearCache() {
        retrofitMap.clear();
    }
}
