package com.fenranex.adscreen.net.models.base;

/**
 * Envelope of the responses handled by BaseModelSubscriber: code, msg and data sit beside the
 * subclass's own fields.
 */
public class BaseModelsData<T> {

    private int code;
    private String msg;
    private Object data;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public Object getData() { return data; }

    public void setData(Object data) { this.data = data; }
}
