/*
 * Backend replacement (a stand-in for the app's server): login and tokens, SMS codes, the
 * account's home, money (cash out, recharge orders, balance log), red packets, messages, the app
 * version, customer service and creative templates.
 */
package com.fenranex.adscreen.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Registers the account-side handlers on the server and reads and changes the state they share.
 * Most handlers keep only records whose userNo equals me(), so each list, count and lookup covers
 * the caller's own data.
 */
class AccountRoutes extends Routes {

    /**
     * Source of the six-digit SMS codes made in sendSmsCode.
     */
    private final Random random = new Random();

    AccountRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register() {
        server.route("user/login", false, BackendServer.OPEN, this::login);
        server.route("user/getToken", true, BackendServer.OPEN, this::getToken);
        sc("user/logout", r -> {
            // Once the caller's session is removed, getToken can no longer find its refresh token,
            // so it cannot be renewed.
            st.sessions.remove(r.session);
            return null;
        });
        sc("user/sendSmsCode", this::sendSmsCode);
        sc("user/smsCodeValidation", r -> {
            // With a null type this matches the latest code sent to the phone, of any type, and
            // uses it up, so the same code cannot then be used by cashOut or modifyPhone.
            checkSms(r.s("phoneNumber"), null, r.s("smsCode"));
            return null;
        });
        sc("user/modifyPhone", this::modifyPhone);
        // The dashboard's three calls are exempt from the version check: AccountActivity answers a -9999
        // by starting another AccountActivity, which would call them again without end.
        server.route("user/home", true, BackendServer.TOKEN, r -> map("home", home()));
        server.route("custService/list", true, BackendServer.TOKEN, r -> map("cust", st.custService));
        sc("applyCashOut/apply", this::cashOut);
        bm("alipay/order", this::recharge);
        sc("balanceLog/dateRange", r -> inner(st.dateRanges));
        sc("balanceLog/transType", r -> inner(st.transTypes));
        bm("balanceLog/list", this::balanceList);
        // Exempt from the version check: the forced update reaches the new version through it.
        server.route("appVersion/checkVersion", true, BackendServer.TOKEN,
                r -> map("appVersion", r.i("appType", st.appVersion.appType) == st.appVersion.appType ? st.appVersion : null));
        bm("redPacket/redPacketList", this::redPacketList);
        server.route("messages/home", true, BackendServer.TOKEN, this::homeMessages);
        bm("messages/unread", r -> map("unRead", unread()));
        bm("messages/list", r -> map("list", page(myMessages(), r)));
        bm("messages/id", this::message);
        bm("creative/index", r -> map("creativeList", map("H", templates(0, 0, 0), "V", templates(1, 0, 0))));
        bm("creative/getList", r -> map("creativeList", page(templates(r.i("screenStyle", 0),
                r.i("firstClassification", 0), r.i("secondClassification", 0)), r)));
    }

    // ---- login and tokens

    private Object login(BackendServer.Req r) {
        if (!st.account.username.equals(r.s("username")) || !st.account.password.equals(r.s("password"))) {
            throw fail("用户名或密码错误");
        }
        // Each login adds a session and removes none, so earlier sessions stay in the list
        // alongside the new one.
        return loginData(newSession());
    }

    /** The LoginModel payload: data.data = {tokenData, appUser}. */
    private Object loginData(ServerState.Session s) {
        return inner(map("tokenData", tokenData(s),
                "appUser", map("id", st.account.id, "userType", st.account.userType, "phoneNumber", st.account.phoneNumber)));
    }

    /**
     * Refresh tokens are single use: the matching session is removed and a new one with a new
     * token and refresh token replaces it. The return right after remove keeps the loop from going
     * on over the changed list.
     */
    private Object getToken(BackendServer.Req r) {
        for (ServerState.Session s : st.sessions) {
            if (s.refreshToken.equals(r.s("refreshToken"))) {
                st.sessions.remove(s);
                return map("tokenData", tokenData(newSession()));
            }
        }
        throw fail("登录已失效，请重新登录");
    }

    private ServerState.Session newSession() {
        ServerState.Session s = new ServerState.Session();
        // A UUID with its dashes stripped gives 32 hex characters.
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.refreshToken = UUID.randomUUID().toString().replace("-", "");
        // With tokenLifetimeMinutes at 30, for example, the token expires 1,800,000 ms after
        // creation.
        s.expireTime = System.currentTimeMillis() + st.tokenLifetimeMinutes * 60_000L;
        st.sessions.add(s);
        return s;
    }

