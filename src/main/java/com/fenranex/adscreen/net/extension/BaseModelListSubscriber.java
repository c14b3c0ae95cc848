/*
 * Routes each response item, read as BaseModelsListData, to callbacks by its code, showing a wait
 * dialog in onStart when asked and closing it on completion or error. Code 0 passes the data to
 * the single-value onSuccessData, 401 takes BaseSubscriber's re-login path, and any other code
 * reports the message through onError(String).
 */
package com.fenranex.adscreen.net.extension;

import android.content.Context;

import com.fenranex.adscreen.net.models.base.BaseModelsListData;

public abstract class BaseModelListSubscriber<T> extends BaseSubscriber<T> implements ResultSubscriber<T> {

    /**
     * Read only in onStart; it stays false with the no-argument constructor, which also leaves the
     * context null.
     */
    private boolean isWaitDialog = false;

    public BaseModelListSubscriber() {
    }

    public BaseModelListSubscriber(Context context, boolean isWaitDialog) {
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
        closeWaitDialog();
        onError(e.getMessage());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(T t) {

        BaseModelsListData baseModelsData = (BaseModelsListData) t;
        if (baseModelsData.getCode() == 0) {
            // The cast to T is erased at runtime, so data of another type is not caught here but
            // only where the subclass uses it.
            onSuccessData(baseModelsData.getMsg(), (T) baseModelsData.getData());
        } else if (baseModelsData.getCode() == 401) {
            isLoginToken();
        } else {
            onError(baseModelsData.getMsg());
        }
    }

    @Override
    public void onSuccessData(String msg, T data) {

    }
}
