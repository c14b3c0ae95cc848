/*
 * Application subclass that sets up process-wide services at start. It holds many static fields
 * that screens use to share login data, region and category choices, and the ad-plan draft being
 * built. onCreate records the instance, the version name and the SDK level, registers the network
 * provider with NetMgr and initialises xUtils. It also keeps a static list of open activities that
 * screens add to and remove from, so clearActivity can finish them all at once. These static
 * fields last only as long as the process and are not saved here, so they reset when the process
 * is recreated.
 */
package com.fenranex.adscreen.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fenranex.adscreen.net.extension.BaseNetProvider;
import com.fenranex.adscreen.net.models.CopyAdplanInfoModel;
import com.fenranex.adscreen.net.models.DistrictModel;
import com.fenranex.adscreen.net.models.Saleroom;
import com.fenranex.adscreen.net.models.ShopClassificationModel;
import com.fenranex.adscreen.net.retrofit.NetMgr;
import com.fenranex.adscreen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

@SuppressLint("SdCardPath")
public class MyApplication extends Application {

    public static String user_id;
    public static String phone;
    public static int userType = 0;
    public static String versionName;
    public static int SDKVersion; //安卓版本

    /**
     * Starts at -1, and no other value is assigned in this class.
     */
    public static int RED_PACKET_POSITION = -1;

    public static MyApplication mInstance = null;
    public static int one_level = 0; // 一级分类id
    public static int two_level = 0; // 二级分类id
    public static int position_province = 0; // 省份
    public static int position_city = 0; // 城市
    public static int position_district = 0; // 区域
    public static int creativeType = 0; // 广告计划用(素材类型)
    public static String creativeUrl; // 广告计划用(图片或视频地址)
    public static String creativeThumbnailUrl; // 广告计划用用(压缩缩略图地址)
    public static String creativeSourceUrl; // 广告计划用(源缩略图地址)
    public static int creativeDuration = 0; // 广告计划用(视频时长)
    public static int creativeFileSize = 0; // 广告计划用(大小)
    public static String creativeSize; // 广告计划用(分辨率大小)
    public static int screenType = 0; // 广告计划用(广告屏类型)
    public static int adFirstClassification = 0; // 广告计划用(广告一级分类 1; 2)
    public static int adSecondClassification = 0; // 广告计划用(广告二级分类 10; 20; 30; 40)
    public static boolean isSelectSelfShop = false; //判断广告屏是自营还是代理商
    public static ShopClassificationModel shopClassificationList = null; // 广告计划用(店铺分类)
    public static String startTime; //开始时间
    public static String endTime; //结束时间
    /**
     * These static lists are created once and shared by every caller. Their contents persist until
     * the process ends.
     */
    public static List<DistrictModel.ProvinceBean> list = new ArrayList<>(); // 存放三级联动
    public static List<Saleroom> _saleroomList = new ArrayList<>(); // 存放场地类型
    public static boolean isCopy = false; // 是否从广告列表点复制进入
    public static boolean isEdit = false; // 是否从广告列表点编辑进入
    public static boolean _isEdit = false; // 外层判断是否从广告列表点编辑进入

    public static boolean isDestroy = false; // 用来结束广告筛选页面
    public static boolean reLoad = false;
    public static boolean isMustUpdate = false; // 是否强制升级
    public static boolean update = true;

    public static CopyAdplanInfoModel.DataEntity.DataEntity1 CopyData; // 广告计划复制数据(用于二次刷新修改)
    /**
     * Holds strong references to activities, so each activity that is added should be removed
     * through finishActivity when it goes away.
     */
    public static ArrayList<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance returns this object to any code run by the setup steps
        // that follow.
        mInstance = this;
        versionName = getVersionName(); //获取当前版本号
        SDKVersion = getAndroidSDKVersion();
        NetMgr.getInstance().registerProvider(this, new BaseNetProvider());
        initXutils();
    }

    private void initXutils() {
        x.Ext.init(this);
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Build.VERSION.SDK is a string. If it cannot be parsed as an integer, the method returns 0.
     */
    public int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    public void addActivity(Activity at) {
        activities.add(at);
    }

    public void finishActivity(Activity at) {
        activities.remove(at);
    }

    /**
     * Calls finish only on activities that are not already finishing, then empties the list. The
     * size is read before the loop, so the list must not change while the loop runs.
     */
    public void clearActivity() {
        int length = activities.size();
        for (int i = 0; i < length; i++) {
            if (!activities.get(i).isFinishing()) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    /**
     * 获取应用的版本名
     *
     * @return 版本名，获取失败时为空字符串
     */
    public String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
        // Starts empty, so a NameNotFoundException leaves the empty string as the result.
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ToastUtil.cancelToast();
    }

}
