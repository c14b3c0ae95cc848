/*
 * Runs the first screen of creating, copying or editing an ad plan. Here the user enters a plan
 * name, picks horizontal or vertical screens, chooses all shops or their own shop, and picks a
 * first- and a second-level shop classification. iniView reads the intent and starts two requests:
 * one for the own-shop and orientation settings and one for the classification tree. When copying
 * or editing, it fills the form from the saved plan only after the tree has arrived. Picker
 * callbacks and radio listeners keep one_level, two_level and the label texts in step, and
 * refreshView or the text watcher decides whether the next button is enabled. State passes to
 * later screens through static fields on MyApplication, which this screen resets or keeps when the
 * user moves on.
 */
package com.fenranex.adscreen.ui.activities.adplan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.cases.ADPlanCase;
import com.fenranex.adscreen.net.cases.SaleRoomCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.CopyAdplanInfoModel;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.net.models.GetSelectTogetherModel;
import com.fenranex.adscreen.net.models.ShopClassificationModel;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.InputMethodUtil;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;
import com.fenranex.adscreen.widget.ImageSlideFromBottomPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc:创建计划
 */
public class CreatePlanActivity extends BaseActivity {

    @BindView(R.id.ll_a)
    LinearLayout ll_a;
    @BindView(R.id.et_adplan_name)
    EditText et_adplan_name;
    @BindView(R.id.rg_screen_dw)
    RadioGroup rg_screen_dw;//投放全部店铺或自己店铺
    @BindView(R.id.rg_screen_style)
    RadioGroup rg_screen_style;//横的、竖的
    /**
     * Row holding both classification labels; it is hidden when own shop is chosen and shown again
     * for all shops.
     */
    @BindView(R.id.ll_saleroom_type)
    LinearLayout ll_saleroom_type;
    /**
     * The label texts double as state: while a label still shows its placeholder "一级分类" or "二级分类",
     * nothing is chosen at that level. onClick, the text watcher and refreshView all test these
     * exact strings.
     */
    @BindView(R.id.tv_saleroom_type1)
    TextView tv_saleroom_type1;
    @BindView(R.id.tv_saleroom_type2)
    TextView tv_saleroom_type2;
    @BindView(R.id.bt_next_step)
    Button bt_next_step;
    /**
     * Row holding rg_screen_dw; getSelectTogether shows it only when the server reports that
     * own-shop placement is available.
     */
    @BindView(R.id.ll_screen_dw)
    LinearLayout ll_screen_dw;

    /**
     * Static reference to the latest instance, set in iniView; each new instance overwrites it.
     */
    public static CreatePlanActivity mInstance;
    /**
     * Allowed orientations, replaced by the getSelectTogether reply and used when own shop is
     * picked to force the single allowed orientation; these defaults hold until the reply arrives.
     */
    private boolean horizontalType = true;//是否有横屏广告
    private boolean verticalType = false;//是否有竖屏广告
    private boolean isSelectSelfShop = false;//是否是投放自己店铺
    /**
     * Set from getSelectTogether; getCopyAdplanInfo restores a saved own-shop choice only when
     * this is true.
     */
    private boolean has_dw_view = false;//是投放自己店铺的状态是否显示
    @BindView(R.id.tv_saleroom_type_tip)
    TextView tv_saleroom_type_tip;
    private boolean isCopy = false;//是不是复制数据
    /**
     * Sent as "adplanId" to fetch the saved plan, and parsed to an int as plan_id when editing.
     */
    private String adPlanId;
    private boolean isEdit;//是否是编辑状态

