// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiSearch: searches the small place list
// in places.json beside this class (read from the class path) instead of AMap's servers.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    /**
     * Answer code of a search that ran, whether or not it found anything.
     */
    private static final int CODE_SUCCESS = 1000;
    /**
     * At most this many places in one answer (one page).
     */
    private static final int PAGE_SIZE = 20;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Searches; the listener hears the answer on the main thread after this has returned.
     */
    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = search(query);
                if (listener != null) {
                    listener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    /**
     * The places whose name or address holds the keyword (any letter case; an empty keyword holds
     * everywhere), in the query's city (empty: any city) and of its category (empty: any): the first
     * page of them.
     */
    private static PoiResult search(Query query) {
        String keyword = query.query.toLowerCase(Locale.ROOT);
        List<PoiItem> matches = new ArrayList<>();
        JSONArray places = readPlaces();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            String title = place.optString("title");
            String snippet = place.optString("snippet");
            String city = place.optString("city");
            boolean keywordMatches = title.toLowerCase(Locale.ROOT).contains(keyword)
                    || snippet.toLowerCase(Locale.ROOT).contains(keyword);
            boolean cityMatches = query.city.isEmpty() || city.contains(query.city) || query.city.contains(city);
            boolean categoryMatches = query.ctgr.isEmpty() || place.optString("type").contains(query.ctgr);
            if (keywordMatches && cityMatches && categoryMatches) {
                matches.add(new PoiItem(title, snippet, place.optString("province"), city,
                        place.optString("district"),
                        new LatLonPoint(place.optDouble("latitude"), place.optDouble("longitude"))));
            }
        }
        return new PoiResult(new ArrayList<>(matches.subList(0, Math.min(PAGE_SIZE, matches.size()))));
    }

    private static JSONArray readPlaces() {
        try (InputStream in = PoiSearch.class.getResourceAsStream("places.json")) {
            if (in == null) {
                throw new IllegalStateException("places.json is missing beside PoiSearch");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read places.json", e);
        }
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;

        /**
         * query: the keyword; ctgr: a category, or ""; city: a city name, or "" for any.
         */
        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }
    }

    public interface OnPoiSearchListener {
        /**
         * result: the places found; rCode: 1000 when the search ran.
         */
        void onPoiSearched(PoiResult result, int rCode);

        /**
         * Answers a search by id, which this stand-in never runs.
         */
        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
