/*
 * Wraps the backend's ad-plan endpoints. The nested Api interface declares each request for
 * Retrofit, and each public method gets a client from the UseCase base class, calls the matching
 * declaration and composes the result with normalSchedulers. Most requests send a string map as
 * form fields. selectAdScreenCount, calculatedAmount, pay, modify and toPay send a prepared JSON
 * RequestBody, and uploads go as multipart parts with query parameters. Two public methods choose
 * between endpoints: adplanPay picks modify or pay from a flag, and uploadFile picks photo or
 * video by file type.
 */
package com.fenranex.adscreen.net.cases;

import com.fenranex.adscreen.net.cases.base.UseCase;
import com.fenranex.adscreen.net.models.ADPlanDeliveryModel;
import com.fenranex.adscreen.net.models.ADPlanListModel;
import com.fenranex.adscreen.net.models.ADPlanShopListModel;
import com.fenranex.adscreen.net.models.AdPlanAlipayModel;
import com.fenranex.adscreen.net.models.CalculatedAmountModel;
import com.fenranex.adscreen.net.models.CopyAdplanInfoModel;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.net.models.GetSelectTogetherModel;
import com.fenranex.adscreen.net.models.SelectAdScreenModel;
import com.fenranex.adscreen.net.models.UploadModel;
import com.fenranex.adscreen.net.models.selectAdScreenCountModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

public class ADPlanCase extends UseCase<ADPlanCase.Api> {

    /**
     * Retrofit declarations, with paths relative to the base URL of the client that implements
     * them. FormUrlEncoded methods send each map entry as a form field, while Body methods send
     * the RequestBody as given.
     */
    interface Api {
        @POST("adplan/getList")
        @FormUrlEncoded
        Observable<ADPlanListModel> getADPlanList(@FieldMap Map<String, String> map);

        /**
         * Takes Object values, which Retrofit turns into strings when it encodes each field.
         */
        @POST("adplan/selectAdScreen")
        @FormUrlEncoded
        Observable<SelectAdScreenModel> selectAdScreen(@FieldMap Map<String, Object> map);

        /**
         * Sets an explicit form content type with a UTF-8 charset, unlike the other form requests
         * here.
         */
        @POST("adplan/checkPlanName")
        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        Observable<EmptyModel> checkPlanName(@FieldMap Map<String, String> map);

        @POST("redPacket/redPacketSucce")
        @FormUrlEncoded
        Observable<EmptyModel> redPacketSucce(@FieldMap Map<String, String> map);

        @POST("adplan/adPlanDelivery")
        @FormUrlEncoded
        Observable<ADPlanDeliveryModel> adPlanDelivery(@FieldMap Map<String, String> map);

        @POST("adplan/stopAdPlan")
        @FormUrlEncoded
        Observable<EmptyModel> stopAdPlan(@FieldMap Map<String, String> map);

        @POST("adplan/adPlanShopList")
        @FormUrlEncoded
        Observable<ADPlanShopListModel> adPlanShopList(@FieldMap Map<String, String> map);

        @POST("adplan/getCopyAdplanInfo")
        @FormUrlEncoded
        Observable<CopyAdplanInfoModel> getCopyAdplanInfo(@FieldMap Map<String, String> map);

        /**
         * The JSON headers only label the request. Callers must build the RequestBody content
         * themselves.
         */
        @POST("adplan/selectAdScreenCount")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Observable<selectAdScreenCountModel> selectAdScreenCount(@Body RequestBody info);

        /**
         * Returns the same response type as calculatedAmount, but sends form fields to the
         * calculatedAmount2 path instead of a JSON body.
         */
        @POST("adplan/calculatedAmount2")
        @FormUrlEncoded
        Observable<CalculatedAmountModel> calculatedAmount2(@FieldMap Map<String, String> map);
        @POST("adplan/calculatedAmount")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Observable<CalculatedAmountModel> calculatedAmount(@Body RequestBody info);
        @FormUrlEncoded
        @POST("adplan/selectAdScreen")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Observable<SelectAdScreenModel> selectAdScreen(@FieldMap Map<String, String> map, @Body RequestBody info);
        @POST("adplan/pay")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Observable<AdPlanAlipayModel> adplanPay(@Body RequestBody info);
        /**
         * Shares its response type with pay and toPay. adplanPay below reaches it when its edit
         * flag is true.
         */
        @POST("adplan/modify")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Observable<AdPlanAlipayModel> adplanModify(@Body RequestBody info);

        //生成支付宝支付信息
        @POST("adplan/toPay")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Observable<AdPlanAlipayModel> toPay(@Body RequestBody info);

        /*获取广告计划中选择广告屏数据*/
        @POST("adplan/adPlanPageSelectTogether")
        Observable<GetSelectTogetherModel> getSelectTogether();