    /**
     * Server classification tree: one_level indexes getList(), and two_level indexes that entry's
     * getClassifications().
     */
    ShopClassificationModel shopClassificationList;//分类的数据源
    ImageSlideFromBottomPopup popup;
    /**
     * Pickers are built lazily on first open and then reused.
     */
    private OptionsPickerView pvDateOptions, pvDateOptions2, pvDistrictOptions;
    private Calendar select_date;
    /**
     * First-level names in the same order as shopClassificationList.getList(), so a picker
     * position is also a list index.
     */
    private List<String> setDatePicker = new ArrayList<>();
    /**
     * Second-level names actually shown in the picker, rebuilt in place each time a first level is
     * chosen.
     */
    private List<String> setDatePicker2 = new ArrayList<>();
    private List<Integer> setDatePicker2Index = new ArrayList<>();//setDatePicker2 各项在完整二级分类列表中的位置
    /**
     * Both are positions in the full server lists, never in the filtered picker list, so
     * getList().get(one_level).getClassifications().get(two_level) is valid.
     */
    private int one_level = 0, two_level = 0;//公司分类
    /**
     * Kept so checkPlanName can tell whether the user changed the own-shop choice from the copied
     * plan.
     */
    private boolean isCopySelectSelfShop = false;//从编辑或复制传递过来的isSelectSelfShop


    @Override
    protected void initIntent() {

    }

