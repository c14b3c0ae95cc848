/*
 * Backend replacement (a stand-in for the app's server): ad plans - choosing screens on the map,
 * pricing, paying from the balance or through a pending Alipay order, stopping with a refund,
 * delivery figures - and the creative uploads.
 *
 * Prices: a screen costs its dayPrice per day, except the account's own screens, which are free.
 * A screen takes at most state.maxPlansPerScreen paid, running plans over a period; a shop with no
 * screen left is "full".
 */
package com.fenranex.adscreen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PlanRoutes extends Routes {

    PlanRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register() {
        bm("adplan/getList", this::list);
        sc("adplan/selectAdScreen", r -> map("saleroomList", salerooms(r)));
        sc("adplan/checkPlanName", this::checkPlanName);
        sc("redPacket/redPacketSucce", this::redPacketUsed);
        sc("adplan/adPlanDelivery", this::delivery);
        sc("adplan/stopAdPlan", this::stop);
        sc("adplan/adPlanShopList", this::shopList);
        sc("adplan/getCopyAdplanInfo", r -> inner(copyInfo(myPlan(r.i("adplanId", 0)))));
        sc("adplan/selectAdScreenCount", this::count);
        sc("adplan/calculatedAmount", r -> {
            ServerState.Plan p = fromBody(r);
            p.id = r.i("id", 0);
            return inner(amounts(p, usable(r.s("redPacketId"), p.deliveryAmount)));
        });
        sc("adplan/calculatedAmount2", r -> {
            ServerState.Plan p = myPlan(r.i("id", 0));
            return inner(amounts(p, usable(r.s("redPacketId"), p.deliveryAmount)));
        });
        sc("adplan/pay", r -> {
            ServerState.Plan p = fromBody(r);
            p.id = newId();
            p.userNo = me();
            p.createTime = now();
            return pay(p, r, null);
        });
        sc("adplan/modify", r -> {
            ServerState.Plan old = unpaid(myPlan(r.i("id", 0)));
            ServerState.Plan p = fromBody(r);
            p.id = old.id;
            p.userNo = old.userNo;
            p.createTime = old.createTime;
            return pay(p, r, old);
        });
        sc("adplan/toPay", r -> pay(unpaid(myPlan(r.i("id", 0))), r, null));
        sc("adplan/adPlanPageSelectTogether", this::selectTogether);
        sc("file/uploadPhotoMaterial", r -> upload(r, false));
        sc("file/uploadVideoMaterial", r -> upload(r, true));
    }

    // ---- plan state

    /** 3 once stopped; otherwise 0 before the start date, 1 while running, 2 after the end date. */
    static int deliveryStatus(ServerState.Plan p) {
        if (p.deliveryStatus == 3) {
            return 3;
        }
        String today = today().toString();
        return today.compareTo(p.startDate) < 0 ? 0 : today.compareTo(p.endDate) > 0 ? 2 : 1;
    }

    private double price(ServerState.Device d) {
        return me().equals(d.userNo) ? 0 : d.dayPrice;
    }

    /** Paid, not rejected, not stopped plans (other than exclude) on the screen overlapping the period. */
    private int booked(String deviceCode, String start, String end, int exclude) {
        int n = 0;
        for (ServerState.Plan p : st.plans) {
            if (p.id != exclude && p.payStatus == 1 && p.auditStatus != 2 && p.deliveryStatus != 3
                    && planDevice(p, deviceCode) != null
                    && p.startDate.compareTo(end) <= 0 && p.endDate.compareTo(start) >= 0) {
                n++;
            }
        }
        return n;
    }

    private Set<Integer> shopIds(ServerState.Plan p) {
        Set<Integer> ids = new HashSet<>();
        for (ServerState.PlanDevice pd : p.devices) {
            ids.add(pd.shopId);
        }
        return ids;
    }

    // ---- lists

    private Object list(BackendServer.Req r) {
        int type = r.i("adplanType", -1);
        int days = r.i("days", -1);
        List<ServerState.Plan> plans = new ArrayList<>();
        for (ServerState.Plan p : st.plans) {
            if (me().equals(p.userNo) && (type == -1 || isType(p, type)) && inLast(days, p.createTime)) {
                plans.add(p);
            }
        }
        newestFirst(plans, p -> p.createTime, p -> p.id);
        List<Object> rows = new ArrayList<>();
        for (ServerState.Plan p : plans) {
            rows.add(map("id", p.id, "planName", p.planName, "creativeThumbnailUrl", p.creativeThumbnailUrl,
                    "screenStyle", p.screenStyle, "startDate", p.startDate, "endDate", p.endDate,
                    "deviceNumber", p.devices.size(), "shopNumber", shopIds(p).size(),
                    "deliveryAmount", p.deliveryAmount, "realPayAmount", p.realPayAmount, "cheapAmount", p.cheapAmount,
                    "isUseRedPacket", p.redPacketId != 0 ? 1 : 0, "refundStatus", p.refundStatus,
                    "refundAmount", p.refundAmount, "auditStatus", p.auditStatus, "payStatus", p.payStatus,
                    "deliveryStatus", deliveryStatus(p), "userNo", p.userNo));
        }
        return map("adPlanList", page(rows, r));
    }

    /** The filter keys of Tools.getTransType: 0 waiting, 1 running, 2 ended, 3 stopped, 9 unpaid, 10 in review, 12 rejected. */
    private static boolean isType(ServerState.Plan p, int type) {
        int ds = deliveryStatus(p);
        switch (type) {
            case 0:
            case 1:
            case 2:
                return p.auditStatus == 1 && ds == type;
            case 3:
                return ds == 3;
            case 9:
                return p.auditStatus == 0 && p.payStatus == 0;
            case 10:
                return p.auditStatus == 0 && p.payStatus == 1;
            case 12:
                return p.auditStatus == 2;
            default:
                return false;
        }
    }

    /**
     * Approved shops with screens of the asked style: the account's own ones (isSelectSelfShop) or
     * other users' ones, leaving out shops of the ad's own category, by area and shop category.
     */
    private List<Object> salerooms(BackendServer.Req r) {
        int type = r.i("type", 0);
        boolean self = "true".equals(r.s("isSelectSelfShop"));
        int first = r.i("firstClassification", 0), second = r.i("secondClassification", 0);
        int adSecond = r.i("adSecondClassification", 0);
        String start = r.s("startDate"), end = r.s("endDate");
        int planId = r.i("planId", 0);
        Set<String> chosen = new HashSet<>();
        if (r.has("deviceCodeListJson")) {
            for (JsonElement e : server.gson.fromJson(r.s("deviceCodeListJson"), JsonArray.class)) {
                chosen.add(e.getAsString());
            }
        }
        List<Object> list = new ArrayList<>();
        for (ServerState.Shop s : st.shops) {
            if (s.auditStatus != 1 || self != me().equals(s.userNo)
                    || (first != 0 && s.firstClassification != first) || (second != 0 && s.secondClassification != second)
                    || (!self && adSecond != 0 && s.secondClassification == adSecond)
                    || (r.has("province") && !r.s("province").equals(s.province))
                    || (r.has("city") && !r.s("city").equals(s.city))
                    || (r.has("district") && !r.s("district").equals(s.district))) {
                continue;
            }
            List<ServerState.Device> all = new ArrayList<>(), free = new ArrayList<>();
            for (ServerState.Device d : devicesOf(s.id)) {
                if (d.screenStyle == type) {
                    all.add(d);
                    if (start == null || end == null || booked(d.deviceCode, start, end, planId) < st.maxPlansPerScreen) {
                        free.add(d);
                    }
                }
            }
            if (!all.isEmpty()) {
                list.add(saleroom(s, free.isEmpty() ? all : free, free.isEmpty(), chosen));
            }
        }
        return list;
    }

    /** A shop as the map shows it (Saleroom); checked when one of its listed screens is chosen. */
    private Map<String, Object> saleroom(ServerState.Shop s, List<ServerState.Device> devices, boolean full, Set<String> chosen) {
        List<String> codes = new ArrayList<>();
        double dayOfMoney = 0;
        boolean checked = false;
        for (ServerState.Device d : devices) {
            codes.add(d.deviceCode);
            dayOfMoney += price(d);
            checked |= chosen.contains(d.deviceCode);
        }
        return map("shopId", s.id, "shopName", s.shopName, "address", s.address, "position", s.position,
                "dayOfMoney", round2(dayOfMoney), "deviceCodeList", codes, "deviceNumber", codes.size(),
                "shopCheckedState", checked ? 1 : 0, "adPlanFullState", full ? 1 : 0,
                "shopFirstClassificationId", s.firstClassification, "deviceUserNo", s.userNo);
    }

    private Object count(BackendServer.Req r) {
        LocalDate start = date(r.need("startTime", "请选择投放时间")), end = date(r.need("endTime", "请选择投放时间"));
        int days = days(start, end);
        Set<String> codes = new HashSet<>();
        Set<Integer> shops = new HashSet<>();
        double money = 0;
        for (JsonElement e : r.json.getAsJsonArray("adPlanShopParamList")) {
            ServerState.Device d = device(e.getAsJsonObject().get("deviceCode").getAsString());
            if (d != null && codes.add(d.deviceCode)) {
                shops.add(d.shopId);
                money += price(d) * days;
            }
        }
        int screenTotal = 0;
        for (int shopId : shops) {
            screenTotal += devicesOf(shopId).size();
        }
        return inner(map("selectScreenCount", codes.size(), "shopCount", shops.size(), "screenTotal", screenTotal,
                "money", round2(money), "expectScreenAdShowTotalNumber", codes.size() * days * st.showsPerScreenDay));
    }

    private Object checkPlanName(BackendServer.Req r) {
        String name = r.need("adplanName", "请输入计划名称");
        // Only paid plans hold their name, so an unpaid plan can be edited under its own name.
        for (ServerState.Plan p : st.plans) {
            if (me().equals(p.userNo) && p.payStatus == 1 && p.planName.equals(name)) {
                throw fail("计划名称已存在");
            }
        }
        return null;
    }

    // ---- one plan

    private Map<String, Object> copyInfo(ServerState.Plan p) {
        Map<Integer, List<ServerState.Device>> byShop = new LinkedHashMap<>();
        Set<String> codes = new HashSet<>();
        for (ServerState.PlanDevice pd : p.devices) {
            if (shop(pd.shopId) != null) {
                byShop.computeIfAbsent(pd.shopId, k -> new ArrayList<>()).add(device(pd.deviceCode));
                codes.add(pd.deviceCode);
            }
        }
        List<Object> salerooms = new ArrayList<>();
        int screenTotal = 0;
        for (Map.Entry<Integer, List<ServerState.Device>> e : byShop.entrySet()) {
            salerooms.add(saleroom(shop(e.getKey()), e.getValue(), false, codes));
            screenTotal += devicesOf(e.getKey()).size();
        }
        return map("planName", p.planName, "screenStyle", p.screenStyle, "userNo", p.userNo,
                "startTime", p.startDate + " 00:00:00", "endTime", p.endDate + " 23:59:59",
                "creativeType", p.creativeType, "creativeUrl", p.creativeUrl, "creativeSourceUrl", p.creativeSourceUrl,
                "creativeThumbnailUrl", p.creativeThumbnailUrl, "creativeDuration", p.creativeDuration,
                "creativeSize", p.creativeSize, "creativeFileSize", p.creativeFileSize,
                "deviceNumber", p.devices.size(), "shopNumber", byShop.size(),
                "selectScreenCount", map("money", (int) Math.round(p.deliveryAmount), "selectScreenCount", p.devices.size(),
                        "shopCount", byShop.size(), "screenTotal", screenTotal),
                "queryDevice", map("isSelectSelfShop", p.isSelectSelfShop,
                        "adFirstClassification", p.adFirstClassification, "adSecondClassification", p.adSecondClassification,
                        "province", p.province, "city", p.city, "district", p.district,
                        "firstClassification", p.firstClassification, "secondClassification", p.secondClassification),
                "selectAdScreenReturnDTOList", salerooms);
    }

    /** A plan from the JSON body the app builds (deviceCodeMap, dates, names, creative), priced. */
    private ServerState.Plan fromBody(BackendServer.Req r) {
        if (r.json == null || !r.json.has("deviceCodeMap") || r.json.getAsJsonObject("deviceCodeMap").size() == 0) {
            throw fail("请选择广告屏");
        }
        ServerState.Plan p = new ServerState.Plan();
        p.planName = r.need("planName", "请输入计划名称");
        p.startDate = date(r.need("startTime", "请选择投放时间")).toString();
        p.endDate = date(r.need("endTime", "请选择投放时间")).toString();
        if (p.endDate.compareTo(p.startDate) < 0) {
            throw fail("结束时间不能早于开始时间");
        }
        int days = days(date(p.startDate), date(p.endDate));
        for (String code : r.json.getAsJsonObject("deviceCodeMap").keySet()) {
            ServerState.Device d = device(code);
            if (d == null || d.userNo == null) {
                throw fail("广告屏" + code + "不可用");
            }
            ServerState.PlanDevice pd = new ServerState.PlanDevice();
            pd.deviceCode = code;
            pd.shopId = d.shopId;
            p.devices.add(pd);
            p.deliveryAmount += price(d) * days;
        }
        p.deliveryAmount = round2(p.deliveryAmount);
        p.screenStyle = r.i("screenStyle", 0);
        p.isSelectSelfShop = "true".equals(r.s("isSelectSelfShop"));
        p.firstClassification = r.i("firstClassification", 0);
        p.secondClassification = r.i("secondClassification", 0);
        p.adFirstClassification = r.i("adFirstClassification", 0);
        p.adSecondClassification = r.i("adSecondClassification", 0);
        p.province = r.s("province");
        p.city = r.s("city");
        p.district = r.s("district");
        p.creativeType = r.i("creativeType", 0);
        p.creativeUrl = r.s("creativeUrl");
        p.creativeSourceUrl = r.s("creativeSourceUrl");
        p.creativeThumbnailUrl = r.s("creativeThumbnailUrl");
        p.creativeDuration = r.i("creativeDuration", 0);
        p.creativeSize = r.s("creativeSize");
        p.creativeFileSize = r.i("creativeFileSize", 0);
        return p;
    }

    /** The chosen red packet (null for none); it must be usable on that amount. */
    private ServerState.RedPacket usable(String id, double amount) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (ServerState.RedPacket p : st.redPackets) {
            if (me().equals(p.userNo) && String.valueOf(p.id).equals(id) && status(p) == 0 && p.useThreshold <= amount) {
                return p;
            }
        }
        throw fail("该红包不可用");
    }

    /**
     * The order figures: the whole amount comes from the balance when it is enough ("balance"),
     * else from Alipay ("alipay"); usable red packets are those reaching their threshold.
     */
    private Map<String, Object> amounts(ServerState.Plan p, ServerState.RedPacket packet) {
        double cheap = packet == null ? 0 : Math.min(packet.cutoffAmount, p.deliveryAmount);
        double toPay = round2(p.deliveryAmount - cheap);
        boolean wallet = st.account.balance >= toPay;
        List<Object> packets = new ArrayList<>();
        for (ServerState.RedPacket rp : st.redPackets) {
            if (me().equals(rp.userNo) && status(rp) == 0 && rp.useThreshold <= p.deliveryAmount && p.deliveryAmount > 0) {
                packets.add(map("id", rp.id, "redPacketName", rp.redPacketName, "redPacketTitle", rp.redPacketTitle,
                        "cutoffAmount", rp.cutoffAmount, "useThreshold", rp.useThreshold,
                        "startTimeStr", rp.startTime, "endTimeStr", rp.endTime));
            }
        }
        return map("id", p.id == 0 ? "" : String.valueOf(p.id), "orderNo", p.orderNo, "planName", p.planName,
                "userNo", me(), "creativeThumbnailUrl", p.creativeThumbnailUrl,
                "startDateStr", p.startDate, "endDateStr", p.endDate,
                "deviceNumber", p.devices.size(), "shopNumber", shopIds(p).size(),
                "deliveryAmount", p.deliveryAmount, "cheapAmount", round2(cheap),
                "balance", wallet ? toPay : 0.0, "alipay", wallet ? 0.0 : toPay,
                "usableRedPacketList", packets);
    }

    private static ServerState.Plan unpaid(ServerState.Plan p) {
        if (p.payStatus != 0) {
            throw fail("该广告计划已支付");
        }
        return p;
    }

    /**
     * Pays a plan (new, replacing an unpaid one, or already kept): payType 0 from the balance for
     * real, payType 1 through a pending order whose order string the app hands to Alipay.
     */
    private Object pay(ServerState.Plan p, BackendServer.Req r, ServerState.Plan replaces) {
        int payType = r.i("payType", 0);
        ServerState.RedPacket packet = usable(r.s("redPacketId"), p.deliveryAmount);
        if (p.startDate.compareTo(today().toString()) < 0) {
            throw fail("投放开始时间已过，请修改投放时间");
        }
        for (ServerState.PlanDevice pd : p.devices) {
            if (booked(pd.deviceCode, p.startDate, p.endDate, p.id) >= st.maxPlansPerScreen) {
                throw fail("广告屏" + pd.deviceCode + "在所选时间内广告计划已满");
            }
        }
        double cheap = packet == null ? 0 : Math.min(packet.cutoffAmount, p.deliveryAmount);
        double toPay = round2(p.deliveryAmount - cheap);
        if (payType == 0 && st.account.balance < toPay) {
            throw fail("余额不足，请先充值或使用支付宝支付");
        }
        if (replaces != null) {
            st.plans.set(st.plans.indexOf(replaces), p);
        } else if (!st.plans.contains(p)) {
            st.plans.add(p);
        }
        p.cheapAmount = round2(cheap);
        p.realPayAmount = toPay;
        p.redPacketId = packet == null ? 0 : packet.id;
        p.auditStatus = 0;
        if (payType == 0) {
            st.account.balance = round2(st.account.balance - toPay);
            if (toPay > 0) {
                log(5, toPay, "支付成功", String.valueOf(p.id), null);
            }
            if (packet != null) {
                packet.status = 1;
            }
            p.payStatus = 1;
            return map("orderNumber", "", "adPlanId", p.id);
        }
        ServerState.Order o = newOrder(toPay, p.planName);
        p.orderNo = o.orderNo;
        p.payStatus = 0;
        return map("orderNumber", o.orderString, "adPlanId", p.id);
    }

    /** Sent by the app after Alipay answered paid: the plan's red packet is used up. */
    private Object redPacketUsed(BackendServer.Req r) {
        ServerState.Plan p = myPlan(r.i("adId", 0));
        for (ServerState.RedPacket rp : st.redPackets) {
            if (rp.id == p.redPacketId) {
                rp.status = 1;
            }
        }
        return null;
    }

    /** Stops an approved plan that is waiting or running and refunds the days not yet played. */
    private Object stop(BackendServer.Req r) {
        ServerState.Plan p = myPlan(r.i("adPlanId", 0));
        int ds = deliveryStatus(p);
        if (p.payStatus != 1 || p.auditStatus != 1 || (ds != 0 && ds != 1)) {
            throw fail("该广告计划不能终止");
        }
        LocalDate start = date(p.startDate), end = date(p.endDate);
        LocalDate firstLeft = today().isBefore(start) ? start : today().plusDays(1);
        int left = firstLeft.isAfter(end) ? 0 : days(firstLeft, end);
        double refund = round2(p.realPayAmount * left / days(start, end));
        p.deliveryStatus = 3;
        p.stopDate = today().toString();
        if (refund > 0) {
            p.refundStatus = 1;
            p.refundAmount = refund;
            st.account.balance = round2(st.account.balance + refund);
            log(4, refund, "已退款", String.valueOf(p.id), null);
        }
        return null;
    }

    private Object delivery(BackendServer.Req r) {
        ServerState.Plan p = myPlan(r.i("adPlanId", 0));
        return inner(map("showTotal", shows(p.id, null, null), "deviceTotal", p.devices.size(),
                "shopTotal", shopIds(p).size()));
    }

    private Object shopList(BackendServer.Req r) {
        ServerState.Plan p = myPlan(r.i("adPlanId", 0));
        Map<Integer, int[]> perShop = new LinkedHashMap<>();
        for (ServerState.PlanDevice pd : p.devices) {
            int[] counts = perShop.computeIfAbsent(pd.shopId, k -> new int[2]);
            counts[0]++;
            counts[1] += shows(p.id, pd.deviceCode, null);
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : perShop.entrySet()) {
            ServerState.Shop s = shop(e.getKey());
            rows.add(map("shopName", s == null ? "" : s.shopName, "devideNumber", e.getValue()[0], "showCount", e.getValue()[1]));
        }
        return inner(page(rows, r));
    }

    /** Whether the account has screens in approved shops of its own, and of which orientations. */
    private Object selectTogether(BackendServer.Req r) {
        boolean horizontal = false, vertical = false;
        for (ServerState.Device d : st.devices) {
            if (me().equals(d.userNo) && shop(d.shopId).auditStatus == 1) {
                horizontal |= d.screenStyle == 0;
                vertical |= d.screenStyle == 1;
            }
        }
        return inner(map("selfShopSelect", horizontal || vertical, "horizontalType", horizontal, "verticalType", vertical));
    }

    // ---- creative uploads

    /**
     * Keeps the file. A picture is its own thumbnail and rotated copy (nothing here transforms
     * images); a video gets a drawn placeholder thumbnail in the screen's orientation.
     */
    private Object upload(BackendServer.Req r, boolean video) throws IOException {
        BackendServer.Part file = r.part("file");
        if (file == null) {
            throw fail("请选择文件");
        }
        String url = server.store(file);
        if (!video) {
            return inner(map("thumbnailUrl", url, "photoUrl", url, "photoRotateUrl", url));
        }
        boolean landscape = r.i("type", 0) == 0;
        String thumbnail = server.writePicture(url.substring(url.lastIndexOf('/') + 1) + ".png",
                landscape ? 320 : 180, landscape ? 180 : 320, "#2B2B2B");
        return inner(map("thumbnailUrl", thumbnail, "videoUrl", url, "videoRotateUrl", url));
    }
}
