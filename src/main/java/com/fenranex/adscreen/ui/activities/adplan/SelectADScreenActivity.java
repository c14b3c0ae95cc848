/*
 * Lets the user pick which stores' advertising screens an ad plan will use, on an AMap map or in a
 * list, filtered by run dates, shop classification and province/city/district. getAdScreenList
 * fetches matching stores into _saleroomList; initMap turns them into markers, and getViewBitmap
 * draws each marker while writing its checked state back into _saleroomList and rebuilding
 * selscreenList, one entry per selected screen. selectAdScreenCount then asks the server for
 * selected-screen totals shown in tv_tip. Selection and filters persist across visits through
 * MyApplication's static fields: setPrevious saves them and asynWork restores them. The next
 * button packs the checked stores' device codes into a map for UploadPicMovieActivity.
 */
package com.fenranex.adscreen.ui.activities.adplan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.adapter.MapSelectADScreenAdapter;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.cases.ADPlanCase;
import com.fenranex.adscreen.net.cases.SaleRoomCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.AdPlanShopParamList;
import com.fenranex.adscreen.net.models.DistrictModel;
import com.fenranex.adscreen.net.models.Saleroom;
import com.fenranex.adscreen.net.models.SelectAdScreenModel;
import com.fenranex.adscreen.net.models.ShopClassificationModel;
import com.fenranex.adscreen.net.models.selectAdScreenCountModel;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.SerializableMap;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 广告计划----选择屏幕
 */

