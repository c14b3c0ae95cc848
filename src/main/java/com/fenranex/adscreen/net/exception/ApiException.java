/*
 * An IOException subtype whose message is the status string given to the constructor.
 */
package com.fenranex.adscreen.net.exception;

import java.io.IOException;

/**
 * 自定义的Exception
 */
public class ApiException extends IOException {

    public ApiException(String status) {
        super(status);
    }
}