    @Override
    protected void iniView() {
        mInstance = CreatePlanActivity.this;
        ll_a.setFocusableInTouchMode(true);
        setOnFocus(et_adplan_name);
        adPlanId = getIntent().getStringExtra("adPlanId");//复制或编辑的计划id
        isCopy = getIntent().getBooleanExtra("isCopy", false);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        popup = new ImageSlideFromBottomPopup(this);
        // getSelectTogether and getShopClassification run at the same time; neither waits for the
        // other, so their replies may arrive in either order.
        getSelectTogether();
        // Runs on every open, including copy and edit, so selections from earlier steps never
        // carry over.
        clearPrevious();//清除上次的数据
        initToolBar(isCopy ? "复制计划" : isEdit ? "编辑计划" : "创建计划");
        // A fresh plan drops any copy or edit flags and copied data left on MyApplication.
        // Otherwise the intent flags are mirrored there. _isEdit is kept apart from isEdit because
        // checkPlanName may clear isEdit while plan_id must still be sent.
        if (!isCopy && !isEdit) {
            MyApplication.isCopy = false;
            MyApplication.isEdit = false;
            MyApplication._isEdit = false;
            MyApplication.CopyData = null;
        } else {
            MyApplication.isCopy = isCopy;
            MyApplication.isEdit = isEdit;
            MyApplication._isEdit = isEdit;
        }
        getShopClassification();

        // The watcher re-checks the next button on every name change; its check always reads
        // et_adplan_name.
        et_adplan_name.addTextChangedListener(new EditPhonePassword(R.id.et_adplan_name));
        rg_screen_style.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any orientation change clears both label highlights and re-checks the button,
                // since refreshView(3) highlights neither label.
                refreshView(3);
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_heng:

                        break;
                    case R.id.rb_shu:

                        break;
                }
            }
        });
        rg_screen_dw.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    // Showing the row again leaves the labels as they are; after an own-shop
                    // detour they show placeholders, so next stays disabled until both levels are
                    // picked again.
                    case R.id.rb_all:
                        isSelectSelfShop = false;
                        ll_saleroom_type.setVisibility(View.VISIBLE);
                        tv_saleroom_type_tip.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_self:
                        isSelectSelfShop = true;
                        // When only one orientation is allowed, own-shop placement forces it. For
                        // example, horizontalType true and verticalType false checks rb_heng; with
                        // both true the current choice is left alone.
                        if (horizontalType && !verticalType) {
                            rg_screen_style.check(R.id.rb_heng);
                        } else if (!horizontalType && verticalType) {
                            rg_screen_style.check(R.id.rb_shu);
                        }
                        // Resetting to placeholders means that switching back to all shops needs a
                        // fresh classification pick.
                        one_level = 0;
                        two_level = 0;
                        tv_saleroom_type1.setText("一级分类");
                        tv_saleroom_type1.setTextColor(getResources().getColor(R.color.color_c));
                        tv_saleroom_type2.setText("二级分类");
                        tv_saleroom_type2.setTextColor(getResources().getColor(R.color.color_c));
                        ll_saleroom_type.setVisibility(View.GONE);
                        tv_saleroom_type_tip.setVisibility(View.GONE);
                        break;
                }
                refreshView(3);
            }
        });


        // Runtime permission requests exist only from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int REQUEST_CODE_CONTACT = 101;
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
            //验证是否许可权限
            for (String str : permissions) {
                // All three location permissions are requested together, once, when one of them is
                // missing.
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    requestPermissions(permissions, REQUEST_CODE_CONTACT);
                    break;
                }
            }
        }
    }

    /**
     * Resets the selection state that MyApplication keeps between screens: sale room list, start
     * and end time, classification and region positions, and creativeType back to 3. It runs on
     * open and from checkPlanName when the selection has changed.
     */
    private void clearPrevious() {
        MyApplication._saleroomList.clear();
        MyApplication.startTime = "";
        MyApplication.endTime = "";
        MyApplication.one_level = 0;
        MyApplication.two_level = 0;
        MyApplication.adFirstClassification = 0;
        MyApplication.adSecondClassification = 0;
        MyApplication.position_province = 0;
        MyApplication.position_city = 0;
        MyApplication.position_district = 0;
        MyApplication.creativeType = 3;
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_plan;
    }

    @Override
    protected void initPresenter() {
    }

    @OnClick({R.id.bt_next_step, R.id.tv_saleroom_type1, R.id.tv_saleroom_type2})
    public void onClick(View view) {
        // Taps that Utility.isFastDoubleClick treats as repeats are ignored, so one double tap
        // cannot send checkPlanName twice.
        if (Utility.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.bt_next_step://下一步
                // Names with emoji are rejected locally, before the server name check.
                if (Tools.containsEmoji(et_adplan_name.getText().toString())) {
                    ToastUtil.showToast("名称中不可含有表情");
                } else {
                    checkPlanName();
                }
                break;
            case R.id.tv_saleroom_type1://一级分类
                showDatePop();
                break;
            case R.id.tv_saleroom_type2://二级分类
                // The second picker lists setDatePicker2, which is built only when a first level
                // is chosen; the placeholder text means that has not happened yet.
                if ("一级分类".equals(tv_saleroom_type1.getText().toString())) {
                    ToastUtil.showToast("请先选择一级分类");
                    return;
                }
                showDatePop2();
                break;
        }
    }

    /**
     * 获取分类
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
                        // Also published on MyApplication for use by other screens.
                        shopClassificationList = data;
                        MyApplication.shopClassificationList = shopClassificationList;
                        // setDatePicker is appended to and not cleared, which relies on one
                        // successful call per screen.
                        for (int i = 0; i < shopClassificationList.getList().size(); i++) {
                            setDatePicker.add(shopClassificationList.getList().get(i).getClassificationName());
                        }

                        // Filling a copied or edited plan maps classification ids to positions in
                        // this tree, so it starts only here, once the tree is in hand, after a 100
                        // ms delay.
                        if (isCopy || isEdit) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getCopyAdplanInfo();
                                }
                            }, 100);
                        }
                    }

                });
    }

    /**
     * 一级分类选择器
     */
    protected void showDatePop() {
        // The build and the initial selection happen only on the first open; later opens show the
        // same picker.
        if (pvDateOptions == null) {
            pvDateOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    one_level = options1;
                    // The picker position is used directly as the list index, since setDatePicker
                    // keeps the server order.
                    tv_saleroom_type1.setText(setDatePicker.get(one_level));
                    tv_saleroom_type1.setTextColor(getResources().getColor(R.color.three));

                    List<ShopClassificationModel.ListEntity.ClassificationsEntity> list = shopClassificationList.getList().get(one_level).getClassifications();
                    setDatePicker2.clear();
                    setDatePicker2Index.clear();
                    // Entries named "其他" are dropped except at index 0, and setDatePicker2Index
                    // records each kept entry's full-list position. Example: names A, 其他, B give
                    // setDatePicker2 [A, B] and setDatePicker2Index [0, 2].
                    for (int i = 0; i < list.size(); i++) {
                        if (i > 0 && "其他".equals(list.get(i).getClassificationName())) {
                        } else {
                            setDatePicker2.add(list.get(i).getClassificationName());
                            setDatePicker2Index.add(i);
                        }
                    }
                    // A new first level always resets the second level to the first shown entry.
                    // Index 0 is never filtered, so the filtered position 0 is also full index 0.
                    two_level = 0;
                    tv_saleroom_type2.setText(setDatePicker2.get(two_level));
                    tv_saleroom_type2.setTextColor(getResources().getColor(R.color.three));

                    // Highlights the first label and re-checks the next button.
                    refreshView(1);
                }
            }).setSubmitText("完成")
                    .setSubmitColor(Color.parseColor("#00A1FF"))
                    .setSubCalSize(14)
                    .setCancelColor(Color.parseColor("#FF666666"))
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.parseColor("#F8F9F9"))
                    .build();
            pvDateOptions.setPicker(setDatePicker);
            pvDateOptions.setSelectOptions(one_level);
        }
        if (!pvDateOptions.isShowing()) {
            pvDateOptions.show();
        }
    }

    /**
     * 二级分类选择器
     */
    protected void showDatePop2() {
        if (pvDateOptions2 == null) {
            pvDateOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    two_level = setDatePicker2Index.get(options1);
                    tv_saleroom_type2.setText(setDatePicker2.get(options1));
                    tv_saleroom_type2.setTextColor(getResources().getColor(R.color.three));

                    refreshView(2);

                }
            }).setSubmitText("完成")
                    .setSubmitColor(Color.parseColor("#00A1FF"))
                    .setSubCalSize(14)
                    .setCancelColor(Color.parseColor("#FF666666"))
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.parseColor("#F8F9F9"))
                    .build();
            pvDateOptions2.setPicker(setDatePicker2);

        }
        // The reverse mapping runs on every open so the picker starts at the current choice.
        // indexOf gives -1 when two_level is not in the kept list, as with a copied plan whose
        // second level is a filtered "其他" entry.
        pvDateOptions2.setSelectOptions(setDatePicker2Index.indexOf(two_level));
        if (!pvDateOptions2.isShowing()) {
            pvDateOptions2.show();
        }
    }


    /**
     * 自动填充复制或者编辑的数据
     */
    private void getCopyAdplanInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("adplanId", adPlanId);
        new ADPlanCase().getCopyAdplanInfo(map)
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<CopyAdplanInfoModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(CopyAdplanInfoModel data) {
                        // A "-9999" code goes to isMustUpdate. A "0" code with data1 fills the
                        // form. Anything else only shows the server message.
                        if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if ("0".equals(data.getCode()) && data.getData().getData1() != null) {

                            // Checking a radio button here also runs the orientation listener, and
                            // with it refreshView(3).
                            rg_screen_style.check(data.getData().getData1().getScreenStyle() == 0 ? R.id.rb_heng : R.id.rb_shu);

                            isCopySelectSelfShop = data.getData().getData1().getQueryDevice().isSelectSelfShop();

                            // The name is cleared first and set last, so the final text change
                            // makes the watcher judge the button after the labels are filled.
                            et_adplan_name.setText("");
                            // A first classification of 0 means none was saved; the labels then
                            // keep their placeholders.
                            if (data.getData().getData1().getQueryDevice().getAdFirstClassification() != 0) {
                                for (int i = 0; i < shopClassificationList.getList().size(); i++) {
                                    // Turns the saved first-level id into its position in the
                                    // tree.
                                    if (data.getData().getData1().getQueryDevice().getAdFirstClassification() == shopClassificationList.getList().get(i).getId()) {
                                        one_level = i;
                                        tv_saleroom_type1.setText(setDatePicker.get(one_level));
                                        tv_saleroom_type1.setTextColor(getResources().getColor(R.color.three));
                                        List<ShopClassificationModel.ListEntity.ClassificationsEntity> list = shopClassificationList.getList().get(one_level).getClassifications();
                                        setDatePicker2.clear();
                                        setDatePicker2Index.clear();
                                        // Same filter as in showDatePop, written as two branches.
                                        for (int j = 0; j < list.size(); j++) {
                                            if (j > 0 && !"其他".equals(list.get(j).getClassificationName())) {
                                                setDatePicker2.add(list.get(j).getClassificationName());
                                                setDatePicker2Index.add(j);
                                            } else if (j == 0) {
                                                setDatePicker2.add(list.get(j).getClassificationName());
                                                setDatePicker2Index.add(j);
                                            }
                                            // The id match runs over the full list, including
                                            // filtered "其他" entries, so two_level can point at an
                                            // entry that is not in setDatePicker2.
                                            if (data.getData().getData1().getQueryDevice().getAdSecondClassification() == list.get(j).getId()) {
                                                two_level = j;
                                                tv_saleroom_type2.setText(list.get(j).getClassificationName());
                                                tv_saleroom_type2.setTextColor(getResources().getColor(R.color.three));

                                            }
                                        }

                                    }
                                }
                            }

                            et_adplan_name.setText(data.getData().getData1().getPlanName());

                            // The saved own-shop choice is restored only when the option is
                            // visible; otherwise all shops is forced. has_dw_view is read as
                            // getSelectTogether has left it by this time.
                            if (has_dw_view) {
                                // Checking rb_self runs the placement listener, which resets the
                                // classification labels to placeholders and hides their row.
                                rg_screen_dw.check(isCopySelectSelfShop ? R.id.rb_self : R.id.rb_all);
                                isSelectSelfShop = isCopySelectSelfShop;
                            } else {
                                isSelectSelfShop = false;
                            }

                            // Kept on MyApplication so that checkPlanName can detect changes and
                            // later screens can read the saved plan.
                            MyApplication.CopyData = data.getData().getData1();
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });

    }

    /**
     * 加载商圈还是自己店铺是否显示
     */
    private void getSelectTogether() {
        // The wait dialog is closed in both the error and the result callback.
        waitDialogShow();
        new ADPlanCase().getSelectTogether()
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<GetSelectTogetherModel>() {
                    @Override
                    public void onError(Throwable e) {
                        waitDialogClose();
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(GetSelectTogetherModel data) {
                        waitDialogClose();
                        if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if ("0".equals(data.getCode()) && data.getData().getData1() != null) {
                            // The own-shop row's visibility and has_dw_view both follow
                            // isSelfShopSelect.
                            ll_screen_dw.setVisibility(data.getData().getData1().isSelfShopSelect() ? View.VISIBLE : View.GONE);
                            has_dw_view = data.getData().getData1().isSelfShopSelect();
                            // Both branches leave isSelectSelfShop false; when the option is
                            // shown, rb_all is pre-checked.
                            if (data.getData().getData1().isSelfShopSelect()) {
                                isSelectSelfShop = false;
                                rg_screen_dw.check(R.id.rb_all);
                            } else {
                                isSelectSelfShop = false;
                            }
                            // Stored for the own-shop handler, which uses them to force the
                            // orientation.
                            horizontalType = data.getData().getData1().isHorizontalType();
                            verticalType = data.getData().getData1().isVerticalType();

                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });

    }

    /**
     * 检查计划名
     */
    private void checkPlanName() {
        // The name is sent as "adplanName"; after the "-9999" check, only a message of exactly
        // "success" counts as passing.
        Map<String, String> map = new HashMap<>();
        map.put("adplanName", et_adplan_name.getText().toString());
        waitDialogShow();
        new ADPlanCase().checkPlanName(map)
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<EmptyModel>() {
                    @Override
                    public void onError(Throwable e) {
                        waitDialogClose();
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(EmptyModel data) {
                        waitDialogClose();
                        if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if ("success".equals(data.getMessage())) {
                            Intent intent = new Intent(CreatePlanActivity.this, SelectADScreenActivity.class);
                            intent.putExtra("adplanName", et_adplan_name.getText().toString());
                            // screenType is 0 for horizontal and 1 for any other checked state.
                            int screenType = rg_screen_style.getCheckedRadioButtonId() == R.id.rb_heng ? 0 : 1;
                            intent.putExtra("screenType", screenType);
                            // This tests _isEdit rather than isEdit, so plan_id is still attached
                            // after an earlier click has cleared isEdit.
                            if (MyApplication._isEdit) {
                                intent.putExtra("plan_id", Integer.parseInt(adPlanId));
                            }
                            intent.putExtra("isSelectSelfShop", isSelectSelfShop);
                            // Classification ids are sent only for all-shops placement.
                            if (!isSelectSelfShop) {
                                intent.putExtra("adFirstClassification", shopClassificationList.getList().get(one_level).getId());
                                intent.putExtra("adSecondClassification", shopClassificationList.getList().get(one_level).getClassifications().get(two_level).getId());
                            }
                            // If there is no copied plan, or its orientation, own-shop flag or
                            // either classification id differs from the current choice, copy or
                            // edit mode is dropped; _isEdit is kept. Example: a copied plan with
                            // screen style 0 and the user now on vertical gives screenType 1, so
                            // CopyData is cleared. For own shop, the ids are read at positions 0
                            // and 0.
                            if (MyApplication.CopyData == null || MyApplication.CopyData.getScreenStyle() != intent.getIntExtra("screenType", 0) || isCopySelectSelfShop != isSelectSelfShop || MyApplication.CopyData.getQueryDevice().getAdFirstClassification() != shopClassificationList.getList().get(one_level).getId() || MyApplication.CopyData.getQueryDevice().getAdSecondClassification() != shopClassificationList.getList().get(one_level).getClassifications().get(two_level).getId()) {
                                MyApplication.isCopy = false;
                                MyApplication.isEdit = false;
                                MyApplication.CopyData = null;
                                // The current choice is then compared with the selection
                                // MyApplication stored earlier. Later-step data is cleared only
                                // when something differs, so returning with the same choices keeps
                                // it.
                                if (screenType != MyApplication.screenType || MyApplication.isSelectSelfShop != isSelectSelfShop || MyApplication.adFirstClassification != shopClassificationList.getList().get(one_level).getId() || MyApplication.adSecondClassification != shopClassificationList.getList().get(one_level).getClassifications().get(two_level).getId()) {
                                    clearPrevious();//清除上次的数据
                                }
                            }
                            // Every successful name check opens the screen-selection step, whether
                            // or not data was cleared.
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });

    }


    /**
     * Watches the plan name and applies the same enable rule as refreshView.
     */
    private class EditPhonePassword implements TextWatcher {
        private int id;

        public EditPhonePassword(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Next is enabled only when Tools.isNull does not flag the name and, unless own shop
            // is chosen, both labels have left their placeholders.
            if (!Tools.isNull(et_adplan_name.getText().toString())) {
                if (!isSelectSelfShop && ("一级分类".equals(tv_saleroom_type1.getText().toString()) || "二级分类".equals(tv_saleroom_type2.getText().toString()))) {
                    bt_next_step.setEnabled(false);
                } else {
                    bt_next_step.setEnabled(true);
                }
            } else {
                bt_next_step.setEnabled(false);
            }
        }
    }

    /**
     * 输入框获取焦点监听
     *
     * @param et
     */
    private void setOnFocus(final EditText et) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // A focused name field is highlighted and both classification labels go back
                    // to normal.
                    et.setBackgroundResource(R.drawable.bg_edittext_focused);
                    tv_saleroom_type1.setBackgroundResource(R.drawable.bg_edittext_normal);
                    tv_saleroom_type2.setBackgroundResource(R.drawable.bg_edittext_normal);
                } else {
                    et.setBackgroundResource(R.drawable.bg_edittext_normal);
                    //隐藏键盘
                    InputMethodUtil.hideInputMethod(et);
                }

            }
        });
    }

    /**
     * @desc 刷新输入框焦点
     */
    private void refreshView(int position) {
        // Clearing focus runs the lose-focus branch of setOnFocus when the field had focus,
        // restoring its background and hiding the keyboard.
        et_adplan_name.clearFocus();
        // A position of 1 or 2 highlights that label; any other value, such as 3, leaves both
        // labels normal.
        tv_saleroom_type1.setBackgroundResource(position == 1 ? R.drawable.bg_edittext_focused : R.drawable.bg_edittext_normal);
        tv_saleroom_type2.setBackgroundResource(position == 2 ? R.drawable.bg_edittext_focused : R.drawable.bg_edittext_normal);

        // The button rule is repeated here because picker and radio changes do not go through the
        // text watcher.
        if (!Tools.isNull(et_adplan_name.getText().toString())) {
            if (!isSelectSelfShop && ("一级分类".equals(tv_saleroom_type1.getText().toString()) || "二级分类".equals(tv_saleroom_type2.getText().toString()))) {
                bt_next_step.setEnabled(false);
            } else {
                bt_next_step.setEnabled(true);
            }
        } else {
            bt_next_step.setEnabled(false);
        }

    }
}
