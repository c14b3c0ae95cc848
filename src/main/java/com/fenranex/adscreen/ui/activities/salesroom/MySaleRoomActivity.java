/*
 * Runs a form for creating or editing a shop: name, a two-level category, province/city/district,
 * a map position, a detailed address and three to six pictures. In edit mode it also lists the
 * screen devices bound to the shop, each with an unbind action. On start it requests the category
 * tree and the district tree; in edit mode it waits until both have arrived, then loads the shop
 * and maps its stored ids and names back to picker indices. Pictures come from the camera or the
 * gallery through a bottom popup whose button clicks arrive as EventBus WorkEvents. Create first
 * uploads every local picture and reuses the server entries for remote ones, then sends the form
 * once the number of collected results matches the picture count.
 */
package com.fenranex.adscreen.ui.activities.salesroom;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.adapter.BindingADScreenAdapter;
import com.fenranex.adscreen.event.WorkEvent;
import com.fenranex.adscreen.net.cases.ADScreenCase;
import com.fenranex.adscreen.net.cases.SaleRoomCase;
import com.fenranex.adscreen.net.cases.UploadCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.AddShopModel;
import com.fenranex.adscreen.net.models.DistrictModel;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.net.models.ImageUpload;
import com.fenranex.adscreen.net.models.ImageUploadModel;
import com.fenranex.adscreen.net.models.ShopClassificationModel;
import com.fenranex.adscreen.net.models.ShopInfoModel;
import com.fenranex.adscreen.ui.activities.adscreen.AddADScreenActivity;
import com.fenranex.adscreen.ui.activities.map.SelectAddrMapActivity;
import com.fenranex.adscreen.ui.base.BaseTakePhotoActivity;
import com.fenranex.adscreen.utils.BitmapHelp;
import com.fenranex.adscreen.utils.InputMethodUtil;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;
import com.fenranex.adscreen.widget.ImageSlideFromBottomPopup;
import com.fenranex.adscreen.widget.SquareImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseTakePhotoActivity supplies getTakePhoto(), tempUri and the takeSuccess/takeFail/takeCancel
 * callbacks used for pictures, plus the iniView, getLayoutResId, initPresenter and initIntent
 * hooks overridden here.
 */
