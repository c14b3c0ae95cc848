/*
 * Wraps the ad-screen device endpoints. The nested Api interface declares each Retrofit request
 * under the device/ path, and each public method gets a client from the UseCase base class, calls
 * the matching declaration and composes the result with normalSchedulers. Every request except the
 * list query sends its string map as form fields, and each wrapper passes its map on unchanged.
 */
package com.fenranex.adscreen.net.cases;

import com.fenranex.adscreen.net.cases.base.UseCase;
import com.fenranex.adscreen.net.models.ADScreenListModel;
import com.fenranex.adscreen.net.models.CodeValidateModel;
import com.fenranex.adscreen.net.models.DeviceAdPlanInfoModel;
import com.fenranex.adscreen.net.models.EmptyModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 广告屏管理接口
 */
public class ADScreenCase extends UseCase<ADScreenCase.Api> {

    interface Api {
        /**
         * Takes no parameters and is not form-encoded, so it posts with no body.
         */
        @POST("device/list")
        Observable<ADScreenListModel> getADScreenList();

        @POST("device/binding")
        @FormUrlEncoded
        Observable<EmptyModel> bindingDevice(@FieldMap Map<String, String> map);

        @POST("device/untied")
        @FormUrlEncoded
        Observable<EmptyModel> unBindingDevice(@FieldMap Map<String, String> map);

        /**
         * The validation calls return a CodeValidateModel, while the binding changes themselves
         * return EmptyModel.
         */
        @POST("device/qrCodeValidate")
        @FormUrlEncoded
        Observable<CodeValidateModel> qrCodeValidate(@FieldMap Map<String, String> map);

        /**
         * Checks a scanned code for a binding change. modifyBd below sends the change itself to a
         * separate path.
         */
        @POST("device/modifyBdQrCodeValidate")
        @FormUrlEncoded
        Observable<CodeValidateModel> modifyBdQrCodeValidate(@FieldMap Map<String, String> map);
        @POST("device/modifyBd")
        @FormUrlEncoded
        Observable<EmptyModel> modifyBd(@FieldMap Map<String, String> map);

        @POST("device/deviceAdPlanInfo")
        @FormUrlEncoded
        Observable<DeviceAdPlanInfoModel> deviceAdPlanInfo(@FieldMap Map<String, String> map);

        @POST("device/deviceAdPlanDisableStatus")
        @FormUrlEncoded
        Observable<EmptyModel> deviceAdPlanDisableStatus(@FieldMap Map<String, String> map);
    }


    /*获取广告屏列表*/
    public Observable<ADScreenListModel> getADScreenList() {
        return ApiClient().getADScreenList().compose(normalSchedulers());
    }

    /*广告屏绑定*/
    public Observable<EmptyModel> bindingDevice(@FieldMap Map<String, String> map) {
        return ApiClient().bindingDevice(map).compose(normalSchedulers());
    }

    /*广告屏解绑*/
    public Observable<EmptyModel> unBindingDevice(@FieldMap Map<String, String> map) {
        return ApiClient().unBindingDevice(map).compose(normalSchedulers());
    }

    /*扫码绑定广告屏*/
    public Observable<CodeValidateModel> qrCodeValidate(@FieldMap Map<String, String> map) {
        return ApiClient().qrCodeValidate(map).compose(normalSchedulers());
    }


    /*扫码修改绑定列表检验*/
    public Observable<CodeValidateModel> modifyBdQrCodeValidate(@FieldMap Map<String, String> map) {
        return ApiClient().modifyBdQrCodeValidate(map).compose(normalSchedulers());
    }
    /*更改广告屏绑定*/
    public Observable<EmptyModel> modifyBd(@FieldMap Map<String, String> map) {
        return ApiClient().modifyBd(map).compose(normalSchedulers());
    }

    /*广告屏查看广告计划信息*/
    public Observable<DeviceAdPlanInfoModel> deviceAdPlanInfo(@FieldMap Map<String, String> map) {
        return ApiClient().deviceAdPlanInfo(map).compose(normalSchedulers());
    }
    /*广告屏屏蔽/显示广告计划*/
    public Observable<EmptyModel> deviceAdPlanDisableStatus(@FieldMap Map<String, String> map) {
        // One endpoint handles both hiding and showing a plan on a screen, and the map contents
        // decide which.
        return ApiClient().deviceAdPlanDisableStatus(map).compose(normalSchedulers());
    }
}
