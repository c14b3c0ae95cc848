// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiResult: the places a search found.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public final class PoiResult {
    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    /**
     * The places found, at most one page of them; empty when none matches.
     */
    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
