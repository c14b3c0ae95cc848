/*
 * Builds the account-screen requests: home data, customer service, cash-out, payment orders,
 * balance logs, version check, red packets, messages and creative lists. Each public method calls
 * the same-shaped method of the nested Retrofit interface Api on the object returned by the
 * inherited ApiClient(), composes the transformer from normalSchedulers() onto it, and returns the
 * Observable. Methods that take a map send its entries as form fields; the others post with no
 * fields. No state is kept between calls, and with Retrofit's Rx adapter a request is sent only
 * once the returned Observable is subscribed.
 */
package com.fenranex.adscreen.net.cases;

import com.fenranex.adscreen.net.cases.base.UseCase;
import com.fenranex.adscreen.net.models.AlipayModel;
import com.fenranex.adscreen.net.models.BalanceListModel;
import com.fenranex.adscreen.net.models.CreativeIndexModel;
import com.fenranex.adscreen.net.models.CustServiceModel;
import com.fenranex.adscreen.net.models.DateRangeModel;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.net.models.HomeMessageModel;
import com.fenranex.adscreen.net.models.HorizontalADModel;
import com.fenranex.adscreen.net.models.MsgDetailsModel;
import com.fenranex.adscreen.net.models.MsgListModel;
import com.fenranex.adscreen.net.models.RedPacketListModel;
import com.fenranex.adscreen.net.models.TransTypeModel;
import com.fenranex.adscreen.net.models.UnreadMessageModel;
import com.fenranex.adscreen.net.models.UserHomeModel;
import com.fenranex.adscreen.net.models.VersionModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Passes the nested Api interface to UseCase as its type parameter, which is why every ApiClient()
 * call below can reach the Api methods directly.
 */
public class AccountCase extends UseCase<AccountCase.Api> {
    /**
     * 本人中心home
     *
     * @return
     */
    public Observable<UserHomeModel> getHomeData() {
        // No parameters: Api.getHomeData has no @FormUrlEncoded, so Retrofit posts to user/home
        // with an empty body.
        return ApiClient().getHomeData().compose(this.normalSchedulers());
    }

    /**
     * 查询客服信息
     *
     * @return
     */
    public Observable<CustServiceModel> custServiceList() {
        // Same no-field POST pattern as getHomeData, aimed at custService/list.
        return ApiClient().getCustServiceList().compose(this.normalSchedulers());
    }

    /**
     * 申请提现
     *
     * @param map
     * @return
     */
    public Observable<EmptyModel> applyCashOut(@FieldMap Map<String, String> map) {
        // Each map entry becomes one url-encoded form field of the cash-out request; nothing is
        // added or checked here, so the caller must supply every key the server needs.
        return ApiClient().applyCashOut(map).compose(this.normalSchedulers());
    }

    /**
     * 支付宝下单
     *
     * @param map
     * @return
     */
    public Observable<AlipayModel> alipay(@FieldMap Map<String, String> map) {
        // The map is forwarded unchanged to alipay/order, and the AlipayModel reply is handed back
        // as the server sent it, with no field checked on this side.
        return ApiClient().alipay(map).compose(this.normalSchedulers());
    }

    /**
     * 查询余额日志查询日期范围
     *
     * @return
     */
    public Observable<DateRangeModel> getdateRange() {
        // Empty-body POST to balanceLog/dateRange; the result type DateRangeModel is decided by
        // the Api declaration, not here.
        return ApiClient().getdateRange().compose(this.normalSchedulers());
    }

    /**
     * 查询余额日志在不同期间执行的各种操作类型
     *
     * @return
     */
    public Observable<TransTypeModel> getTransType() {
        // Empty-body POST to balanceLog/transType, composed the same way as the other calls.
        return ApiClient().getTransType().compose(this.normalSchedulers());
    }

    /**
     * 查询余额变动记录
     *
     * @param map
     * @return
     */
    public Observable<BalanceListModel> getBalanceList(@FieldMap Map<String, String> map) {
        // Any paging or filter values travel only inside map; this method adds none of its own.
        return ApiClient().getBalanceList(map).compose(this.normalSchedulers());
    }

    /**
     * 获取版本更新数据
     *
     * @param map
     * @return
     */
    public Observable<VersionModel> checkVersion(@FieldMap Map<String, String> map) {
        // The caller's map is posted as form fields to appVersion/checkVersion, and the
        // VersionModel reply is returned without inspection.
        return ApiClient().checkVersion(map).compose(this.normalSchedulers());
    }


