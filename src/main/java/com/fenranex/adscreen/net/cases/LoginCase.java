/*
 * Builds the login and session requests: sending and checking SMS codes, username/password login,
 * token refresh, phone change and logout. Each public method forwards its map unchanged to the
 * matching method of the nested Api Retrofit interface, reached through the inherited ApiClient(),
 * and composes normalSchedulers() onto the result. The class holds no state and enforces no order
 * between these calls.
 */
package com.fenranex.adscreen.net.cases;

import com.fenranex.adscreen.net.cases.base.UseCase;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.net.models.GetCodeModel;
import com.fenranex.adscreen.net.models.LoginModel;
import com.fenranex.adscreen.net.models.TokenModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Uses the nested Api as the UseCase type parameter so ApiClient() exposes the login endpoints.
 */
public class LoginCase extends UseCase<LoginCase.Api> {

    /**
     * 请求发送验证码
     *
     * @return
     */
    public Observable<GetCodeModel> sendSmsCode(@FieldMap Map<String, String> map) {
        // The map is sent as form fields to user/sendSmsCode; this call differs from the others
        // only in omitting the this. prefix on normalSchedulers().
        return ApiClient().getSendSmsCode(map).compose(normalSchedulers());
    }

    /**
     * 使用username和password登录
     *
     * @param map
     * @return
     */
    public Observable<LoginModel> getLoginNamePassword(@FieldMap Map<String, String> map) {
        // Credentials travel only inside map as url-encoded fields; nothing is hashed or checked
        // on this side.
        return ApiClient().getLoginByUserNamePassword(map).compose(this.normalSchedulers());
    }

    /**
     * 刷新accessToken
     *
     * @return
     */
    public Observable<TokenModel> refreshToken(@FieldMap Map<String, String> map) {
        // Posts the caller's map to user/getToken; storing the returned TokenModel is up to the
        // subscriber.
        return ApiClient().getRefreshToken(map).compose(this.normalSchedulers());
    }

    /**
     * 修改手机号
     *
     * @param map
     * @return
     */
    public Observable<LoginModel> modifyPhone(@FieldMap Map<String, String> map) {
        // Replies with LoginModel, the same type the login call returns.
        return ApiClient().modifyPhone(map).compose(this.normalSchedulers());
    }

    /**
     * 校验短信验证码
     *
     * @param map
     * @return
     */
    public Observable<EmptyModel> smsCodeValidation(@FieldMap Map<String, String> map) {
        // Form fields from map go to user/smsCodeValidation; success or failure is read from the
        // EmptyModel reply or the error.
        return ApiClient().smsCodeValidation(map).compose(this.normalSchedulers());
    }

    /**
     * 退出登录
     *
     * @return
     */
    public Observable<EmptyModel> logout() {
        // No fields: Api.logout has no @FormUrlEncoded, so the POST body is empty.
        return ApiClient().logout().compose(this.normalSchedulers());
    }


    /**
     * Retrofit service interface whose paths are relative to the client's base URL; every method
     * is a POST, and all but logout send their map as url-encoded form fields.
     */
    interface Api {
        /**
         * 请求发送验证码
         *
         * @return
         */
        @FormUrlEncoded
        @POST("user/sendSmsCode")
        Observable<GetCodeModel> getSendSmsCode(@FieldMap Map<String, String> map);


        /**
         * 使用username和password登录
         *
         * @return
         */
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @FormUrlEncoded
        @POST("user/login")
        Observable<LoginModel> getLoginByUserNamePassword(@FieldMap Map<String, String> map);

        /**
         * 刷新accessToken
         *
         * @return
         */
        @FormUrlEncoded
        @POST("user/getToken")
        Observable<TokenModel> getRefreshToken(@FieldMap Map<String, String> map);

        /**
         * 修改手机号
         *
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("user/modifyPhone")
        Observable<LoginModel> modifyPhone(@FieldMap Map<String, String> map);

        /**
         * 校验短信验证码
         *
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("user/smsCodeValidation")
        Observable<EmptyModel> smsCodeValidation(@FieldMap Map<String, String> map);

        /**
         * 退出登录
         *
         * @return
         */
        @POST("user/logout")
        Observable<EmptyModel> logout();
    }
}
