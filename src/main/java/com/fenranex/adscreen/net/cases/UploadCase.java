package com.fenranex.adscreen.net.cases;

import java.io.File;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadCase {
    /**
     * One form-data part named name, with the file's name as filename and the file itself as an
     * image body.
     */
    public static List<MultipartBody.Part> upload(String name, File file) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return Collections.singletonList(MultipartBody.Part.createFormData(name, file.getName(), body));
    }
}
