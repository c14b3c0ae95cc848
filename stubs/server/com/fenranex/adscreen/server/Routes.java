/*
 * Backend replacement (a stand-in for the app's server): what the route classes share - lookups
 * in the state, the logged-in account's ownership checks, paging, dates and money.
 */
package com.fenranex.adscreen.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

abstract class Routes {

    final BackendServer server;
    final ServerState st;

    Routes(BackendServer server) {
        this.server = server;
        this.st = server.state;
    }

    abstract void register();

    /** A route answering a BaseModelsData subclass, for a logged-in user of a current version. */
    void bm(String path, BackendServer.Handler handler) {
        server.route(path, true, BackendServer.TOKEN_AND_VERSION, handler);
    }

    /** A route answering a code/message/data model, for a logged-in user of a current version. */
    void sc(String path, BackendServer.Handler handler) {
        server.route(path, false, BackendServer.TOKEN_AND_VERSION, handler);
    }

    static BackendServer.ApiError fail(String message) {
        return new BackendServer.ApiError(1, message);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** {"data": inner}, the second level the code/message/data models read through getData1(). */
    static Map<String, Object> inner(Object data) {
        return map("data", data);
    }

    /** The object as JSON, less the named fields (the answer's model has none of them). */
    JsonObject tree(Object o, String... drop) {
        JsonObject t = server.gson.toJsonTree(o).getAsJsonObject();
        for (String key : drop) {
            t.remove(key);
        }
        return t;
    }

    int newId() {
        return st.nextId++;
    }

    String me() {
        return st.account.userNo;
    }

    // ---- paging (PageHelper style: pageNum from 1, pageSize; the app reads list and isLastPage)

    static Map<String, Object> page(List<?> all, BackendServer.Req r) {
        int num = Math.max(1, r.i("pageNum", 1));
        int size = Math.max(1, r.i("pageSize", 20));
        int from = Math.min(all.size(), (num - 1) * size);
        int to = Math.min(all.size(), from + size);
        return map("list", new ArrayList<>(all.subList(from, to)), "isLastPage", to == all.size());
    }

    /** Sorts a list newest first: by createTime, then by id. */
    static <T> void newestFirst(List<T> list, Function<T, String> createTime, ToIntFunction<T> id) {
        list.sort(Comparator.comparing(createTime).thenComparingInt(id).reversed());
    }

    // ---- dates and money

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    /** The date part of "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss". */
    static LocalDate date(String text) {
        return LocalDate.parse(text.trim().split(" ")[0]);
    }

    static int days(LocalDate from, LocalDate to) {
        return (int) ChronoUnit.DAYS.between(from, to) + 1;
    }

    /** Whether the time falls in the last `days` days, today included; -1 is any time. */
    static boolean inLast(int days, String time) {
        return days == -1 || !date(time).isBefore(today().minusDays(days - 1));
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** A pending payment order; its order string is what the app hands to the payment SDK. */
    ServerState.Order newOrder(double amount, String subject) {
        ServerState.Order o = new ServerState.Order();
        o.orderNo = "AD" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + newId();
        o.amount = round2(amount);
        o.orderString = "app_id=adscreen-local&method=alipay.trade.app.pay&charset=utf-8"
                + "&out_trade_no=" + o.orderNo + "&total_amount=" + String.format(Locale.ROOT, "%.2f", o.amount)
                + "&subject=" + subject;
        st.orders.add(o);
        return o;
    }

    /** Adds a line to the account's balance log. */
    void log(int transType, double amount, String statusName, String planId, String applyId) {
        ServerState.BalanceLog l = new ServerState.BalanceLog();
        l.id = newId();
        l.userNo = me();
        l.transType = transType;
        for (ServerState.KeyValue kv : st.transTypes) {
            if (kv.key == transType) {
                l.transTypeName = kv.value;
            }
        }
        l.amount = round2(amount);
        l.statusName = statusName;
        l.planId = planId;
        l.applyId = applyId;
        l.createTime = now();
        l.updateTime = l.createTime;
        l.createDate = l.createTime.substring(0, 10);
        st.balanceLogs.add(l);
    }

    // ---- lookups

    ServerState.Shop shop(int id) {
        for (ServerState.Shop s : st.shops) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    ServerState.Shop myShop(int id) {
        ServerState.Shop s = shop(id);
        if (s == null || !me().equals(s.userNo)) {
            throw fail("门店不存在");
        }
        return s;
    }

    ServerState.Device device(String code) {
        for (ServerState.Device d : st.devices) {
            if (d.deviceCode.equals(code)) {
                return d;
            }
        }
        return null;
    }

    /** Screens bound to a shop. */
    List<ServerState.Device> devicesOf(int shopId) {
        List<ServerState.Device> list = new ArrayList<>();
        for (ServerState.Device d : st.devices) {
            if (d.userNo != null && d.shopId == shopId) {
                list.add(d);
            }
        }
        return list;
    }

    ServerState.Plan myPlan(int id) {
        for (ServerState.Plan p : st.plans) {
            if (p.id == id && me().equals(p.userNo)) {
                return p;
            }
        }
        throw fail("广告计划不存在");
    }

    ServerState.Salesman salesman(String qrCode) {
        for (ServerState.Salesman s : st.salesmen) {
            if (s.qrCode.equals(qrCode)) {
                return s;
            }
        }
        throw fail("无效的业务员二维码");
    }

    static ServerState.PlanDevice planDevice(ServerState.Plan p, String deviceCode) {
        for (ServerState.PlanDevice pd : p.devices) {
            if (pd.deviceCode.equals(deviceCode)) {
                return pd;
            }
        }
        return null;
    }

    /** Showings of a plan, on one screen and one day when given (null for all). */
    int shows(int planId, String deviceCode, String day) {
        int n = 0;
        for (ServerState.Show s : st.shows) {
            if (s.adPlanId == planId && (deviceCode == null || s.deviceCode.equals(deviceCode))
                    && (day == null || s.date.equals(day))) {
                n += s.times;
            }
        }
        return n;
    }

    /** A red packet's status as of today: a usable one past its end date is invalid (2). */
    static int status(ServerState.RedPacket p) {
        return p.status == 0 && date(p.endTime).isBefore(today()) ? 2 : p.status;
    }
}
