package com.fenranex.adscreen.net.retrofit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Supplies the settings used to build the OkHttp client: HTTPS setup, logging flag, timeouts in
 * seconds, cookie jar, interceptors and the request/response handler.
 */
public interface NetProvider {

    /**
     * 配置Https
     */
    void configHttps(OkHttpClient.Builder builder);

    /**
     * 日志输出
     *
     * @return 是否开启
     */
    boolean configLogEnable();

    /**
     * 配置连接超时时间
     *
     * @return 单位秒
     */
    long configConnectTimeoutSecs();

    /**
     * 配置读数据超时时间
     *
     * @return 单位秒
     */
    long configReadTimeoutSecs();

    /**
     * 配置写数据超时时长
     *
     * @return 单位秒
     */
    long configWriteTimeoutSecs();

    /**
     * 配置Cookie
     *
     * @return okhttp的cookie实现
     */
    CookieJar configCookie();

    /**
     * 配置拦截器
     *
     * @return 拦截器数组
     */
    Interceptor[] configInterceptors();

    /**
     * 配置请求结果处理器
     *
     * @return 请求结果处理器
     */
    RequestHandler configHandler();

}
