/*
 * Backend replacement (a stand-in for the app's server): the in-memory state it answers from.
 * Plain public fields; BackendServer fills them from seed.json at start, and tests may read or
 * change them (under synchronized (state) while the server runs). Field names that the app reads
 * are the JSON keys of its models, so several entities are serialised as they are.
 */
package com.fenranex.adscreen.server;

import java.util.ArrayList;
import java.util.List;

public class ServerState {

    public Account account;
    public AppVersion appVersion;
    /** Requests whose `version` header is below this answer -9999. */
    public String minVersion;
    public CustService custService;
    public int tokenLifetimeMinutes;
    /** A screen takes at most this many plans over a period; a shop whose screens are all taken is full. */
    public int maxPlansPerScreen;
    /** Expected showings of one plan on one screen per day. */
    public int showsPerScreenDay;

    public List<Province> districts = new ArrayList<>();
    public List<Classification> classifications = new ArrayList<>();
    public List<KeyValue> transTypes = new ArrayList<>();
    public List<KeyValue> dateRanges = new ArrayList<>();
    public List<Template> templates = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<RedPacket> redPackets = new ArrayList<>();
    public List<Salesman> salesmen = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    public List<Plan> plans = new ArrayList<>();
    public List<Show> shows = new ArrayList<>();
    public List<BalanceLog> balanceLogs = new ArrayList<>();
    public List<CashOut> cashOuts = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Picture> pictures = new ArrayList<>();

    public List<Session> sessions = new ArrayList<>();
    public List<SmsCode> smsCodes = new ArrayList<>();
    public int nextId = 1000;

    public static class Account {
        public int id;
        public String userNo;
        public String username;
        public String password;
        public String phoneNumber;
        public int userType;
        public String userShowName;
        public double balance;
    }

    public static class AppVersion {
        public int id;
        public String version;
        public int appType;
        public String installPackageUrl;
        public double installPackageSize;
        public String remark;
        public String createTime;
    }

    public static class CustService {
        public int id;
        public String showName;
        public String companyPosition;
        public String region;
        public String phoneNumber;
        public String serviceSlogans;
        public String headPortrait;
        public String remark;
        public String createTime;
    }

    public static class Province {
        public String name;
        public List<City> cityList = new ArrayList<>();
    }

    public static class City {
        public String name;
        public List<Area> areaList = new ArrayList<>();
    }

    public static class Area {
        public String name;
    }

    public static class Classification {
        public int id;
        public int parentId;
        public String classificationName;
        public String createTime;
        public List<Classification> classifications;
    }

    public static class KeyValue {
        public int key;
        public String value;
    }

    public static class Template {
        public int id;
        public String templateName;
        public String templateThumbnailUrl;
        public String templateUrl;
        public int screenStyle;
        public int firstClassification;
        public int secondClassification;
        public String createTime;
        public String updateTime;
    }

    public static class Message {
        public int id;
        public int msgType;
        public String msgTitle;
        public String content;
        public String msgParams;
        public int browseFlag;
        public String userNo;
        public String createTime;
        public String createDate;
        /** Already popped up on the dashboard by messages/home. */
        public transient boolean notified;
    }

    public static class RedPacket {
        public int id;
        public int redPacketId;
        public int type;
        /** 0 usable, 1 used, 2 invalid; a usable one past its end date counts as invalid. */
        public int status;
        public String redPacketName;
        public String redPacketTitle;
        public String redPacketDesc;
        public double cutoffAmount;
        public double useThreshold;
        public String startTime;
        public String endTime;
        public int browseFlag;
        public String userNo;
        public String createTime;
        public String updateTime;
    }

    public static class Salesman {
        public int id;
        public int bdId;
        public String bdName;
        public String qrCode;
        public String createTime;
    }

    public static class Shop {
        public int id;
        public String userNo;
        public String shopName;
        public int firstClassification;
        public int secondClassification;
        public String province;
        public String city;
        public String district;
        public String street;
        public String address;
        /** "longitude,latitude". */
        public String position;
        /** 0 under review, 1 passed, 2 rejected. */
        public int auditStatus;
        public String failReason;
        public String createTime;
        public String updateTime;
        public List<Qualification> qualifications = new ArrayList<>();
    }

    public static class Qualification {
        public int id;
        public int shopId;
        public String licenseName;
        public String licenseUrl;
        public String createTime;
        public String updateTime;
    }

    public static class Device {
        public int id;
        public String deviceCode;
        /** 0 and userNo null while the device is bound to no shop. */
        public int shopId;
        public String userNo;
        public String screenSize;
        public int screenStyle;
        public int onlineStatus;
        public int deviceStatus;
        public int bdId;
        public String bdName;
        /** Price of one day on this screen for other users' plans. */
        public double dayPrice;
        public String appVersion;
        public String deviceOs;
        public String lastHeartbeatTime;
        public int todayDuration;
        public String createTime;
        public String updateTime;
    }

    public static class Plan {
        public int id;
        public String userNo;
        public String planName;
        public int screenStyle;
        public boolean isSelectSelfShop;
        public int firstClassification;
        public int secondClassification;
        public int adFirstClassification;
        public int adSecondClassification;
        public String province;
        public String city;
        public String district;
        public String startDate;
        public String endDate;
        public List<PlanDevice> devices = new ArrayList<>();
        public int creativeType;
        public String creativeUrl;
        public String creativeSourceUrl;
        public String creativeThumbnailUrl;
        public int creativeDuration;
        public String creativeSize;
        public int creativeFileSize;
        public double deliveryAmount;
        public double cheapAmount;
        public double realPayAmount;
        /** 0 when none. */
        public int redPacketId;
        public int payStatus;
        public int auditStatus;
        /** Only 3 (stopped) is kept; 0, 1 and 2 follow from the dates. */
        public int deliveryStatus;
        public String stopDate;
        public int refundStatus;
        public double refundAmount;
        public String orderNo;
        public String createTime;
    }

    public static class PlanDevice {
        public String deviceCode;
        public int shopId;
        public int downloadStatus;
        /** 1 disabled on that screen by its owner. */
        public int disableStatus;
    }

    public static class Show {
        public int adPlanId;
        public String deviceCode;
        public String date;
        public int times;
    }

    public static class BalanceLog {
        public int id;
        public String userNo;
        public int transType;
        public String transTypeName;
        public double amount;
        public String statusName;
        public String applyId;
        public String planId;
        public String createTime;
        public String createDate;
        public String updateTime;
    }

    public static class CashOut {
        public int id;
        public double amount;
        public String receivingAccount;
        public String receivingName;
    }

    public static class Order {
        public String orderNo;
        public double amount;
        /** 0 pending; nothing here marks an order paid. */
        public int status;
        public String orderString;
    }

    /** An image the server draws at start under files/ (a solid colour). */
    public static class Picture {
        public String name;
        public int width;
        public int height;
        public String color;
    }

    public static class Session {
        public String token;
        public String refreshToken;
        public long expireTime;
    }

    public static class SmsCode {
        public String phone;
        public String type;
        public String code;
        public boolean used;
    }
}
