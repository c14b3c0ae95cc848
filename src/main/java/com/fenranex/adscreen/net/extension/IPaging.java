/*
 * Read-only view of one page of results: page number, page size, total count, page count and the
 * items.
 */
package com.fenranex.adscreen.net.extension;

import java.util.List;

/**
 * Api 返回数据接口
 */
public interface IPaging<T> {
    public int getPage();

    public int getPageSize();

    public long getTotal();

    public int getPageCount();

    public List<T> getItems();
}
