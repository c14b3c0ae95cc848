package com.fenranex.adscreen.net.models;

/**
 * Answer without payload. code is a String, compared with equals ("0", "-9999"); success is the
 * message "success".
 */
public class EmptyModel {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
