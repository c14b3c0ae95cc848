/*
 * Backend replacement (a stand-in for the app's server): shops, their licence photos, the
 * classification and district tables, and the screens (devices) bound to shops with the salesman
 * whose QR code was scanned.
 */
package com.fenranex.adscreen.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ShopRoutes extends Routes {

    ShopRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register() {
        bm("shop/classification", r -> map("list", st.classifications));
        bm("district/get", r -> map("list", st.districts));
        bm("file/imageUpload", this::imageUpload);
        bm("shop/queryList", r -> map("list", myShops()));
        bm("shop/add", r -> map("shopForm", tree(saveShop(r, null), "auditStatus")));
        bm("shop/modify", r -> map("shopForm", tree(saveShop(r, myShop(r.i("id", 0))), "auditStatus")));
        bm("shop/info", this::shopInfo);
        sc("shop/delShop", this::delShop);
        bm("device/list", r -> map("list", myDevices()));
        sc("device/binding", this::binding);
        sc("device/untied", this::untie);
        bm("device/qrCodeValidate", r -> map("salesmanQrCode", salesman(r.s("qrCodeStr"))));
        bm("device/modifyBdQrCodeValidate", r -> map("salesmanQrCode", salesman(r.s("qrCodeStr"))));
        sc("device/modifyBd", this::modifyBd);
        bm("device/deviceAdPlanInfo", this::deviceAdPlanInfo);
        sc("device/deviceAdPlanDisableStatus", this::disableStatus);
    }

    // ---- shops

    private Object imageUpload(BackendServer.Req r) throws IOException {
        BackendServer.Part file = r.part("file");
        if (file == null) {
            throw fail("请选择图片");
        }
        return map("licenseName", file.filename, "licenseUrl", server.store(file));
    }

    private List<JsonObject> myShops() {
        List<JsonObject> list = new ArrayList<>();
        for (ServerState.Shop s : st.shops) {
            if (me().equals(s.userNo)) {
                JsonObject o = tree(s, "qualifications");
                o.addProperty("deviceNumber", devicesOf(s.id).size());
                list.add(o);
            }
        }
        return list;
    }

    /** Creates a shop (shop null) or changes one; either way it goes (back) under review. */
    private ServerState.Shop saveShop(BackendServer.Req r, ServerState.Shop shop) {
        String name = r.need("shopName", "请输入门店名称");
        int first = r.i("firstClassification", 0), second = r.i("secondClassification", 0);
        if (!classificationExists(first, second)) {
            throw fail("请选择门店类型");
        }
        r.need("province", "请选择省市区");
        if (shop == null) {
            shop = new ServerState.Shop();
            shop.id = newId();
            shop.userNo = me();
            shop.createTime = now();
            st.shops.add(shop);
        }
        shop.shopName = name;
        shop.firstClassification = first;
        shop.secondClassification = second;
        shop.province = r.s("province");
        shop.city = r.s("city");
        shop.district = r.s("district");
        shop.position = r.need("position", "请先在地图上标注");
        shop.address = r.need("address", "请输入详细地址");
        shop.auditStatus = 0;
        shop.failReason = null;
        shop.updateTime = now();
        shop.qualifications = new ArrayList<>();
        if (r.has("qualificationStr")) {
            for (JsonElement e : server.gson.fromJson(r.s("qualificationStr"), JsonElement.class).getAsJsonArray()) {
                ServerState.Qualification q = new ServerState.Qualification();
                q.id = newId();
                q.shopId = shop.id;
                q.licenseName = e.getAsJsonObject().get("licenseName").getAsString();
                q.licenseUrl = e.getAsJsonObject().get("licenseUrl").getAsString();
                q.createTime = now();
                q.updateTime = q.createTime;
                shop.qualifications.add(q);
            }
        }
        return shop;
    }

    private boolean classificationExists(int first, int second) {
        for (ServerState.Classification c : st.classifications) {
            if (c.id == first) {
                for (ServerState.Classification child : c.classifications) {
                    if (child.id == second) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private Object shopInfo(BackendServer.Req r) {
        ServerState.Shop shop = myShop(r.i("id", 0));
        List<JsonObject> devices = new ArrayList<>();
        for (ServerState.Device d : devicesOf(shop.id)) {
            devices.add(deviceJson(d, "dayPrice", "bdId", "bdName"));
        }
        return map("shop", tree(shop, "auditStatus", "failReason", "qualifications"),
                "qualifications", shop.qualifications, "device", devices);
    }

    /** Deletes a rejected shop; its screens, if any, are freed. */
    private Object delShop(BackendServer.Req r) {
        ServerState.Shop shop = myShop(r.i("id", 0));
        if (shop.auditStatus != 2) {
            throw fail("只能删除审核未通过的门店");
        }
        for (ServerState.Device d : devicesOf(shop.id)) {
            free(d);
        }
        st.shops.remove(shop);
        return null;
    }

    // ---- screens

    private List<JsonObject> myDevices() {
        List<JsonObject> list = new ArrayList<>();
        for (ServerState.Device d : st.devices) {
            if (me().equals(d.userNo)) {
                JsonObject o = deviceJson(d, "dayPrice");
                ServerState.Shop s = shop(d.shopId);
                o.addProperty("shopName", s.shopName);
                o.addProperty("address", s.address);
                list.add(o);
            }
        }
        return list;
    }

    /** A screen with the place fields of its shop, less the fields dropped (its model has none of them). */
    private JsonObject deviceJson(ServerState.Device d, String... drop) {
        JsonObject o = tree(d, drop), shop = tree(shop(d.shopId));
        for (String key : new String[]{"province", "city", "district", "street", "position",
                "firstClassification", "secondClassification"}) {
            o.add(key, shop.get(key));
        }
        return o;
    }

    private ServerState.Device myDevice(ServerState.Device d) {
        if (d == null || !me().equals(d.userNo)) {
            throw fail("广告屏不存在");
        }
        return d;
    }

    /** Ties a free screen to one of the account's shops and to the salesman of the QR code. */
    private Object binding(BackendServer.Req r) {
        String code = r.need("deviceCode", "请输入广告屏设备号");
        ServerState.Device d = device(code);
        if (d == null) {
            throw fail("广告屏设备号不存在");
        }
        if (d.userNo != null) {
            throw fail("该广告屏已被绑定");
        }
        ServerState.Shop shop = myShop(r.i("shopId", 0));
        ServerState.Salesman bd = salesman(r.s("qrCodeStr"));
        d.shopId = shop.id;
        d.userNo = me();
        d.screenStyle = r.i("screenStyle", 0);
        d.screenSize = "null".equals(r.s("screenSize")) ? null : r.s("screenSize");
        d.bdId = bd.bdId;
        d.bdName = bd.bdName;
        d.updateTime = now();
        return null;
    }

    private Object untie(BackendServer.Req r) {
        int id = r.i("id", 0);
        for (ServerState.Device d : st.devices) {
            if (d.id == id) {
                free(myDevice(d));
                return null;
            }
        }
        throw fail("广告屏不存在");
    }

    private static void free(ServerState.Device d) {
        d.shopId = 0;
        d.userNo = null;
        d.bdId = 0;
        d.bdName = null;
        d.updateTime = now();
    }

    /** Hands all of the account's screens to the salesman of the scanned QR code. */
    private Object modifyBd(BackendServer.Req r) {
        ServerState.Salesman bd = salesman(r.s("qrCodeStr"));
        for (ServerState.Device d : st.devices) {
            if (me().equals(d.userNo)) {
                d.bdId = bd.bdId;
                d.bdName = bd.bdName;
                d.updateTime = now();
            }
        }
        return null;
    }

    /** The approved, paid plans a screen of the account plays on one day, with their counters there. */
    private Object deviceAdPlanInfo(BackendServer.Req r) {
        ServerState.Device d = myDevice(device(r.s("deviceCode")));
        String day = r.need("deliveryDate", "请选择日期");
        List<Object> list = new ArrayList<>();
        for (ServerState.Plan p : st.plans) {
            ServerState.PlanDevice pd = planDevice(p, d.deviceCode);
            if (pd == null || p.payStatus != 1 || p.auditStatus != 1
                    || day.compareTo(p.startDate) < 0 || day.compareTo(p.endDate) > 0
                    || (p.deliveryStatus == 3 && day.compareTo(p.stopDate) > 0)) {
                continue;
            }
            list.add(map("adPlanId", p.id, "screenStyle", p.screenStyle, "showTimes", shows(p.id, d.deviceCode, day),
                    "creativeUrl", p.creativeUrl, "creativeThumbnailUrl", p.creativeThumbnailUrl,
                    "startTimeStr", p.startDate + " 00:00", "endTimeStr", p.endDate + " 23:59",
                    "downloadStatus", pd.downloadStatus, "disableStatus", pd.disableStatus));
        }
        return map("list", list);
    }

    /** disableStatus 1 stops a plan on the screen, anything else (the app sends 2) lets it play. */
    private Object disableStatus(BackendServer.Req r) {
        ServerState.Device d = myDevice(device(r.s("deviceCode")));
        int planId = r.i("adPlanId", 0);
        for (ServerState.Plan p : st.plans) {
            ServerState.PlanDevice pd = planDevice(p, d.deviceCode);
            if (p.id == planId && pd != null) {
                pd.disableStatus = r.i("disableStatus", 0) == 1 ? 1 : 0;
                return null;
            }
        }
        throw fail("该广告计划不在此广告屏上");
    }
}
