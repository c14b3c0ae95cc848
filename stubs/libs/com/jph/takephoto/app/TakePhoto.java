// Stand-in for TakePhoto 4.0.1 (com.jph.takephoto.app.TakePhoto): the picture source an activity drives.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

/**
 * Made with {@code new TakePhotoImpl(activity, listener)}. The host activity passes on onCreate,
 * onSaveInstanceState and onActivityResult; the picture then arrives through the listener.
 */
public interface TakePhoto {

    /**
     * Opens the system's picker for an image (ACTION_GET_CONTENT).
     */
    void onPickFromGallery();

    /**
     * Opens the system's camera (ACTION_IMAGE_CAPTURE), which writes the photo to outPutUri. No crop
     * step follows: the photo comes back as taken.
     */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /**
     * Ignores request codes it did not start.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
