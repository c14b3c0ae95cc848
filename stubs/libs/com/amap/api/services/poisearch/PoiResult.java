// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiResult: one page of places.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public final class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final int pageCount;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, int pageCount) {
        this.query = query;
        this.pois = pois;
        this.pageCount = pageCount;
    }

    /**
     * The query this answers.
     */
    public PoiSearch.Query getQuery() {
        return query;
    }

    /**
     * The places of the asked page; empty past the last page.
     */
    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    /**
     * How many pages all matches fill at the query's page size.
     */
    public int getPageCount() {
        return pageCount;
    }
}
