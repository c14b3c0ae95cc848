package com.fenranex.adscreen.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

import java.io.File;

/**
 * Base for screens that take or pick a picture. The picture arrives through takeSuccess,
 * takeFail or takeCancel, which subclasses override as they need.
 */
public abstract class BaseTakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;
    /**
     * Where the camera writes its photo.
     */
    protected Uri tempUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ready before super.onCreate, which runs the subclass's iniView.
        getTakePhoto().onCreate(savedInstanceState);
        tempUri = Uri.fromFile(new File(getCacheDir(), "take_photo.jpg"));
        super.onCreate(savedInstanceState);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
