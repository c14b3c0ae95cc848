/*
 * Static helpers for an Android app: bitmap scaling and rotation, toasts, millisecond and second
 * timestamps to text and back, app version lookup, fixed option lists for pickers and filters,
 * emptiness checks on strings, views, lists and arrays, regex checks on user input, number and
 * money formatting, screen and keyboard helpers, and an emoji scan. Most string checks go through
 * isNull(String), which treats null, the empty string and the text "null" in any letter case as
 * empty, so many methods share that rule. formatUTC keeps one SimpleDateFormat in a static field
 * and resets its pattern on each call, so those calls share state. The other date methods build a
 * new formatter on each call and use the default time zone.
 */
package com.fenranex.adscreen.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.models.DateRangeModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static methods and one static field, so nothing here needs an instance.
 */
public class Tools {

    /**
     * The output is exactly newWidth by newHeight, so the aspect ratio changes whenever the two
     * ratios differ: a 200x100 bitmap scaled to 50x50 shrinks by 4 across and by 2 down. The size
     * comes only from the two arguments passed to createScaledBitmap.
     */
    public static Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        int targetWidth = newWidth;
        int targetHeight = newHeight;
        // 计算缩放比例
        float scaleWidth = ((float) targetWidth) / width;
        float scaleHeight = ((float) targetHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        matrix.postRotate(0);
        // 得到新的图片
        Bitmap newbm = Bitmap.createScaledBitmap(
                bm, newWidth, newHeight, false);
        return newbm;
    }

