/*
 * Routes each response, read as BaseModelsData, to callbacks by its code, showing a wait dialog on
 * start when asked and closing it on completion or error. Code 0 checks the runtime type of the
 * data to pick one of two onSuccessData overloads. Code 20002 takes the re-login path, -9999 the
 * forced-update path, and any other code goes to onError(String).
 */
package com.fenranex.adscreen.net.extension;

import android.content.Context;

import com.google.gson.JsonObject;
import com.fenranex.adscreen.net.models.base.BaseModelsData;

import java.util.List;

public abstract class BaseModelSubscriber<T> extends BaseSubscriber<T> implements ResultSubscriber<T> {

    private boolean isWaitDialog = false;

    public BaseModelSubscriber() {
    }

    public BaseModelSubscriber(Context context, boolean isWaitDialog) {
        super(context);
        this.isWaitDialog = isWaitDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isWaitDialog)
            showWaitDialog();
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        closeWaitDialog();
    }

    @Override
    public void onError(Throwable e) {
        // The dialog is closed before delegating, and the exception's message may be null when it
        // reaches onError(String).
        closeWaitDialog();
        //是回调的地方哦，遇见RxJava的异常，请看这个地方。
        onError(e.getMessage());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(T t) {

        BaseModelsData baseModelsData = (BaseModelsData) t;
        if (baseModelsData.getCode() == 0) {
            // String or JsonObject data hands the whole response t, not the data alone, to the
            // single-value overload.
            if (baseModelsData.getData() instanceof String) {
                onSuccessData(baseModelsData.getMsg(), t);
            } else if (baseModelsData.getData() instanceof JsonObject) {
                onSuccessData(baseModelsData.getMsg(), t);
            } else {
                // Any other data, including null because instanceof is false for null, is cast to
                // List and sent to the list overload. The cast checks only for List, not the
                // element type.
                onSuccessData(baseModelsData.getMsg(), (List<T>) baseModelsData.getData());
            }
        } else if (baseModelsData.getCode() == 20002) {
            isLoginToken();
        } else if (baseModelsData.getCode() == -9999) {
            isMustUpdate1();
        } else {
            // Joining with the empty string turns a null message into the text "null".
            onError("" + baseModelsData.getMsg());
        }
    }

    @Override
    public void onSuccessData(String msg, List<T> data) {

    }
}
