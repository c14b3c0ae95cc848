package com.fenranex.adscreen.net.models;

/**
 * Answer of user/sendSmsCode. code is an int: 0 sent, -9999 forced update.
 */
public class GetCodeModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
