package com.fenranex.adscreen.net.models;

/**
 * Answer of the material uploads, two levels down: the stored file's URLs. Pictures use the photo
 * URLs, videos the video URLs. code is a String, compared with equals.
 */
public class UploadModel {

    private String code;
    private String message;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * The field is named data and read through getData1.
         */
        private DataEntity1 data;

        public DataEntity1 getData1() {
            return data;
        }

        public static class DataEntity1 {

            private String thumbnailUrl;
            private String photoUrl;
            private String photoRotateUrl;
            private String videoUrl;
            private String videoRotateUrl;

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getPhotoRotateUrl() {
                return photoRotateUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVideoRotateUrl() {
                return videoRotateUrl;
            }
        }
    }
}
