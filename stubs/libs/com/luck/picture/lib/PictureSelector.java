// Stand-in for PictureSelector 2.2 (com.luck.picture.lib.PictureSelector): picks through the system's
// picker and shows through the system's viewers instead of the library's own screens.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PictureSelector {
    /**
     * Kept from the last create(), for reading a picked content uri in obtainMultipleResult.
     */
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * Starts a pick; callers pick images and videos together (PictureMimeType.ofAll()). Nothing opens
     * before forResult.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /**
     * Styling only: no effect here.
     */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /**
     * Shows the image at position with the system's viewer (ACTION_VIEW).
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        view(medias.get(position).getPath(), "image/*");
    }

    /**
     * Plays the video with the system's player (ACTION_VIEW).
     */
    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    private void view(String path, String type) {
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        activity.startActivity(intent);
    }

    /**
     * Turns the picker's answer (its data uri) into the picked media: the file path (a content uri is
     * copied into the cache directory first), its MIME type, width and height, and a video's duration.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data.getData();
        LocalMedia media = new LocalMedia();
        String mimeType;
        try {
            if ("file".equals(uri.getScheme())) {
                media.setPath(uri.getPath());
                mimeType = mimeTypeOf(uri.getPath());
            } else {
                mimeType = appContext.getContentResolver().getType(uri);
                media.setPath(copyToCache(uri, mimeType));
            }
            media.setPictureType(mimeType);
            if (PictureMimeType.pictureToVideo(mimeType) == PictureMimeType.ofVideo()) {
                readVideo(media);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(media.getPath(), options);
                media.setWidth(options.outWidth);
                media.setHeight(options.outHeight);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the picked file " + uri, e);
        }
        result.add(media);
        return result;
    }

    private static String mimeTypeOf(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    private static String copyToCache(Uri uri, String mimeType) throws IOException {
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File file = new File(appContext.getCacheDir(),
                "picture_" + System.currentTimeMillis() + (extension == null ? "" : "." + extension));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Width, height and duration from the video's metadata.
     */
    private static void readVideo(LocalMedia media) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(media.getPath());
        media.setWidth(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
        media.setHeight(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
        media.setDuration(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        retriever.release();
    }
}