    private static Object tokenData(ServerState.Session s) {
        return map("token", s.token, "refreshToken", s.refreshToken, "expireTime", s.expireTime);
    }

    // ---- SMS codes (no gateway: the code is printed here and kept for tests)

    private Object sendSmsCode(BackendServer.Req r) {
        String phone = r.need("phoneNumber", "请输入手机号");
        // Exactly eleven digits, the first being 1: "12345678901" passes, while "+8612345678901"
        // and a ten-digit number fail.
        if (!phone.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        ServerState.SmsCode c = new ServerState.SmsCode();
        c.phone = phone;
        c.type = r.need("type", "短信类型不能为空");
        // nextInt gives 0 to 999999, zero-padded to six digits, so 4217 becomes "004217". Codes
        // are kept in the list and are never removed.
        c.code = String.format("%06d", random.nextInt(1_000_000));
        st.smsCodes.add(c);
        System.out.println("[backend] SMS code for " + phone + " (type " + c.type + "): " + c.code);
        return null;
    }

    /** Checks the latest unused code sent to the phone (of that type, when given) and uses it up. */
    private void checkSms(String phone, String type, String code) {
        // Walks from the newest code back. Only the latest code for the phone (and type) is
        // checked: if it is used or differs, the loop stops and the call fails, even if an older
        // unused code would match. Sending A and then B to one phone makes A fail.
        for (int i = st.smsCodes.size() - 1; i >= 0; i--) {
            ServerState.SmsCode c = st.smsCodes.get(i);
            if (c.phone.equals(phone) && (type == null || c.type.equals(type))) {
                if (c.used || !c.code.equals(code)) {
                    break;
                }
                c.used = true;
                return;
            }
        }
        throw fail("验证码错误");
    }

    private Object modifyPhone(BackendServer.Req r) {
        String phone = r.need("phoneNumber", "请输入新手机号");
        if (phone.equals(st.account.phoneNumber)) {
            throw fail("新手机号不能与原手机号相同");
        }
        // The code must have been sent to the new number with type "6".
        checkSms(phone, "6", r.s("smsCode"));
        // The number is changed before loginData runs, so the returned appUser already carries the
        // new phone number.
        st.account.phoneNumber = phone;
        // The old session is dropped and a new one returned, so the client continues with fresh
        // tokens.
        st.sessions.remove(r.session);
        return loginData(newSession());
    }

    // ---- home and money

    private Object home() {
        String yesterday = today().minusDays(1).toString();
        double income = 0;
        for (ServerState.BalanceLog l : st.balanceLogs) {
            // Yesterday's income is the sum of the caller's type 3 logs whose createTime text
            // starts with yesterday's date string.
            if (me().equals(l.userNo) && l.transType == 3 && l.createTime.startsWith(yesterday)) {
                income += l.amount;
            }
        }
        int shops = 0, devices = 0, plans = 0, available = 0, notSeen = 0;
        for (ServerState.Shop s : st.shops) {
            shops += me().equals(s.userNo) ? 1 : 0;
        }
        for (ServerState.Device d : st.devices) {
            devices += me().equals(d.userNo) ? 1 : 0;
        }
        for (ServerState.Plan p : st.plans) {
            plans += me().equals(p.userNo) ? 1 : 0;
        }
        // Available packets are those with status 0; notSeen counts those among them whose
        // browseFlag is still 0, which redPacketList sets to 1.
        for (ServerState.RedPacket p : st.redPackets) {
            if (me().equals(p.userNo) && status(p) == 0) {
                available++;
                notSeen += p.browseFlag == 0 ? 1 : 0;
            }
        }
        return map("adPlanNumber", plans, "phoneNumber", st.account.phoneNumber, "userShowName", st.account.userShowName,
                "yesterdayIncome", round2(income), "userNo", me(), "curBalance", round2(st.account.balance),
                "shopNumber", shops, "deviceNumber", devices,
                "availableRedPacketCount", available, "notSeenRedPacketCount", notSeen);
    }

    private Object cashOut(BackendServer.Req r) {
        // The SMS code (type "1") is checked and used up before the amount is checked, so a
        // request that then fails on amount or balance still uses up the code.
        checkSms(r.s("phoneNumber"), "1", r.s("smsCode"));
        double amount = round2(r.d("amount"));
        if (amount <= 0) {
            throw fail("请输入提现金额");
        }
        // Both sides go through round2, so a request for exactly the balance as rounded passes.
        if (amount > round2(st.account.balance)) {
            throw fail("余额不足");
        }
        ServerState.CashOut c = new ServerState.CashOut();
        c.id = newId();
        c.amount = amount;
        c.receivingAccount = r.need("receivingAccount", "请输入收款账号");
        c.receivingName = r.need("receivingName", "请输入收款人姓名");
        st.cashOuts.add(c);
        // The balance is deducted when the request is made, and a type 2 log entry is added that
        // points to the cash-out by its id.
        st.account.balance = round2(st.account.balance - amount);
        log(2, amount, "审核中", null, String.valueOf(c.id));
        return null;
    }

    private Object recharge(BackendServer.Req r) {
        double amount = round2(r.d("totalAmount"));
        if (amount <= 0) {
            throw fail("充值金额不能为0");
        }
        // Only an order is created here; the balance is not changed.
        return map("body", newOrder(amount, "余额充值").orderString);
    }

    private Object balanceList(BackendServer.Req r) {
        // A -1 searchTransType leaves the type unfiltered.
        int type = r.i("searchTransType", -1);
        int days = r.i("dateRange", -1);
        List<ServerState.BalanceLog> list = new ArrayList<>();
        for (ServerState.BalanceLog l : st.balanceLogs) {
            if (me().equals(l.userNo) && (type == -1 || l.transType == type) && inLast(days, l.createTime)) {
                list.add(l);
            }
        }
        // Sorted by createTime, newest first, with id as the tiebreaker.
        newestFirst(list, l -> l.createTime, l -> l.id);
        return map("list", page(list, r));
    }

    // ---- red packets and messages

    /** Lists the packets by status; opening the list marks them seen. */
    private Object redPacketList(BackendServer.Req r) {
        List<JsonObject> notUse = new ArrayList<>(), used = new ArrayList<>(), invalid = new ArrayList<>();
        for (ServerState.RedPacket p : st.redPackets) {
            if (!me().equals(p.userNo)) {
                continue;
            }
            JsonObject o = tree(p);
            int status = status(p);
            o.addProperty("status", status);
            // One day less than days() gives, floored at 0: if days() returns 3, remainingDays is
            // 2, and if it returns 0 it is 0.
            o.addProperty("remainingDays", Math.max(0, days(today(), date(p.endTime)) - 1));
            (status == 0 ? notUse : status == 1 ? used : invalid).add(o);
            // Every listed packet of the caller is marked seen, so home's notSeenRedPacketCount is
            // 0 after a listing.
            p.browseFlag = 1;
        }
        return map("notUse", notUse, "used", used, "invalid", invalid);
    }

    private List<ServerState.Message> myMessages() {
        List<ServerState.Message> list = new ArrayList<>();
        for (ServerState.Message m : st.messages) {
            if (me().equals(m.userNo)) {
                list.add(m);
            }
        }
        // Newest first, so homeMessages picks the newest message that qualifies.
        newestFirst(list, m -> m.createTime, m -> m.id);
        return list;
    }

    private int unread() {
        int n = 0;
        for (ServerState.Message m : myMessages()) {
            n += m.browseFlag == 0 ? 1 : 0;
        }
        return n;
    }

    /** The unread count, and the newest unread message not popped up yet (each pops up once). */
    private Object homeMessages(BackendServer.Req r) {
        ServerState.Message pop = null;
        for (ServerState.Message m : myMessages()) {
            // notified only stops a second pop-up; browseFlag stays 0, so the message still counts
            // as unread until message() opens it.
            if (m.browseFlag == 0 && !m.notified) {
                pop = m;
                m.notified = true;
                break;
            }
        }
        return map("unRead", unread(), "messages", pop);
    }

    private Object message(BackendServer.Req r) {
        // A missing id gives 0. Only the caller's own messages are searched, so another user's id
        // ends in the failure below.
        int id = r.i("id", 0);
        for (ServerState.Message m : myMessages()) {
            if (m.id == id) {
                m.browseFlag = 1;
                return map("messages", m);
            }
        }
        throw fail("消息不存在");
    }

    // ---- templates

    /** Templates of one screen style, filtered by classification ids when not 0. */
    private List<ServerState.Template> templates(int screenStyle, int first, int second) {
        List<ServerState.Template> list = new ArrayList<>();
        for (ServerState.Template t : st.templates) {
            // A classification of 0 matches any value; creative/index uses this to list all of
            // style 0 under "H" and all of style 1 under "V".
            if (t.screenStyle == screenStyle && (first == 0 || t.firstClassification == first)
                    && (second == 0 || t.secondClassification == second)) {
                list.add(t);
            }
        }
        return list;
    }
}
