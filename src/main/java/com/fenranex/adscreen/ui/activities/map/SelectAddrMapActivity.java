/*
 * Lets the user find a place by keyword and return its coordinates to the caller. search runs an
 * asynchronous PoiSearch with this activity as listener, and onPoiSearched refills poiList in
 * place and resets the selection. Tapping a row marks it in the adapter, keeps it in selectedPoi
 * and centres the map on one marker. Confirm needs selectedPoi before it can return anything. The
 * MapView must hear of each lifecycle step, so onCreate in iniView, onResume, onPause,
 * onSaveInstanceState and onDestroy are all forwarded to it.
 */
package com.fenranex.adscreen.ui.activities.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.adapter.MapSearchAdapter;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks a shop's position: a keyword search lists places, a tapped place is shown on the map, and
 * the confirm button returns it as "latLng" = "longitude,latitude" with result code 2
 * (MySaleRoomActivity.RESULTCODE).
 */
public class SelectAddrMapActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * A custom result code rather than RESULT_OK, so the caller has to check for this value.
     */
    private static final int RESULTCODE = 2;

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private AMap aMap;
    MapSearchAdapter adapter;
    /**
     * The adapter holds this same list, so it is only changed in place.
     */
    List<PoiItem> poiList;
    /**
     * The place last tapped in the list; null until one is.
     */
    private PoiItem selectedPoi;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_addr_map;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void iniView() {
        initToolBar("标注位置");
        // Uses the state BaseActivity kept from onCreate; it is null on a fresh start.
        mapView.onCreate(savedInstanceState);
        // The AMap is taken only after the MapView's onCreate has run.
        aMap = mapView.getMap();

        poiList = new ArrayList<>();
        adapter = new MapSearchAdapter(poiList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnSelectItemClickListener(new MapSearchAdapter.OnSelectItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Hands the tapped position to the adapter and redraws every row, so the mark
                // moves from the old row to the new one.
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
                selectedPoi = poiList.get(position);
                LatLonPoint point = selectedPoi.getLatLonPoint();
                // Converts the search point to a map LatLng, latitude first in both.
                LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                // Clearing first removes the previous marker, so only the current choice is drawn.
                aMap.clear();
                aMap.addMarker(new MarkerOptions().position(latLng));
                // Jumps without animation to the place at zoom level 16.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            }
        });
    }

    @OnClick({
            R.id.bt_search,
            R.id.bt_confirm
    })
    public void onClick(View view) {
        if (Utility.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.bt_search:
                search();
                break;
            case R.id.bt_confirm:
                // Confirm before any tap only prompts and leaves the screen open.
                if (selectedPoi == null) {
                    ToastUtil.showToast("请选择地址");
                } else {
                    LatLonPoint point = selectedPoi.getLatLonPoint();
                    Intent intent = new Intent();
                    // Longitude first: shop positions are parsed as "lng,lat" elsewhere.
                    intent.putExtra("latLng", point.getLongitude() + "," + point.getLatitude());
                    setResult(RESULTCODE, intent);
                    finish();
                }
                break;
        }
    }

    private void search() {
        String keyword = et_search.getText().toString();
        // No city: MySaleRoomActivity passes none, so the search covers every city.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        // A new PoiSearch is built for each search; its answer arrives later in onPoiSearched.
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A new search drops the old rows and the old selection.
        poiList.clear();
        poiList.addAll(result.getPois());
        selectedPoi = null;
        // -1 tells the adapter that no row is marked, matching selectedPoi being null.
        adapter.setSelected(-1);
        adapter.notifyDataSetChanged();
        // An empty result leaves the list blank and tells the user nothing was found.
        if (poiList.size() == 0) {
            ToastUtil.showToast("未找到相关地址");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The map is destroyed before the activity's own teardown in super.onDestroy.
        mapView.onDestroy();
        super.onDestroy();
    }
}
