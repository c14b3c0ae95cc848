package com.fenranex.adscreen.net.models;

/**
 * Answer of user/login and user/modifyPhone. code is an int; the session and the user sit two
 * levels down, reached through getData().getData1().
 */
public class LoginModel {

    private int code;
    private String message;
    private DataEntity data;

    public int getCode() {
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
         * The field is named data and read through getData1, like the other two-level answers.
         */
        private DataEntity1 data;

        public DataEntity1 getData1() {
            return data;
        }

        public static class DataEntity1 {

            private TokenDataEntity tokenData;
            private AppUser appUser;

            public TokenDataEntity getTokenData() {
                return tokenData;
            }

            public AppUser getAppUser() {
                return appUser;
            }

            /**
             * id and userType are ints, so PreferenceUtil stores them as Integer and
             * getIntegerValue reads userType back.
             */
            public static class AppUser {

                private int id;
                private int userType;
                private String phoneNumber;

                public int getId() {
                    return id;
                }

                public int getUserType() {
                    return userType;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }
            }
        }
    }
}
