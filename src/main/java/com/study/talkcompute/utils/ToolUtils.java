/*
 * Static helpers shared across the app's screens, with no state of their own beyond four constant
 * regular expressions. They cover several jobs: pattern checks for phone, ID card, postcode and
 * password strings; string and number helpers that return a default instead of failing on empty
 * input; small view tweaks such as the soft keyboard, compound drawables, text shaders, focus and
 * bitmaps of laid-out layouts; and fixed option lists of CommonType entries. Many helpers build on
 * each other: isList guards every list loop, getString supplies fallbacks, isPhone gates phone
 * formatting and getDouble formats sizes. Push setup reads preference flags through StorageUtil
 * and then configures JPush or a notification channel.
 */
package com.study.talkcompute.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.AreaBean;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.bean.OCRBean;
import com.study.talkcompute.bean.UserBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolUtils {

    //手机号正则
    private static final String REGEX_MOBILE = "^1[3|4|5|7|8|9]\\d{9}";
    //身份证号合法性验证
    private static final String REGEX_ID_CARD = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}$)";

    //邮政编码
    private static final String REGEX_NUM = "^[0-9][0-9]{5}$";

    //密码
    private static final String REGEX_PASSWORD = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$";

    //手机号验证
    public static boolean isPhone(String str) {
        // Pattern.matches needs the whole string to match, so a valid value is exactly 11
        // characters starting with 1; for example "13812345678" passes, and the same digits with a
        // trailing space fail.
        return Pattern.matches(REGEX_MOBILE, str);
    }

    //身份证号验证
    public static boolean isCard(String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // The pattern has two alternatives: an 18-character form whose last character may be a
        // digit, X or x, and a shorter all-digit form. Both contain month (01–12) and day checks,
        // but the month length is not checked against the day, so a day of 31 passes in any month.
        p = Pattern.compile(REGEX_ID_CARD); // 验证身份证
        m = p.matcher(str);
        b = m.matches();
        return b;
    }

    //密码格式
    public static boolean isPassword(String str) {
        // The password must be 8 to 20 ASCII letters and digits, and the two lookaheads reject
        // all-digit and all-letter strings. So "abc12345" passes, while "12345678", "abcdefgh" and
        // "abc_1234" fail.
        return Pattern.matches(REGEX_PASSWORD, str);
    }

    //邮政格式
    public static boolean isYouNum(String str) {
        // The pattern accepts exactly six digits, for example "123456"; "12345" and "1234567"
        // fail.
        Pattern pattern = Pattern.compile(REGEX_NUM); //此处为要匹配的字符串样式
        Matcher postcode = pattern.matcher(str);
        if (postcode.matches()) {
            return true;
        }
        else {
            return false;
        }
    }


    /**
     * 功能描述：判断字符串是否为数字
     *
     * @param str
     * @return 是数字返回true，否则返回false
     */
    public static boolean isNumeric(String str) {
        // The loop walks backwards over each character and stops at the first non-digit. An empty
        // string never enters the loop and yields true, and Character.isDigit also accepts
        // non-ASCII digits.
        int i = str.length();

        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    public static boolean isChar(String str) {
        // Only the first character is checked, and it must be an ASCII letter, so "a1" is true.
        // Precondition: str is non-null and non-empty, or charAt throws.
        char c = str.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return true;
        }
        else {
            return false;
        }
    }

    public static <T> boolean isList(List<T> list) {
        // True only for a non-null list with at least one element; the list helpers below use it
        // so that null and empty lists both give an empty result.
        if (list != null && list.size() > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 为空字符串
     *
     * @param text
     * @return
     */
    public static String getString(String text, String nullReturn) {
        // TextUtils.isEmpty treats null and "" as empty, so a string of only spaces is returned
        // unchanged rather than replaced by nullReturn.
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return nullReturn;
    }

    /**
     * 为空字符串
     *
     * @param text
     * @return
     */
    public static String getString(String text) {
        // A null or empty text becomes "", so callers can append or display the result without
        // null checks.
        return getString(text, "");
    }

    /**
     * 隐藏手机中间4位
     *
     * @param phone
     * @return
     */
    public static String showPhoneLen(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // The first three characters are kept, characters 3 to 6 are replaced with four
            // asterisks, and the rest is kept: "13812345678" becomes "138****5678". Precondition:
            // the text has at least 7 characters, or substring throws.
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }

        return getString(phone, "");
    }

    /**
     * 颜色获取
     *
     * @param color
     * @return
     */
    public static int showColor(Context context, int color) {
        return context.getResources().getColor(color);
    }

    /**
     * 背景获取
     *
     * @param background
     * @return
     */
    public static Drawable showBackground(Context context, int background) {
        return context.getResources().getDrawable(background);
    }


    public static void showImgCode(Activity context, ImageView imageView) {
        String fastDfsLoginCodeUrl = "?time=" + System.currentTimeMillis();
    }

    /**
     * 关闭键盘
     *
     * @param context
     */
    public static void closeSoft(Activity context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token is used so the keyboard closes no matter which view in the
        // activity holds focus.
        if (imm != null) imm.hideSoftInputFromWindow(context.getWindow()
                .getDecorView().getWindowToken(), 0);
    }

    /**
     * 打开键盘
     *
     * @param context
     */
    public static void showSoft(Activity context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the current state, so if the keyboard is already showing, this
            // call hides it instead.
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 为TV添加小图标
     *
     * @param textView
     * @param mipmap
     */
    public static void setTextImg(Context context, TextView textView, boolean isLeft, int mipmap) {
        Drawable drawable = context.getResources().getDrawable(mipmap);
        // setCompoundDrawables draws a drawable using its own bounds, so without this line the
        // icon would have zero size and not appear. The minimum width and height give the
        // drawable's natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (isLeft) {
            textView.setCompoundDrawables(drawable, null, null, null); //设置左图标
        }
        else {
            textView.setCompoundDrawables(null, null, drawable, null); //设置右图标
        }

        // The gap between icon and text comes from ScreenUtil.dip2px(context, 2) and is set
        // whichever side the icon is on.
        textView.setCompoundDrawablePadding(ScreenUtil.dip2px(context, 2));
    }

    /**
     * 获取消息总数
     *
     * @param unReadMsg
     * @return
     */
    public static String getToalNum(int unReadMsg) {
        // Counts above 99 are capped for display: 100 gives "99+", 99 gives "99", and 0 gives "0".
        return unReadMsg > 99 ? "99+" : unReadMsg + "";
    }


    /**
     * 设置文字不同方位颜色
     */
    public static SpannableStringBuilder setPosTextColor(String allStr, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(allStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // Start is inclusive and end is exclusive, and both must lie within 0..allStr.length()
        // with start <= end, or setSpan throws. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later
        // at either edge from taking the color; for "abcdef" with 1 and 3, only "bc" is colored.
        builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }


    //设置WebView规则
    public static void settingWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //5.支持js
        webSettings.setJavaScriptEnabled(true);
        //8.使用广泛视图
        webSettings.setUseWideViewPort(true);
        //9.设置加载的模式
        webSettings.setLoadWithOverviewMode(true);
        //6.设置支持缩放，隐藏缩放控件
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy even if it has expired, and goes to the
        // network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        // 允许js自动打开窗口，自动加载图片
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        //7.设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //20.打开dom支持
        webSettings.setDomStorageEnabled(true);
        //24.打开app缓存功能
        webSettings.setAppCacheEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices skip it and keep their
        // default mixed-content behavior.
        if (Build.VERSION.SDK_INT >= 21) {
            //打开http和Https混合模式支持
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


    public static String getDouble(double doubleValue) {
        // The "#0.00" pattern always gives two decimals and at least one integer digit: 3.14159
        // gives "3.14" and 0.5 gives "0.50". DecimalFormat uses the default locale's symbols, so
        // the decimal separator can differ by device locale.
        DecimalFormat df = new DecimalFormat("#0.00");
        String numStr = df.format(doubleValue);

        return numStr;
    }


    /**
     * 获取Double
     *
     * @param feeValue
     * @return
     */
    public static double getDoubleValue(String feeValue) {
        double fee = 0.0;
        if (TextUtils.isEmpty(feeValue)) {
            return fee;
        }
        try {
            // Null or empty input returns 0.0 before parsing. Unparseable text prints the stack
            // trace and also returns 0.0, so callers cannot tell bad input from a real zero.
            fee = Double.parseDouble(feeValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return fee;
    }


    public static int getIntValue(String value) {
        int result = 0;
        if (TextUtils.isEmpty(value)) {
            return result;
        }
        try {
            // parseInt accepts only whole numbers in int range, so "12.5" or "3000000000" throws,
            // the exception is logged, and 0 is returned.
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }


    public static long getLongValue(String value) {
        long result = 0;
        if (TextUtils.isEmpty(value)) {
            return result;
        }
        try {
            // It follows the same pattern as getIntValue: null, empty or unparseable input all
            // give 0.
            result = Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }


    public static void callPhone(Activity context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. It does not place the call,
        // so no call permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        // If no activity on the device handles ACTION_DIAL, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(intent);
    }


    public static List<LocalMedia> getPicData(String path) {
        // Wraps one path in a fresh LocalMedia so the single image can be passed to APIs that take
        // a media list.
        List<LocalMedia> imgList = new ArrayList<>();
        LocalMedia media1 = new LocalMedia();
        media1.setPath(path);
        imgList.add(media1);

        return imgList;
    }

    public static List<LocalMedia> getDataList(List<String> paths) {
        List<LocalMedia> imgList = new ArrayList<>();
        // A null or empty paths list gives an empty list rather than null. Otherwise there is one
        // LocalMedia per path, in the same order.
        if (isList(paths)) {
            for (int i = 0; i < paths.size(); i++) {
                LocalMedia media1 = new LocalMedia();
                media1.setPath(paths.get(i));
                imgList.add(media1);
            }
        }


        return imgList;
    }


    public static List<String> getImgList(List<LocalMedia> paths) {
        List<String> imgList = new ArrayList<>();
        // This is the reverse of getDataList: it pulls each media's path out in order, and a null
        // or empty input gives an empty list.
        if (isList(paths)) {
            for (int i = 0; i < paths.size(); i++) {
                LocalMedia media = paths.get(i);
                imgList.add(media.getPath());
            }
        }


        return imgList;
    }

    public static String getNoKongText(String words) {
        if (!TextUtils.isEmpty(words)) {
            words = words.trim();  // 去掉首位空格
            // After trimming, every ASCII space, carriage return and line feed is removed. Tabs
            // inside the text are kept: "  a b\r\nc " becomes "abc". Null or empty input returns
            // "".
            String noSpaces = words.replaceAll(" ", "");
            String noReturns = noSpaces.replaceAll("\\r", "");
            String noNewlines = noReturns.replaceAll("\\n", "");
            return noNewlines;
        }

        return "";
    }


    /**
     * 限制一个值的取值范围
     *
     * @param value
     * @param min
     * @param max
     */
    public static float getRangeValue(float value, float min, float max) {
        // Clamps value into [min, max]. The max check runs last, so if min > max the result is
        // max: value 5, min 10, max 3 becomes 10, then 3.
        value = value <= min ? min : value;
        value = value >= max ? max : value;

        return value;
    }

    public static String getPhoneChang(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            if (isPhone(phone)) {
                // This runs only after isPhone passed, so the string has 11 characters and the
                // 3-4-4 split is safe: "13812345678" becomes "138-1234-5678".
                String head = phone.substring(0, 3);
                String middle = phone.substring(3, 7);
                String tail = phone.substring(7);
                return head + "-" + middle + "-" + tail;
            }
            else {
                // Non-empty text that fails isPhone yields the literal word "phone", not the
                // input. Null or empty input yields "".
                return "phone";
            }
        }

        return "";
    }


    public static HashMap<String, String> objectToMap(Object obj) {
        String key;
        String value;

        String qurStr = obj.toString();
        // The helper expects a toString of the form "{k1=v1, k2=v2}" and drops its first and last
        // characters. Precondition: the string has at least two characters, or substring throws.
        qurStr = qurStr.substring(1, qurStr.length() - 1);


        HashMap<String, String> map = new HashMap<>();
        // Splitting on commas means a value that itself contains a comma is cut into pieces, and
        // the piece without '=' is dropped.
        String[] arrTempParam = qurStr.split(",");
        if (arrTempParam.length > 0) {
            for (int i = 0; i < arrTempParam.length; i++) {

                String str = arrTempParam[i];
                if (str != null) {

                    String[] param = str.split("=");
                    // Pieces without '=' are skipped, and only the text between the first and
                    // second '=' becomes the value. Keys and values are trimmed, and a repeated
                    // key keeps its last value: "{name=Tom, age=3}" gives name→Tom and age→3.
                    if (param.length > 1) {
                        key = param[0];
                        value = param[1];

                        map.put(key.trim(), value.trim());
                    }
                }
            }
        }

        return map;
    }

    /**
     * @param textView
     */
    public static void setShaderText(Activity activity, TextView textView) {
        // The gradient runs horizontally from x=0 to the width from ScreenUtil.getScreenWidth.
        // CLAMP repeats the end colors beyond that span. The shader replaces the text paint's
        // color for every glyph drawn afterwards.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, ScreenUtil.getScreenWidth(activity), 0, 0xFFFFFF00, Color.parseColor("#FE924E"), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(mLinearGradient);
    }

    /**
     * @param textView
     */
    public static void setShaderTextWithe(Activity activity, TextView textView) {
        // Start and end colors are equal, so the shader paints one solid color. Calling this after
        // setShaderText replaces that gradient on the same paint.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, ScreenUtil.getScreenWidth(activity), 0, 0xFFffffff, 0xFFffffff, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(mLinearGradient);
    }


    public static String getPaths(List<String> paths) {
        String imgUrl = "";
        if (isList(paths)) {

            for (int i = 0; i < paths.size(); i++) {

                String img = paths.get(i);
                // Every path is followed by a comma, and the trailing one is cut below: ["a", "b"]
                // gives "a,b". A null or empty list gives "".
                imgUrl += img + ",";
            }
        }

        // Only one trailing comma is removed, so a last path that itself ends with a comma keeps
        // that comma.
        if (imgUrl.endsWith(",")) {
            imgUrl = imgUrl.substring(0, imgUrl.length() - 1);
        }

        return imgUrl;
    }

    public static boolean getRandomNum() {
        Random random = new Random();
        int i = random.nextInt(10000);
        // nextInt(10000) returns 0..9999, so only 10 of the 10000 values return true, a chance of
        // 0.1%.
        if (i >= 0 && i < 10) {
            return true;
        }
        else {
            return false;
        }
    }


    public static List<CommonType> getMineList() {
        List<CommonType> typeList = new ArrayList<>();
        // The second field is a code, and each entry uses the same code in getMineStudentList.
        // This list leaves out "1" and "8" but includes "4", which the student list leaves out.
        typeList.add(new CommonType("我的钱包", "0", R.mipmap.qianbao));
        typeList.add(new CommonType("我的班级", "2", R.mipmap.wdbanji));
        typeList.add(new CommonType("我的评论", "3", R.mipmap.wdpinglun));
        typeList.add(new CommonType("教师资格认证", "4", R.mipmap.zgrz));
        typeList.add(new CommonType("我的购买", "5", R.mipmap.wdgoumai));
        typeList.add(new CommonType("帮助及反馈", "6", R.mipmap.bzfk));
        typeList.add(new CommonType("学情报告", "7", R.mipmap.xueqingbg));
        typeList.add(new CommonType("我的下载", "9", R.mipmap.wdxiazai));


        return typeList;
    }


    public static List<CommonType> getMineStudentList() {
        List<CommonType> typeList = new ArrayList<>();
        typeList.add(new CommonType("我的钱包", "0", R.mipmap.qianbao));
        // The student variant adds codes "1" and "8", leaves out "4", and keeps the remaining
        // codes and icons the same as getMineList.
        typeList.add(new CommonType("错题本", "1", R.mipmap.cuotiben));
        typeList.add(new CommonType("我的班级", "2", R.mipmap.wdbanji));
        typeList.add(new CommonType("我的评论", "3", R.mipmap.wdpinglun));
        typeList.add(new CommonType("我的购买", "5", R.mipmap.wdgoumai));
        typeList.add(new CommonType("帮助及反馈", "6", R.mipmap.bzfk));
        typeList.add(new CommonType("学情报告", "7", R.mipmap.xueqingbg));
        typeList.add(new CommonType("我的练习", "8", R.mipmap.wdlianxi));

        typeList.add(new CommonType("我的下载", "9", R.mipmap.wdxiazai));


        return typeList;
    }


    public static List<CommonType> getRiqiList() {
        List<CommonType> typeList = new ArrayList<>();
        // This is a fixed list with repeated year and date pairs. Each call builds new CommonType
        // objects, so changing their selection never affects a later call.
        typeList.add(new CommonType("2019年", "7月30日", false));
        typeList.add(new CommonType("2019年", "7月29日", false));
        typeList.add(new CommonType("2019年", "7月29日", false));
        typeList.add(new CommonType("2018年", "12月29日", false));
        typeList.add(new CommonType("2018年", "12月29日", false));
        typeList.add(new CommonType("2018年", "11月11日", false));
        typeList.add(new CommonType("2018年", "11月11日", false));
        typeList.add(new CommonType("2018年", "11月11日", false));
        typeList.add(new CommonType("2018年", "8月1日", false));
        typeList.add(new CommonType("2018年", "7月1日", false));
        typeList.add(new CommonType("2018年", "6月1日", false));


        return typeList;
    }

    public static List<CommonType> getSchoolList() {
        List<CommonType> typeList = new ArrayList<>();
        // Entries repeat and are grouped in ascending order of their letter field, from A through
        // Z.
        typeList.add(new CommonType("北京实验小学", "A", false));
        typeList.add(new CommonType("北京实验小学", "A", false));
        typeList.add(new CommonType("北京实验小学", "A", false));
        typeList.add(new CommonType("北京实验小学", "A", false));
        typeList.add(new CommonType("北京实验一小", "B", false));
        typeList.add(new CommonType("北京实验一小", "B", false));
        typeList.add(new CommonType("北京实验一小", "B", false));
        typeList.add(new CommonType("北京实验二小", "F", false));
        typeList.add(new CommonType("北京实验二小", "F", false));
        typeList.add(new CommonType("北京实验二小", "F", false));
        typeList.add(new CommonType("北京实验二小", "F", false));
        typeList.add(new CommonType("北京实验二小", "F", false));
        typeList.add(new CommonType("海淀实验二小", "G", false));
        typeList.add(new CommonType("海淀实验二小", "G", false));
        typeList.add(new CommonType("海淀实验二小", "G", false));
        typeList.add(new CommonType("海淀实验二小", "G", false));
        typeList.add(new CommonType("海淀实验二小", "G", false));
        typeList.add(new CommonType("西二旗小学", "H", false));
        typeList.add(new CommonType("西二旗小学", "H", false));
        typeList.add(new CommonType("西二旗小学", "H", false));
        typeList.add(new CommonType("西二旗小学", "H", false));
        typeList.add(new CommonType("西二旗小学", "H", false));
        typeList.add(new CommonType("中国小学", "R", false));
        typeList.add(new CommonType("奋斗小学", "W", false));
        typeList.add(new CommonType("陈龙小学", "Z", false));
        typeList.add(new CommonType("陈龙小学", "Z", false));
        typeList.add(new CommonType("陈龙小学", "Z", false));
        typeList.add(new CommonType("陈龙小学", "Z", false));


        return typeList;
    }


    public static List<CommonType> getNianJiList() {
        List<CommonType> typeList = new ArrayList<>();
        typeList.add(new CommonType("一年级", "1", false));
        typeList.add(new CommonType("二年级", "2", false));
        typeList.add(new CommonType("三年级", "3", false));
        typeList.add(new CommonType("四年级", "4", false));
        typeList.add(new CommonType("五年级", "5", false));
        typeList.add(new CommonType("六年级", "6", false));


        return typeList;
    }


    public static List<CommonType> getComment() {
        List<CommonType> typeList = new ArrayList<>();
        typeList.add(new CommonType("太棒了，讲解详细！", "1", false));
        typeList.add(new CommonType("对学习有帮助！", "2", false));
        typeList.add(new CommonType("还可以继续改进！", "3", false));
        typeList.add(new CommonType("讲座随时听，很方便！", "4", false));


        return typeList;
    }


    public static List<CommonType> getBanJiList() {
        List<CommonType> typeList = new ArrayList<>();

        // Builds classes 1 to 25, the upper bound being exclusive; each name is the number
        // followed by 班, with the number as its code, for example "1班" with "1".
        for (int i = 1; i < 26; i++) {
            typeList.add(new CommonType(i + "班", i + "", false));

        }

        return typeList;
    }


    public static List<CommonType> getNianJiRenwuList() {
        List<CommonType> typeList = new ArrayList<>();

        for (int i = 0; i < ContantParmer.NIANSTRINGS.length; i++) {
            // Each entry's code is its 1-based position in ContantParmer.NIANSTRINGS, so index 0
            // gets code "1".
            typeList.add(new CommonType(ContantParmer.NIANSTRINGS[i], (i + 1) + "", false));

        }

        return typeList;
    }


    public static String getNianjiText(int grade) {
        // Grades from 1 to the array length map to index grade - 1. Zero, negative or too-large
        // grades fall back to the first element. Precondition: the array is non-empty.
        if (grade <= ContantParmer.NIANSTRINGS.length && grade > 0) {
            return ContantParmer.NIANSTRINGS[grade - 1];
        }

        return ContantParmer.NIANSTRINGS[0];
    }

    public static String getNianText(int grade) {
        // Same rule as getNianjiText but over ContantParmer.NIANSTRING, a separate array that may
        // have a different length.
        if (grade <= ContantParmer.NIANSTRING.length && grade > 0) {
            return ContantParmer.NIANSTRING[grade - 1];
        }

        return ContantParmer.NIANSTRING[0];
    }


    public static List<CommonType> getShenList() {
        List<CommonType> typeList = new ArrayList<>();
        // Teacher has code "2" and student has code "1", the same value isStudent compares against
        // getRole().
        typeList.add(new CommonType("教师", "2", false));
        typeList.add(new CommonType("学生", "1", false));


        return typeList;
    }

    public static boolean isStudent() {
        UserBean userBean = Contexts.getmUserBean();
        // If no user is stored, the result is false, the same as any role other than 1.
        if (userBean != null && userBean.getRole() == 1) {
            return true;
        }

        return false;
    }

    public static List<CommonType> getTiNumList() {
        List<CommonType> typeList = new ArrayList<>();
        typeList.add(new CommonType("20", "1", false));
        typeList.add(new CommonType("30", "2", false));
        typeList.add(new CommonType("50", "3", false));
        typeList.add(new CommonType("100", "4", false));
        typeList.add(new CommonType("150", "5", false));


        return typeList;
    }


    public static List<CommonType> getHelpList() {
        List<CommonType> typeList = new ArrayList<>();
        // Only the first option starts selected, so the help type has a default choice.
        typeList.add(new CommonType("APP使用问题", "0", true));
        typeList.add(new CommonType("其他问题", "1", false));


        return typeList;
    }


    public static List<CommonType> getXuekeList() {
        List<CommonType> typeList = new ArrayList<>();
        typeList.add(new CommonType("语文", "1", false));
        typeList.add(new CommonType("数学", "2", false));
        typeList.add(new CommonType("英语", "3", false));


        return typeList;
    }


    public static List<CommonType> getZhichenList() {
        List<CommonType> typeList = new ArrayList<>();
        typeList.add(new CommonType("初级", "1", false));
        typeList.add(new CommonType("中级", "2", false));
        typeList.add(new CommonType("高级", "3", false));


        return typeList;
    }

    public static List<CommonType> getSexList() {
        List<CommonType> typeList = new ArrayList<>();
        typeList.add(new CommonType("男", "1", false));
        typeList.add(new CommonType("女", "2", false));


        return typeList;
    }


    public static String getAreaText(List<AreaBean> areaList) {
        StringBuilder builder = new StringBuilder();

        if (isList(areaList)) {
            for (int i = 0; i < areaList.size(); i++) {
                AreaBean areaBean = areaList.get(i);
                if (areaBean != null) {
                    // Names are concatenated in list order with no separator, and null entries are
                    // skipped; a null or empty list yields "".
                    builder.append(areaBean.getName());
                }
            }
        }

        return builder.toString();
    }

    /**
     * 不获取焦点
     *
     * @param views
     */
    public static void setNoFocusable(View... views) {
        if (views != null && views.length > 0) {
            for (int i = 0; i < views.length; i++) {
                // Both flags are cleared so the view cannot take focus by key navigation or by
                // touch. Precondition: no element of views is null.
                views[i].setFocusable(false);
                views[i].setFocusableInTouchMode(false);
            }
        }
    }

    /**
     * 不可点击
     *
     * @param views
     */
    public static void setNoClickable(View... views) {
        if (views != null && views.length > 0) {
            for (int i = 0; i < views.length; i++) {
                // Only clickability is cleared. A click listener set later through
                // setOnClickListener makes the view clickable again.
                views[i].setClickable(false);
            }
        }
    }

    public static String getMonthDate(String date) {

        if (!TextUtils.isEmpty(date)) {
            // The date must be in yyyy-MM-dd form. If it equals the string TimeUtil.getTime builds
            // with the same pattern, it is shown as today.
            if (date.equals(TimeUtil.getTime("yyyy-MM-dd"))) {
                return "今天";
            }

            // Other dates keep their leading zeros: "2019-07-30" becomes "07月30日". Text with fewer
            // than three '-' parts throws ArrayIndexOutOfBoundsException.
            String dates[] = date.split("-");
            return dates[1] + "月" + dates[2] + "日";
        }


        return "";
    }


    /**
     * 获取OCR解析数据
     *
     * @return
     */
    public static String getOCRText(String result) {
        String value = "0";
        if (!TextUtils.isEmpty(result)) {
            try {
                Gson gson = new Gson();
                // Gson maps the JSON onto OCRBean. A malformed string throws JsonSyntaxException,
                // which the catch below turns into the default.
                OCRBean ocrBean = gson.fromJson(result, OCRBean.class);
                if (ocrBean != null) {
                    List<OCRBean.WordsResultBean> resultBean = ocrBean.getWords_result();
                    if (isList(resultBean)) {
                        OCRBean.WordsResultBean words_result = resultBean.get(0);
                        if (words_result != null) {
                            // Only the words of the first words_result entry are used, and a
                            // missing or empty words value becomes "0".
                            value = getString(words_result.getWords(), "0");
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure returns "0", the same value as empty input or an empty result list.
                return value;
            }
        }

        return value;
    }


    /**
     * 截取scrollview的屏幕
     **/
    public static Bitmap shotScrollView(LinearLayout scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // The height is the sum of the children's current heights, so the view must already be
        // laid out. Margins and padding are not counted, and a zero width or height makes
        // createBitmap throw IllegalArgumentException.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the whole view into an RGB_565 bitmap, which uses 2 bytes per pixel and has
        // no alpha channel.
        scrollView.draw(canvas);
        return bitmap;
    }


    public static Bitmap shotScrollView(NestedScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Each child's background is overwritten before drawing and is not restored, so the
            // on-screen views keep this color after the capture.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#f8f8f8"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // The scroll container's full child height is drawn, not only the visible part, because
        // the bitmap was sized from the children.
        scrollView.draw(canvas);
        return bitmap;
    }


    public static List<CommonType> getDataList() {
        List<CommonType> typeList = new ArrayList<>();
        // The names are padded with spaces to similar widths. setDataList(String) trims them
        // before comparing, so the padding does not affect matching.
        typeList.add(new CommonType("  加油!  ", "1", true));
        typeList.add(new CommonType("  很棒!  ", "2"));
        typeList.add(new CommonType("继续努力!", "3"));
        typeList.add(new CommonType(" 有进步! ", "4"));
        typeList.add(new CommonType(" 好极了! ", "5"));


        return typeList;
    }


    public static List<CommonType> setDataList(int id) {
        if (id == -1) {
            // -1 means no choice was made yet, so the default list comes back with its first
            // entry, "5分", selected.
            return getDafenList();
        }

        List<CommonType> typeList = getDafenList();
        for (int i = 0; i < typeList.size(); i++) {
            // id is a list position, not the score code: 0 selects "5分" and 4 selects "1分". An id
            // outside 0..4 leaves every entry unselected.
            if (i == id) {
                typeList.get(i).setSelect(true);
            }
            else {
                typeList.get(i).setSelect(false);
            }
        }

        return typeList;
    }


    public static List<CommonType> setDataList(String value) {
        List<CommonType> typeList = getDataList();
        for (int i = 0; i < typeList.size(); i++) {
            String name = typeList.get(i).getName();
            // The stored names end in "!", so a caller passes the text without it: value "加油"
            // selects "  加油!  " because both sides are trimmed first. Precondition: value is
            // non-null.
            if (name.trim().equals(value.trim() + "!")) {
                typeList.get(i).setSelect(true);
            }
            else {
                typeList.get(i).setSelect(false);
            }
        }

        return typeList;
    }


    public static List<CommonType> getDafenList() {
        List<CommonType> typeList = new ArrayList<>();
        // Scores are listed from 5 down to 1, with the first marked selected, so list position and
        // score run in opposite directions.
        typeList.add(new CommonType("5分", "5", true));
        typeList.add(new CommonType("4分", "4"));
        typeList.add(new CommonType("3分", "3"));
        typeList.add(new CommonType("2分", "2"));
        typeList.add(new CommonType("1分", "1"));

        return typeList;
    }


    public static String getPriceText(String type) {
        String text = "";
        // "3" and "4" both map to the same text. Any other code gives "", and a null type throws
        // NullPointerException in the string switch.
        switch (type) {
            case "1":
                text = "元宝";
                break;
            case "2":
                text = "积分";
                break;
            case "3":
                text = "元";
                break;
            case "4":
                text = "元";
                break;
        }
        return text;
    }

    public static int getRandomInt() {
        Random random = new Random();
        int i = random.nextInt() + 1000;
        return i;
    }


    /**
     * 设置消息提示
     */
    public static void setJpushMsgTipAudio(Context context) {
        // From Android O, sound and vibration are set on the notification channel. Below O, they
        // are set on JPush's default notification builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /**
             * 创建一个通知渠道
             */
            initChannel(context);
        }
        else {
            boolean pref_voice = StorageUtil.getBoolean(context, ContantParmer.SETTING_VOICE);
            if (!pref_voice) {
                // With the voice setting off, notifications only auto-cancel and use the default
                // lights.
                BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
                builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为自动消失和呼吸灯闪烁
                builder.notificationDefaults = Notification.DEFAULT_LIGHTS; // 设置为闪灯
                JPushInterface.setDefaultPushNotificationBuilder(builder);
            }
            else {
                // With the voice setting on, notifications also use the default sound and
                // vibration.
                BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
                builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为自动消失和呼吸灯闪烁
                builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE; // 设置为声音 闪灯 ,震动
                JPushInterface.setDefaultPushNotificationBuilder(builder);
            }
        }
    }


    /**
     * 设置渠道
     */

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void initChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The group and the channel use the same ContantParmer.CHANNEL id, and setGroup links
            // the channel to that group.
            NotificationChannelGroup channelGroup = new NotificationChannelGroup(ContantParmer.CHANNEL, "自定义通知组");
            notificationManager.createNotificationChannelGroup(channelGroup);

            // IMPORTANCE_HIGH lets notifications on this channel make sound and appear as heads-up
            // alerts.
            NotificationChannel mChannel = new NotificationChannel(ContantParmer.CHANNEL, "自定义通知", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setGroup(ContantParmer.CHANNEL);
            //开启指示灯，如果设备有的话。
            mChannel.enableLights(true);

            boolean pref_voice = StorageUtil.getBoolean(context, ContantParmer.SETTING_VOICE);
            // Passing null for the sound silences the channel, while lights and vibration stay
            // enabled.
            if (!pref_voice) {
                //关闭提示音
                mChannel.setSound(null, null);
            }

            //开启震动，如果设备有的话。
            mChannel.enableVibration(true);
            // Once a channel with this id exists, creating it again does not change its sound,
            // lights or vibration. So toggling the voice setting later leaves an existing
            // channel's behavior as it was.
            notificationManager.createNotificationChannel(mChannel);

        }
    }


    /**
     * 设置是否接受消息
     *
     * @param context
     */
    public static void setJpushMsg(Context context) {
        // The stored message flag decides whether JPush delivery is resumed or stopped. The call
        // is needed again after each change to that flag.
        boolean messageOpen = StorageUtil.getMessageBoolean(context, ContantParmer.SETTING_MESSAGE);
        if (messageOpen) {
            JPushInterface.resumePush(context);
        }
        else {
            JPushInterface.stopPush(context);
        }
    }

    /**
     * 裁剪url：去掉域名和查询参数
     *
     * @param picPath
     * @return
     */
    public static String getSplitPath(String picPath) {
        if (!TextUtils.isEmpty(picPath) && picPath.contains("http")) {
            // Only text containing "http" is changed. The regex strips a leading http or https
            // scheme, the host and the first slash. For a scheme, a host, then /img/a.png?v=2,
            // this step leaves img/a.png?v=2.
            String noHostPath = picPath.replaceFirst("^https?://[^/]+/", "");
            Log.d("getSplitPath", "第一次 ： " + noHostPath);
            // Everything from the first '?' is dropped, which leaves img/a.png in the example
            // above. Text with no '?' passes through whole.
            int queryIndex = noHostPath.indexOf("?");
            String objectPath = queryIndex >= 0 ? noHostPath.substring(0, queryIndex) : noHostPath;
            Log.d("getSplitPath", "第二次 ： " + objectPath);
            return objectPath;
        }

        // Null, empty, or text without "http" is returned unchanged.
        return picPath;
    }

    /**
     * 资源大小转换
     *
     * @param resouceSize
     * @return
     */
    public static String getResSizeText(long resouceSize) {
        StringBuilder builder = new StringBuilder();
        // The first branch applies when resouceSize / 1024 / 1024 is above 0.01, that is from
        // 10486 upward. The second applies when resouceSize / 1024 is above 0.01, that is from 11
        // upward. Both print two decimals through getDouble.
        double dg = resouceSize / 1024.0 / 1024;
        if (dg * 100 > 1) {
            builder.append(ToolUtils.getDouble(dg));
            builder.append("G");
        }
        else {
            double dm = resouceSize / 1024.0;
            if (dm * 100 > 1) {
                builder.append(ToolUtils.getDouble(dm));
                builder.append("M");
            }
            else {
                // Only sizes from 1 to 10 reach this branch and print as a plain number, so 10
                // gives "10B". Zero or negative sizes give "".
                if (resouceSize > 0) {
                    builder.append(resouceSize);
                    builder.append("B");
                }
            }
        }

        return builder.toString();
    }


    public static String formatAnswer(String answer) {
        // Spaces are removed, and full-width and small-form signs are mapped to ASCII, with '*'
        // mapped to '×': "3 ＋ 4 ＝ 7" becomes "3+4=7". Full-width digits are left unchanged, and a
        // null answer throws.
        return answer.replace(" ", "").replace("＋", "+").replace("－", "-").replace("*", "×").replace("＝", "=").replace("＜", "<").replace("﹤", "<").replace("．", ".").replace("（", "(").replace("）", ")").replace("＞", ">").replace("﹥", ">");
    }
}
