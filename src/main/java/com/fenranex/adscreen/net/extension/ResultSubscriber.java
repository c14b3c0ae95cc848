/*
 * Callbacks a response subscriber reports to: an error message, or success with either one value
 * or a list.
 */
package com.fenranex.adscreen.net.extension;

import java.util.List;

/**
 * 如果需要处理 data 的数据需要继承该类
 */
public interface ResultSubscriber<T> {
    public void onError(String msg);

    public void onSuccessData(String msg, T data);

    public void onSuccessData(String msg, List<T> data);
}
