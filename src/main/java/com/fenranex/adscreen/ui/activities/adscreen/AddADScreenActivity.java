/*
 * Collects the details needed to register a new advertising screen (orientation, shop, size,
 * scanned QR code and device code) and sends them to the server. iniView fills the fixed picker
 * lists and starts loading the shop list. The three picker callbacks and the scan result write
 * into shared fields (shopId, screenSize, qrCodeStr, position_saleroom) and update the labels.
 * check() runs after every edit, pick and scan, and enables the confirm button only once all
 * inputs are filled. bindingDevice then reads those fields into a request map, and on success it
 * returns RESULTCODE1 to the caller and closes the screen.
 */
package com.fenranex.adscreen.ui.activities.adscreen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.cases.ADScreenCase;
import com.fenranex.adscreen.net.cases.SaleRoomCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.net.models.SaleRoomListModel;
import com.fenranex.adscreen.ui.base.BaseTakePhotoActivity;
import com.fenranex.adscreen.utils.InputMethodUtil;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;
import com.fenranex.adscreen.zxing.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddADScreenActivity extends BaseTakePhotoActivity {
    /**
     * Passed to setResult only after a successful add, so the launching screen can tell that a new
     * screen was registered.
     */
    public static final int RESULTCODE1 = 3;
    @BindView(R.id.tv_screen_type)
    TextView tv_screen_type;
    @BindView(R.id.tv_saleroom)
    TextView tv_saleroom;
    @BindView(R.id.tv_saleroom_size)
    TextView tv_saleroom_size;
    @BindView(R.id.tv_bd_name)
    TextView tv_bd_name;
    @BindView(R.id.bt_ok)
    Button bt_ok;
    @BindView(R.id.et_device_code)
    EditText et_device_code;
    private OptionsPickerView pvDateOptions;
    private OptionsPickerView pvDateOptions1;
    private OptionsPickerView pvDateOptions2;
    /**
     * Orientation labels; bindingDevice later maps the first label to "0" and any other text to
     * "1".
     */
    private List<String> setDatePicker = new ArrayList<>();
    /**
     * Shop display names, built in the same loop and order as saleroomkList, so a picker index
     * selects the same shop in both lists.
     */
    private List<String> setDatePicker1 = new ArrayList<>();
    private List<String> setDatePicker2 = new ArrayList<>();
    /**
     * Request code for the permission dialog; onRequestPermissionsResult only reacts when this
     * value comes back.
     */
    final private int REQUEST_CODE_CAMERA = 100;
    /**
     * Raw scanned code from the capture screen; it stays null until a scan returns data.
     */
    String qrCodeStr;
    List<SaleRoomListModel.ListEntity> saleroomkList;
    /**
     * Bare size value without the suffix, set only by the size picker, for example "32" while the
     * label shows "32寸".
     */
    String screenSize;
    /**
     * Index of the current shop in saleroomkList, used to preselect the shop picker each time it
     * opens.
     */
    int position_saleroom = 0;
    /**
     * Starts from the launching intent and is replaced when a shop is picked; 0 means no shop was
     * preset.
     */
    int shopId;

    @Override
    protected void iniView() {
        initToolBar("新增广告屏");
        setDatePicker.add("横屏");
        setDatePicker.add("竖屏");
        setDatePicker2.add("17");
        setDatePicker2.add("21");
        setDatePicker2.add("25");
        setDatePicker2.add("29");
        setDatePicker2.add("32");
        setDatePicker2.add("34");
        setDatePicker2.add("43");
        setDatePicker2.add("46");
        setDatePicker2.add("50");
        setDatePicker2.add("55");
        setDatePicker2.add("65");
        setDatePicker2.add("70");
        // The final option is text rather than a number; if picked, it is sent unchanged as
        // screenSize.
        setDatePicker2.add("大于70");
        saleroomkList = new ArrayList<>();
        // Falls back to 0 when the caller passes no shop, which turns off the preselection in
        // getAllSaleRoom.
        shopId = getIntent().getIntExtra("shopId", 0);
        // Runs asynchronously, so setDatePicker1 stays empty until the response arrives and the
        // shop picker shows a toast until then.
        getAllSaleRoom();
        et_device_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the confirm button after every change to the device code.
                check();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_adscreen;
    }

    @OnClick({R.id.tv_screen_type, R.id.tv_saleroom, R.id.tv_saleroom_size, R.id.bt_ok, R.id.ll_scan})
    public void onClick(View view) {
        // Ignores rapid repeated taps so a picker or request is not opened twice.
        if (Utility.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_screen_type:
                // Hides the keyboard first so it does not cover the picker that slides up.
                InputMethodUtil.hideInputMethod(et_device_code);
                showDatePop();
                break;
            case R.id.tv_saleroom:
                InputMethodUtil.hideInputMethod(et_device_code);
                showDatePop1();
                break;
            case R.id.tv_saleroom_size:
                InputMethodUtil.hideInputMethod(et_device_code);
                showDatePop2();
                break;
            case R.id.ll_scan:
                verifyStoragePermissions(this);
                break;
            case R.id.bt_ok:
                bindingDevice();
                break;
        }
    }

    //相机权限
    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public void verifyStoragePermissions(Activity activity) {
        // Only the camera permission is checked here, but both entries of PERMISSIONS_CAMERA are
        // requested when it is missing.
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Scanning then starts from onRequestPermissionsResult, not here.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA, REQUEST_CODE_CAMERA);
        } else {
            // Request code 1111 routes the scan result to onActivityResult; full-screen scanning
            // is turned off and type 1 is passed to CaptureActivity.
            Intent intent = new Intent(this, CaptureActivity.class);
            ZxingConfig config = new ZxingConfig();
            config.setFullScreenScan(false);
            intent.putExtra("zxingConfig", config);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1111);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // Both results must be granted, in PERMISSIONS_CAMERA order (storage, then
                // camera); the length check covers the empty array Android returns when the
                // request is interrupted.
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    ZxingConfig config = new ZxingConfig();
                    config.setFullScreenScan(false);
                    intent.putExtra("zxingConfig", config);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1111);
                } else {
                    Toast.makeText(this, "权限被禁用，无法使用扫码功能！", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned Intent with data is accepted as a scan.
        if (requestCode == 1111) {
            if (data != null) {
                String show_msg = data.getStringExtra("show_msg");
                qrCodeStr = data.getStringExtra("qrCodeStr");
                // The shown message fills tv_bd_name, which check() requires before the button can
                // be enabled.
                tv_bd_name.setText(show_msg);
                check();
            }
        }
    }


    private void check() {
        // Every text must pass the Tools.isNull test, and the size label must be longer than one
        // character; for example "17寸" has length 3 and passes.
        if (!Tools.isNull(et_device_code.getText().toString()) && !Tools.isNull(tv_screen_type.getText().toString()) && !Tools.isNull(tv_saleroom.getText().toString()) && !Tools.isNull(tv_bd_name.getText().toString()) && tv_saleroom_size.getText().toString().length() > 1) {
            bt_ok.setEnabled(true);
        } else {
            bt_ok.setEnabled(false);
        }
    }


    protected void showDatePop() {
        // Each picker is built once and reused on later taps.
        if (pvDateOptions == null) {
            pvDateOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    tv_screen_type.setText(setDatePicker.get(options1));
                    check();
                }
            })
                    .setSubmitText("完成")//确定按钮文字

                    .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
                    .setSubCalSize(14)//确定按钮文字大小
                    .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.parseColor("#F8F9F9"))
                    .build();
            // Single-level picker over the orientation list.
            pvDateOptions.setPicker(setDatePicker);//一级选择器
        }
        if (!pvDateOptions.isShowing()) {
            pvDateOptions.show();
        }
    }

    protected void showDatePop1() {
        // Empty either because the shop request has not returned or because it returned no shops.
        if (setDatePicker1.size() == 0) {
            ToastUtil.showToast("暂时还没有门店，不能新增广告屏，请先创建门店");
        } else {
            if (pvDateOptions1 == null) {
                pvDateOptions1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tv_saleroom.setText(setDatePicker1.get(options1));
                        // Safe to index saleroomkList with the picker position because both lists
                        // share the same order.
                        shopId = saleroomkList.get(options1).getId();
                        position_saleroom = options1;
                        check();
                    }
                })
                        .setSubmitText("完成")//确定按钮文字

                        .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
                        .setSubCalSize(14)//确定按钮文字大小
                        .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                        .setTitleBgColor(Color.WHITE)//标题背景颜色
                        .setBgColor(Color.parseColor("#F8F9F9"))
                        .build();
                pvDateOptions1.setPicker(setDatePicker1);//一级选择器
            }
            // Reopens at the last picked shop, or at the preset one found in getAllSaleRoom.
            pvDateOptions1.setSelectOptions(position_saleroom);
            if (!pvDateOptions1.isShowing()) {
                pvDateOptions1.show();
            }
        }
    }

    protected void showDatePop2() {
        if (pvDateOptions2 == null) {
            pvDateOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    tv_saleroom_size.setText(setDatePicker2.get(options1) + "寸");
                    screenSize = setDatePicker2.get(options1);
                    check();
                }
            })
                    .setSubmitText("完成")//确定按钮文字

                    .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
                    .setSubCalSize(14)//确定按钮文字大小
                    .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.parseColor("#F8F9F9"))
                    .build();
            pvDateOptions2.setPicker(setDatePicker2);//一级选择器
        }
        if (!pvDateOptions2.isShowing()) {
            pvDateOptions2.show();
        }
    }

    /**
     * 获取门店信息
     */
    private void getAllSaleRoom() {
        // bindToLifecycle ties the subscription to this activity's lifecycle, so the callbacks
        // stop once it ends.
        new SaleRoomCase().getSaleRoomList().compose(this.<SaleRoomListModel>bindToLifecycle())
                .subscribe(new BaseModelSubscriber<SaleRoomListModel>(mActivity, true) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showCenterToast(msg);
                    }

                    @Override
                    public void onSuccessData(String message, SaleRoomListModel data) {
                        // Only code 0 fills the lists; any other code leaves them empty.
                        if (data.getCode() == 0) {
                            // Appends to the list; this method is called only from iniView, so
                            // entries are not doubled.
                            saleroomkList.addAll(data.getList());
                            for (int i = 0; i < saleroomkList.size(); i++) {
                                // The picker shows names shortened by Tools.getShopName with 16,
                                // but the preset label below uses the full shop name.
                                setDatePicker1.add(Tools.getShopName(saleroomkList.get(i).getShopName(), 16));
                                // Preselects the shop passed in the intent; for example, if shopId
                                // 7 matches the third entry, the label is set and
                                // position_saleroom becomes 2.
                                if (shopId != 0) {
                                    if (saleroomkList.get(i).getId() == shopId) {
                                        tv_saleroom.setText(saleroomkList.get(i).getShopName());
                                        position_saleroom = i;
                                    }
                                }
                            }
                        }
                    }
                });
    }


    private void bindingDevice() {
        // Every request value is a string, so shopId and screenSize are turned into strings by
        // concatenation.
        Map<String, String> map = new HashMap<>();
        if (Tools.isNull(et_device_code.getText().toString())) {
            ToastUtil.showToast("请输入广告屏设备号");
        } else {
            map.put("deviceCode", et_device_code.getText().toString());
            map.put("deviceCode", et_device_code.getText().toString());
            map.put("shopId", "" + shopId);
            map.put("screenSize", "" + screenSize);
            map.put("qrCodeStr", qrCodeStr);
            // Compares against the landscape label: a landscape pick sends "0", and any other
            // label text sends "1".
            map.put("screenStyle", "横屏".equals(tv_screen_type.getText().toString()) ? "0" : "1");
            // The wait dialog is closed in both onError and onNext so it never stays on screen
            // after the call.
            waitDialogShow();
            ADScreenCase bdCase = new ADScreenCase();
            bdCase.bindingDevice(map).compose(this.<EmptyModel>bindToLifecycle()).subscribe(new BaseSubscriber<EmptyModel>() {
                @Override
                public void onError(Throwable e) {
                    waitDialogClose();
                    ToastUtil.showToast(e.getMessage());
                }

                @Override
                public void onNext(EmptyModel data) {
                    waitDialogClose();
                    // Code "-9999" is handled first and calls the inherited isMustUpdate instead
                    // of treating the response as a normal result.
                    if ("-9999".equals(data.getCode())) {
                        isMustUpdate();
                    } else {
                        // The add counts as successful only when the message is exactly "success";
                        // any other message is shown and the screen stays open for another try.
                        if ("success".equals(data.getMessage())) {
                            ToastUtil.showToast("新增成功！");
                            setResult(RESULTCODE1);
                            finish();
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                }
            });
        }

    }
}
