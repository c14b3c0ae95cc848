/*
 * Drives the shop form as a logged-in user against the test server. Each test builds the form with
 * or without edit extras, fills its fields, and answers the photo, map and screen-adding screens
 * the form starts for a result. It then taps create and checks the toast and the server state. The
 * helpers share the form shadow's queue of started activities, so each tap must start exactly the
 * screen the next answer consumes. Server state is read only under its own lock.
 */
package com.fenranex.adscreen.ui.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.ui.activities.adscreen.AddADScreenActivity;
import com.fenranex.adscreen.ui.activities.map.SelectAddrMapActivity;
import com.fenranex.adscreen.ui.activities.salesroom.MySaleRoomActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MySaleRoomActivityTest extends ShopTest {

    /**
     * Runs before every test, so each form opens for a session that is already logged in.
     */
    @Before
    public void loggedIn() throws Exception {
        login();
    }

    /** The shop form as the shop list opens it: empty, or a shop for editing. */
    private MySaleRoomActivity open(String shopId) throws Exception {
        // A new shop gets an intent with no extras at all. An edit gets isEdit plus the id as a
        // string, the same extras the list puts on its edit intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySaleRoomActivity.class);
        if (shopId != null) {
            intent.putExtra("isEdit", true);
            intent.putExtra("shopId", shopId);
        }
        // setup() runs the whole create, start and resume sequence, so the form's first requests
        // have already gone out when it returns.
        MySaleRoomActivity screen = Robolectric.buildActivity(MySaleRoomActivity.class, intent).setup().get();
        // Classifications and districts first; a shop to edit loads a second later.
        loaded();
        if (shopId != null) {
            // A filled name field is the sign that the shop's details arrived. The second loaded()
            // then waits out any loading dialog still open after that.
            until(() -> text(screen.getWindow().getDecorView(), R.id.et_saleroom_name).length() > 0);
            loaded();
        }
        return screen;
    }

    /** A choice in the photo popup: take_photo or choose_photo. */
    private static void popup(MySaleRoomActivity screen, int choice) {
        tap(screen.findViewById(R.id.tip_image));
        // The assert makes a popup that failed to open stop the test here, not at the choice tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(popup.getContentView().findViewById(choice));
    }

    private static void photoFromAlbum(MySaleRoomActivity screen, String name) throws Exception {
        popup(screen, R.id.choose_photo);
        // answer() consumes the pick intent that choose_photo started and hands back the uri of a
        // freshly written cache file.
        answer(screen, Activity.RESULT_OK, album(picture(name)));
    }

    /** Marks the shop at the first place the map screen finds for the keyword. */
    private static void markOnMap(MySaleRoomActivity screen, String keyword) throws Exception {
        tap(screen.findViewById(R.id.tv_saleroom_mark));
        // Taking, not peeking, removes this intent from the queue, so a later answer() cannot pick
        // it up.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectAddrMapActivity.class.getName(), intent.getComponent().getClassName());
        // The map screen is built from the very intent the form started, so it sees exactly what
        // the form passed.
        SelectAddrMapActivity map = Robolectric.buildActivity(SelectAddrMapActivity.class, intent).setup().get();
        ((EditText) map.findViewById(R.id.et_search)).setText(keyword);
        tap(map.findViewById(R.id.bt_search));
        RecyclerView places = map.findViewById(R.id.recycler_view);
        // Search results arrive asynchronously, so the first row exists only after this wait.
        until(() -> places.getChildCount() > 0);
        tap(places.getChildAt(0).findViewById(R.id.ll_content));
        tap(map.findViewById(R.id.bt_confirm));
        // The map's own result is delivered through the original request intent, so the form
        // receives the request code it asked with.
        shadowOf(screen).receiveResult(intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    private static void type(MySaleRoomActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Collects one licence url per qualification, which is how the tests count uploaded photos.
     * The lock keeps the list from changing while it is copied.
     */
    private List<String> urls(ServerState.Shop shop) {
        synchronized (server.state) {
            List<String> urls = new ArrayList<>();
            for (ServerState.Qualification q : shop.qualifications) {
                urls.add(q.licenseUrl);
            }
            return urls;
        }
    }

    @Test
    public void aNewShopIsSentWithItsUploadedPhotosAndItsMarkedPosition() throws Exception {
        MySaleRoomActivity screen = open(null);
        View form = screen.getWindow().getDecorView();
        type(screen, R.id.et_saleroom_name, "爱山小馆");
        tap(screen.findViewById(R.id.tv_saleroom_type1));
        pick(1);
        tap(screen.findViewById(R.id.tv_saleroom_type2));
        pick(2);
        // The form shows the chosen names, while the server below receives the ids 2 and 23 for
        // them.
        assertEquals("购物", text(form, R.id.tv_saleroom_type1));
        assertEquals("服装", text(form, R.id.tv_saleroom_type2));
        tap(screen.findViewById(R.id.tv_saleroom_local));
        // Three picks fill one field. The form shows the result joined into one string and sends
        // it as province, city and district.
        pick(0, 1, 0);
        assertEquals("浙江省湖州市吴兴区", text(form, R.id.tv_saleroom_local));
        // The marked place reaches the server as "120.0932,30.8672": longitude, then latitude.
        markOnMap(screen, "爱山");
        assertEquals("已标注", text(form, R.id.tv_saleroom_mark));
        type(screen, R.id.et_saleroom_addr, "人民路1号");

        // One photo from the camera, two from the album.
        popup(screen, R.id.take_photo);
        // Peeking leaves the camera intent queued, so answer() below can still consume it.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).peekNextStartedActivityForResult().intent.getAction());
        // The file must exist before the camera's answer, because that answer carries null data.
        picture("take_photo.jpg");
        answer(screen, Activity.RESULT_OK, null);
        photoFromAlbum(screen, "front.png");
        photoFromAlbum(screen, "licence.png");
        // The fourth photo slot is visible once three photos are in.
        assertTrue(shown(form, R.id.rl_4));

        tap(screen.findViewById(R.id.bt_create));
        // until() runs the clock, letting the uploads and then the create request finish before
        // the form closes.
        until(screen::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        ServerState.Shop shop;
        synchronized (server.state) {
            // The newly created shop is the last entry in the server's list.
            shop = server.state.shops.get(server.state.shops.size() - 1);
        }
        assertEquals("爱山小馆", shop.shopName);
        assertEquals(2, shop.firstClassification);
        assertEquals(23, shop.secondClassification);
        assertEquals("浙江省", shop.province);
        assertEquals("湖州市", shop.city);
        assertEquals("吴兴区", shop.district);
        assertEquals("120.0932,30.8672", shop.position);
        assertEquals("人民路1号", shop.address);
        assertEquals(0, shop.auditStatus);
        List<String> urls = urls(shop);
        // Three photos become three qualifications. Each url points into the server's files path,
        // so every photo was uploaded before create.
        assertEquals(3, urls.size());
        for (String url : urls) {
            assertTrue(url, url.startsWith(server.baseUrl() + "files/"));
        }
    }

    @Test
    public void aMissingNameOrAnUnchosenClassificationSendsNoShop() throws Exception {
        MySaleRoomActivity screen = open(null);
        tap(screen.findViewById(R.id.bt_create));
        // With nothing filled in, the photo count is checked first, and its toast appears straight
        // away.
        assertEquals("请至少选择三张照片", ShadowToast.getTextOfLatestToast());

        photoFromAlbum(screen, "a.png");
        photoFromAlbum(screen, "b.png");
        photoFromAlbum(screen, "c.png");
        tap(screen.findViewById(R.id.bt_create));
        // This time until() is needed, because the name toast appears only after the three photos
        // have uploaded.
        until(() -> "请输入门店名称".equals(ShadowToast.getTextOfLatestToast()));

        type(screen, R.id.et_saleroom_name, "爱山小馆");
        tap(screen.findViewById(R.id.bt_create));
        assertEquals("请选择门店类型", ShadowToast.getTextOfLatestToast());
        // Lets any pending request finish before counting. The server still holds 9 shops, so none
        // was added.
        loaded();
        assertFalse(screen.isFinishing());
        synchronized (server.state) {
            assertEquals(9, server.state.shops.size());
        }
    }

    @Test
    public void anEditedShopKeepsItsPhotosAndGoesBackUnderReview() throws Exception {
        MySaleRoomActivity screen = open("1");
        View form = screen.getWindow().getDecorView();
        assertEquals("西湖旗舰店", text(form, R.id.et_saleroom_name));
        assertEquals("餐饮", text(form, R.id.tv_saleroom_type1));
        assertEquals("中餐", text(form, R.id.tv_saleroom_type2));
        assertEquals("浙江省杭州市西湖区", text(form, R.id.tv_saleroom_local));
        assertEquals("已标注", text(form, R.id.tv_saleroom_mark));
        // Remembers the url of the shop's existing photo so the test can see it kept after the
        // edit.
        String licence = urls(shop(1)).get(0);

        // Two new photos join the one the shop already had, which gives the three counted below.
        photoFromAlbum(screen, "front.png");
        photoFromAlbum(screen, "inside.png");
        type(screen, R.id.et_saleroom_name, "西湖旗舰店(新)");
        tap(screen.findViewById(R.id.bt_create));
        until(screen::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        ServerState.Shop shop = shop(1);
        assertEquals("西湖旗舰店(新)", shop.shopName);
        // The position was not touched and keeps its stored value.
        assertEquals("120.1300,30.2800", shop.position);
        // Shop 1 shows as approved in the list test, so an edit sends it back to 0.
        assertEquals(0, shop.auditStatus);
        List<String> urls = urls(shop);
        assertEquals(3, urls.size());
        // The existing photo is sent by its old url rather than uploaded again.
        assertTrue(urls.contains(licence));
    }

    @Test
    public void aFailedUploadIsToldAndAPhotoChangedAfterAnUploadIsUploadedInstead() throws Exception {
        MySaleRoomActivity screen = open("1");
        photoFromAlbum(screen, "front.png");
        photoFromAlbum(screen, "inside.png");
        // Makes the server fail the upload path until the flag is cleared again.
        server.failing = "file/imageUpload";
        tap(screen.findViewById(R.id.bt_create));
        until(() -> "服务繁忙，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        loaded();
        // The shop still has its single photo, so nothing was saved after the failed upload.
        assertEquals(1, urls(shop(1)).size());
        server.failing = null;

        // The photos go up, the missing name stops the form; then the last photo is swapped.
        type(screen, R.id.et_saleroom_name, "");
        tap(screen.findViewById(R.id.bt_create));
        until(() -> "请输入门店名称".equals(ShadowToast.getTextOfLatestToast()));
        // Removes the photo in the fourth slot, which is "inside.png" from the earlier picks.
        tap(screen.findViewById(R.id.image_detele_4));
        photoFromAlbum(screen, "door.png");
        type(screen, R.id.et_saleroom_name, "西湖旗舰店");
        tap(screen.findViewById(R.id.bt_create));
        until(screen::isFinishing);
        List<String> names = new ArrayList<>();
        synchronized (server.state) {
            for (ServerState.Qualification q : shop(1).qualifications) {
                names.add(q.licenseName);
            }
        }
        // Still three photos: "inside.png" gave way to "door.png", which was uploaded in its
        // place.
        assertEquals(3, names.size());
        assertTrue(names.containsAll(Arrays.asList("front.png", "door.png")));
    }

    @Test
    public void aShopToEditWaitsForAClassificationListThatHasNotArrived() throws Exception {
        // Only the classification request fails, so the shop's details can still arrive.
        server.failing = "shop/classification";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySaleRoomActivity.class)
                .putExtra("isEdit", true).putExtra("shopId", "1");
        MySaleRoomActivity screen = Robolectric.buildActivity(MySaleRoomActivity.class, intent).setup().get();
        until(() -> "服务繁忙，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Runs the clock for three seconds, well past the one-second delay before an edited shop
        // loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        loaded();
        // No half-filled form: the shop is not shown without its classifications.
        assertEquals("", text(screen.getWindow().getDecorView(), R.id.et_saleroom_name));
        // The error toast is still the latest one, so no later step replaced it.
        assertEquals("服务繁忙，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEditedShopShowsItsScreensToUnbindAndAddsOne() throws Exception {
        MySaleRoomActivity screen = open("1");
        RecyclerView screens = screen.findViewById(R.id.recycler_view);
        // Shop 1 starts with two bound screens, the "2" the shop list shows for it.
        until(() -> screens.getChildCount() == 2);

        tap(row(screens, R.id.tv_adscreen_name, "AD10010001").findViewById(R.id.tv_unbinding));
        // Unbinding goes through a confirm dialog before the request is sent.
        tapInDialog(R.id.btn_ok);
        until(() -> screens.getChildCount() == 1);
        assertEquals("解绑成功！", ShadowToast.getTextOfLatestToast());
        // Unbinding clears the device's user on the server.
        assertNull(device("AD10010001").userNo);

        tap(screen.findViewById(R.id.tv_add_ads));
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AddADScreenActivity.class.getName(), add.getComponent().getClassName());
        // The add screen receives the shop id as the int 1, while the form itself received the
        // string "1".
        assertEquals(1, add.getIntExtra("shopId", 0));
        AddADScreenActivity adding = Robolectric.buildActivity(AddADScreenActivity.class, add).setup().get();
        // The adding screen fetches and shows the shop's name, so the test waits for it.
        until(() -> text(adding.getWindow().getDecorView(), R.id.tv_saleroom).equals("西湖旗舰店"));
        ((EditText) adding.findViewById(R.id.et_device_code)).setText("AD90000001");
        tap(adding.findViewById(R.id.tv_screen_type));
        pick(1);
        tap(adding.findViewById(R.id.tv_saleroom_size));
        pick(9);
        // The camera permission is granted first, so the scan tap starts the scanner instead of
        // asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(adding.findViewById(R.id.ll_scan));
        assertEquals(1, shadowOf(adding).peekNextStartedActivityForResult().intent.getIntExtra("type", 0));
        // The scanner's answer for the first salesman's code.
        answer(adding, Activity.RESULT_OK, new Intent().putExtra("show_msg", "张晓明").putExtra("qrCodeStr", "BDQR-501-7F3A9C"));
        tap(adding.findViewById(R.id.bt_ok));
        until(adding::isFinishing);
        // Hands the adding screen's result back to the form through the original request intent,
        // as the map helper does.
        shadowOf(screen).receiveResult(add, shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());

        // The form reloads its screen list, which holds two rows again with the new device among
        // them.
        until(() -> screens.getChildCount() == 2 && row(screens, R.id.tv_adscreen_name, "AD90000001") != null);
        ServerState.Device bound = device("AD90000001");
        assertEquals(1, bound.shopId);
        assertEquals(1, bound.screenStyle);
        // The size picked with index 9 reaches the server as "55".
        assertEquals("55", bound.screenSize);
        assertEquals("张晓明", bound.bdName);
    }
}
