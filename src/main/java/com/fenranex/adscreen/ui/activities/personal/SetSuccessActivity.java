/*
 * One result screen serves cash-out, recharge, payment failure, payment success and a generic
 * "setting done" case, chosen by boolean intent extras. The toolbar takes the first matching title
 * in that order. The text blocks are separate ifs, so a later flag overwrites the texts of an
 * earlier one. For payment results, the OK button, back and onDestroy each finish any payment-flow
 * activities still held in their static mInstance fields. For other results, back opens
 * AccountActivity.
 */
package com.fenranex.adscreen.ui.activities.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.ui.activities.adplan.CreatePlanActivity;
import com.fenranex.adscreen.ui.activities.adplan.OrderPayActivity;
import com.fenranex.adscreen.ui.activities.adplan.SelectADScreenActivity;
import com.fenranex.adscreen.ui.activities.adplan.UploadPicMovieActivity;
import com.fenranex.adscreen.ui.activities.main.AccountActivity;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.Utility;

public class SetSuccessActivity extends BaseActivity {
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.bt_ok)
    Button bt_ok;
    /**
     * Read once in iniView; each is false when its extra is missing.
     */
    boolean isPayError, isPaySuccess,isCashOut,isRechange;

    @Override
    protected void iniView() {
        isCashOut = getIntent().getBooleanExtra("isCashOut", false);
        isRechange = getIntent().getBooleanExtra("isRechange", false);
        isPayError = getIntent().getBooleanExtra("isPayError", false);
        isPaySuccess = getIntent().getBooleanExtra("isPaySuccess", false);
        // If several flags are set, the first in this chain wins the title; the texts below follow
        // their own order.
        if (isCashOut) {
            initToolBar("提现");
        } else if(isRechange){
            initToolBar("充值");
        }else if (isPayError || isPaySuccess) {
            initToolBar("支付订单");
        } else {
            initToolBar("设置成功");
        }
        // For example, with both isCashOut and isPaySuccess set, the title is "提现" but the texts
        // end as the payment-success ones, because that block runs last.
        if (isCashOut) {
            tv_title1.setText("申请提现成功");
            tv_title2.setText("支付宝将在1-3个工作日到账！");
        }
        if (isRechange) {
            tv_title1.setText("充值成功");
            tv_title2.setText("");
        }
        if (isPayError) {
            // Only the failure case changes the image; success keeps the layout's image.
            iv_status.setImageResource(R.mipmap.icon_pay_error);
            // bt_ok is made visible only for payment results, which are the only cases its click
            // handler acts on.
            bt_ok.setVisibility(View.VISIBLE);
            tv_title1.setText("支付失败");
            tv_title2.setText("");
        }
        if (isPaySuccess) {
            bt_ok.setVisibility(View.VISIBLE);
            tv_title1.setText("支付成功");
            tv_title2.setText("广告审核时间6-12小时，通过后执行投放");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting_success;
    }

    @OnClick({R.id.bt_ok})
    public void onClick(View view) {
        if (Utility.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_ok:
                // A payment result closes this screen and the four earlier payment-flow screens
                // held in their mInstance fields; those not opened in this process are null.
                if (isPayError || isPaySuccess) {
                    finish();
                    if (CreatePlanActivity.mInstance != null) CreatePlanActivity.mInstance.finish();
                    if (SelectADScreenActivity.mInstance != null) SelectADScreenActivity.mInstance.finish();
                    if (UploadPicMovieActivity.mInstance != null) UploadPicMovieActivity.mInstance.finish();
                    if (OrderPayActivity.mInstance != null) OrderPayActivity.mInstance.finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and then one of the two branches below runs.
        super.onBackPressed();
        if (isPayError || isPaySuccess) {
            finish();
            if (CreatePlanActivity.mInstance != null) CreatePlanActivity.mInstance.finish();
            if (SelectADScreenActivity.mInstance != null) SelectADScreenActivity.mInstance.finish();
            if (UploadPicMovieActivity.mInstance != null) UploadPicMovieActivity.mInstance.finish();
            if (OrderPayActivity.mInstance != null) OrderPayActivity.mInstance.finish();
        } else {
            finish();
            // Results other than payments leave by opening AccountActivity.
            startActivity(new Intent(this, AccountActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs however the screen ends. It repeats the same closing for payment results; the others
        // open AccountActivity in onBackPressed only.
        if (isPayError || isPaySuccess) {
            if (CreatePlanActivity.mInstance != null) CreatePlanActivity.mInstance.finish();
            if (SelectADScreenActivity.mInstance != null) SelectADScreenActivity.mInstance.finish();
            if (UploadPicMovieActivity.mInstance != null) UploadPicMovieActivity.mInstance.finish();
            if (OrderPayActivity.mInstance != null) OrderPayActivity.mInstance.finish();
        }
    }
}
