/*
 * Builds multipart form-data parts for file uploads. Both overloads end in the list version, which
 * adds one part per file under the same field name and returns the built parts, or null when there
 * are no files.
 */
package com.fenranex.adscreen.net.cases;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadProgressCase {
    public static List<MultipartBody.Part> upload(String parameter,
                                                  List<File> listFile,
                                                  RequestBody body) {
        List<MultipartBody.Part> parts;

        // Checked first because OkHttp's MultipartBody.Builder.build() throws
        // IllegalStateException when no part was added.
        if (listFile == null || listFile.size() == 0) {
            parts = null;
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < listFile.size(); i++) {
                File file = listFile.get(i);
                // The file name comes from the list entry; the content comes from the shared body.
                builder.addFormDataPart(parameter, file.getName(), body);
            }
            MultipartBody multipartBody = builder.build();
            parts = multipartBody.parts();
        }
        return parts;
    }

    public static List<MultipartBody.Part> upload(String parameter,
                                                  File file,
                                                  RequestBody body) {
        List<File> list = new ArrayList<>();
        // A null file becomes a one-element list, so getName() would throw NullPointerException.
        list.add(file);
        return upload(parameter, list, body);
    }
}
