package com.fenranex.adscreen.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageTools {

    /**
     * Loads url (http URL or local path) into imageView.
     */
    public static void showImageByGlide(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
