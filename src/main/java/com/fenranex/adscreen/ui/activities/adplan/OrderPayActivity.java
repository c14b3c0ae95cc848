/*
 * Shows the cost of an ad plan order, lets the user pick a red packet, and submits payment from
 * the wallet balance or through Alipay. It has two modes chosen by the "isPay" extra. An existing
 * unpaid plan, identified by adPlanId, uses calculatedAmount2 and toPay. A new plan, carried in
 * deviceCodeMap from the previous screen, uses getOrder and pay. The chosen red packet is the
 * shared static MyApplication.RED_PACKET_POSITION, used as an index into usableRedPacketList, and
 * each amount response refills that list. Alipay runs PayTask on a worker thread and reports back
 * through mHandler, which opens SetSuccessActivity.
 */
package com.fenranex.adscreen.ui.activities.adplan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.alipay.PayResult;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.cases.ADPlanCase;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.AdPlanAlipayModel;
import com.fenranex.adscreen.net.models.CalculatedAmountModel;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.net.models.Saleroom;
import com.fenranex.adscreen.ui.activities.personal.SetSuccessActivity;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ImageTools;
import com.fenranex.adscreen.utils.SerializableMap;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderPayActivity extends BaseActivity {

    public static final int RESULTCODE = 2;
    private final static int REQUESTCODE = 1;
    @BindView(R.id.btn_previous)
    Button btn_previous;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.iv_adplan_img)
    ImageView iv_adplan_img;//广告图片
    @BindView(R.id.tv_adplan_title)
    TextView tv_adplan_title;//广告标题
    @BindView(R.id.tv_adplan_time)
    TextView tv_adplan_time;//广告时间
    @BindView(R.id.tv_adplan_price)
    TextView tv_adplan_price;//价格

    @BindView(R.id.line_alipay)
    View line_alipay;// 分割线
    @BindView(R.id.ll_alipay)
    LinearLayout ll_alipay;//支付宝布局
    @BindView(R.id.tv_alipay_amount)
    TextView tv_alipay_amount;//支付宝数量

    @BindView(R.id.line_wallet)
    View line_wallet;// 分割线
    @BindView(R.id.ll_wallet)
    LinearLayout ll_wallet;//余额布局
    @BindView(R.id.tv_balance_amount)
    TextView tv_balance_amount;//余额数量

    @BindView(R.id.tv_red_packet)
    TextView tv_red_packet;//红包数量


    @BindView(R.id.ll_not_self)
    LinearLayout ll_not_self;//选择自有门店时隐藏控件
    @BindView(R.id.tv_self_tip)
    TextView tv_self_tip;//选择自有门店时显示提示
    @BindView(R.id.tv_adplan_detail)
    TextView tv_adplan_detail;//广告投放详情


    /**
     * Stays 0 until the first amount response arrives, then each response overwrites it. It is
     * sent back as "deliveryAmount" by toPay and, in new-plan mode, through deviceCodeMap.
     */
    double deliveryAmount = 0;//投放费（金额）
    /**
     * Set only in new-plan mode and stays null when isPay is true. iniView reads startTime,
     * endTime, planName and isSelectSelfShop from it, and onClick and onRestart write payType,
     * deliveryAmount and redPacketId into it. getOrder and pay send the whole map as a JSON body.
     */
    private SerializableMap deviceCodeMap;
    /**
     * Set by each amount response. The Alipay check runs after the balance check and overrides it,
     * so the result is 1 whenever the Alipay amount is non-zero and 0 otherwise.
     */
    private int payType;//1-支付宝；0-余额
    private int screenType;//设备屏幕类型
    /**
     * Message what-values that mHandler switches on; payForZfb posts SDK_PAY_FLAG with the raw
     * PayTask result as msg.obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Read from deviceCodeMap in new-plan mode only. When true, the payment rows are hidden, the
     * button reads "提交", and a balance payment finishes the earlier plan-creation screens instead
     * of opening SetSuccessActivity.
     */
    boolean isSelectSelfShop;//是否选中了自有门店
    /**
     * Comes from the intent in isPay mode. After an Alipay order is created, it is replaced by the
     * id in the server response, and redPacketSucce later receives that value once payment
     * succeeds.
     */
    private int adPlanId;//广告计划id

    /**
     * Assigned the current activity in iniView and never cleared in the code shown.
     */
    public static OrderPayActivity mInstance;
    /**
     * Refilled from every amount response, so RED_PACKET_POSITION must index this freshly loaded
     * list. It is passed whole to SelectRedPacketActivity; the Serializable cast works because the
     * runtime object is an ArrayList.
     */
    List<CalculatedAmountModel.DataEntity.DataEntity1.UsableRedPacket> usableRedPacketList;//可使用的红包
    boolean isPay;///是否从个人中心带有未支付的广告过来的

    @Override
    protected void iniView() {
        initToolBar("支付订单");
        mInstance = this;
        usableRedPacketList = new ArrayList<>();
        // Resets the shared selection so a red packet chosen for an earlier order is not applied
        // to this one before the list has even loaded.
        MyApplication.RED_PACKET_POSITION = -1;
        isPay = getIntent().getBooleanExtra("isPay", false);
        screenType = getIntent().getIntExtra("screenType", 0);
        ImageTools.showImageByGlide(this, iv_adplan_img, getIntent().getStringExtra("path"));

        // Unpaid-plan mode: the title and dates come from intent extras. The "/" separators become
        // "-", and the start and end get " 00:00" and " 23:59", so the range covers whole days.
        if (isPay) {
            adPlanId = getIntent().getIntExtra("adPlanId", 0);
            tv_adplan_title.setText(getIntent().getStringExtra("planName"));
            tv_adplan_time.setText(getIntent().getStringExtra("startTime").replace("/", "-") + " 00:00 - " + getIntent().getStringExtra("endTime").replace("/", "-") + " 23:59");
            tv_self_tip.setVisibility(View.GONE);
            btn_previous.setVisibility(View.GONE);
            ll_not_self.setVisibility(View.VISIBLE);
            btn_next.setText("下一步");
            // Kept disabled until calculatedAmount2 answers, so toPay cannot send a deliveryAmount
            // of 0 or an unset payType.
            btn_next.setEnabled(false);
            calculatedAmount2();
        } else {
            // New-plan mode requires a "deviceCodeMap" extra. isSelectSelfShop must hold a
            // Boolean, because the cast and unboxing fail on anything else, including null.
            deviceCodeMap = (SerializableMap) getIntent().getExtras().get("deviceCodeMap");
            tv_adplan_time.setText(deviceCodeMap.getMap().get("startTime") + " - " + deviceCodeMap.getMap().get("endTime"));
            tv_adplan_title.setText(deviceCodeMap.getMap().get("planName") + "");
            isSelectSelfShop = (Boolean) deviceCodeMap.getMap().get("isSelectSelfShop");
            // Self-owned shops hide the payment block and show a tip instead; other shops show the
            // payment rows.
            if (isSelectSelfShop) {
                tv_self_tip.setVisibility(View.VISIBLE);
                ll_not_self.setVisibility(View.GONE);
                btn_next.setText("提交");
            } else {
                tv_self_tip.setVisibility(View.GONE);
                ll_not_self.setVisibility(View.VISIBLE);
                btn_next.setText("下一步");
            }
            // Fetches the price for the new plan; the payment rows and payType are filled in when
            // the response arrives.
            getOrder();
        }
    }


    private void calculatedAmount2() {
        // Sends the plan id and red packet id as string form fields. "redPacketId" is an empty
        // string when no packet is chosen.
        Map<String, String> map = new HashMap<>();
        map.put("id", adPlanId + "");
        if (MyApplication.RED_PACKET_POSITION == -1) {
            map.put("redPacketId", "");
        } else {
            // The position is looked up in the list from the previous response, so it must still
            // be within that list's size.
            map.put("redPacketId", usableRedPacketList.get(MyApplication.RED_PACKET_POSITION).getId() + "");//红包id
        }

        new ADPlanCase().calculatedAmount2(map)
                .compose(this.<CalculatedAmountModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<CalculatedAmountModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(CalculatedAmountModel data) {
                        // A code of "-9999" is checked before the message and hands off to
                        // isMustUpdate(); any message other than "success" is shown as a toast.
                        if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if (data.getMessage().equals("success")) {
                            deliveryAmount = data.getData().getData1().getDeliveryAmount();
                            tv_adplan_price.setText(Tools.str2DecimalFormat(data.getData().getData1().getDeliveryAmount()));
                            tv_adplan_detail.setText("媒体设备：" + data.getData().getData1().getDeviceNumber() + "  门店：" + data.getData().getData1().getShopNumber());

                            // Chooses which payment rows show and sets payType. Example: balance 0
                            // and Alipay 30 hides the wallet and sets payType 1. Balance 50 and
                            // Alipay 0 hides Alipay and sets payType 0. Balance 20 and Alipay 10
                            // shows both rows and ends with payType 1, because the Alipay branch
                            // runs last.
                            if (data.getData().getData1().getBalance() == 0) {
                                ll_wallet.setVisibility(View.GONE);
                                line_wallet.setVisibility(View.GONE);
                                payType = 1;//1-支付宝
                            } else {
                                ll_wallet.setVisibility(View.VISIBLE);
                                line_wallet.setVisibility(View.VISIBLE);
                                tv_balance_amount.setText("¥ " + Tools.str2DecimalFormat(data.getData().getData1().getBalance()));
                                payType = 0;//0-余额
                            }

                            if (data.getData().getData1().getAlipay() == 0) {
                                ll_alipay.setVisibility(View.GONE);
                                line_alipay.setVisibility(View.GONE);
                                payType = 0;
                                // When both amounts are 0, the wallet row is shown again with its
                                // zero amount, so at least one payment row stays visible.
                                if (data.getData().getData1().getBalance() == 0) {
                                    ll_wallet.setVisibility(View.VISIBLE);
                                    line_wallet.setVisibility(View.VISIBLE);
                                    tv_balance_amount.setText("¥ " + Tools.str2DecimalFormat(data.getData().getData1().getBalance()));
                                }

                            } else {
                                ll_alipay.setVisibility(View.VISIBLE);
                                line_alipay.setVisibility(View.VISIBLE);
                                tv_alipay_amount.setText("¥ " + Tools.str2DecimalFormat(data.getData().getData1().getAlipay()));
                                payType = 1;
                            }
                            btn_next.setEnabled(true);

                            // Replaces the old packets with the server's current list, which keeps
                            // indices aligned with what the server returned.
                            if (usableRedPacketList.size() != 0) {
                                usableRedPacketList.clear();
                            }
                            usableRedPacketList.addAll(data.getData().getData1().getUsableRedPacketList());
                            // With no selection the label shows how many packets can be used;
                            // otherwise it shows the chosen packet's cutoff amount as a deduction,
                            // for example "- ¥ " followed by the formatted amount.
                            if (MyApplication.RED_PACKET_POSITION == -1) {
                                tv_red_packet.setText(usableRedPacketList.size() + "个红包可用");
                            } else {
                                tv_red_packet.setText("- ¥ " + Tools.str2DecimalFormat(usableRedPacketList.get(MyApplication.RED_PACKET_POSITION).getCutoffAmount()));
                            }
                            btn_next.setEnabled(true);
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }


    @Override
    protected void initPresenter() {


    }

    private List<Saleroom> _saleroomList = new ArrayList<>();

    private void getOrder() {
        // Gson serializes the entire map, so any payType, deliveryAmount or redPacketId already
        // stored in it goes out too. The response is handled the same way as in calculatedAmount2.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(deviceCodeMap.getMap()));
        new ADPlanCase().calculatedAmount(body)
                .compose(this.<CalculatedAmountModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<CalculatedAmountModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());

                    }

                    @Override
                    public void onNext(CalculatedAmountModel data) {
                        if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if (data.getMessage().equals("success")) {
                            deliveryAmount = data.getData().getData1().getDeliveryAmount();
                            tv_adplan_price.setText(Tools.str2DecimalFormat(data.getData().getData1().getDeliveryAmount()));
                            tv_adplan_detail.setText("媒体设备：" + data.getData().getData1().getDeviceNumber() + "  门店：" + data.getData().getData1().getShopNumber());

                            if (data.getData().getData1().getBalance() == 0) {
                                ll_wallet.setVisibility(View.GONE);
                                line_wallet.setVisibility(View.GONE);
                                payType = 1;//1-支付宝
                            } else {
                                ll_wallet.setVisibility(View.VISIBLE);
                                line_wallet.setVisibility(View.VISIBLE);
                                tv_balance_amount.setText("¥ " + Tools.str2DecimalFormat(data.getData().getData1().getBalance()));
                                payType = 0;//0-余额
                            }

                            if (data.getData().getData1().getAlipay() == 0) {
                                ll_alipay.setVisibility(View.GONE);
                                line_alipay.setVisibility(View.GONE);
                                payType = 0;
                                if (data.getData().getData1().getBalance() == 0) {
                                    ll_wallet.setVisibility(View.VISIBLE);
                                    line_wallet.setVisibility(View.VISIBLE);
                                    tv_balance_amount.setText("¥ " + Tools.str2DecimalFormat(data.getData().getData1().getBalance()));
                                }

                            } else {
                                ll_alipay.setVisibility(View.VISIBLE);
                                line_alipay.setVisibility(View.VISIBLE);
                                tv_alipay_amount.setText("¥ " + Tools.str2DecimalFormat(data.getData().getData1().getAlipay()));
                                payType = 1;
                            }
                            btn_next.setEnabled(true);

                            if (usableRedPacketList.size() != 0) {
                                usableRedPacketList.clear();
                            }
                            usableRedPacketList.addAll(data.getData().getData1().getUsableRedPacketList());
                            if (MyApplication.RED_PACKET_POSITION == -1) {
                                tv_red_packet.setText(usableRedPacketList.size() + "个红包可用");
                            } else {
                                tv_red_packet.setText("- ¥ " + Tools.str2DecimalFormat(usableRedPacketList.get(MyApplication.RED_PACKET_POSITION).getCutoffAmount()));
                            }
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_pay;
    }


    @OnClick({R.id.btn_next, R.id.btn_previous, R.id.ll_red_packet})
    public void onClick(View view) {
        // Ignores rapid repeated taps so a single press cannot submit the payment twice.
        if (Utility.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_next:
                if (isPay) {
                    toPay();
                } else {
                    // Copies the current payment choice, amount and red packet into deviceCodeMap
                    // right before pay(), because pay() sends that map as its request body.
                    deviceCodeMap.getMap().put("payType", payType);
                    deviceCodeMap.getMap().put("deliveryAmount", deliveryAmount);
                    if (MyApplication.RED_PACKET_POSITION == -1) {
                        deviceCodeMap.getMap().put("redPacketId", "");
                    } else {
                        deviceCodeMap.getMap().put("redPacketId", usableRedPacketList.get(MyApplication.RED_PACKET_POSITION).getId() + "");
                    }
                    pay();
                }
                break;
            case R.id.btn_previous:
                finish();
                break;
            case R.id.ll_red_packet:
                // Opens the picker only when packets exist. The picker's choice comes back through
                // RED_PACKET_POSITION and is applied in onRestart.
                if (usableRedPacketList.size() == 0) {
                    ToastUtil.showToast("暂无可用红包！");
                } else {
                    Intent intent = new Intent(this, SelectRedPacketActivity.class);
                    intent.putExtra("listobj", (Serializable) usableRedPacketList);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on return from another activity, such as the red packet picker, and re-queries the
        // amounts with the current selection. In new-plan mode, redPacketId is written into
        // deviceCodeMap first because getOrder serializes that map.
        if (isPay) {
            calculatedAmount2();
        } else {
            if (MyApplication.RED_PACKET_POSITION == -1) {
                deviceCodeMap.getMap().put("redPacketId", "");
            } else {
                deviceCodeMap.getMap().put("redPacketId", usableRedPacketList.get(MyApplication.RED_PACKET_POSITION).getId() + "");
            }
            getOrder();
        }
    }

    /**
     * 创建广告计划
     */
    private void pay() {
        // Posts deviceCodeMap as JSON together with MyApplication._isEdit. The wait dialog opened
        // here is closed in both onError and onNext.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(deviceCodeMap.getMap()));
        waitDialogShow();
        new ADPlanCase().adplanPay(body, MyApplication._isEdit)
                .compose(this.<AdPlanAlipayModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<AdPlanAlipayModel>() {
                    @Override
                    public void onError(Throwable e) {
                        waitDialogClose();
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(AdPlanAlipayModel data) {
                        waitDialogClose();
                        if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if (data.getMessage().equals("success")) {
                            // For Alipay, the server's order number starts the SDK payment, and
                            // the returned plan id is kept for redPacketSucce after a successful
                            // result.
                            if (payType == 1) {//支付宝
                                payForZfb(data.getData().getOrderNumber());
                                adPlanId = data.getData().getAdPlanId();
                            } else {//余额付款
                                // For a balance payment on a self-owned shop, the earlier
                                // plan-creation screens are closed through their static mInstance
                                // fields, so each must still be set. Other shops go to
                                // SetSuccessActivity with "isPaySuccess".
                                if (isSelectSelfShop) {
                                    ToastUtil.showToast("创建成功！");
                                    CreatePlanActivity.mInstance.finish();
                                    SelectADScreenActivity.mInstance.finish();
                                    UploadPicMovieActivity.mInstance.finish();
                                    finish();
                                } else {
                                    Intent intent = new Intent(OrderPayActivity.this, SetSuccessActivity.class);
                                    intent.putExtra("isPaySuccess", true);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }


    /**
     * 未支付状态跳转到支付页面
     *
     */
    private void toPay() {
        // Uses Object values so Gson writes id, payType and deliveryAmount as JSON numbers. Unlike
        // the other requests, redPacketId is left out entirely when no packet is chosen, rather
        // than sent as an empty string.
        Map<String, Object> map = new HashMap<>();
        map.put("id", adPlanId);//广告id
        map.put("payType", payType);//支付类型0余额/1支付宝
        map.put("deliveryAmount", deliveryAmount);//投放费（金额）
        if (MyApplication.RED_PACKET_POSITION != -1) {
            map.put("redPacketId", usableRedPacketList.get(MyApplication.RED_PACKET_POSITION).getId() + "");//红包id
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        waitDialogShow();
        new ADPlanCase().toPay(body)
                .compose(this.<AdPlanAlipayModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<AdPlanAlipayModel>() {
                    @Override
                    public void onError(Throwable e) {
                        waitDialogClose();
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(AdPlanAlipayModel data) {
                        waitDialogClose();
                        if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if (data.getMessage().equals("success")) {
                            // Same branching as pay(), except that a balance payment always ends
                            // at SetSuccessActivity because unpaid plans have no self-shop path
                            // here.
                            if (payType == 1) {//支付宝
                                payForZfb(data.getData().getOrderNumber());
                                adPlanId = data.getData().getAdPlanId();
                            } else {//余额付款
                                Intent intent = new Intent(OrderPayActivity.this, SetSuccessActivity.class);
                                intent.putExtra("isPaySuccess", true);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Called only from mHandler after Alipay returns status 9000, using the adPlanId stored from
     * the order response. It sends "adId" as a form field and only checks the reply for "-9999";
     * errors become a toast.
     */
    private void redPacketSucce(int adId) {
        Map<String, String> map = new HashMap<>();
        map.put("adId", adId + "");
        new ADPlanCase().redPacketSucce(map)
                .compose(this.<EmptyModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<EmptyModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(EmptyModel data) {
                        if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        }
                    }
                });
    }

    /**
     * 支付宝支付业务
     */
    public void payForZfb(final String zfbResult) {
        // The dialog opened here is closed by mHandler when the result message arrives.
        waitDialogShow();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its
                // result string is handed back through a Message because the UI work must happen
                // on the main thread.
                PayTask alipay = new PayTask(OrderPayActivity.this);
                String result = alipay.pay(zfbResult);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    waitDialogClose();
                    // PayResult parses the raw SDK result string; only its resultStatus drives the
                    // branches below.
                    PayResult payResult = new PayResult((String) msg.obj);

                    /**
                     *              对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        redPacketSucce(adPlanId);
                        // Only on status 9000 does the code record the red packet use and open the
                        // success screen. Status 8000 shows a pending toast and leaves this
                        // activity open.
                        Intent intent = new Intent(OrderPayActivity.this, SetSuccessActivity.class);
                        intent.putExtra("isPaySuccess", true);
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Tools.Toast(OrderPayActivity.this, "支付结果确认中");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Intent intent = new Intent(OrderPayActivity.this, SetSuccessActivity.class);
                        // Any status other than 9000 or 8000 opens SetSuccessActivity with
                        // "isPayError" and closes this screen.
                        intent.putExtra("isPayError", true);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case SDK_CHECK_FLAG: {
                    waitDialogClose();
                    // Only logs the object carried by the message.
                    Log.d(TAG, "检查结果为:" + msg.obj);
                }
                break;
                default:
                    // Unrecognized message types still close the dialog, so it cannot stay on
                    // screen.
                    waitDialogClose();
                    break;
            }
        }
    };

}