    /**
     * 查询红包记录
     *
     * @return
     */
    public Observable<RedPacketListModel> getredPacketList() {
        // Empty-body POST to redPacket/redPacketList.
        return ApiClient().getredPacketList().compose(this.normalSchedulers());
    }

    /**
     * 获取首页消息
     *
     * @return
     */
    public Observable<HomeMessageModel> getHomeMessages() {
        // Empty-body POST to messages/home.
        return ApiClient().getHomeMessages().compose(this.normalSchedulers());
    }

    /**
     * 查询未读消息数量
     *
     * @return
     */
    public Observable<UnreadMessageModel> getUnreadMessages() {
        // Empty-body POST to messages/unread; the count arrives inside UnreadMessageModel.
        return ApiClient().getUnreadMessages().compose(this.normalSchedulers());
    }

    /**
     * 查询创意管理首页数据
     *
     * @return
     */
    public Observable<CreativeIndexModel> getCreativeIndex() {
        // Empty-body POST to creative/index.
        return ApiClient().getCreativeIndex().compose(this.normalSchedulers());
    }

    /**
     * 查询消息列表
     *
     * @param map
     * @return
     */
    public Observable<MsgListModel> getMessagesList(@FieldMap Map<String, String> map) {
        // Form fields from map go to messages/list unchanged.
        return ApiClient().getMessagesList(map).compose(this.normalSchedulers());
    }

    /**
     * 根据id查询消息详情
     *
     * @param map
     * @return
     */
    public Observable<MsgDetailsModel> getMessagesById(@FieldMap Map<String, String> map) {
        // The message id is expected inside map, which is posted as form fields to messages/id.
        return ApiClient().getMessagesById(map).compose(this.normalSchedulers());
    }

    /**
     * 创意管理列表
     *
     * @param map
     * @return
     */
    public Observable<HorizontalADModel> getCreativeList(@FieldMap Map<String, String> map) {
        // Form fields from map go to creative/getList; the reply is parsed into HorizontalADModel.
        return ApiClient().getCreativeList(map).compose(this.normalSchedulers());
    }


    interface Api {

        /**
         * 本人中心home
         *
         * @return
         */
        @POST("user/home")
        Observable<UserHomeModel> getHomeData();

        /**
         * 查询客服信息
         *
         * @return
         */
        @POST("custService/list")
        Observable<CustServiceModel> getCustServiceList();

        /**
         * 申请提现
         *
         * @param map
         * @return
         */
        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("applyCashOut/apply")
        Observable<EmptyModel> applyCashOut(@FieldMap Map<String, String> map);

        /**
         * 支付宝下单
         *
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("alipay/order")
        Observable<AlipayModel> alipay(@FieldMap Map<String, String> map);

        /**
         * 查询余额日志查询日期范围
         *
         * @return
         */
        @POST("balanceLog/dateRange")
        Observable<DateRangeModel> getdateRange();

        /**
         * 查询余额日志在不同期间执行的各种操作类型
         *
         * @return
         */
        @POST("balanceLog/transType")
        Observable<TransTypeModel> getTransType();


        /**
         * 查询余额变动记录
         *
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("balanceLog/list")
        Observable<BalanceListModel> getBalanceList(@FieldMap Map<String, String> map);


        /**
         * 获取版本更新数据
         *
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("appVersion/checkVersion")
        Observable<VersionModel> checkVersion(@FieldMap Map<String, String> map);


        /**
         * 查询红包记录
         *
         * @return
         */
        @POST("redPacket/redPacketList")
        Observable<RedPacketListModel> getredPacketList();

        /**
         * 获取首页消息
         *
         * @return
         */
        @POST("messages/home")
        Observable<HomeMessageModel> getHomeMessages();

        /**
         * 查询未读消息数量
         *
         * @return
         */
        @POST("messages/unread")
        Observable<UnreadMessageModel> getUnreadMessages();

        /**
         * 查询创意管理首页数据
         */
        @POST("creative/index")
        Observable<CreativeIndexModel> getCreativeIndex();

        /**
         * 查询消息列表
         *
         * @return
         */
        @FormUrlEncoded
        @POST("messages/list")
        Observable<MsgListModel> getMessagesList(@FieldMap Map<String, String> map);

        /**
         * 根据id查询消息详情
         *
         * @return
         */
        @FormUrlEncoded
        @POST("messages/id")
        Observable<MsgDetailsModel> getMessagesById(@FieldMap Map<String, String> map);

        /**
         * 创意管理列表
         *
         * @return
         */
        @FormUrlEncoded
        @POST("creative/getList")
        Observable<HorizontalADModel> getCreativeList(@FieldMap Map<String, String> map);

    }
}