        /**
         * 上传图片
         */
        @Multipart
        @POST("file/uploadPhotoMaterial")
        Observable<UploadModel> uploadPhoto(
                @QueryMap Map<String, Object> map,
                @Part List<MultipartBody.Part> parts
        );
        /**
         * 上传视频
         */
        @Multipart
        @POST("uploadVideoMaterial")
        Observable<UploadModel> uploadVideo(
                @QueryMap Map<String, Object> map,
                @Part List<MultipartBody.Part> parts
        );
    }

    /*获取广告计划列表*/
    public Observable<ADPlanListModel> getADPlanList(@FieldMap Map<String, String> map) {
        // Like every wrapper below, this passes the map on unchanged. The FieldMap annotation on
        // the wrapper is not read by Retrofit, which processes only the Api interface.
        return ApiClient().getADPlanList(map).compose(normalSchedulers());
    }

    /*选择广告屏(单个广告屏)*/
    public Observable<SelectAdScreenModel> selectAdScreen(@FieldMap Map<String, Object> map) {
        // Calls the single-argument selectAdScreen declaration, which sends the map as form
        // fields.
        return ApiClient().selectAdScreen(map).compose(normalSchedulers());
    }

    /*检查广告计划名称是否重复*/
    public Observable<EmptyModel> checkPlanName(@FieldMap Map<String, String> map) {
        return ApiClient().checkPlanName(map).compose(normalSchedulers());
    }

    /*领取红包成功后通知服务器*/
    public Observable<EmptyModel> redPacketSucce(@FieldMap Map<String, String> map) {
        return ApiClient().redPacketSucce(map).compose(normalSchedulers());
    }

    /*广告计划 计划投放中信息*/
    public Observable<ADPlanDeliveryModel> adPlanDelivery(@FieldMap Map<String, String> map) {
        return ApiClient().adPlanDelivery(map).compose(normalSchedulers());
    }

    /*终止广告计划*/
    public Observable<EmptyModel> stopAdPlan(@FieldMap Map<String, String> map) {
        return ApiClient().stopAdPlan(map).compose(normalSchedulers());
    }

    /*广告计划点击查看所有点位 列表*/
    public Observable<ADPlanShopListModel> adPlanShopList(@FieldMap Map<String, String> map) {
        return ApiClient().adPlanShopList(map).compose(normalSchedulers());
    }

    /*广告计划获取复制后的数据*/
    public Observable<CopyAdplanInfoModel> getCopyAdplanInfo(@FieldMap Map<String, String> map) {
        return ApiClient().getCopyAdplanInfo(map).compose(normalSchedulers());
    }

    /*广告计划 广告屏筛选 获取广告屏总数统计*/
    public Observable<selectAdScreenCountModel> selectAdScreenCount(@Body RequestBody info) {
        return ApiClient().selectAdScreenCount(info).compose(normalSchedulers());
    }
    
    /*广告计划计算价格*/
    public Observable<CalculatedAmountModel> calculatedAmount(@Body RequestBody info) {
        return ApiClient().calculatedAmount(info).compose(normalSchedulers());
    }

    public Observable<CalculatedAmountModel> calculatedAmount2(@FieldMap Map<String, String> map) {
        return ApiClient().calculatedAmount2(map).compose(normalSchedulers());
    }



    /*广告计划提交 确认投放更改*/
    public Observable<AdPlanAlipayModel> adplanPay(@Body RequestBody info,boolean isEdit) {
        // When isEdit is true, the same body goes to adplan/modify; when it is false, it goes to
        // adplan/pay. Both return an AdPlanAlipayModel.
        if (isEdit)
            return ApiClient().adplanModify(info).compose(normalSchedulers());
        else
            return ApiClient().adplanPay(info).compose(normalSchedulers());
    }

    /*生成支付宝支付信息*/
    public Observable<AdPlanAlipayModel> toPay(@Body RequestBody info) {
        return ApiClient().toPay(info).compose(normalSchedulers());
    }

    /*获取广告计划中选择广告屏数据*/
    public Observable<GetSelectTogetherModel> getSelectTogether() {
        // Posts with no body and no parameters.
        return ApiClient().getSelectTogether().compose(normalSchedulers());
    }

    /*上传文件*/
    public Observable<UploadModel> uploadFile(int filetype,@QueryMap Map<String, Object> map, @Part List<MultipartBody.Part> parts) {
        // Only filetype 0 is uploaded as a photo, through ApiClient. Any other value, such as 1,
        // goes to the video path through ApiClient1.
        if (filetype == 0)
            return ApiClient().uploadPhoto(map,parts).compose(normalSchedulers());
        else
            return ApiClient1().uploadVideo(map,parts).compose(normalSchedulers());
    }

}
