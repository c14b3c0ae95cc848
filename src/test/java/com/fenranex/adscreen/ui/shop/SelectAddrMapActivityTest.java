/*
 * Opens the map picker from a new shop form and checks its answers to an empty confirm, a search
 * with no results, and a search with five. It then picks a row, confirms, and hands the map's
 * result back to the form. The coordinates come back as longitude then latitude.
 */
package com.fenranex.adscreen.ui.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.ui.activities.map.SelectAddrMapActivity;
import com.fenranex.adscreen.ui.activities.salesroom.MySaleRoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectAddrMapActivityTest extends ShopTest {

    @Test
    public void aPlaceFoundByKeywordIsMarkedAndReturnedAsLongitudeCommaLatitude() throws Exception {
        login();
        MySaleRoomActivity form = Robolectric.buildActivity(MySaleRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySaleRoomActivity.class)).setup().get();
        loaded();
        tap(form.findViewById(R.id.tv_saleroom_mark));
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        SelectAddrMapActivity map = Robolectric.buildActivity(SelectAddrMapActivity.class, intent).setup().get();
        RecyclerView places = map.findViewById(R.id.recycler_view);
        EditText search = map.findViewById(R.id.et_search);

        tap(map.findViewById(R.id.bt_confirm));
        // Confirming before any place is chosen only shows a toast.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        search.setText("不存在的地方");
        tap(map.findViewById(R.id.bt_search));
        until(() -> "未找到相关地址".equals(ShadowToast.getTextOfLatestToast()));

        search.setText("万达");
        tap(map.findViewById(R.id.bt_search));
        // The keyword returns five places.
        until(() -> places.getChildCount() == 5);
        View place = row(places, R.id.tv_search_name, "长兴万达广场");
        assertEquals("浙江省湖州市长兴县龙山街道长兴大道", text(place, R.id.tv_search_addr));
        tap(place.findViewById(R.id.ll_content));
        // Picking a row leaves the map view holding exactly one child.
        assertEquals(1, ((ViewGroup) map.findViewById(R.id.map_view)).getChildCount());

        tap(map.findViewById(R.id.bt_confirm));
        assertTrue(map.isFinishing());
        // The map closes with result code 2, not RESULT_OK.
        assertEquals(2, shadowOf(map).getResultCode());
        // Longitude first: 119.9063, then 31.0129.
        assertEquals("119.9063,31.0129", shadowOf(map).getResultIntent().getStringExtra("latLng"));
        shadowOf(form).receiveResult(intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The form accepts result code 2 and marks the field.
        assertEquals("已标注", text(form.getWindow().getDecorView(), R.id.tv_saleroom_mark));
    }
}