public class MySaleRoomActivity extends BaseTakePhotoActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.sw_saleroom)
    ScrollView sw_saleroom;
    @BindView(R.id.ll_a)
    LinearLayout ll_a;
    @BindView(R.id.et_saleroom_name)
    EditText et_saleroom_name;
    @BindView(R.id.tv_saleroom_type1)
    TextView tv_saleroom_type1;
    @BindView(R.id.tv_saleroom_type2)
    TextView tv_saleroom_type2;
    @BindView(R.id.tv_saleroom_local)
    TextView tv_saleroom_local;
    @BindView(R.id.tv_saleroom_mark)
    TextView tv_saleroom_mark;
    @BindView(R.id.et_saleroom_addr)
    EditText et_saleroom_addr;
    /**
     * rl_1 to rl_6 are the six picture slots holding image1 to image6; refreshPic decides which
     * slots are visible.
     */
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.rl_3)
    RelativeLayout rl_3;
    @BindView(R.id.rl_4)
    RelativeLayout rl_4;
    @BindView(R.id.rl_5)
    RelativeLayout rl_5;
    @BindView(R.id.rl_6)
    RelativeLayout rl_6;
    @BindView(R.id.image1)
    SquareImage image1;
    @BindView(R.id.image2)
    SquareImage image2;
    @BindView(R.id.image3)
    SquareImage image3;
    @BindView(R.id.image4)
    SquareImage image4;
    @BindView(R.id.image5)
    SquareImage image5;
    @BindView(R.id.image6)
    SquareImage image6;
    /**
     * Opens the picture-source popup; refreshPic hides it once six pictures are held, so no
     * seventh can be added from here.
     */
    @BindView(R.id.tip_image)
    ImageView tip_image;
    /**
     * Bound-device section, made visible only in edit mode.
     */
    @BindView(R.id.ll_binding_ads)
    LinearLayout ll_binding_ads;
    /**
     * Map position as one string, set from the map activity's result or from the loaded shop, and
     * sent as position.
     */
    String latLng;
    private BindingADScreenAdapter adapter;
    /**
     * Bottom popup offering camera, gallery or cancel; its button clicks come back through
     * onMessageEvent.
     */
    ImageSlideFromBottomPopup popup;

    /**
     * Read from the isEdit extra; in edit mode the loaded shop fills the form and addShop also
     * sends the id.
     */
    private boolean isEdit;
    private String shopId;

    /**
     * Devices of the loaded shop; the unbind listener looks a device up by adapter position in
     * this list.
     */
    List<ShopInfoModel.DeviceEntity> deviceList;

    /**
     * First-level category names in server order, so a picker index is also an index into
     * shopClassificationList.getList().
     */
    private List<String> setDatePicker = new ArrayList<>();
    /**
     * Second-level names of the currently chosen first level; cleared and refilled in place
     * whenever the first level changes.
     */
    private List<String> setDatePicker2 = new ArrayList<>();
    /**
     * Province tree from the server; options2Items and options3Items are built index-parallel to
     * it.
     */
    private List<DistrictModel.ProvinceBean> options1Items = new ArrayList<>();
    /**
     * Upload results of the current round; addShop runs when its size reaches picUri.size(), and
     * refreshPic empties it.
     */
    private List<ImageUpload> imageUploadModels = new ArrayList<>();
    private int uploadFailures = 0;//本轮上传失败的次数
    private OptionsPickerView pvDateOptions;
    private OptionsPickerView pvDateOptions2;
    private OptionsPickerView pvDistrictOptions;
    /**
     * Category tree; stays null until its request succeeds, which the edit-mode poll waits for.
     */
    ShopClassificationModel shopClassificationList;
    //省市区
    private String province;
    private String city;
    private String district;
    /**
     * Per province, its city names; per province and city, its area entities. Both are appended to
     * by initJsonData.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<DistrictModel.ProvinceBean.CityListEntity.AreaListEntity>>> options3Items = new ArrayList<>();
    /**
     * Chosen first- and second-level indices into the category tree; addShop turns them into ids.
     */
    private int one_level = 0;
    private int two_level = 0;
    /**
     * Picker indices for province, city and district, used to preselect the district picker each
     * time it opens.
     */
    private int position_province = 0;
    private int position_city = 0;
    private int position_district = 0;
    //图片
    private List<String> picUri = new ArrayList<>();
    /**
     * Qualifications of the loaded shop; imageUpload uses them to turn a remote URL back into its
     * name and URL without uploading it again.
     */
    List<ShopInfoModel.QualificationEntity> qualifications=new ArrayList<>();
    /**
     * Set to 0 after a camera capture starts and to 1 after a gallery pick starts; takeSuccess
     * reads it to decide whether the file must be saved first.
     */
    private int takephoto=0;

    /**
     * Closes the picture popup if it is showing; called on cancel, after each picture load and on
     * destroy.
     */
    public void dissmissPop() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Runs on creation: registers for popup events, starts both list requests and, in edit mode,
     * schedules the shop load.
     */
    @Override
    protected void iniView() {

        initToolBar("我的门店");

        // Registered so the popup's WorkEvents reach onMessageEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        ll_a.setFocusableInTouchMode(true);

        // These focus listeners highlight the field being edited and hide the keyboard when it
        // loses focus.
        setOnFocus(et_saleroom_name);
        setOnFocus(et_saleroom_addr);
        popup = new ImageSlideFromBottomPopup(this);
        // Both lists load asynchronously; the pickers and the edit-mode mapping depend on them.
        getShopClassification();
        getDistrictList();

        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            shopId = getIntent().getStringExtra("shopId");
            ll_binding_ads.setVisibility(View.VISIBLE);
            // initData reads shopClassificationList and the district lists, which are filled by
            // the two requests started just above. The load is posted 1000 ms later, and again a
            // second later while either list has not arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shopClassificationList == null || options1Items.isEmpty()) {
                        if (!isDestroyed()) {
                            // The isDestroyed check ends the retry chain once the activity is
                            // gone.
                            new Handler().postDelayed(this, 1000);
                        }
                    } else {
                        getShopInfo(shopId);
                    }
                }
            }, 1000);
        }
        // Location permissions are requested at runtime only on Android 6.0 and later; earlier
        // versions grant them at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int REQUEST_CODE_CONTACT = 101;
            String[] permissions = {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,};
            //验证是否许可权限
            for (String str : permissions) {
                // The first missing permission requests the whole array once.
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    requestPermissions(permissions, REQUEST_CODE_CONTACT);
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_saleroom;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initIntent() {

    }

    @OnClick({R.id.tv_saleroom_type1, R.id.tv_saleroom_type2, R.id.tv_saleroom_local, R.id.tv_saleroom_mark, R.id.tip_image, R.id.bt_create, R.id.image_detele_1, R.id.image_detele_2, R.id.image_detele_3, R.id.image_detele_4, R.id.image_detele_5, R.id.image_detele_6, R.id.iv_add_ads, R.id.tv_add_ads})
    public void onClick(View view) {
        // A click that isFastDoubleClick reports as too soon after the previous one is ignored, so
        // a quick second tap does not open a picker twice or start a second upload round.
        if (!Utility.isFastDoubleClick()) {
            switch (view.getId()) {
                // Clears text focus, highlights the district label and opens the three-level
                // picker.
                case R.id.tv_saleroom_local:
                    refreshView(3);
                    showDistrictPop();
                    break;
                case R.id.tv_saleroom_mark:
                    // The map activity answers with resultCode RESULTCODE and a latLng extra,
                    // which onActivityResult handles.
                    Intent intent = new Intent(this, SelectAddrMapActivity.class);
                    startActivityForResult(intent, REQUESTCODE);
                    break;
                case R.id.tv_saleroom_type1:
                    refreshView(1);
                    showDatePop();
                    break;
                case R.id.tv_saleroom_type2:
                    // The second level depends on the first, so it cannot be opened while the
                    // first-level label still shows this initial text.
                    if ("一级分类".equals(tv_saleroom_type1.getText().toString())) {
                        ToastUtil.showToast("请先选择一级分类");
                        return;
                    } else {
                        refreshView(2);
                    }
                    showDatePop2();
                    break;
                case R.id.tip_image:
                    popup.showPopupWindow();
                    break;
                case R.id.bt_create:
                    // Fewer than three pictures stops here; with two pictures, for example, only
                    // the message shows and no upload starts.
                    if (picUri.size() < 3) {
                        ToastUtil.showToast("请至少选择三张照片");
                    } else {
                        // When every picture already has an upload result, the form is sent
                        // directly. Otherwise a new round uploads each picture and the last result
                        // triggers addShop.
                        if (imageUploadModels.size() == picUri.size()) {
                            addShop();
                        }else {
                            imageUploadModels.clear();
                            uploadFailures = 0;
                            for (int i = 0; i < picUri.size(); i++) {
                                imageUpload(picUri.get(i));
                            }
                        }
                    }
                    break;
                // Slot-to-index mapping: with six pictures, slot n shows index n-1; with fewer,
                // slot 1 is hidden and slot n shows index n-2. So with four pictures, deleting
                // slot 3 removes index 1.
                case R.id.image_detele_1:
                    picUri.remove(0);
                    refreshPic();
                    break;
                case R.id.image_detele_2:
                    picUri.remove(picUri.size() == 6 ? 1 : 0);
                    refreshPic();
                    break;
                case R.id.image_detele_3:
                    picUri.remove(picUri.size() == 6 ? 2 : 1);
                    refreshPic();
                    break;
                case R.id.image_detele_4:
                    picUri.remove(picUri.size() == 6 ? 3 : 2);
                    refreshPic();
                    break;
                case R.id.image_detele_5:
                    picUri.remove(picUri.size() == 6 ? 4 : 3);
                    refreshPic();
                    break;
                case R.id.image_detele_6:
                    picUri.remove(picUri.size() == 6 ? 5 : 4);
                    refreshPic();
                    break;
                case R.id.iv_add_ads:
                case R.id.tv_add_ads:
                    // shopId must hold a decimal integer, because Integer.parseInt throws
                    // otherwise; a RESULTCODE1 answer reloads the shop in onActivityResult.
                    Intent addIntent = new Intent(this, AddADScreenActivity.class);
                    addIntent.putExtra("shopId", Integer.parseInt(shopId));
                    startActivityForResult(addIntent, REQUESTCODE);
                    break;
            }
        }
    }

    /**
     * Adds one entry to imageUploadModels for the given picture and calls addShop when the entry
     * count reaches the picture count. A remote path is matched against qualifications by URL and
     * reuses that entry's name and URL with no request. A local file is sent through
     * UploadCase.upload under the field name file.
     */
    private void imageUpload(final String path){
        if (path.contains("http://")){
            for (int i = 0; i < qualifications.size(); i++) {
                if (qualifications.get(i).getLicenseUrl().equals(path)){
                    ImageUpload imageUploadModel = new ImageUpload();
                    imageUploadModel.setLicenseName(qualifications.get(i).getLicenseName());
                    imageUploadModel.setLicenseUrl(qualifications.get(i).getLicenseUrl());
                    imageUploadModels.add(imageUploadModel);
                    // With six pictures, for example, whichever of the six results comes last,
                    // remote or uploaded, is the one that sends the form.
                    if (imageUploadModels.size() == picUri.size()) {
                        addShop();
                    }
                    return;
                }
            }
            return;
        }
        // A new SaleRoomCase is made for each call; bindToLifecycle ties the request to this
        // activity's lifecycle.
        SaleRoomCase saleRoomCase = new SaleRoomCase();
        saleRoomCase.imageUpload(UploadCase.upload("file", new File(path)))
                .compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<ImageUploadModel>(mActivity, true) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        // A failed upload is started again with the same path, up to three
                        // failures a round; then the message shows, and create starts a new round.
                        if (++uploadFailures <= 3) {
                            imageUpload(path);
                        } else {
                            ToastUtil.showCenterToast(msg);
                        }
                    }

                    @Override
                    public void onSuccessData(String msg, ImageUploadModel data) {
                        Log.e(TAG, "onSuccessData: " + msg);
                        // Results are appended in the order responses arrive, which can differ
                        // from the order of picUri.
                        ImageUpload imageUploadModel = new ImageUpload();
                        imageUploadModel.setLicenseName(data.getLicenseName());
                        imageUploadModel.setLicenseUrl(data.getLicenseUrl());
                        imageUploadModels.add(imageUploadModel);
                        if (imageUploadModels.size() == picUri.size()) {
                            addShop();
                        }
                    }

                });
    }

    /**
     * Checks the fields in screen order, shows the message of the first check that fails and
     * returns before any request. The upload results stay in imageUploadModels, so the next create
     * press comes straight here without uploading again.
     */
    private void addShop() {
        Map<String, String> map = new HashMap<>();
        if (Tools.isNull(et_saleroom_name.getText().toString())) {
            ToastUtil.showToast("请输入门店名称");
            return;
        } else if (Tools.containsEmoji(et_saleroom_name.getText().toString())) {
            ToastUtil.showToast("名称中不可含有表情");
            return;
        } else if (et_saleroom_name.getText().toString().length() > 80) {
            ToastUtil.showToast("门店名称不可超过80个字符");
            return;
        } else {
            map.put("shopName", et_saleroom_name.getText().toString());
        }
        if ("一级分类".equals(tv_saleroom_type1.getText().toString())) {
            ToastUtil.showToast("请选择门店类型");
            return;
        } else {
            // one_level and two_level index the same tree the pickers showed, so here they become
            // server ids.
            map.put("firstClassification", shopClassificationList.getList().get(one_level).getId() + "");
            map.put("secondClassification", shopClassificationList.getList().get(one_level).getClassifications().get(two_level).getId() + "");
        }
        // Only province is checked; city and district are sent exactly as the picker or the loaded
        // shop set them.
        if (Tools.isNull(province)) {
            ToastUtil.showToast("请选择省市区");
            return;
        } else {
            map.put("province", province);
            map.put("city", city);
            map.put("district", district);
        }
        // The mark label's text also serves as the flag for a missing position.
        if (tv_saleroom_mark.getText().toString().equals("标注")) {
            ToastUtil.showToast("请先在地图上标注");
            return;
        } else {
            map.put("position", latLng);
        }
        if (Tools.isNull(et_saleroom_addr.getText().toString())) {
            ToastUtil.showToast("请输入详细地址");
            return;
        } else if (Tools.containsEmoji(et_saleroom_addr.getText().toString())) {
            ToastUtil.showToast("地址中不可含有表情");
            return;
        } else if (et_saleroom_addr.getText().toString().length() > 130) {
            ToastUtil.showToast("门店地址不可超过130个字符");
            return;
        } else {
            map.put("address", et_saleroom_addr.getText().toString());
        }
        // All collected upload results are sent as one JSON array string.
        map.put("qualificationStr", new Gson().toJson(imageUploadModels));
        if (isEdit) {
            map.put("id", shopId);
        }
        // isEdit is passed along with the map; on success the toast wording follows it and the
        // activity finishes.
        new SaleRoomCase().addShop(map,isEdit)
                .compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<AddShopModel>(mActivity, true) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showCenterToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, AddShopModel data) {
                        ToastUtil.showToast(isEdit ? "编辑成功" : "创建成功");
                        finish();
                    }

                });
    }

    /**
     * Loads a shop by id and fills the form; runs in edit mode once both lists have arrived, and
     * again after a device is added or unbound.
     */
    private void getShopInfo(String shopId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", shopId);
        new SaleRoomCase().getShopInfo(map)
                .compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<ShopInfoModel>(mActivity, true) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showCenterToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, ShopInfoModel data) {
                        initData(data);
                    }

                });
    }

    private void initData(ShopInfoModel data) {
        et_saleroom_name.setText(data.getShop().getShopName());
        // Places the cursor after the loaded name.
        et_saleroom_name.setSelection(data.getShop().getShopName().length());
        // Maps the stored category ids to picker indices and labels; reads setDatePicker, so the
        // category request must have succeeded.
        initType(shopClassificationList.getList(), data.getShop().getFirstClassification(), data.getShop().getSecondClassification());
        initAddress(data.getShop().getProvince(), data.getShop().getCity(), data.getShop().getDistrict());
        et_saleroom_addr.setText(data.getShop().getAddress());
        // The mark label is set the same way onActivityResult sets it, so addShop's label check
        // matches whether a position is held.
        latLng = data.getShop().getPosition();
        if (Tools.isNull(latLng)) {
            tv_saleroom_mark.setText("标注");
            tv_saleroom_mark.setBackgroundResource(R.drawable.circular_button_background1);
        } else {
            tv_saleroom_mark.setText("已标注");
            tv_saleroom_mark.setBackgroundResource(R.drawable.circular_button_background2);
        }

        // The stored qualification URLs become the picture list. refreshPic then empties
        // imageUploadModels, so the next create handles them again, each matched in qualifications
        // rather than uploaded.
        picUri.clear();
        qualifications.clear();
        qualifications.addAll(data.getQualification());
        for (int i = 0; i < data.getQualification().size(); i++) {
            picUri.add(data.getQualification().get(i).getLicenseUrl());
        }
        refreshPic();

        // A new list and adapter are made on each load, so a reload after unbinding or adding
        // shows the current devices in a three-column grid.
        deviceList = new ArrayList<>();
        deviceList.addAll(data.getDevice());
        adapter = new BindingADScreenAdapter(deviceList, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setUnbindingClickListener(new BindingADScreenAdapter.OnUnbindingClickListener() {
            @Override
            public void OnUnbinding(int position) {
                // The listener passes an adapter position; the device id at that position goes to
                // the confirm dialog.
                showDialog1(deviceList.get(position).getId());
            }
        });
    }

    /**
     * Finds the first-level entry whose id equals firstClassification, then the second-level entry
     * whose id equals secondClassification. It stores their indices and labels and rebuilds
     * setDatePicker2 for that entry. If no first-level id matches, the labels and indices keep
     * their earlier values.
     */
    private void initType(List<ShopClassificationModel.ListEntity> types, int firstClassification, int secondClassification) {
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getId() == firstClassification) {
                one_level = i;
                tv_saleroom_type1.setText(setDatePicker.get(one_level));
                tv_saleroom_type1.setTextColor(getResources().getColor(R.color.three));
                List<ShopClassificationModel.ListEntity.ClassificationsEntity> classifications = types.get(i).getClassifications();
                setDatePicker2.clear();
                for (int j = 0; j < classifications.size(); j++) {
                    setDatePicker2.add(classifications.get(j).getClassificationName());
                    if (classifications.get(j).getId() == secondClassification) {
                        two_level = j;
                        tv_saleroom_type2.setText(setDatePicker2.get(two_level));
                        tv_saleroom_type2.setTextColor(getResources().getColor(R.color.three));
                    }
                }
                // Only the first matching first level is used.
                break;
            }
        }
    }

    /**
     * Closes the popup and unregisters from EventBus, so events stop reaching this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dissmissPop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WorkEvent event) {
        switch (event.getWhat()) {
            case 1:
                int id = (int) event.getObj();
                switch (id) {
                    case R.id.cancel:
                        //取消
                        dissmissPop();
                        break;
                    case R.id.take_photo:
                        //拍照
                        int size = Math.min(Tools.ScreenSize(mActivity)[0], Tools.ScreenSize(mActivity)[1]);
                        CropOptions cropOptions = new CropOptions.Builder().setOutputX(size).setOutputY(size).setWithOwnCrop(false).create();
                        getTakePhoto().onPickFromCaptureWithCrop(tempUri, cropOptions);
                        // The flag is read only when the result arrives in takeSuccess, so setting
                        // it after starting the pick is enough.
                        takephoto = 0;
                        break;
                    case R.id.choose_photo:
                        getTakePhoto().onPickFromGallery();
                        takephoto = 1;
                        //选择图册
                        break;
                }
                break;
        }
    }

    /**
     * Receives the captured or picked image. A camera result is first copied into a gallery file
     * and that copy's path is stored; a gallery result is stored by its given path.
     */
    @Override
    public void takeSuccess(TResult result) {
        String path = result.getImage().getPath();
        rl_1.setVisibility(View.VISIBLE);
        Log.i(TAG, "--------" + path);
        if (takephoto==0) {
            // decodeFile loads the whole picture into memory before it is recompressed.
            String save = saveImageToGallery(this, BitmapFactory.decodeFile(path));
            Log.i(TAG, "--------save==" + save);
            picUri.add(save);
        }else {
            picUri.add(path);
        }
        refreshPic();

    }

    /**
     * Redraws the slots from picUri. With six pictures, all slots 1 to 6 are used and the add
     * button hides; with fewer, slot 1 stays hidden and the pictures fill slots 2 onward. Three
     * pictures, for example, show slots 2, 3 and 4 with the add button visible.
     */
    private void refreshPic() {
        // Changed pictures are uploaded anew: the results of the old ones are dropped.
        imageUploadModels.clear();
        rl_1.setVisibility(View.GONE);
        rl_2.setVisibility(View.GONE);
        rl_3.setVisibility(View.GONE);
        rl_4.setVisibility(View.GONE);
        rl_5.setVisibility(View.GONE);
        rl_6.setVisibility(View.GONE);
        RelativeLayout[] rls;
        if (picUri.size() == 6) {
            rls = new RelativeLayout[]{rl_1, rl_2, rl_3, rl_4, rl_5, rl_6};
        } else {
            rls = new RelativeLayout[]{rl_2, rl_3, rl_4, rl_5, rl_6};
        }
        ImageView[] images;
        if (picUri.size() == 6) {
            images = new ImageView[]{image1, image2, image3, image4, image5, image6};
        } else {
            images = new ImageView[]{image2, image3, image4, image5, image6};
        }
        if (picUri.size() == 6) {
            tip_image.setVisibility(View.GONE);
        } else {
            tip_image.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < picUri.size(); i++) {
            rls[i].setVisibility(View.VISIBLE);
            // Each load closes the popup when it finishes or fails, so the popup stays up until
            // the new picture is shown.
            BitmapHelp.LoadImage(images[i], picUri.get(i), new BitmapHelp.OnLoadListener() {
                @Override
                public void onSuccess(Drawable result) {
                    dissmissPop();
                }

                @Override
                public void onError() {
                    dissmissPop();
                }
            });
        }
    }

    /**
     * Writes bmp as a JPEG at quality 100 into a qrcode folder on external storage, named by the
     * current time in milliseconds. It then asks the media scanner to index the file and returns
     * its absolute path. If compress reports failure or an IOException occurs, the initial empty
     * path is returned.
     */
    public String saveImageToGallery(Context context, Bitmap bmp) {
        String path = "";
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "qrcode";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only this single level, so the external storage root must already
            // exist.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // 保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                path = file.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail1:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled) + 1);
    }

    /**
     * Result codes shared with the launched activities: RESULTCODE comes with a latLng extra and
     * RESULTCODE1 asks for a reload. Both answer the single REQUESTCODE.
     */
    public static final int RESULTCODE = 2;
    public static final int RESULTCODE1 = 3;
    private static final int REQUESTCODE = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both launched activities use the same request code, so the result code tells which
        // answer arrived.
        if (requestCode == REQUESTCODE) {
            if (resultCode == RESULTCODE) {
                // data is read only for RESULTCODE; a cancelled result matches neither code, so
                // its Intent is never touched.
                latLng = data.getStringExtra("latLng");
                if (Tools.isNull(latLng)) {
                    tv_saleroom_mark.setText("标注");
                    tv_saleroom_mark.setBackgroundResource(R.drawable.circular_button_background1);
                } else {
                    tv_saleroom_mark.setText("已标注");
                    tv_saleroom_mark.setBackgroundResource(R.drawable.circular_button_background2);
                }
            }
            if (resultCode == RESULTCODE1) {
                //刷新
                getShopInfo(shopId);
                // Scrolls the form to the bottom after starting the reload.
                sw_saleroom.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }
    }

    //门店一级分类
    protected void showDatePop() {
        // Built on first use and reused; setSelectOptions(one_level) runs only at that first
        // build.
        if (pvDateOptions == null) {
            pvDateOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Choosing a first level rebuilds the second-level names and resets two_level
                    // to 0, so the second label shows the first child of the new first level.
                    one_level = options1;
                    tv_saleroom_type1.setText(setDatePicker.get(one_level));
                    tv_saleroom_type1.setTextColor(getResources().getColor(R.color.three));
                    List<ShopClassificationModel.ListEntity.ClassificationsEntity> classifications = shopClassificationList.getList().get(one_level).getClassifications();
                    setDatePicker2.clear();
                    for (int i = 0; i < classifications.size(); i++) {
                        setDatePicker2.add(classifications.get(i).getClassificationName());
                    }
                    two_level = 0;
                    tv_saleroom_type2.setText(setDatePicker2.get(two_level));
                    tv_saleroom_type2.setTextColor(getResources().getColor(R.color.three));
                }
            })
                    .setSubmitText("完成")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
                    .setSubCalSize(14)//确定按钮文字大小
                    .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.parseColor("#F8F9F9"))//滚轮背景颜色
                    .build();

            pvDateOptions.setPicker(setDatePicker);//一级选择器
            pvDateOptions.setSelectOptions(one_level);
        }

        if (!pvDateOptions.isShowing()) {
            pvDateOptions.show();
        }
    }

    /**
     * Also built once, but the current two_level is selected on every opening, so it follows
     * changes made by the first picker or by initType.
     */
    protected void showDatePop2() {
        if (pvDateOptions2 == null) {
            pvDateOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    two_level = options1;
                    tv_saleroom_type2.setText(setDatePicker2.get(two_level));
                    tv_saleroom_type2.setTextColor(getResources().getColor(R.color.three));
                }
            })
                    .setSubmitText("完成")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
                    .setSubCalSize(14)//确定按钮文字大小
                    .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.parseColor("#F8F9F9"))//滚轮背景颜色
                    .build();
            // Given the setDatePicker2 list itself, whose contents the first picker and initType
            // replace in place.
            pvDateOptions2.setPicker(setDatePicker2);//一级选择器

        }
        pvDateOptions2.setSelectOptions(two_level);
        if (!pvDateOptions2.isShowing()) {
            pvDateOptions2.show();
        }
    }

    /**
     * Looks up province, city and district by name to preset the picker indices, stopping at each
     * first match; a name that is not found leaves the earlier index. The three names are stored
     * and shown even when nothing matches.
     */
    private void initAddress(String province, String city, String district) {
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).getPickerViewText().equals(province)) {
                position_province = i;
                List<DistrictModel.ProvinceBean.CityListEntity> cityList = options1Items.get(i).getCityList();
                for (int j = 0; j < cityList.size(); j++) {
                    if (cityList.get(j).getName().equals(city)) {
                        position_city = j;
                        List<DistrictModel.ProvinceBean.CityListEntity.AreaListEntity> areaList = cityList.get(j).getAreaList();
                        for (int k = 0; k < areaList.size(); k++) {
                            if (areaList.get(k).getName().equals(district)) {
                                position_district = k;
                                break;
                            }

                        }
                        break;
                    }

                }
                break;
            }
        }
        this.province = province;
        this.city = city;
        this.district = district;
        tv_saleroom_local.setText(province + city + district);
        tv_saleroom_local.setTextColor(getResources().getColor(R.color.three));
    }

    /**
     * Three-level picker over options1Items, options2Items and options3Items; built once, with the
     * stored indices reselected every time it opens.
     */
    protected void showDistrictPop() {

        if (pvDistrictOptions == null) {
            pvDistrictOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    position_province = options1;
                    position_city = options2;
                    position_district = options3;
                    //省
                    province = options1Items.size() > 0 ?
                            options1Items.get(options1).getPickerViewText() : "";
                    //市
                    city = options2Items.size() > 0
                            && options2Items.get(options1).size() > 0 ?
                            options2Items.get(options1).get(options2) : "";
                    //区
                    district = options2Items.size() > 0
                            && options3Items.get(options1).size() > 0
                            && options3Items.get(options1).get(options2).size() > 0 ?
                            options3Items.get(options1).get(options2).get(options3).getPickerViewText() : "";
                    // The label joins the three names with no separator, e.g. province A, city B
                    // and district C show as ABC.
                    String tx = province + city + district;
                    tv_saleroom_local.setText(tx);
                    tv_saleroom_local.setTextColor(getResources().getColor(R.color.three));
                }
            })
                    .setSubmitText("完成")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
                    .setSubCalSize(14)//确定按钮文字大小
                    .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.parseColor("#F8F9F9"))//滚轮背景颜色
                    .build();

            pvDistrictOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器

        }
        pvDistrictOptions.setSelectOptions(position_province, position_city, position_district);
        if (!pvDistrictOptions.isShowing()) {
            pvDistrictOptions.show();
        }
    }

    /**
     * Asks the server to unbind one device by id. Code -9999 calls isMustUpdate; a message equal
     * to success reloads the shop and scrolls down; any other message is shown as it is.
     */
    private void unBindingDevice(int id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        ADScreenCase adScreenCase = new ADScreenCase();

        adScreenCase.unBindingDevice(map).compose(this.bindToLifecycle())
                .subscribe(new BaseSubscriber<EmptyModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(EmptyModel bean) {
                        if ("-9999".equals(bean.getCode())) {
                            isMustUpdate();
                        } else if ("success".equals(bean.getMessage())) {
                            ToastUtil.showToast("解绑成功！");
                            getShopInfo(shopId);
                            sw_saleroom.fullScroll(ScrollView.FOCUS_DOWN);
                        } else {
                            ToastUtil.showToast(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * Non-cancelable confirm dialog sized 240 by 130 dp; only its OK button calls unBindingDevice
     * with the given device id.
     */
    public void showDialog1(final int id) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.dialog_system, null);
        (view.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        (view.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBindingDevice(id);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setLayout(Utility.dp2px(this, 240), Utility.dp2px(this, 130));
    }

    /**
     * On success, fills shopClassificationList and appends each first-level name to setDatePicker
     * in the same order. On error the field stays null, so the edit-mode poll keeps waiting.
     */
    private void getShopClassification() {
        new SaleRoomCase().getShopClassification()
                .compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<ShopClassificationModel>(this, true) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, ShopClassificationModel data) {
                        shopClassificationList = data;
                        for (int i = 0; i < shopClassificationList.getList().size(); i++) {
                            setDatePicker.add(shopClassificationList.getList().get(i).getClassificationName());
                        }
                    }

                });
    }

    /**
     * On success, builds the district lists through initJsonData; on error options1Items stays
     * empty, which also keeps the edit-mode poll waiting.
     */
    private void getDistrictList() {
        new SaleRoomCase().getDistrictList()
                .compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<DistrictModel>(this, true) {

                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, DistrictModel data) {
                        initJsonData(data);
                    }

                });
    }

    /**
     * For province i, options2Items gets its list of city names, and options3Items gets a list
     * holding a copy of each city's area list, so options3Items.get(i).get(c) lines up with
     * options2Items.get(i).get(c). options1Items is replaced, while the other two are appended to.
     */
    private void initJsonData(DistrictModel data) {
        options1Items = data.getList();
        for (int i = 0; i < data.getList().size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<DistrictModel.ProvinceBean.CityListEntity.AreaListEntity>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < data.getList().get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = data.getList().get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<DistrictModel.ProvinceBean.CityListEntity.AreaListEntity> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                city_AreaList.addAll(data.getList().get(i).getCityList().get(c).getAreaList());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            options2Items.add(cityList);

            options3Items.add(province_AreaList);
        }
    }

    /**
     * When a field gains focus, it is highlighted and the three picker labels are reset; when it
     * loses focus, it is reset and the keyboard is hidden.
     */
    private void setOnFocus(final EditText et) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et.setBackgroundResource(R.drawable.bg_edittext_focused);
                    tv_saleroom_type1.setBackgroundResource(R.drawable.bg_edittext_normal);
                    tv_saleroom_type2.setBackgroundResource(R.drawable.bg_edittext_normal);
                    tv_saleroom_local.setBackgroundResource(R.drawable.bg_edittext_normal);
                } else {
                    et.setBackgroundResource(R.drawable.bg_edittext_normal);
                    InputMethodUtil.hideInputMethod(et);
                }
            }
        });
    }

    /**
     * Called before a picker opens: clearing focus fires the listeners above, which hide the
     * keyboard. Then position 1, 2 or 3 highlights the first-level, second-level or district label
     * and resets the other two.
     */
    private void refreshView(int position) {
        et_saleroom_name.clearFocus();
        et_saleroom_addr.clearFocus();
        tv_saleroom_type1.setBackgroundResource(position == 1 ? R.drawable.bg_edittext_focused : R.drawable.bg_edittext_normal);
        tv_saleroom_type2.setBackgroundResource(position == 2 ? R.drawable.bg_edittext_focused : R.drawable.bg_edittext_normal);
        tv_saleroom_local.setBackgroundResource(position == 3 ? R.drawable.bg_edittext_focused : R.drawable.bg_edittext_normal);

    }
}
