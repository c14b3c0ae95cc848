package com.fenranex.adscreen.net.models.base;

/**
 * Envelope of the list responses handled by BaseModelListSubscriber.
 */
public class BaseModelsListData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() { return code; }

    public String getMsg() { return msg; }

    public T getData() { return data; }
}
