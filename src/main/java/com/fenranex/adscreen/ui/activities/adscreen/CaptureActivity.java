/*
 * Lets the user pick a picture from any content provider, decodes a QR code from it on the spot
 * and sends the decoded text to the server. The text is kept in qrCodeStr, which every request
 * reads, so the decode must finish before any call. With type 2 the chain runs
 * modifyBdQrCodeValidate, then modifyBd, then finish; any other type runs qrCodeValidate and
 * returns the result to the caller. A failure at any step leaves the screen open, so the user can
 * pick another picture.
 */
package com.fenranex.adscreen.ui.activities.adscreen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.cases.ADScreenCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.CodeValidateModel;
import com.fenranex.adscreen.net.models.EmptyModel;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Utility;
import com.fenranex.adscreen.zxing.decode.DecodeImgCallback;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a salesman's QR code from a picture chosen in the album (there is no camera preview).
 * Extra "type" 1 (AddADScreenActivity): the code is validated and returned as "show_msg" (the
 * salesman's name) and "qrCodeStr". Type 2 (ADScreenListActivity): the code is validated and the
 * user's screens are moved to that salesman, then the screen closes.
 */
public class CaptureActivity extends BaseActivity {

    /**
     * Matches the picker result in onActivityResult; only this request code is handled.
     */
    private static final int REQUEST_CODE_ALBUM = 1002;

    private int type;
    private String qrCodeStr;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void iniView() {
        initToolBar("扫一扫");
        // A missing extra falls back to 1, the return-to-caller path.
        type = getIntent().getIntExtra("type", 1);
    }

    @OnClick({
            R.id.bt_album
    })
    public void onClick(View view) {
        // Stops a double tap from opening two pickers.
        if (Utility.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.bt_album:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back as RESULT_CANCELED and is ignored.
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK) {
            // Decoding runs synchronously here, so the callback has fired by the time
            // onActivityResult returns.
            decodeImage(data.getData(), new DecodeImgCallback() {
                @Override
                public void onImageDecodeSuccess(Result result) {
                    qrCodeStr = result.getText();
                    if (type == 2) {
                        modifyBdQrCodeValidate();
                    } else {
                        qrCodeValidate();
                    }
                }

                @Override
                public void onImageDecodeFailed() {
                    ToastUtil.showToast("未识别到二维码");
                }
            });
        }
    }

    /**
     * Decodes a QR code from the picture behind uri with zxing and reports to callback.
     */
    private void decodeImage(Uri uri, DecodeImgCallback callback) {
        // try-with-resources closes the stream on success and on either caught exception.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One ARGB int per pixel; for example, a 1000 by 800 picture needs 800,000 ints.
            int[] pixels = new int[width * height];
            // Stride equals width, so rows are packed back to back with no padding.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            // HybridBinarizer turns luminance into black and white by local thresholds;
            // QRCodeReader reads only QR codes and throws a ReaderException subclass when none is
            // found or it cannot be read.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            callback.onImageDecodeSuccess(result);
        } catch (IOException | ReaderException e) {
            callback.onImageDecodeFailed();
        }
    }

    /**
     * 扫码绑定广告屏: checks the salesman's code and hands it back to AddADScreenActivity.
     */
    private void qrCodeValidate() {
        Map<String, String> map = new HashMap<>();
        map.put("qrCodeStr", qrCodeStr);
        // bindToLifecycle ties the subscription to the activity's lifecycle, ending it when the
        // screen goes away.
        new ADScreenCase().qrCodeValidate(map)
                .compose(this.<CodeValidateModel>bindToLifecycle())
                .subscribe(new BaseModelSubscriber<CodeValidateModel>(mActivity, true) {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, CodeValidateModel data) {
                        Intent intent = new Intent();
                        intent.putExtra("show_msg", data.getSalesmanQrCode().getBdName());
                        intent.putExtra("qrCodeStr", qrCodeStr);
                        // The result must be set before finish for the caller to receive it as
                        // RESULT_OK.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * 扫码修改绑定列表检验, then modifyBd.
     */
    private void modifyBdQrCodeValidate() {
        Map<String, String> map = new HashMap<>();
        map.put("qrCodeStr", qrCodeStr);
        new ADScreenCase().modifyBdQrCodeValidate(map)
                .compose(this.<CodeValidateModel>bindToLifecycle())
                .subscribe(new BaseModelSubscriber<CodeValidateModel>(mActivity, true) {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, CodeValidateModel data) {
                        // The rebinding runs only after the server accepts the code; a rejected
                        // code just shows its message.
                        modifyBd();
                    }
                });
    }

    /**
     * 更改广告屏绑定: ADScreenListActivity reloads its list when this screen closes.
     */
    private void modifyBd() {
        Map<String, String> map = new HashMap<>();
        map.put("qrCodeStr", qrCodeStr);
        // Both onError and onNext close this dialog before doing anything else.
        waitDialogShow();
        new ADScreenCase().modifyBd(map)
                .compose(this.<EmptyModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<EmptyModel>() {
                    @Override
                    public void onError(Throwable e) {
                        waitDialogClose();
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(EmptyModel data) {
                        waitDialogClose();
                        // The forced-update code is checked before the message, so it wins even
                        // when the message reads success.
                        if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if ("success".equals(data.getMessage())) {
                            ToastUtil.showToast("修改成功！");
                            finish();
                        } else {
                            // Any other answer shows the server's message and keeps the screen
                            // open.
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }
}