public class SelectADScreenActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerDragListener, AMap.OnMapLoadedListener, View.OnClickListener, AMap.InfoWindowAdapter
        , RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.map)
    MapView mapView;
    /**
     * Taken from mapView once in iniView; every marker, camera and location-dot call goes through
     * it.
     */
    private AMap aMap;
    @BindView(R.id.tv_title)
    TextView tv_adplan_local;
    @BindView(R.id.iv_all)
    ImageView iv_all;
    @BindView(R.id.iv_tab)
    ImageView iv_tab;
    @BindView(R.id.btn_next)
    Button btn_next;
    private UiSettings mUiSettings;
    @BindView(R.id.tv_saleroom_time2)
    TextView tv_saleroom_time2;
    @BindView(R.id.tv_saleroom_time1)
    TextView tv_saleroom_time1;
    /**
     * Shows either the placeholder from setTip or the totals returned by selectAdScreenCount.
     */
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;
    @BindView(R.id.tv_saleroom_type2)
    TextView tv_saleroom_type2;

    /**
     * pvDateOptions is the two-level shop-classification picker, built on first open in
     * showTypePop and reused afterwards.
     */
    private OptionsPickerView pvDateOptions, pvDateOptions2;
    private Calendar select_date;//选择的开始日期
    /**
     * Three-level province/city/district picker, built once in showDistrictPop.
     */
    private OptionsPickerView pvDistrictOptions;
    private List<String> setDatePicker = new ArrayList<>();//门店分类option1
    private ArrayList<ArrayList<String>> setDatePicker2 = new ArrayList<>();//门店分类option2
    /**
     * Province entries for the district picker; options2Items and options3Items are indexed in the
     * same province order.
     */
    private List<DistrictModel.ProvinceBean> options1Items = new ArrayList<>();
    /**
     * One entry per selected screen (shop id plus device code). Only getViewBitmap adds to it, so
     * every full redraw through initMap must start from an empty list or screens are counted
     * twice.
     */
    private List<AdPlanShopParamList.AdPlanShopParamListEntity> selscreenList = new ArrayList<>();
    /**
     * Read from the intent; sent as "type" in the store query and as "screenStyle" when moving on.
     */
    private int screenType;//计划类型
    /**
     * City names per province index, built by initJsonData.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Areas per province per city. Each city's list begins with a synthetic "全部" entry, so area
     * index 0 means the whole city.
     */
    private ArrayList<ArrayList<ArrayList<DistrictModel.ProvinceBean.CityListEntity.AreaListEntity>>> options3Items = new ArrayList<>();
    /**
     * Picker indexes into setDatePicker/setDatePicker2, where 0 is "全部". A first-level index k
     * above 0 refers to shop classification k-1.
     */
    private int one_level = 0, two_level = 0;
    /**
     * Only read from the intent in edit mode; otherwise stays 0 and is still sent as planId.
     */
    private int plan_id;
    /**
     * Picker positions for the chosen region, saved to and restored from MyApplication.
     */
    private int position_province = 0, position_city = 0, position_district = 0;
    private String province, city, district;//省 市 区
    private int adFirstClassification;//选择的广告一级分类
    private int adSecondClassification;//选择的广告二级分类
    /**
     * Stores currently shown. The adapter holds this same list instance, and markers refer to
     * entries by index, so its order must match the list passed to initMap.
     */
    private List<Saleroom> _saleroomList = new ArrayList<>();
    private String adplanName;//广告计划名称
    private String startTime;//开始时间
    private String endTime;//结束时间
    private boolean isFirst = true;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private boolean firstLoacate = true;
    /**
     * Collects every marker position during initMap so the camera can frame them all.
     */
    LatLngBounds.Builder bulider;
    /**
     * Shared classification tree from MyApplication, read in asynWork. It must be loaded before
     * this screen opens.
     */
    ShopClassificationModel shopClassificationList;
    MapSelectADScreenAdapter adapter;
    /**
     * Static reference to the current instance, set in iniView.
     */
    public static SelectADScreenActivity mInstance;
    /**
     * When true, the ad's own classification is neither removed from the shop picker nor sent to
     * the server, and the screen opens in list mode.
     */
    private boolean isSelectSelfShop;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_adscreen;
    }

    @Override
    protected void iniView() {
        // This placeholder title is the same text showDistrictPop shows when the province is "全部".
        initToolBar("省   市   区 ");
        // MapView needs its lifecycle calls forwarded. onCreate here pairs with onResume, onPause,
        // onSaveInstanceState and onDestroy below.
        mapView.onCreate(savedInstanceState);
        mInstance = this;
        // Dates left by an earlier visit through setPrevious; both are null or empty on a fresh
        // plan.
        startTime = MyApplication.startTime;
        endTime = MyApplication.endTime;
        adplanName = getIntent().getStringExtra("adplanName");
        screenType = getIntent().getIntExtra("screenType", 0);
        adFirstClassification = getIntent().getIntExtra("adFirstClassification", 0);
        adSecondClassification = getIntent().getIntExtra("adSecondClassification", 0);
        isSelectSelfShop = getIntent().getBooleanExtra("isSelectSelfShop", false);
        // Self-shop plans start with the list showing and the tab icon switched to the map image.
        if (isSelectSelfShop) {
            iv_tab.setImageResource(R.mipmap.icon_map_map);
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (MyApplication._isEdit) {
            plan_id = getIntent().getIntExtra("plan_id", 0);
        }

        // Copies the intent values into MyApplication's static fields so they outlive this
        // activity.
        MyApplication.screenType = screenType;
        MyApplication.isSelectSelfShop = isSelectSelfShop;
        MyApplication.adFirstClassification = adFirstClassification;
        MyApplication.adSecondClassification = adSecondClassification;

        // The adapter shares _saleroomList, so in-place changes only need notifyDataSetChanged.
        adapter = new MapSelectADScreenAdapter(_saleroomList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        tv_tip.setText(setTip());
        adapter.setOnMyCheckedChangeListener(new MapSelectADScreenAdapter.OnMyCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean isCheck) {
                Log.e("--ddk---adapter>", "position=" + position);
                // The end-date label still holds its placeholder (both placeholders contain "时间"),
                // so no selection is allowed yet.
                if (tv_saleroom_time2.getText().toString().contains("时间")) {
                    ToastUtil.showToast("请先选择投放时间");
                    // The model was not changed, so rebinding puts the row's checkbox back to its
                    // stored state.
                    adapter.notifyDataSetChanged();//恢复原来的选择状态
                } else {
                    _saleroomList.get(position).setIschecked(isCheck);
                    _saleroomList.get(position).setShopCheckedState(isCheck ? 1 : 0);
                    // A list toggle redraws every marker. selscreenList is emptied first because
                    // getViewBitmap rebuilds it while drawing each checked store.
                    aMap.clear();
                    selscreenList.clear();
                    initMap(_saleroomList);
                    // Example: stores with 3, 2 and 1 screens, where the 2-screen store is full,
                    // give allScreenCount 4. Checking both other stores makes selscreenList 4
                    // long, so the select-all box shows checked.
                    if (allScreenCount == selscreenList.size()) {
                        iv_all.setImageResource(R.mipmap.checkbox_checked1);
                    } else {
                        iv_all.setImageResource(R.mipmap.checkbox_unchecked1);
                    }
                }
            }
        });

        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();

        }
        // Registers the map listeners and queues asynWork, which fills the pickers and loads
        // stores.
        setUpMap();
    }

    /**
     * Runs on the UI thread after iniView returns. It builds the classification picker data, then
     * takes one of three routes: restore the previous visit's stores, load a copied or edited
     * plan, or locate the device and query the stores around it.
     */
    private void asynWork() {
        shopClassificationList = MyApplication.shopClassificationList;
        // Index 0 of both levels is "全部", so picker index 0 always means no filter at that level.
        setDatePicker.add("全部");
        ArrayList<String> timess = new ArrayList<>();
        timess.add("全部");
        setDatePicker2.add(timess);
        for (int i = 0; i < shopClassificationList.getList().size(); i++) {
            setDatePicker.add(shopClassificationList.getList().get(i).getClassificationName());
            List<ShopClassificationModel.ListEntity.ClassificationsEntity> _classificationList = shopClassificationList.getList().get(i).getClassifications();

            ArrayList<String> _list = new ArrayList<>();
            _list.add("全部");
            for (int j = 0; j < _classificationList.size(); j++) {
                // For ad plans, the ad's own classification is left out of the second level. Its
                // 1-based picker position is recorded in firstClass/secondClass so later lookups
                // can step over the gap.
                if (!isSelectSelfShop &&
                        shopClassificationList.getList().get(i).getId() == adFirstClassification &&
                        _classificationList.get(j).getId() == adSecondClassification) {
                    // Example: if the ad's second classification is the 2nd child (j=1) of the 3rd
                    // group (i=2), then firstClass=3 and secondClass=2.
                    firstClass = i + 1;
                    secondClass = j + 1;
                } else {
                    _list.add(_classificationList.get(j).getClassificationName());
                }
            }

            setDatePicker2.add(_list);
        }
        // Levels saved by setPrevious are restored to the label here. showTypePop reads them as
        // its initial selection when it is first built.
        one_level = MyApplication.one_level;
        two_level = MyApplication.two_level;
        if (one_level == 0) {
            tv_saleroom_type2.setText("全部分类");
        } else {
            if (two_level == 0) {
                tv_saleroom_type2.setText(setDatePicker.get(one_level));
            } else {
                tv_saleroom_type2.setText(setDatePicker.get(one_level) + " / " + setDatePicker2.get(one_level).get(two_level));
            }
        }

        // An unset date shows its placeholder in the grey colour; a set date shows the reformatted
        // date in the normal colour.
        if (Tools.isNull(startTime)) {
            tv_saleroom_time1.setText("开始时间");
            tv_saleroom_time1.setTextColor(getResources().getColor(R.color.color_c));
        } else {
            tv_saleroom_time1.setText(Tools.dateReplace(startTime));
            tv_saleroom_time1.setTextColor(getResources().getColor(R.color.three));
        }
        if (Tools.isNull(endTime)) {
            tv_saleroom_time2.setText("结束时间");
            tv_saleroom_time2.setTextColor(getResources().getColor(R.color.color_c));
        } else {
            tv_saleroom_time2.setText(Tools.dateReplace(endTime));
            tv_saleroom_time2.setTextColor(getResources().getColor(R.color.three));
        }

        // A non-empty saved list means the user came back to this screen, so the earlier stores
        // and their checked states are redrawn instead of being fetched again.
        if (MyApplication._saleroomList.size() > 0) {
            aMap.clear();
            selscreenList.clear();
            _saleroomList.clear();
            iv_all.setImageResource(R.mipmap.checkbox_unchecked1);
            tv_tip.setText("");
            allScreenCount = 0;

            // Full stores are left out of allScreenCount, because select-all and marker taps never
            // select them.
            _saleroomList.addAll(MyApplication._saleroomList);
            for (int i = 0; i < _saleroomList.size(); i++) {
                Saleroom dtoListEntity = _saleroomList.get(i);
                if (dtoListEntity.getAdPlanFullState() != 1) {
                    allScreenCount = allScreenCount + dtoListEntity.getDeviceCodeList().size();
                }
            }

            adapter.notifyDataSetChanged();
            // initMap runs after the count, and the checked states it replays fill selscreenList
            // before the select-all comparison.
            initMap(_saleroomList);
            if (allScreenCount == selscreenList.size()) {
                iv_all.setImageResource(R.mipmap.checkbox_checked1);
            } else {
                iv_all.setImageResource(R.mipmap.checkbox_unchecked1);
            }

            // Next needs at least one selected screen and a chosen end date; getViewBitmap applies
            // the same rule after every marker draw.
            if (selscreenList.size() > 0 && !tv_saleroom_time2.getText().toString().contains("时间")) {
                btn_next.setEnabled(true);
            } else {
                btn_next.setEnabled(false);
            }
            //定位区域==================================================================
            List<DistrictModel.ProvinceBean> list = new ArrayList<>();
            // Uses the district tree cached in MyApplication.list by an earlier getDistrictList,
            // so no request is made on this route.
            list.addAll(MyApplication.list);
            initJsonData(list);


            // Saved picker positions override the ones initJsonData just worked out from the
            // names.
            position_province = MyApplication.position_province;
            position_city = MyApplication.position_city;
            position_district = MyApplication.position_district;
            // Each level is looked up only if its list has entries, and falls back to an empty
            // string otherwise.
            province = options1Items.size() > 0 ? options1Items.get(position_province).getPickerViewText() : "";
            city = options2Items.size() > 0 && options2Items.get(position_province).size() > 0 ? options2Items.get(position_province).get(position_city) : "";
            district = options2Items.size() > 0 && options3Items.get(position_province).size() > 0 && options3Items.get(position_province).get(position_city).size() > 0 ? options3Items.get(position_province).get(position_city).get(position_district).getPickerViewText() : "";
            String tx = province + city + (district.equals("全部") ? "" : district);
            tv_adplan_local.setText(tx);

        } else {
            // Copy or edit mode with stores in the copied plan: the district list is fetched, and
            // the plan's own stores and states are drawn instead of a fresh query.
            if (MyApplication.isCopy || MyApplication.isEdit) {
                if (MyApplication.CopyData.getSelectAdScreenReturnDTOList().size() > 0) {
                    getDistrictList();
                    if (MyApplication.isEdit) {
                        // Only the date part before the space is kept, matching the yyyy-MM-dd
                        // form the pickers produce.
                        startTime = MyApplication.CopyData.getStartTime().split(" ")[0];
                        endTime = MyApplication.CopyData.getEndTime().split(" ")[0];
                        tv_saleroom_time1.setText(Tools.dateReplace(startTime));
                        tv_saleroom_time1.setTextColor(getResources().getColor(R.color.three));
                        tv_saleroom_time2.setText(Tools.dateReplace(endTime));
                        tv_saleroom_time2.setTextColor(getResources().getColor(R.color.three));
                    }

                    initCopyMap();
                } else {
                    // The copied plan has no stores, so the screen falls back to locating the
                    // device like a new plan. The location listener then loads districts and
                    // stores.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(14));// 地图放大级别
                    MyLocationStyle myLocationStyle;
                    myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
                    myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);//定位一次，且将视角移动到地图中心点
                    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point));//设置定位标志
                    myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));// 设置圆形的边框颜色
                    myLocationStyle.strokeWidth(0); // 设置圆形的边框粗细
                    myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));// 设置圆形的填充颜色
                    aMap.setMyLocationStyle(myLocationStyle);
                    mUiSettings.setZoomControlsEnabled(false); // 缩放控件
                    mUiSettings.setScaleControlsEnabled(true);
                    aMap.setMyLocationEnabled(true);
                    initLocation();
                    startLocation();
                }
            } else {
                // A new plan: show a single-shot location dot with transparent accuracy circle,
                // then start a one-time location fix whose listener triggers the first store
                // query.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(14));// 地图放大级别
                MyLocationStyle myLocationStyle;
                myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
                myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);//定位一次，且将视角移动到地图中心点
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point));//设置定位标志
                myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));// 设置圆形的边框颜色
                myLocationStyle.strokeWidth(0); // 设置圆形的边框粗细
                myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));// 设置圆形的填充颜色
                aMap.setMyLocationStyle(myLocationStyle);
                mUiSettings.setZoomControlsEnabled(false); // 缩放控件
                mUiSettings.setScaleControlsEnabled(true);
                aMap.setMyLocationEnabled(true);
                initLocation();
                startLocation();
            }

        }

    }

    /**
     * Wires this activity into the AMap callbacks, then defers asynWork.
     */
    private void setUpMap() {
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.setOnMarkerDragListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);

        // The thread only posts back to the UI thread, so asynWork still runs on the main thread,
        // but only after the current lifecycle callback has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        asynWork();
                    }
                });
            }
        }).start();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Uses the application context so the client does not hold on to this activity.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        // The wait dialog is closed in locationListener when a result arrives.
        waitDialogShow("正在定位");
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Asks for one high-accuracy fix with a reverse-geocoded address.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        // Once-location plus onceLocationLatest means the client reports a single result and then
        // stops.
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This is a static setter, so it sets the protocol for all location clients in the
        // process, not just this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Called from onDestroy; nulling the fields lets a later call be a no-op.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Closes the dialog opened by startLocation, whether or not the fix succeeded.
            waitDialogClose();
            if (null != location) {
                //错误信息包含success视为定位成功
                if (location.getErrorInfo().contains("success")) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                    // A successful fix supplies province and city, and district is set to "全部" so
                    // the first query covers the whole city.
                    province = location.getProvince();
                    city = location.getCity();
                    district = "全部";
                } else {
                    //定位失败
                    province = "浙江省";
                    city = "湖州市";
                    district = "全部";
                }
                String tx = province + city + (district.equals("全部") ? "" : district);
                tv_adplan_local.setText(tx);
                firstLoacate = false;
                // getDistrictList is asynchronous, but getAdScreenList only needs the province and
                // city strings set just above, so both start at once.
                getDistrictList();
                getAdScreenList();
            }
        }
    };

    @Override
    public boolean onMarkerClick(Marker marker) {
        // No marker toggling until an end date has been picked.
        if (tv_saleroom_time2.getText().toString().contains("时间")) {
            ToastUtil.showToast("请先选择投放时间");
        } else {
            // initMap stored a bundle in each marker; it carries the store's index, ids and device
            // codes.
            Bundle bundle = (Bundle) marker.getObject();
            boolean isChecked = bundle.getBoolean("isChecked", false);//点击前状态
            int adPlanFullState = bundle.getInt("adPlanFullState", 0);
            // Full stores show a message and keep their state.
            if (adPlanFullState == 1) {
                ToastUtil.showToast("该门店屏幕广告计划已满！");
            } else {
                // Flips the stored state. getViewBitmap reads it, redraws the icon and updates
                // selscreenList, _saleroomList and the totals request.
                bundle.putBoolean("isChecked", isChecked ? false : true);
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(bundle)));
                // Writes the flipped bundle back so the next tap starts from the new state.
                marker.setObject(bundle);
                if (allScreenCount == selscreenList.size()) {
                    iv_all.setImageResource(R.mipmap.checkbox_checked1);
                } else {
                    iv_all.setImageResource(R.mipmap.checkbox_unchecked1);
                }
            }
        }
        // Returning false leaves the map's default marker-click handling in place.
        return false;
    }

    @Override
    public void onMapLoaded() {
    }

    /**
     * Markers from the latest initMap, in the same order as the bundles built there.
     */
    List<Marker> markerlst = new ArrayList<>();

    /**
     * Loads the stores of a copied or edited plan from MyApplication.CopyData into _saleroomList
     * and draws them, counting only non-full stores' screens into allScreenCount.
     */
    private void initCopyMap() {
        aMap.clear();
        selscreenList.clear();
        _saleroomList.clear();
        tv_tip.setText("");
        allScreenCount = 0;
        for (int i = 0; i < MyApplication.CopyData.getSelectAdScreenReturnDTOList().size(); i++) {
            Saleroom dtoListEntity = MyApplication.CopyData.getSelectAdScreenReturnDTOList().get(i);
            if (dtoListEntity.getAdPlanFullState() != 1) {
                allScreenCount = allScreenCount + dtoListEntity.getDeviceCodeList().size();
            }
            _saleroomList.add(dtoListEntity);
        }
        adapter.notifyDataSetChanged();
        initMap(_saleroomList);
        if (allScreenCount == selscreenList.size()) {
            iv_all.setImageResource(R.mipmap.checkbox_checked1);
        } else {
            iv_all.setImageResource(R.mipmap.checkbox_unchecked1);
        }
    }

    /**
     * Rebuilds all markers from the given list. Callers must clear selscreenList first and pass a
     * list whose order matches _saleroomList, because each marker's "position" index is used to
     * write back into _saleroomList.
     */
    private void initMap(List<Saleroom> _selectADScreeList) {
        waitDialogShow();
        bulider = new LatLngBounds.Builder();
        ArrayList<MarkerOptions> markerOptionlst = new ArrayList<>();
        ArrayList<Bundle> bundles = new ArrayList<>();
        // Old Marker objects are dropped here; aMap.clear below removes them from the map.
        markerlst.clear();
        for (int i = 0; i < _selectADScreeList.size(); i++) {
            Saleroom _dtoListEntity = _selectADScreeList.get(i);
            // Stores whose position has no comma get no marker, are left out of the camera bounds
            // and add no screens to selscreenList.
            if (_dtoListEntity.getPosition().contains(",")) {
                // 只有最后一个门店生成标记时才统计所选屏幕
                if (i < _selectADScreeList.size() - 1) {
                    isAll = true;
                } else {
                    isAll = false;
                }

                String[] latLng_position = _dtoListEntity.getPosition().split(",");
                // The position text is "longitude,latitude", so index 1 is the latitude and index
                // 0 the longitude.
                final LatLng latLng = new LatLng(Double.parseDouble(latLng_position[1]), Double.parseDouble(latLng_position[0]));
                bulider.include(latLng);
                Bundle bundle = new Bundle();
                // The marker starts from the store's stored checked state, so a redraw replays
                // earlier selections.
                bundle.putBoolean("isChecked", _dtoListEntity.getShopCheckedState() == 1);
                bundle.putInt("shopId", _dtoListEntity.getShopId());
                // Index into the caller's list, later used by getViewBitmap and by marker taps to
                // reach the same store in _saleroomList.
                bundle.putInt("position", i);
                bundle.putString("shopName", _dtoListEntity.getShopName());
                bundle.putDouble("dayOfMoney", _dtoListEntity.getDayOfMoney());
                bundle.putInt("deviceNumber", _dtoListEntity.getDeviceNumber());
                bundle.putInt("adPlanFullState", _dtoListEntity.getAdPlanFullState());
                bundle.putInt("shopFirstClassificationId", _dtoListEntity.getShopFirstClassificationId());
                bundle.putInt("shopCheckedState", _dtoListEntity.getShopCheckedState());
                bundle.putStringArrayList("deviceCodeList", _dtoListEntity.getDeviceCodeList());
                // Drawing the icon also records the store's selection, so building the options
                // alone rebuilds selscreenList.
                MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(bundle)));
                markerOptionlst.add(markerOptions);
                bundles.add(bundle);
            }
        }
        // A last store without a position drew no marker, so the count is asked for here.
        if (isAll) {
            isAll = false;
            selectAdScreenCount();
        }
        aMap.clear();
        // addMarkers returns markers in option order, so marker j gets bundle j.
        List<Marker> _markerlst = aMap.addMarkers(markerOptionlst, false);
        markerlst.addAll(_markerlst);

        for (int j = 0; j < markerlst.size(); j++) {
            markerlst.get(j).setObject(bundles.get(j));
        }
        // Frames every drawn marker with 150 px of padding.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bulider.build(), 150));

        waitDialogClose();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }

    //将标记视图绘制成位图，并同步选择状态
    private Bitmap getViewBitmap(Bundle bundle) {
        // Inflates a new marker layout on each call and renders it to a bitmap. The call also has
        // side effects: it syncs the store's checked state into _saleroomList and selscreenList,
        // updates CopyData in copy mode, and refreshes the next button and the totals.
        View mView = LayoutInflater.from(this).inflate(R.layout.marker_point, null);
        ImageView mIv = (ImageView) mView.findViewById(R.id.iv_map_marker_bottom);
        TextView tv_map_shop_name = (TextView) mView.findViewById(R.id.tv_map_shop_name);
        TextView tv_map_device_num = (TextView) mView.findViewById(R.id.tv_map_device_num);
        LinearLayout ll_pop_bg = (LinearLayout) mView.findViewById(R.id.ll_pop_bg);
        // Passes 6 as the name limit to Tools.getShopName.
        tv_map_shop_name.setText(Tools.getShopName(bundle.getString("shopName"), 6));
        tv_map_device_num.setText(bundle.getInt("deviceNumber", 0) + "屏/");
        boolean isChecked = bundle.getBoolean("isChecked", false);
        int shopId = bundle.getInt("shopId", 0);
        int position = bundle.getInt("position", 0);
        int shopFirstClassificationId = bundle.getInt("shopFirstClassificationId", 0);
        int adPlanFullState = bundle.getInt("adPlanFullState", 0);//0 表示不满  1 表示满了

        // The bundle's position is an index into _saleroomList, so the store list must already be
        // in place before markers are drawn.
        _saleroomList.get(position).setIschecked(isChecked);
        adapter.notifyDataSetChanged();

        // Full stores get white text on the grey background chosen in setMarkerTypeImg.
        if (adPlanFullState == 1) {
            tv_map_shop_name.setTextColor(getResources().getColor(R.color.white));
            tv_map_device_num.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_map_shop_name.setTextColor(getResources().getColor(R.color.six));
            tv_map_device_num.setTextColor(getResources().getColor(R.color.three));
        }
        setMarkerTypeImg(mIv, ll_pop_bg, shopFirstClassificationId, adPlanFullState, isChecked);
        // A checked store adds one entry per device code; for example, a store with codes A and B
        // adds (shopId, A) and (shopId, B).
        if (isChecked) {
            _saleroomList.get(position).setShopCheckedState(1);
            ArrayList<String> deviceCodeList = bundle.getStringArrayList("deviceCodeList");
            for (int i = 0; i < deviceCodeList.size(); i++) {
                AdPlanShopParamList.AdPlanShopParamListEntity selscreen = new AdPlanShopParamList.AdPlanShopParamListEntity();
                selscreen.setId(shopId);
                selscreen.setDeviceCode(deviceCodeList.get(i));
                selscreenList.add(selscreen);
            }

            // Copy mode also keeps CopyData's store list in step, adding a bare entry with only
            // the shop id when the store is not listed yet.
            if (MyApplication.isCopy) {
                if (!haveShop(shopId)) {
                    Saleroom dayDeviceCodeListJsonListEntity = new Saleroom();
                    dayDeviceCodeListJsonListEntity.setShopId(shopId);
                    MyApplication.CopyData.getSelectAdScreenReturnDTOList().add(dayDeviceCodeListJsonListEntity);
                }
            }
        } else {
            // Unchecking removes every selscreenList entry with this shop id, however many device
            // codes it had.
            _saleroomList.get(position).setShopCheckedState(0);
            Iterator<AdPlanShopParamList.AdPlanShopParamListEntity> it = selscreenList.iterator();
            while (it.hasNext()) {
                AdPlanShopParamList.AdPlanShopParamListEntity x = it.next();
                if (shopId == x.getId()) {
                    it.remove();
                }
            }
            if (MyApplication.isCopy) {
                Iterator<Saleroom> it1 = MyApplication.CopyData.getSelectAdScreenReturnDTOList().iterator();
                while (it1.hasNext()) {
                    Saleroom x = it1.next();
                    if (shopId == x.getShopId()) {
                        it1.remove();
                    }
                }
            }
        }

        // Runs after every marker draw, so the next button follows each change to the selection.
        if (selscreenList.size() > 0 && !tv_saleroom_time2.getText().toString().contains("时间")) {
            btn_next.setEnabled(true);
        } else {
            btn_next.setEnabled(false);
        }

        // Renders the detached view: measure with UNSPECIFIED gives its natural size, layout
        // places it at the origin, and the drawing cache supplies the pixels for a new Bitmap.
        mView.setDrawingCacheEnabled(true);
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
        mView.buildDrawingCache();
        Bitmap cacheBitmap = mView.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        // isAll is false only while the last store of an initMap pass is drawn, so a full redraw
        // sends one count request instead of one per store. initMap leaves isAll false afterwards,
        // so a single marker click also refreshes the count.
        if (!isAll) {
            selectAdScreenCount();
        }
        return bitmap;
    }

    /**
     * The background shows state: grey for full stores, blue for checked, white for unchecked. The
     * icon shows classification ids 1 to 5, each in a forbid, selected or unselect form.
     */
    private void setMarkerTypeImg(ImageView mIv, LinearLayout ll_pop_bg, int shopFirstClassificationId, int adPlanFullState, boolean isChecked) {
        //0 表示不满  1 表示满了
        if (adPlanFullState == 1) {
            ll_pop_bg.setBackgroundResource(R.drawable.bg_map_window_gray);
        } else {
            if (isChecked) {
                ll_pop_bg.setBackgroundResource(R.drawable.bg_map_window_blue);
            } else {
                ll_pop_bg.setBackgroundResource(R.drawable.bg_map_window_white);
            }
        }
        // Any other classification id leaves the image defined in the marker layout.
        switch (shopFirstClassificationId) {
            case 1:
                mIv.setImageResource(adPlanFullState == 1 ? R.mipmap.icon_cy_forbid : (isChecked ? R.mipmap.icon_cy_selected : R.mipmap.icon_cy_unselect));
                break;
            case 2:
                mIv.setImageResource(adPlanFullState == 1 ? R.mipmap.icon_gw_forbid : (isChecked ? R.mipmap.icon_gw_selected : R.mipmap.icon_gw_unselect));
                break;
            case 3:
                mIv.setImageResource(adPlanFullState == 1 ? R.mipmap.icon_yl_forbid : (isChecked ? R.mipmap.icon_yl_selected : R.mipmap.icon_yl_unselect));
                break;
            case 4:
                mIv.setImageResource(adPlanFullState == 1 ? R.mipmap.icon_lr_forbid : (isChecked ? R.mipmap.icon_lr_selected : R.mipmap.icon_lr_unselect));
                break;
            case 5:
                mIv.setImageResource(adPlanFullState == 1 ? R.mipmap.icon_qt_forbid : (isChecked ? R.mipmap.icon_qt_selected : R.mipmap.icon_qt_unselect));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the store query from the current dates, classification levels, region and selection,
     * and on success replaces the shown stores and redraws them.
     */
    private void getAdScreenList() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (!Tools.isNull(startTime))
            map.put("startDate", startTime);
        if (!Tools.isNull(endTime))
            map.put("endDate", endTime);
        // Sent as a string, unlike planId and the ad classifications, which go in as numbers.
        map.put("type", screenType + "");
        // First-level picker index k maps to classification k-1 because index 0 is "全部".
        if (one_level != 0)
            map.put("firstClassification", shopClassificationList.getList().get(one_level - 1).getId() + "");
        // With the earlier example (firstClass 3, secondClass 2): picking the 2nd visible child of
        // group 3 gives two_level 2 ≥ secondClass, so child index 2 is used to step over the
        // hidden child at 1. Picking the 1st gives two_level 1, so child index 0 is used.
        if (two_level != 0) {
            if (one_level == firstClass && (two_level > secondClass || two_level == secondClass)) {
                map.put("secondClassification", shopClassificationList.getList().get(one_level - 1).getClassifications().get(two_level).getId() + "");
            } else {
                map.put("secondClassification", shopClassificationList.getList().get(one_level - 1).getClassifications().get(two_level - 1).getId() + "");
            }
        }
        if (!TextUtils.isEmpty(province))
            map.put("province", province);
        if (!TextUtils.isEmpty(city))
            map.put("city", city);
        // District "全部" means the whole city, so no district is sent for it.
        if (!TextUtils.isEmpty(district) && !"全部".equals(district))
            map.put("district", district);

        map.put("isSelectSelfShop", isSelectSelfShop);
        map.put("planId", plan_id);

        if (!isSelectSelfShop) {
            map.put("adFirstClassification", adFirstClassification);
            map.put("adSecondClassification", adSecondClassification);
        }
        // The current selection is sent as a JSON array of device codes.
        if (selscreenList.size() > 0) {
            List<String> deviceCodes = new ArrayList<>();
            for (int i = 0; i < selscreenList.size(); i++) {
                deviceCodes.add(selscreenList.get(i).getDeviceCode());
            }
            map.put("deviceCodeListJson", new Gson().toJson(deviceCodes));
        }

        waitDialogShow();
        new ADPlanCase().selectAdScreen(map)
                .compose(this.<SelectAdScreenModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<SelectAdScreenModel>() {

                    @Override
                    public void onError(Throwable e) {
                        waitDialogClose();
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(SelectAdScreenModel data) {
                        waitDialogClose();
                        // Server code "-9999" is handed to the base class's isMustUpdate; "0" is
                        // success; anything else shows the server message.
                        if ("-9999".equals(data.getCode())) {//有弹框
                            isMustUpdate();
                        } else if ("0".equals(data.getCode())) {
                            // The old stores, markers and selection are cleared before the new
                            // data arrives, so an empty result leaves a blank map.
                            aMap.clear();
                            selscreenList.clear();
                            _saleroomList.clear();
                            iv_all.setImageResource(R.mipmap.checkbox_unchecked1);
                            tv_tip.setText("");
                            if (data.getData() == null || data.getData().getSaleroomList() == null || data.getData().getSaleroomList().size() == 0) {
                                ToastUtil.showToast("暂无数据！");
                                // The empty-state view only appears while the list is on show,
                                // that is while the tab icon is not the list image.
                                if (!judgeImage(iv_tab, R.mipmap.icon_map_list)) {
                                    ll_no_content.setVisibility(View.VISIBLE);
                                } else {
                                    ll_no_content.setVisibility(View.GONE);
                                }
                            } else {
                                ll_no_content.setVisibility(View.GONE);
                                allScreenCount = 0;
                                for (int i = 0; i < data.getData().getSaleroomList().size(); i++) {
                                    Saleroom dtoListEntity = data.getData().getSaleroomList().get(i);
                                    if (dtoListEntity.getAdPlanFullState() != 1) {
                                        allScreenCount = allScreenCount + dtoListEntity.getDeviceCodeList().size();
                                    }
                                }

                                // _saleroomList gets the same items in the same order as the list
                                // given to initMap, so marker positions index it correctly.
                                _saleroomList.addAll(data.getData().getSaleroomList());
                                adapter.notifyDataSetChanged();
                                initMap(data.getData().getSaleroomList());
                                if (allScreenCount == selscreenList.size()) {
                                    iv_all.setImageResource(R.mipmap.checkbox_checked1);
                                } else {
                                    iv_all.setImageResource(R.mipmap.checkbox_unchecked1);
                                }
                            }
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Tells which image an ImageView currently shows by comparing drawable constant states. The
     * select-all box and the map/list tab use this as their only record of state.
     */
    private boolean judgeImage(ImageView iv, int drawable) {
        Drawable.ConstantState buttonConstantState = iv.getDrawable().getCurrent().getConstantState();
        Drawable.ConstantState resourceConstantState = getResources().getDrawable(drawable).getConstantState();
        return buttonConstantState.equals(resourceConstantState);

    }

    int allScreenCount = 0;

    /**
     * Posts the current selection and dates to get the screen count, expected show count and total
     * price. With no selection or no end date it shows the placeholder tip instead.
     */
    private void selectAdScreenCount() {
        Map<String, Object> countMap = new HashMap<String, Object>();
        if (selscreenList.size() != 0 && !tv_saleroom_time2.getText().toString().contains("时间")) {
            AdPlanShopParamList adPlanShopParamList = new AdPlanShopParamList();
            adPlanShopParamList.setAdPlanShopParamList(selscreenList);
            adPlanShopParamList.setStartTime(startTime);
            adPlanShopParamList.setEndTime(endTime);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(adPlanShopParamList);
            // Sends the selection as a JSON body, not as form fields like the store query.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            new ADPlanCase().selectAdScreenCount(body)
                    .compose(this.<selectAdScreenCountModel>bindToLifecycle())
                    .subscribe(new BaseSubscriber<selectAdScreenCountModel>() {

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(e.getMessage());
                        }

                        @Override
                        public void onNext(selectAdScreenCountModel data) {
                            if ("-9999".equals(data.getCode())) {//有弹框
                                isMustUpdate();
                            } else if ("0".equals(data.getCode())) {
                                // Money goes through Tools.str2DecimalFormat. The other two
                                // numbers are shown as returned.
                                tv_tip.setText(Html.fromHtml("已选 <font color='#FF7532' size='20'>" + data.getData().getData1().getSelectScreenCount() + "</font> 个屏，预计展示 <font color='#FF7532' size='20'>" + data.getData().getData1().getExpectScreenAdShowTotalNumber() + "</font> 次  合计 <font color='#FF7532' size='20'>¥ " + Tools.str2DecimalFormat(data.getData().getData1().getMoney()) + "</font>"));
                            } else {
                                ToastUtil.showToast(data.getMessage());
                            }
                        }
                    });
        } else {
            tv_tip.setText(setTip());
        }
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Forwarded to MapView as part of the lifecycle pairing started in iniView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Saves state before the activity closes so a later visit can restore it.
        setPrevious();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up button saves state the same way as back.
            case android.R.id.home:
                setPrevious();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies stores, dates, classification levels and region positions into MyApplication;
     * asynWork reads them back on the next visit.
     */
    private void setPrevious() {
        MyApplication._saleroomList.clear();
        MyApplication._saleroomList.addAll(_saleroomList);
        MyApplication.startTime = startTime;
        MyApplication.endTime = endTime;
        MyApplication.one_level = one_level;
        MyApplication.two_level = two_level;
        MyApplication.position_province = position_province;
        MyApplication.position_city = position_city;
        MyApplication.position_district = position_district;
    }

    @Override
    @OnClick({R.id.btn_next, R.id.btn_previous, R.id.iv_all, R.id.iv_tab, R.id.tv_saleroom_time1, R.id.tv_saleroom_time2, R.id.tv_title, R.id.tv_all, R.id.ll_transtype})
    public void onClick(View v) {
        // Ignores clicks that Utility.isFastDoubleClick reports as a quick repeat.
        if (!Utility.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.btn_next:
                    Map<String, Object> params = new HashMap<>();
                    Map<String, Object> device = new HashMap<>();
                    // Built from each store's isIschecked flag in _saleroomList, not from
                    // selscreenList.
                    for (int i = 0; i < _saleroomList.size(); i++) {
                        if (_saleroomList.get(i).isIschecked()) {
                            Saleroom dtoList = _saleroomList.get(i);
                            for (int j = 0; j < dtoList.getDeviceCodeList().size(); j++) {
                                String deviceCode = dtoList.getDeviceCodeList().get(j);
                                Map<String, Object> deviceCodeMap = new HashMap<>();
                                deviceCodeMap.put("deviceCode", deviceCode);
                                deviceCodeMap.put("id", dtoList.getShopId());
                                deviceCodeMap.put("shopName", dtoList.getShopName());
                                deviceCodeMap.put("address", dtoList.getAddress());
                                deviceCodeMap.put("position", dtoList.getPosition());
                                deviceCodeMap.put("deviceUserNo", dtoList.getDeviceUserNo());
                                // Entries are keyed by device code, so a code seen twice keeps
                                // only the last store's details.
                                device.put(deviceCode, deviceCodeMap);
                            }
                        }
                    }
                    if (MyApplication._isEdit) {
                        params.put("id", plan_id);
                    }
                    params.put("deviceCodeMap", device);
                    // Widens the yyyy-MM-dd dates to cover the whole first and last day.
                    params.put("startTime", startTime + " 00:00:00");
                    params.put("endTime", endTime + " 23:59:59");
                    params.put("planName", adplanName);
                    params.put("screenStyle", screenType);
                    params.put("isSelectSelfShop", isSelectSelfShop);
                    if (one_level != 0)
                        params.put("firstClassification", shopClassificationList.getList().get(one_level - 1).getId() + "");
                    if (two_level != 0) {
                        // Same picker-to-classification mapping as in getAdScreenList.
                        if (one_level == firstClass && (two_level > secondClass || two_level == secondClass)) {
                            params.put("secondClassification", shopClassificationList.getList().get(one_level - 1).getClassifications().get(two_level).getId() + "");
                        } else {
                            params.put("secondClassification", shopClassificationList.getList().get(one_level - 1).getClassifications().get(two_level - 1).getId() + "");
                        }
                    }

                    if (!isSelectSelfShop) {
                        params.put("adFirstClassification", adFirstClassification);
                        params.put("adSecondClassification", adSecondClassification);

                    }

                    // Unlike the store query, a province or city of "全部" is also left out here.
                    if (!TextUtils.isEmpty(province) && !"全部".equals(province))
                        params.put("province", province);
                    if (!TextUtils.isEmpty(city) && !"全部".equals(city))
                        params.put("city", city);
                    if (!TextUtils.isEmpty(district) && !"全部".equals(district))
                        params.put("district", district);


                    Bundle bundle = new Bundle();
                    // The map goes into the Bundle wrapped in SerializableMap.
                    SerializableMap tmpmap = new SerializableMap();
                    tmpmap.setMap(params);
                    bundle.putSerializable("deviceCodeMap", tmpmap);
                    Intent intent = new Intent(SelectADScreenActivity.this, UploadPicMovieActivity.class);
                    intent.putExtra("screenType", screenType);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.btn_previous:
                    // Saves state and closes without moving on.
                    setPrevious();
                    finish();
                    break;
                case R.id.ll_transtype:
                    showTypePop();
                    break;
                case R.id.iv_all:
                case R.id.tv_all:
                    if (tv_saleroom_time2.getText().toString().contains("时间")) {
                        ToastUtil.showToast("请先选择投放时间");
                    } else {
                        // Emptied before either branch because initMap rebuilds the selection from
                        // the stores' flags.
                        selscreenList.clear();
                        // The box image is the state: the unchecked image means select all, any
                        // other means clear all. Select all leaves full stores out, as a tap on
                        // their marker does.
                        if (judgeImage(iv_all, R.mipmap.checkbox_unchecked1)) {
                            iv_all.setImageResource(R.mipmap.checkbox_checked1);
                            for (int i = 0; i < _saleroomList.size(); i++) {
                                if (_saleroomList.get(i).getAdPlanFullState() != 1) {
                                    _saleroomList.get(i).setIschecked(true);//保存 门店的选择情况
                                    _saleroomList.get(i).setShopCheckedState(1);
                                }
                            }
                            initMap(_saleroomList);
                        } else {
                            iv_all.setImageResource(R.mipmap.checkbox_unchecked1);
                            for (int i = 0; i < _saleroomList.size(); i++) {
                                _saleroomList.get(i).setIschecked(false);//保存 门店的选择情况
                                _saleroomList.get(i).setShopCheckedState(0);
                            }
                            initMap(_saleroomList);
                        }
                    }
                    break;
                case R.id.iv_tab:
                    // The list image means the map is in view, so this tap shows the list. The
                    // empty view appears only when there are no stores.
                    if (judgeImage(iv_tab, R.mipmap.icon_map_list)) {
                        iv_tab.setImageResource(R.mipmap.icon_map_map);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (_saleroomList.size() == 0) {
                            ll_no_content.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_content.setVisibility(View.GONE);
                        }
                    } else {
                        iv_tab.setImageResource(R.mipmap.icon_map_list);
                        recyclerView.setVisibility(View.GONE);
                        ll_no_content.setVisibility(View.GONE);
                    }
                    break;
                case R.id.tv_saleroom_time1:
                    // Picking a start date opens the end-date picker straight away.
                    showDatePop();
                    break;
                case R.id.tv_saleroom_time2:
                    showDatePop1();
                    break;
                case R.id.tv_title:
                    showDistrictPop();
                    break;
            }
        }


    }

    /**
     * Opens the region picker, preselected with the current positions. A confirmed choice updates
     * the region and, after a one-second wait dialog, reloads the stores.
     */
    protected void showDistrictPop() {
        if (pvDistrictOptions == null) {
            pvDistrictOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    waitDialogShow();
                    position_province = options1;
                    position_city = options2;
                    position_district = options3;
                    // Each level is read only when its list has entries, so an empty district tree
                    // gives empty strings.
                    province = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                    city = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "";
                    district = options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0 ? options3Items.get(options1).get(options2).get(options3).getPickerViewText() : "";
                    // A "全部" province shows the placeholder title; "全部" city or district adds
                    // nothing to the label.
                    String tx = (province.equals("全部") ? "省   市   区 " : province) + (city.equals("全部") ? "" : city) + (district.equals("全部") ? "" : district);
                    tv_adplan_local.setText(tx);
                    // The Handler is created on the UI thread, so the delayed fetch runs there
                    // too.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            waitDialogClose();
                            getAdScreenList();
                        }
                    }, 1000);
                    // In copy mode the new region is written into the copied query, with "全部"
                    // stored as empty, and the copied store list is emptied because it no longer
                    // matches.
                    if (MyApplication.isCopy) {
                        MyApplication.CopyData.getQueryDevice().setProvince(province.equals("全部") ? "" : province);
                        MyApplication.CopyData.getQueryDevice().setCity(city.equals("全部") ? "" : city);
                        MyApplication.CopyData.getQueryDevice().setDistrict(district.equals("全部") ? "" : district);
                        MyApplication.CopyData.getSelectAdScreenReturnDTOList().clear();
                    }
                }
            })
                    .setSubmitText("完成")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
                    .setSubCalSize(14)//确定按钮文字大小
                    .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.parseColor("#F8F9F9"))//滚轮背景颜色
                    .build();
            // Built once with the option lists, so district data should be loaded before the first
            // open.
            pvDistrictOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        }
        // Preselection is set on every open, so a restored or computed position is shown.
        pvDistrictOptions.setSelectOptions(position_province, position_city, position_district);
        if (!pvDistrictOptions.isShowing()) {
            pvDistrictOptions.show();
        }
    }

    /**
     * Opens the shop-classification picker. A confirmed choice updates the label and, after a
     * one-second wait dialog, reloads the stores.
     */
    protected void showTypePop() {
        if (pvDateOptions == null) {
            pvDateOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    one_level = options1;
                    two_level = option2;
                    if (one_level == 0) {
                        tv_saleroom_type2.setText("全部分类");
                    } else {
                        if (two_level == 0) {
                            tv_saleroom_type2.setText(setDatePicker.get(one_level));
                        } else {
                            tv_saleroom_type2.setText(setDatePicker.get(one_level) + " / " + setDatePicker2.get(one_level).get(two_level));
                        }
                    }
                    waitDialogShow();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            waitDialogClose();
                            getAdScreenList();
                        }
                    }, 1000);

                    if (MyApplication.isCopy) {
                        // In copy mode the chosen first-level id is stored (0 for "全部") and the
                        // copied store list is cleared.
                        MyApplication.CopyData.getQueryDevice().setFirstClassification(one_level == 0 ? 0 : shopClassificationList.getList().get(one_level - 1).getId());
                        MyApplication.CopyData.getSelectAdScreenReturnDTOList().clear();
                    }
                }
            })
                    .setSubmitText("完成")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
                    .setSubCalSize(14)//确定按钮文字大小
                    .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.parseColor("#F8F9F9"))//滚轮背景颜色
                    .build();
            pvDateOptions.setPicker(setDatePicker, setDatePicker2);
            // The initial selection is set only when the picker is first built; later opens keep
            // the picker's own last state.
            pvDateOptions.setSelectOptions(one_level, two_level);
        }
        if (!pvDateOptions.isShowing()) {
            pvDateOptions.show();
        }
    }

    /**
     * Start-date picker. When MyApplication.userType is 0 the earliest date is tomorrow, otherwise
     * today. Choosing a date clears the end date and chains to the end-date picker.
     */
    protected void showDatePop() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = new GregorianCalendar();
        startDate.add(Calendar.DATE, MyApplication.userType == 0 ? 1 : 0);
        endDate = Calendar.getInstance();
        // Upper bound of the selectable range.
        endDate.set(2100, 1, 1);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String sendTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                // Kept so the end-date picker cannot go earlier than the chosen start.
                select_date = Calendar.getInstance();
                select_date.setTime(date);
                tv_saleroom_time1.setText(Tools.dateReplace(sendTime));
                tv_saleroom_time1.setTextColor(getResources().getColor(R.color.three));
                // The end date goes back to its placeholder, which blocks selection and the next
                // button until a new end date is picked.
                tv_saleroom_time2.setText("结束时间");
                tv_saleroom_time2.setTextColor(getResources().getColor(R.color.color_c));
                startTime = sendTime;
                showDatePop1();
            }
        })
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setTitleText("请选择开始时间")//标题
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .isCenterLabel(false) //是否只显示中间的label

                .setRangDate(startDate, endDate)
                .build();
        // Opens on the current start date, or today if none is set.
        pvTime.setDate(tv_saleroom_time1.getText().toString().contains("时间") ? Calendar.getInstance() : Tools.str2Date(tv_saleroom_time1.getText().toString()));
        pvTime.show();
    }

    /**
     * End-date picker; requires a start date. Choosing a date triggers a delayed store reload,
     * because the query depends on the dates.
     */
    protected void showDatePop1() {
        if (tv_saleroom_time1.getText().toString().contains("时间")) {
            ToastUtil.showToast("请先选择开始时间");
        } else {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = new GregorianCalendar();
            // This lower bound is used only when no start date was picked in this visit
            // (select_date null), for example when dates were restored.
            startDate.add(Calendar.DATE, MyApplication.userType == 0 ? 1 : 0);
            endDate = Calendar.getInstance();
            endDate.set(2100, 1, 1);
            TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    String sendTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    tv_saleroom_time2.setText(Tools.dateReplace(sendTime));
                    tv_saleroom_time2.setTextColor(getResources().getColor(R.color.three));
                    endTime = sendTime;

                    // Same one-second wait-then-fetch pattern as the other pickers.
                    waitDialogShow();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            waitDialogClose();
                            getAdScreenList();
                        }
                    }, 1000);
                }
            })
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确认")//确认按钮文字
                    .setTitleText("请选择结束时间")//标题
                    .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                    .isCenterLabel(false) //是否只显示中间的label
                    .setRangDate(select_date != null ? select_date : startDate, endDate)
                    .build();
            pvTime.setDate(tv_saleroom_time2.getText().toString().contains("时间") ? Calendar.getInstance() : Tools.str2Date(tv_saleroom_time2.getText().toString()));
            pvTime.show();
        }
    }

    int firstClass = 0, secondClass = 0;//从门店分类中排除的广告分类所在位置
    boolean isAll = false;

    /**
     * Fetches the province/city/district tree, caches it in MyApplication.list for later visits,
     * and fills the picker data.
     */
    private void getDistrictList() {
        new SaleRoomCase().getDistrictList()
                .compose(this.<DistrictModel>bindToLifecycle())
                .subscribe(new BaseModelSubscriber<DistrictModel>(this, true) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, DistrictModel data) {
                        List<DistrictModel.ProvinceBean> list = data.getList();
                        MyApplication.list.clear();
                        MyApplication.list.addAll(list);
                        initJsonData(list);
                    }
                });

    }

    private void initJsonData(List<DistrictModel.ProvinceBean> list) {//解析数据
        // Appends to the option lists, so each call adds one full copy of the tree.
        options1Items.addAll(list);
        for (int i = 0; i < list.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<DistrictModel.ProvinceBean.CityListEntity.AreaListEntity>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < list.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = list.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<DistrictModel.ProvinceBean.CityListEntity.AreaListEntity> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                //添加全部
                DistrictModel.ProvinceBean.CityListEntity.AreaListEntity _areaListEntity = new DistrictModel.ProvinceBean.CityListEntity.AreaListEntity();
                _areaListEntity.setName("全部");
                city_AreaList.add(_areaListEntity);
                //添加该城市所有地区数据
                city_AreaList.addAll(list.get(i).getCityList().get(c).getAreaList());

                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }

        // For copied or edited plans, the region comes from the copied query, with fixed province
        // and city defaults when they are empty.
        if (MyApplication.isCopy || MyApplication.isEdit) {
            province = Tools.isNull(MyApplication.CopyData.getQueryDevice().getProvince()) ? "浙江省" : MyApplication.CopyData.getQueryDevice().getProvince();
            city = Tools.isNull(MyApplication.CopyData.getQueryDevice().getCity()) ? "杭州市" : MyApplication.CopyData.getQueryDevice().getCity();
            district = MyApplication.CopyData.getQueryDevice().getDistrict();
        }
        //定位区域==================================================================
        if (!Tools.isNull(province)) {
            // Finds each level's index by exact name match. With no match, the previous position
            // is kept.
            for (int i = 0; i < options1Items.size(); i++) {
                if (options1Items.get(i).getName().equals(province)) {
                    position_province = i;
                    break;
                }
            }
        } else {
            position_province = 0;
        }
        if (!Tools.isNull(city)) {
            // The city is searched within the chosen province's cities, so the province index must
            // be found first.
            ArrayList<String> cityList = options2Items.get(position_province);
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).equals(city)) {
                    position_city = i;
                    break;
                }
            }
        } else {
            position_city = 0;
        }
        if (!Tools.isNull(district)) {
            ArrayList<DistrictModel.ProvinceBean.CityListEntity.AreaListEntity> areaListEntities = options3Items.get(position_province).get(position_city);
            for (int i = 0; i < areaListEntities.size(); i++) {
                if (areaListEntities.get(i).getName().equals(district)) {
                    position_district = i;
                    break;
                }
            }
        } else {
            position_district = 0;
        }
        // District is left out of the label when it is empty or "全部".
        String tx = province + city + ((!Tools.isNull(district) && !"全部".equals(district)) ? district : "");
        tv_adplan_local.setText(tx);
    }

    /**
     * Linear search of the copied plan's stores by shop id.
     */
    private boolean haveShop(int shopId) {
        for (int j = 0; j < MyApplication.CopyData.getSelectAdScreenReturnDTOList().size(); j++) {
            if (shopId == MyApplication.CopyData.getSelectAdScreenReturnDTOList().get(j).getShopId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Map teardown and the location client's onDestroy, as the location comments above
        // require.
        mapView.onDestroy();
        destroyLocation();
    }

    /**
     * Placeholder totals, with underscores where selectAdScreenCount later puts numbers.
     */
    public Spanned setTip() {
        return Html.fromHtml("已选 <font color='#FF7532' size='20'> _ </font> /个屏，预计展示 <font color='#FF7532' size='20'> _ </font>/次，合计 <font color='#FF7532' size='20'>¥ _</font>");
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
    }

}
