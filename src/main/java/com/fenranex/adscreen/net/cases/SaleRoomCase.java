/*
 * Builds the shop-management requests: business categories, city districts, image upload, shop
 * list, shop info, add or edit, and delete. Each public method delegates to the nested Api
 * Retrofit interface through the inherited ApiClient() and composes normalSchedulers() onto the
 * result. addShop is the only method with a branch, choosing between the add and modify endpoints.
 * Parts for imageUpload can come from UploadProgressCase.upload, which returns the same
 * List<MultipartBody.Part> type.
 */
package com.fenranex.adscreen.net.cases;

import com.fenranex.adscreen.net.cases.base.UseCase;
import com.fenranex.adscreen.net.models.AddShopModel;
import com.fenranex.adscreen.net.models.DistrictModel;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.net.models.ImageUploadModel;
import com.fenranex.adscreen.net.models.SaleRoomListModel;
import com.fenranex.adscreen.net.models.ShopClassificationModel;
import com.fenranex.adscreen.net.models.ShopInfoModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * The nested Api is the UseCase type parameter, so ApiClient() here exposes the shop endpoints.
 */
public class SaleRoomCase extends UseCase<SaleRoomCase.Api> {
    /**
     * 获取店铺经营类别
     *
     * @return Observable
     */
    public Observable<ShopClassificationModel> getShopClassification() {
        // Empty-body POST to shop/classification.
        return ApiClient().getShopClassification().compose(this.normalSchedulers());
    }

    /**
     * 获取城市经营区域
     *
     * @return Observable
     */
    public Observable<DistrictModel> getDistrictList() {
        // Empty-body POST to district/get.
        return ApiClient().getDistrictList().compose(this.normalSchedulers());
    }

    /**
     * 图片上传
     *
     * @param files
     * @return Observable
     */
    public Observable<ImageUploadModel> imageUpload(@Part List<MultipartBody.Part> files) {
        // Every part in files goes into one multipart/form-data request to file/imageUpload; a
        // null list, as UploadProgressCase.upload returns for no files, is not checked here.
        return ApiClient().imageUpload(files).compose(this.normalSchedulers());
    }

    /**
     * 查詢店铺列表
     *
     * @return
     */
    public Observable<SaleRoomListModel> getSaleRoomList() {
        // Empty-body POST to shop/queryList; no paging fields are sent.
        return ApiClient().getSaleRoomList().compose(this.normalSchedulers());
    }

    /**
     * Single entry point for both the create and the edit form: both endpoints take the same map
     * of shop fields and reply with AddShopModel, so callers handle the result the same way.
     */
    public Observable<AddShopModel> addShop(@FieldMap Map<String, String> map, boolean isModify) {
        // true selects shop/modify and false selects shop/add, so a wrong flag sends an edit as a
        // new shop or the reverse.
        if (isModify) {
            // Edit path, posted to shop/modify.
            return ApiClient().modifyShop(map).compose(this.normalSchedulers());
        } else {
            // Create path, posted to shop/add.
            return ApiClient().addShop(map).compose(this.normalSchedulers());
        }
    }


    /**
     * 查詢店铺信息
     *
     * @param map
     * @return
     */
    public Observable<ShopInfoModel> getShopInfo(@FieldMap Map<String, String> map) {
        // The shop key is expected inside map, which goes to shop/info as form fields.
        return ApiClient().getShopInfo(map).compose(this.normalSchedulers());
    }

    /**
     * 删除店铺
     *
     * @param map
     * @return
     */
    public Observable<EmptyModel> delShop(@FieldMap Map<String, String> map) {
        // Posts map to shop/delShop; the EmptyModel reply carries no shop data.
        return ApiClient().delShop(map).compose(this.normalSchedulers());
    }

    /**
     * Retrofit service interface with paths relative to the base URL; imageUpload is the only
     * multipart method, the map methods are url-encoded forms, and the rest post an empty body.
     */
    interface Api {

        /**
         * 获取店铺经营类别
         *
         * @return Observable
         */
        @POST("shop/classification")
        Observable<ShopClassificationModel> getShopClassification();

        /**
         * 获取城市经营区域
         *
         * @return Observable
         */
        @POST("district/get")
        Observable<DistrictModel> getDistrictList();

        /**
         * 图片上传
         *
         * @param files
         * @return Observable
         */
        @Multipart
        @POST("file/imageUpload")
        Observable<ImageUploadModel> imageUpload(@Part List<MultipartBody.Part> files);

        /**
         * 查詢店铺列表
         *
         * @return
         */
        @POST("shop/queryList")
        Observable<SaleRoomListModel> getSaleRoomList();

        /**
         * 添加店铺
         *
         * @param map
         * @return
         */
        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("shop/add")
        Observable<AddShopModel> addShop(@FieldMap Map<String, String> map);

        /**
         * 编辑店铺
         *
         * @param map
         * @return
         */
        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("shop/modify")
        Observable<AddShopModel> modifyShop(@FieldMap Map<String, String> map);

        /**
         * 查询店铺信息
         *
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("shop/info")
        Observable<ShopInfoModel> getShopInfo(@FieldMap Map<String, String> map);

        /**
         * 删除店铺
         *
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("shop/delShop")
        Observable<EmptyModel> delShop(@FieldMap Map<String, String> map);

    }
}