    /**
     * Rotates by angle degrees, and createBitmap sizes the new bitmap to the bounding box of the
     * rotated source. Rotating a 200x100 bitmap by 90 gives 100x200, while 45 gives a larger
     * bitmap with empty corners. Filter true smooths the resampled pixels.
     */
    public static Bitmap rotaingImageView(int angle , Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    public static void Log(Activity context, String content) {
    }


    /**
     * A null context falls back to the application context from MyApplication, so callers without
     * an activity can still show a toast. Null content shows nothing. An exception from making or
     * showing the toast, for example on a thread with no Looper, is printed and not thrown.
     */
    public static void Toast(Context ctx, String content) {
        if (ctx == null) {
            ctx = MyApplication.getInstance().getApplicationContext();
        }

        if (content != null) {
            try {
                Toast.makeText(ctx, content, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 毫秒转：00:00的形式
     */
    public static String millisToString(long mis) {
        // The sign is removed first so the modulo steps below work on a positive value, and is put
        // back as a leading '-': -65000 ms gives "-1:05".
        boolean negative = mis < 0;
        mis = Math.abs(mis);
        // Integer division drops the leftover milliseconds, so 1999 ms counts as 1 second.
        mis /= 1000;

        int seconds = (int) (mis % 60);
        mis /= 60;
        int minutes = (int) (mis % 60);
        mis /= 60;
        // Hours do not wrap at 24: 90000000 ms gives "25:00:00".
        int hours = (int) mis;

        // The US locale keeps ASCII digits in the padded fields whatever the device language, and
        // the pattern "00" pads to two digits, so 5 becomes "05".
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        df.applyPattern("00");

        String time;
        // After the divisions, mis holds the hours, so this branch runs only when hours > 0.
        // 3725000 ms gives 1 h 2 min 5 s and "01:02:05"; 3600000 ms gives "01:00:00".
        if (mis > 0) {
            time = (negative ? "-" : "") + df.format(hours) + ":" + df.format(minutes) + ":" + df.format(seconds);
        } else {
            // Without hours, minutes are written unpadded: 125000 ms gives "2:05", not "02:05".
            time = (negative ? "-" : "") + minutes + ":" + df.format(seconds);
        }

        return time;
    }


    /**
     * Shared by every formatUTC call and created on the first one. Each call applies its own
     * pattern, so a later call with another pattern replaces the earlier one.
     */
    private static SimpleDateFormat sdf = null;

    /**
     * 格式化时间，将毫秒转换为字符串.
     *
     * @param time 毫秒时间
     * @return 时间字符串
     */
    public static String formatUTC(long time, String strPattern) {
        // A null or empty pattern falls back to the full date-and-time pattern.
        if (TextUtils.isEmpty(strPattern)) {
            strPattern = "yyyy-MM-dd HH:mm:ss";
        }

        // The first call builds the formatter with the Chinese locale. If the pattern is invalid,
        // the constructor throws, the error is swallowed and sdf stays null, so the next call
        // tries to build it again.
        if (sdf == null) {
            try {
                sdf = new SimpleDateFormat(strPattern, Locale.CHINA);
            } catch (Throwable e) {
            }
        } else {
            // The formatter uses the device's default time zone. An invalid pattern makes
            // applyPattern throw IllegalArgumentException, which is not caught here.
            sdf.applyPattern(strPattern);
        }
        // The text "NULL" is returned only when construction failed. The long is boxed to a
        // Number, which DateFormat.format(Object) reads as milliseconds since the epoch.
        return sdf == null ? "NULL" : sdf.format(time);
    }


    /**
     * 獲取app当前版本名
     */
    public static String getVerCode(Context context) {
        // Returns versionName from this app's own package info, or "" when the lookup throws
        // NameNotFoundException.
        String verCode = "";
        try {
            verCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * 月份列表
     */
    public static ArrayList<ArrayList<String>> getMonth() {
        // The same twelve-entry list is added twice, so infoList.get(0) and infoList.get(1) are
        // one object, and a change through either shows in both.
        ArrayList<ArrayList<String>> infoList = new ArrayList<>();
        ArrayList<String> list1 = new ArrayList<String>();

        for (int i = 0; i < 12; i++) {
            // + evaluates left to right, so i + 1 is added as a number first: i = 0 gives "1月".
            list1.add(i + 1 + "月");
        }

        infoList.add(list1);
        infoList.add(list1);
        return infoList;
    }
    /**
     * 年份
     */
    public static List<String> getYear() {
        // Two year labels counting up from a fixed base year; the list does not follow the current
        // date.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            list.add(2019 + i + "年");
        }
        return list;
    }

    /**
     * 类型
     */
    public static List<String> getType(){
        // Labels only. Unlike getDays and getTransType, no numeric key is attached, so a caller
        // gets just the position and the text.
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("未开始");
        list.add("发送中");
        list.add("发送成功");
        list.add("发送失败");
        list.add("发送暂停");
        return list;
    }

    /**
     * 时间轴筛选类型
     */
    public static List<DateRangeModel.DataEntity.DateRange> getDays(){
        // Each entry pairs a key with its label: -1 goes with the label for all, and 3, 7 and 90
        // are the day spans the other labels name. A new DateRange is made for each entry because
        // reusing one object would leave four references to the last values set.
        List<DateRangeModel.DataEntity.DateRange> list = new ArrayList<>();
        DateRangeModel.DataEntity.DateRange range = new DateRangeModel.DataEntity.DateRange();
        range.setKey(-1);
        range.setValue("全部");
        list.add(range);
        range = new DateRangeModel.DataEntity.DateRange();
        range.setKey(3);
        range.setValue("最近三天");
        list.add(range);
        range = new DateRangeModel.DataEntity.DateRange();
        range.setKey(7);
        range.setValue("最近七天");
        list.add(range);
        range = new DateRangeModel.DataEntity.DateRange();
        range.setKey(90);
        range.setValue("最近三个月");
        list.add(range);
        return list;
    }

    /**
     * 交易类型筛选
     */
   public static List<DateRangeModel.DataEntity.DateRange> getTransType(){
        // Keys are not contiguous. They are -1 for the all entry, 0 to 3, then 9, 10 and 12, each
        // paired with a status label. The order of the adds is the order a picker shows.
        List<DateRangeModel.DataEntity.DateRange> list = new ArrayList<>();
       DateRangeModel.DataEntity.DateRange range1 = new DateRangeModel.DataEntity.DateRange();
       range1.setKey(-1);
       range1.setValue("全部");
        list.add(range1);
       DateRangeModel.DataEntity.DateRange range2 = new DateRangeModel.DataEntity.DateRange();
       range2.setKey(0);
       range2.setValue("未投放");
        list.add(range2);
       DateRangeModel.DataEntity.DateRange range3 = new DateRangeModel.DataEntity.DateRange();
       range3.setKey(1);
       range3.setValue("投放中");
        list.add(range3);
       DateRangeModel.DataEntity.DateRange range4 = new DateRangeModel.DataEntity.DateRange();
       range4.setKey(2);
       range4.setValue("投放结束");
        list.add(range4);
       DateRangeModel.DataEntity.DateRange range5 = new DateRangeModel.DataEntity.DateRange();
        range5.setKey(3);
        range5.setValue("已终止");
        list.add(range5);

        DateRangeModel.DataEntity.DateRange range9 = new DateRangeModel.DataEntity.DateRange();
        range9.setKey(9);
        range9.setValue("待支付");
        list.add(range9);

       DateRangeModel.DataEntity.DateRange range10 = new DateRangeModel.DataEntity.DateRange();
       range10.setKey(10);
       range10.setValue("待审核");
        list.add(range10);


       DateRangeModel.DataEntity.DateRange range12 = new DateRangeModel.DataEntity.DateRange();
       range12.setKey(12);
       range12.setValue("审核不通过");
        list.add(range12);
        return list;
    }

    /**
     * 返回当前程序版本号
     */
    public static int getVerCodes(Context context) {
        // Reads the integer versionCode, where getVerCode reads the name. 0 means the lookup
        // failed. The field is deprecated on newer API levels in favour of the long version code,
        // but it can still be read.
        int verCode = 0;
        try {
            verCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * 判断字符是否为空,多个字符 任一为空返回 true
     */

    public static boolean isNull(String... sp) {
        // Returns true at the first null, empty or "null"-text entry, and false for an empty
        // argument list. A call with one String binds to isNull(String) below, because Java
        // prefers a non-varargs overload.
        boolean ret = false;
        for (int i = 0; i < sp.length; i++) {
            if (sp[i] == null || sp[i].equals("")
                    || sp[i].equalsIgnoreCase("null")) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * double去掉0取整
     */
    public static String getDoubleString(double test) {
        String s = "";
        // The cast applies before the multiplication, so the left side is the whole part times
        // 1000. Then 2.0 gives "2" and 2.5 gives "2.5" (2000 against 2500), while 2.0001 gives "2"
        // because (int) 2000.1 is also 2000.
        if ((int) test * 1000 == (int) (test * 1000)) {
            s = String.valueOf((int) test);
        } else {
            s = "" + test;
        }
        return s;
    }

    /**
     * 为空时 对象值= 0
     */
    public static String isNullExchange0(String ss) {
        return isNull(ss) ? "0" : ss;
    }


    /**
     * 判断字符是否为空;
     */

    public static boolean isNull(String str) {
        // The text "null" in any letter case counts as empty, so "NULL" returns true. A single
        // space returns false because nothing is trimmed.
        if (str == null || str.equals("") || str.equalsIgnoreCase("null")) {
            return true;
        }
        return false;
    }

    /**
     * Maps empty values and a lone "-" to "0". A "-" with spaces around it is returned as is.
     */
    public static String isNullForZore(String str) {
        String result = "";
        if (isNull(str)) {
            result = "0";
        } else if ("-".equals(str)) {
            result = "0";
        } else {
            result = str;
        }
        return result;
    }

    /**
     * Uses exact decimal arithmetic through BigDecimal, so there is no float rounding. Non-numeric
     * text throws NumberFormatException.
     */
    public static String toYUAN(String str) {
        // Cents to yuan: "12345" gives "123.45", "5" gives "0.05".
        return isNull(str) ? "0" : new BigDecimal(str).movePointLeft(2).toPlainString();
    }

    /**
     * 针对Url中汉字转码
     */

    public static String hz2encode(String s)
            throws UnsupportedEncodingException {
        // URLEncoder turns spaces into '+' and other non-ASCII characters into %XX bytes of their
        // UTF-8 form: "a b中" gives "a+b%E4%B8%AD". The result is all ASCII, so the getBytes round
        // trip with the default charset leaves it unchanged.
        String tempStr = new String(URLEncoder.encode(s, "UTF-8").getBytes());
        return tempStr;
    }

    /**
     * 判断控件是否有值;
     */

    public static boolean isNull(TextView... tv) {
        // A view counts as empty when it is null or when its trimmed text from getViewText is
        // empty or "null". So a field holding only spaces counts as empty here, although
        // isNull(String) on the raw text would not.
        boolean ret = false;
        for (int i = 0; i < tv.length; i++) {
            if (tv[i] == null || isNull(getViewText(tv[i]))) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * 判断控件是否有值;
     */

    public static boolean isNull(TextView tv) {
        return tv == null || isNull(getViewText(tv));
    }

    /**
     * 判断字符串相等
     */
    public static boolean judgeStringEquals(String str1, String str2) {
        // Guards only the first argument: a null str1 returns false even when str2 is also null,
        // and a null str2 just makes equals return false.
        return (str1 != null && str1.equals(str2));
    }

    /**
     * dp转px
     */
    public static int DPtoPX(int dp, Context context) {

        // Density is read from the default display's metrics through the window service on every
        // call.
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager wm = (WindowManager) (context
                .getSystemService(Context.WINDOW_SERVICE));

        wm.getDefaultDisplay().getMetrics(dm);

        float density = dm.density;

        // Adding 0.5 rounds: 15 at density 1.5 gives 22.5 + 0.5, which is 23.
        int px = (int) ((dp * density) + 0.5);

        return px;

    }

    /**
     * 获取屏幕尺寸
     */
    public static int[] ScreenSize(Context activity) {

        // Returns {width, height} in pixels as getMetrics reports them for the default display.
        // That area can leave out system bars, so it may be smaller than the physical screen, and
        // the two values swap when the orientation changes.
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager wm = (WindowManager) (activity
                .getSystemService(Context.WINDOW_SERVICE));

        wm.getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;

        return new int[]{screenW, screenH};
    }

    /**
     * 判断集合是否为空
     */
    public static boolean isEmptyList(List list) {
        // Takes a raw List so any element type is accepted; null and empty both count as empty.
        return (list == null || list.size() == 0);
    }

    /**
     * 判断集合是否为空,多个集合 任一为空返回 true
     */

    public static boolean isEmptyList(List... lists) {
        // Returns true at the first null or empty list, and false when called with no lists. A
        // single List argument binds to the one-list overload above.
        boolean ret = false;
        for (int i = 0; i < lists.length; i++) {
            if (isEmptyList(lists[i])) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * 判断数组是否为空
     */
    public static boolean isEmptyList(Object[] list) {
        return (list == null || list.length == 0);
    }

    /**
     * 判断数组是否为空,多个数组 任一为空返回 true
     */

    public static boolean isEmptyList(Object[]... lists) {
        // A String[] or other array of references counts as Object[] here, but a primitive array
        // such as int[] does not.
        boolean ret = false;
        for (int i = 0; i < lists.length; i++) {
            if (isEmptyList(lists[i])) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * 判断sd卡是否存在
     */
    public static boolean judgeSDCard() {
        // Only the fully mounted state counts. Read-only media reports a different state, so it
        // returns false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断 url 是否真正 url
     */
    public static boolean isUrl(String strUrl) {
        return (strUrl != null && (strUrl.startsWith("http://") || strUrl.startsWith("https://")));
    }

    /**
     * 获取View存储的字符数据
     */
    public static String getViewTagString(View v) {
        // A null view or a null tag throws inside the try, and the result is then "".
        String value = "";
        try {
            value = v.getTag().toString();
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 获取控件文本
     */
    public static String getViewText(TextView tv) {
        // Trims the text, and a null view gives "" instead of throwing.
        return tv != null ? tv.getText().toString().trim() : "";
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED, so a keyboard
     * opened by showKeyboard below is not closed by this call.
     */
    public static void hideKeyboard(Activity context) {
        InputMethodManager manager = ((InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        // The window's own token: a window without a focused view has one too.
        manager.hideSoftInputFromWindow(context.getWindow().getDecorView()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The request takes effect only once et is attached to a window, usually with focus.
     * SHOW_FORCED keeps the keyboard up until something closes it explicitly.
     */
    public static void showKeyboard(Activity context, EditText et) {
        InputMethodManager manager = ((InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        manager.showSoftInput(et, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 星期
     * ch中文
     *
     * @return 天
     */

    public static String changeWeekToHanzi(int week) {
        String ch = "";
        // Numbering starts at Monday = 1, which differs from Calendar.DAY_OF_WEEK, where Sunday is
        // 1. Any value outside 1 to 7 falls through to Sunday as well.
        switch (week) {
            case 1:
                ch = "周一";
                break;
            case 2:
                ch = "周二";
                break;
            case 3:
                ch = "周三";
                break;
            case 4:
                ch = "周四";
                break;
            case 5:
                ch = "周五";
                break;
            case 6:
                ch = "周六";
                break;
            case 7:
                ch = "周日";
                break;

            default:
                ch = "周日";
                break;
        }
        return ch;
    }

    /**
     * 校验Number
     *
     * @return 0-9 至少一位
     */
    public static boolean validateNumber(String number) {
        boolean valid = false;
        if (!isNull(number)) {
            // matches() requires the whole string to be ASCII digits, so full-width digits and
            // signs fail.
            String regex = "[0-9]+";
            valid = number.matches(regex);
        }
        return valid;
    }
    /**
     * 校验字母
     *
     * @return a-z A-Z 至少一位
     */
    public static boolean validateChar(String number) {
        boolean valid = false;
        if (!isNull(number)) {
            String regex = "[a-zA-Z]+";
            valid = number.matches(regex);
        }
        return valid;
    }

    /**
     * 校验客户名称
     */
    public static boolean validateClient(String idCard) {
        boolean valid = false;
        if (!isNull(idCard)) {
            // Allows ASCII letters, ASCII digits and CJK characters in U+4E00 to U+9FA5. Spaces
            // and punctuation fail.
            String regex = "^[a-zA-Z0-9\u4E00-\u9FA5]+$";
            valid = idCard.matches(regex);
        }
        return valid;
    }

    /**
     * 是否符合登录输入名称规则
     */
    public static boolean validateName(String name) {
        boolean valid = false;
        if (!isNull(name)) {
            // Allows letters, '.', '-' and CJK characters. Digits and spaces fail.
            String regex = "^[a-zA-Z\\.\\-\u4E00-\u9FA5]+$";
            valid = name.matches(regex);
        }
        return valid;
    }

    /**
     * 是否符合身份证输入名称规则
     */
    public static boolean validateIdCard(String idcard) {
        boolean valid = false;
        if (!isNull(idcard)) {
            // Seventeen digits, then a digit or x/X, 18 characters in all. There is no checksum or
            // date check, and a 15-character number fails.
            String regex = "^[0-9]{17}[0-9xX]{1}$";
            valid = idcard.matches(regex);
        }
        return valid;
    }

    /**
     * 是否符合登录输入手机号规则
     */
    public static boolean validatePhone(String phone) {
        boolean valid = false;
        if (!isNull(phone)) {
            // A 1 followed by ten digits, eleven characters in all. A country prefix or spaces
            // make it fail.
            String regex = "^1[0-9]{10}$";
            valid = phone.matches(regex);
        }
        return valid;
    }

    /**
     * 验证登录密码
     *
     * @return 必须包含字母 数字 特殊字符 任意两种，至少6位
     */
    public static boolean validatePassword(String password) {
        // The three lookaheads reject passwords made only of digits, only of letters, or only of
        // other characters; the body then accepts six or more characters of any kind. Inside
        // [^(0-9a-zA-Z)] the parentheses are literal, so ( and ) would be left out of the other
        // group, and the [\(\)] alternative adds them back. "abc123" and "abc!!!" pass, while
        // "123456", "abcdef" and "!!!!!!" fail. There is no isNull guard here.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)" +
                "(?!([^(0-9a-zA-Z)]|[\\(\\)])+$)([^(0-9a-zA-Z)]|[\\(\\)]|[a-zA-Z]|[0-9]){6,}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(password);
        return m.matches();
    }

    // 验证邮箱规则
    public static boolean validateEmail(String phone) {
        boolean valid = false;
        if (!isNull(phone)) {
            String regex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
            valid = phone.matches(regex);
        }
        return valid;
    }

    // 验证固定电话
    public static boolean validatetel(String phone) {
        boolean valid = false;
        if (!isNull(phone)) {
            // One or more digits with no length limit; hyphens and spaces fail.
            String regex = "^[0-9]\\d*$";
            valid = phone.matches(regex);
        }
        return valid;
    }

    // 验证中文
    public static boolean validateZw(String phone) {
        boolean valid = false;
        if (!isNull(phone)) {
            // matches() already needs the whole string, so this is one or more CJK characters even
            // without a closing $.
            String regex = "^[\u4e00-\u9fa5]{1,}";
            valid = phone.matches(regex);
        }
        return valid;
    }

    // 验证中文
    public static boolean validateLxr(String phone) {
        boolean valid = false;
        if (!isNull(phone)) {
            // At least two CJK characters.
            String regex = "^[\u4e00-\u9fa5]{2,}$";
            valid = phone.matches(regex);
        }
        return valid;
    }

    /**
     * 验证汉字
     */
    public static boolean verificationChinese(String str) {
        return verificationChinese(str, 0, "");
    }

    /**
     * 验证汉字
     */
    public static boolean verificationChinese(String str, Object start, Object end) {
        boolean valid = false;
        if (!isNull(str)) {
            String regex = "^[\u4e00-\u9fa5]{%s,%s}$";
            regex = String.format(regex, start, end);
            valid = str.matches(regex);
        }
        return valid;
    }

    /**
     * 是否含有汉字
     */
    public static boolean isContainChinese(String str) {
        // find() succeeds on a single CJK character anywhere in the text, unlike the whole-string
        // matches() checks above.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }


    // 验证 企业联系人 规则
    public static boolean validateBusinessLxr(String phone) {
        // Same rule as validateLxr but without the isNull guard, so the text "null" is tested
        // against the regex and fails on its letters.
        String regex = "^[\u4e00-\u9fa5]{2,}$";
        return phone.matches(regex);
    }

    /**
     * 验证银行卡号
     */
    public static boolean validateBankCard(String bankCard) {
        boolean valid = false;
        if (!isNull(bankCard)) {
            // Thirteen to nineteen digits; no checksum is applied.
            String regex = "^\\d{13,19}$";
            valid = bankCard.matches(regex);
        }
        return valid;
    }

    /**
     * 去除空格
     */
    public static String trimString(String str) {
        // isNull runs on the untrimmed text, so "  " is trimmed to "", and " null " comes back as
        // "null".
        return !isNull(str) ? str.trim() : "";
    }

    /**
     * 去除空格
     */
    public static String trimString2(String str) {
        // Text that trims to "-1" becomes ""; any other value is returned trimmed.
        if (!isNull(str)) {
            String back = "-1";
            return back.equals(str.trim()) ? "" : str.trim();
        }
        return "";
    }

    /**
     * 去除空格前加 -
     */
    public static String trimString3(String str) {
        // Puts '-' before the trimmed text: " 5 " gives "-5".
        return !isNull(str) ? "-" + str.trim() : "";
    }

    /**
     * string-->int，默认返回0
     */
    public static int StringToInt(String str) {
        int back = 0;

        try {
            // parseInt rejects spaces, decimals, values outside the int range and null; each of
            // these gives 0.
            back = Integer.parseInt(str);
        } catch (Exception e) {

        }

        return back;
    }

    /**
     * string-->float，默认返回0.0f
     */
    public static float StringToFloat(String str) {
        float back = 0.0f;

        try {
            // parseFloat trims whitespace, unlike parseInt, so " 1.5 " gives 1.5. Null throws
            // NullPointerException, which is also caught, giving 0.
            back = Float.parseFloat(str);
        } catch (Exception e) {

        }

        return back;
    }


    /**
     * 格式化数据，默认返回""
     */
    public static String formatString(Object obj) {
        String back = "";

        try {
            // A null obj throws on toString and is caught, giving "". Text equal to "null" also
            // gives "".
            back = !isNull(obj.toString()) ? obj.toString() : "";
        } catch (Exception e) {

        }

        return back;
    }

    /**
     * 格式化金额，默认返回"0.00"
     */
    public static String formatMoney(Object obj) {
        // Only empty values are replaced. Other text comes back unchanged, so 12.5 gives "12.5",
        // not "12.50".
        String back = formatString(obj);

        if (back.length() == 0) {
            back = "0.00";
        }

        return back;
    }

    /**
     * 格式化时间，默认返回""
     */
    public static String formatDate(Object obj, String formatType) {
        String backTime = "";
        SimpleDateFormat dateFormat;

        try {
            // The formatter uses the default locale and time zone. obj must hold a millisecond
            // count, as a Long or its decimal text; anything that fails to parse, and an invalid
            // pattern, give "".
            dateFormat = new SimpleDateFormat(formatType);
            String time = formatString(obj);
            backTime = dateFormat.format(new Date(Long.parseLong(time)));
        } catch (Exception e) {

        }

        return backTime;
    }

    /**
     * 格式化时间，默认返回""
     */
    public static String formatTime(Object obj) {
        return formatDate(obj, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 字符串转时间戳
     */
    public static long getStringToData(String data_string, String format) {
        // If parsing fails, data keeps the current time, so bad input returns now in milliseconds,
        // not 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date data = new Date();
        try {
            data = simpleDateFormat.parse(data_string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data.getTime();
    }

    /**
     * 字符串转时间戳
     */
    public static long getStringToData(String data_string) {
        return getStringToData(data_string, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 格式化时间，默认返回""
     */
    public static String formatDate(Object obj) {
        return formatDate(obj, "yyyy-MM-dd");
    }


    /**
     * Subtracts the bottom of the visible window frame from the display height that getMetrics
     * reports. The visible frame also leaves out an open soft keyboard, so the result grows while
     * the keyboard is up. Any exception gives 0.
     */
    public static int getSmartBarHeight(Activity activity) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels;

            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

            return screenHeight - frame.bottom;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 根据机型分辨率设置广告占比
     *
     * @param imgHeight 需要自己计算竖向上的原图尺寸
     */
    public static void setViewShowStyle(Activity context, View view, int imgHeight, int imgWidth) {
        // The height is the value from Utility.getsW times imgHeight divided by imgWidth, in
        // integer arithmetic with the product taken first: 1080 with a 400x1200 image gives 360. A
        // zero imgWidth throws ArithmeticException, and the view's parent has to accept
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                Utility.getsW(context) * imgHeight / imgWidth);
        view.setLayoutParams(params);
    }

    public static String getValueOrNull(String local) {
        // Empty values become two spaces, not "".
        return isNull(local) ? "  " : local;
    }

    public static String getValueForZore(String local) {
        return isNull(local) ? "0" : local;
    }

    public static String getValueOrNull(String key, String value) {
        if (isNull(value)) {
            // Only the key "meter" gets "0" for an empty value; every other key gets 无.
            if ("meter".equals(key)) {
                value = "0";
            } else {
                value = "无";
            }
        }
        return value;
    }

    public static String getValue1(String sss) {
        return isNull(sss) ? "" : sss;
    }


    /**
     * Pads the month and day to two digits, so year/3/5 becomes year/03/05. Input with fewer than
     * three slash-separated parts throws ArrayIndexOutOfBoundsException, and parts after the third
     * are dropped.
     */
    public static String format_Date(String DATE1) {
        String[] SS = DATE1.split("/");
        String nian = SS[0];
        String yue = SS[1];
        String ri = SS[2];
        if (yue.length() == 1) {
            yue = "0" + yue;
        }

        if (ri.length() == 1) {
            ri = "0" + ri;
        }
        return nian + "/" + yue + "/" + ri;
    }

    public static String getCachePath() {
        // mkdirs also creates missing parent folders. The path is returned whether or not mkdirs
        // succeeded.
        File file = new File(Environment.getExternalStorageDirectory() + "/FootBall/ImgCache");
        if (!file.exists()) {// 不存在 创建
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getApkPath() {
        // Same steps as getCachePath, for a sibling apk folder.
        File file = new File(Environment.getExternalStorageDirectory() + "/FootBall/apk");
        if (!file.exists()) {// 不存在 创建
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 设置EditText hint字体大小 hintText hint字符串 size 字号大小，单位dp
     */
    public static void setEditTextHintSize(EditText editText, String hintText, final int size) {
        SpannableString ss = new SpannableString(hintText);
        // Passing true makes the span read size as dp, while setTextSize below reads the same
        // number as sp, so hint and typed text match only at a font scale of 1.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss)); // 一定要进行转换,否则属性会消失
        editText.setTextSize(size);
    }

    /**
     * 秒级时间戳转日期：MM月dd日 HH:mm
     */
    @SuppressLint("SimpleDateFormat") public static String longtime2String(String longTime) {
        // The input is in seconds: appending "000" to the text multiplies by 1000 before parsing,
        // so "1" becomes 1000 ms. Non-numeric text throws NumberFormatException.
        SimpleDateFormat sdfLocalTime = new SimpleDateFormat("MM月dd日 HH:mm");
        String time = "";

        time = sdfLocalTime.format(new Date(Long.valueOf(longTime + "000")));

        return time;
    }

    public static String longtime2String_1(String longTime) {
        // Same seconds-to-milliseconds step as longtime2String, with the year and two spaces
        // before the time.
        SimpleDateFormat sdfLocalTime = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
        String time = "";
        time = sdfLocalTime.format(new Date(Long.valueOf(longTime + "000")));
        return time;
    }

    public static Calendar str2Date(String start_date) {
        Date daystart;
        Calendar dayc1 = new GregorianCalendar();
        // The pattern needs slashes, and dateReplace turns dashes into slashes. Parsing is lenient
        // by default, so a month of 13 rolls into the next year.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        // A date in another form leaves today.
        daystart = new Date();
        try {
            daystart = df.parse(start_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dayc1.setTime(daystart);
        return dayc1;
    }

    public static String dateReplace(String date) {
        // String.replace with a CharSequence replaces every '-', not just the first.
        return date.replace("-", "/");
    }

    public static boolean isNow(Date date) {
        //当前时间
        Date now = new Date();
        // Comparing yyyyMMdd strings tests for the same calendar day in the default time zone,
        // ignoring the time of day.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String nowDay = sf.format(now);
        //获取需要判断日期
        String day = sf.format(date);
        return day.equals(nowDay);
    }

    /**
     * “yyyy-MM-dd HH:mm:ss”转成“yyyy/MM/dd”
     */
    @SuppressLint("SimpleDateFormat")
    public static String date2TimeStamp(String time) {
        // parse needs every field of this pattern through the seconds, so input without a time
        // part fails to parse. The output keeps only the day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy/MM/dd");

        return simpleDateFormat2.format(date);
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd
     */
    @SuppressLint("SimpleDateFormat")
    public static String date2TimeStamp1(long time) {
        // Turns a millisecond timestamp into its day in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(time));
    }

    public static String[] splitTelnum(String sParam) {

        // Both slots stay null when the input is empty.
        String[] str = new String[2];
        if (sParam.length() > 0) { //判断字符串长度是否大于0 是继续判断 否就直接返回一个空的数组
            // Matches 1 or 861, then 3, 5 or 8, then nine digits. The trailing $* repeats an end
            // anchor zero or more times, so a match does not have to end the input.
            Pattern pattern = Pattern.compile("(1|861)(3|5|8)\\d{9}$*"); //正则电话前缀的规则波段
            Matcher matcher = pattern.matcher(sParam);
            StringBuffer bf = new StringBuffer(); //用于储存匹配出来的电话数字
            while (matcher.find()) {
                // Each match is followed by a comma, and the last comma is removed below, so two
                // numbers give "a,b".
                bf.append(matcher.group()).append(",");
            } //正则匹配
            int len = bf.length();
            if (len > 0) {
                bf.deleteCharAt(len - 1);
            } //修饰储存的数字
            str[1] = bf.toString(); //赋值电话数字数据
            // str[0] is the text before the first match. For "张三13812345678" it gives str[1] =
            // "13812345678" and str[0] = "张三"; a number at the start gives "". When nothing
            // matches, str[1] is "" and str[0] is the whole input.
            str[0] = sParam.substring(0, matcher.find(0) ? matcher.start() : sParam.length()); //赋值电话前面的汉字数据
        }
        return str; //返回匹配结果
    }


    /**
     * 保留前3位和后4位，中间显示 ***
     */
    public static String abbreviationTel(String result) {
        // Keeps the first three and last four characters: "13812345678" gives "138***5678". Input
        // shorter than four characters throws StringIndexOutOfBoundsException.
        return result.substring(0, 3) + "***" + result.substring(result.length() - 4, result.length());
    }

    /**
     * 某个对象转为另一个对象。
     */
    public static <A, B> B modelA2B(A modelA, Class<B> bClass) {
        // Copies by writing modelA to JSON and reading it back as B, so fields match by their JSON
        // names and compatible types, not by Java class. Fields missing from the JSON keep
        // whatever values Gson's construction of B gives them. Any failure returns null.
        B b = null;
        try {
            Gson gson = new Gson();
            String gsonA = gson.toJson(modelA);
            b = gson.fromJson(gsonA, bClass);
        } catch (Exception ignored) {

        }
        return b;
    }


    /**
     * Empty input returns "0" with no percent sign, while a number always gets one.
     */
    public static String str2Percent(String percent) {
        // Multiplies by 100 and keeps two decimals: "0.1234" gives "12.34%", "0.005" gives "0.50%".
        // Non-numeric input throws.
        return isNull(percent) ? "0" : new DecimalFormat("#0.00").format(
                Float.parseFloat(percent) * 100) + "%";
    }

    public static String str2DecimalFormat(double percent) {
        String str;
        // Exact zero, including -0.0, returns "0" instead of "0.00".
        if (percent == 0) {
            str = "0";
        } else {
            // DecimalFormat rounds half-even by default: 0.125 gives "0.12", and 0.5 gives "0.50".
            // The decimal point is a dot in every locale, so the text parses back as a double.
            str = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(percent);
        }
        return str;
    }

    //如果小数点后面是 .00 则不显示。 而.10 .50 依然显示。
    public static String str2DecimalFormat1(double percent) {

        // Removes ".00" only: 3.0 gives "3", 3.5 keeps "3.50", and 0 is already "0" from the zero
        // branch.
        String str = str2DecimalFormat(percent);
        if (str.contains(".00")) {
            str = str.substring(0, str.length() - 3);
        }
        return str;
    }

    /**
     * 商家名称超过 length 个字时，后面显示'...'；
     */
    public static String getShopName(String shopName, int length) {
        // Cuts to length characters and adds "...", so ("abcdef", 4) gives "abcd...". A name
        // exactly length long is kept whole. A surrogate pair counts as two characters.
        if (shopName.length() > length) {
            return shopName.substring(0, length) + "...";
        }
        return shopName;
    }

    public static float str2Float(String percent) {
        // Scales by 100 like str2Percent but returns the float: "0.25" gives 25.0, and empty input
        // gives 0.
        return isNull(percent) ? 0 : Float.parseFloat(percent) * 100;
    }


    public static String toRegion(String str) {
        // Wraps non-empty text in parentheses; empty values give "" with no parentheses.
        return isNull(str) ? "" : "(" + str + ")";
    }


    public static String getDecimalFormat(double decimalFormat) {
        String str;
        if (decimalFormat == 0) {
            str = "0";
        } else {
            // Unlike str2DecimalFormat, this uses the default locale's symbols, so some locales
            // print a comma as the decimal separator: 1.5 can give "1,50".
            str = new DecimalFormat("#0.00").format(decimalFormat);
        }
        return str;
    }

    /**
     * 检测是否有emoji字符
     *
     * @return 一旦含有就返回 true
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        boolean isEmoji = false;
        for (int i = 0; i < len; i++) {
            char hs = source.charAt(i);
            if (0xd800 <= hs && hs <= 0xdbff) {
                if (i + 1 < len) {
                    char ls = source.charAt(i + 1);
                    int uc = ((hs - 0xd800) * 0x400) + (ls - 0xdc00) + 0x10000;
                    if (0x1d000 <= uc && uc <= 0x1f77f) {
                        return true;
                    }
                }
            } else {
                // non surrogate
                if (0x2100 <= hs && hs <= 0x27ff && hs != 0x263b) {
                    return true;
                } else if (0x2B05 <= hs && hs <= 0x2b07) {
                    return true;
                } else if (0x2934 <= hs && hs <= 0x2935) {
                    return true;
                } else if (0x3297 <= hs && hs <= 0x3299) {
                    return true;
                } else if (hs == 0xa9 || hs == 0xae || hs == 0x303d || hs == 0x3030
                        || hs == 0x2b55 || hs == 0x2b1c
                        || hs == 0x2b1b
                        || hs == 0x2b50 || hs == 0x231a) {
                    return true;
                }
                // Any character followed by U+20E3 also returns true.
                if (!isEmoji && source.length() > 1 && i < source.length() - 1) {
                    char ls = source.charAt(i + 1);
                    if (ls == 0x20e3) {
                        return true;
                    }
                }
            }
        }
        // Reaching the end without a hit returns false.
        return isEmoji;
    }

}
