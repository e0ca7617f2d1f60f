/*
 * Sends table images for recognition and returns the reply string, with the output format chosen
 * by type. The tableDiscern entry points take either a file path, decoded and downsampled toward
 * 960x640, or a ready Bitmap, and encode it with BitmapUtil. They then hand the string to postData
 * or postData4Https. Those build a JSON body with HWCloudManager.UID, empty lang and color, and
 * the image. They post it to an endpoint and code that getTableUrl or getTableHttpsUrl and
 * getTableCode pick from type. A null argument gives the ResultNullError string, a null encoded
 * image gives a JSON error with code and result, and a caught JSONException gives null.
 */
package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.ResultValue;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpClientHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and no fields; type is passed through each call rather than stored.
 */
public class TableLanguage {

    /**
     * type selects the output format: "text", "json" or "superjson" pick their own endpoints, and
     * any other value falls back to text.
     */
    public static String tableDiscern(String type, String picPath,
            String androidKey, String whitelist) {

        // 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
        if (type == null || picPath == null || androidKey == null
                || whitelist == null) {
            // Any null among the four arguments returns ResultNullError's string before the file
            // is read.
            return ResultNullError.getValue();
        }

        try {
            // 初始化一个参数设置的类
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode: reads the image size without allocating pixels, so BitmapUtil
            // can pick a sample size toward 960x640.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picPath, options);
            // 计算适合大小的缩放系数
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
                    960, 640);
            // Cleared so that the next decodeFile returns a downsampled bitmap instead of nothing.
            options.inJustDecodeBounds = false;

            // 通过路径获取bitmap位图实例
            Bitmap picBitmap = BitmapFactory.decodeFile(picPath, options);

            String picData = BitmapUtil.encodeBitmapData(picBitmap);
            // Only null counts as bad image data; any other string, even an empty one, is posted.
            if (picData != null) {
                String tableRes = postData(type, picData, androidKey, whitelist);
                return tableRes;
            } else {
                // The error object takes its code and its type from
                // ResultValue.IMAGE_DATA_IS_ERROE, under "code" and "result".
                JSONObject picBitmapError = new JSONObject();
                picBitmapError.put("code",
                        ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                picBitmapError.put("result",
                        ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return picBitmapError.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a caught JSONException.
        return null;
    }

    /**
     * Bitmap variant: the image is encoded at its given size, with no downsampling.
     */
    public static String tableDiscern(String type, Bitmap picBitmap,
            String androidKey, String whitelist) {

        // 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
        if (type == null || picBitmap == null || androidKey == null
                || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            // 将bitmap位图采用base64编码成字符串
            String picData = BitmapUtil.encodeBitmapData(picBitmap);
            if (picData != null) {
                String tableRes = postData(type, picData, androidKey, whitelist);
                return tableRes;

            } else {
                JSONObject picBitmapError = new JSONObject();
                picBitmapError.put("code",
                        ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                picBitmapError.put("result",
                        ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return picBitmapError.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String postData(String type, String picData,
            String androidKey, String whitelist) throws JSONException {
        // postData has no null check of its own. A null type would still resolve, because
        // getTableUrl and getTableCode both fall back to text.
        JSONObject jsonParamBase = new JSONObject();
        jsonParamBase.put("uid", HWCloudManager.UID);
        // lang and color are sent empty on every table request, unlike the text recognizer.
        jsonParamBase.put("lang", "");
        jsonParamBase.put("color", "");
        jsonParamBase.put("image", picData);

        // 初始化http post请求连接
        String httpUrl = getTableUrl(type) + "?key=" + androidKey + "&code="
                + getTableCode(type) + "&whitelist=" + whitelist;
        // The reply is returned exactly as HttpClientHelper.postData gives it.
        String tableRes = HttpClientHelper.postData(httpUrl,
                jsonParamBase.toString());
        return tableRes;
    }

    public static String tableDiscern4Https(String type, String picPath,
            String androidKey, String whitelist) {

        // 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
        if (type == null || picPath == null || androidKey == null
                || whitelist == null) {
            // Same null guard as the http variants.
            return ResultNullError.getValue();
        }

        try {
            // 初始化一个参数设置的类
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Same two-pass decode as tableDiscern.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picPath, options);
            // 计算适合大小的缩放系数
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
                    960, 640);
            options.inJustDecodeBounds = false;

            // 通过路径获取bitmap位图实例
            Bitmap picBitmap = BitmapFactory.decodeFile(picPath, options);

            String picData = BitmapUtil.encodeBitmapData(picBitmap);
            // A null encoded string takes the error branch; anything else goes to postData4Https.
            if (picData != null) {
                String tableRes = postData4Https(type, picData, androidKey,
                        whitelist);
                return tableRes;
            } else {
                JSONObject picBitmapError = new JSONObject();
                picBitmapError.put("code",
                        ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                picBitmapError.put("result",
                        ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return picBitmapError.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a caught JSONException.
        return null;
    }

    public static String tableDiscern4Https(String type, Bitmap picBitmap,
            String androidKey, String whitelist) {

        // 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
        if (type == null || picBitmap == null || androidKey == null
                || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            // 将bitmap位图采用base64编码成字符串
            String picData = BitmapUtil.encodeBitmapData(picBitmap);
            if (picData != null) {
                String tableRes = postData4Https(type, picData, androidKey,
                        whitelist);
                return tableRes;
            } else {
                JSONObject picBitmapError = new JSONObject();
                picBitmapError.put("code",
                        ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                picBitmapError.put("result",
                        ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return picBitmapError.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String postData4Https(String type, String picData,
            String androidKey, String whitelist) throws JSONException {
        // This https helper checks its own arguments, so a direct caller gets ResultNullError's
        // string; the http postData does not do this.
        if (type == null || picData == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }
        
        JSONObject jsonParamBase = new JSONObject();
        jsonParamBase.put("uid", HWCloudManager.UID);
        jsonParamBase.put("lang", "");
        jsonParamBase.put("color", "");
        jsonParamBase.put("image", picData);

        // 初始化https post请求连接
        String httpUrl = getTableHttpsUrl(type) + "?key=" + androidKey + "&code="
                + getTableCode(type) + "&whitelist=" + whitelist;
        // The URL comes from getTableHttpsUrl, while getTableCode is shared, so both schemes send
        // the same code for a given type.
        String tableRes = HttpClientHelper.postData4Https(
                httpUrl, jsonParamBase.toString());
        return tableRes;
    }

    /**
     * Maps type to an endpoint by exact, case-sensitive match. For example, "superjson" picks the
     * enhancedjson path, while "JSON" or "xml" matches nothing and keeps the text default.
     */
    private static String getTableUrl(String type) {
        // 未知类型时默认使用文本表格接口
        String type_url = "http://api.gardanex.com/rt/ws/v1/ocr/table/text/recg";

        // Null or empty returns the default at once, before equals could be called on null.
        if (type == null || type.equals("")) {
            return type_url;
        }

        // The text branch reassigns the default unchanged, so "text" and unknown types give the
        // same URL.
        if (type.equals("text")) {
            type_url = "http://api.gardanex.com/rt/ws/v1/ocr/table/text/recg";
        } else if (type.equals("json")) {
            type_url = "http://api.gardanex.com/rt/ws/v1/ocr/table/json/recg";
        } else if (type
                .equals("superjson")) {
            type_url = "http://api.gardanex.com/rt/ws/v1/ocr/table/enhancedjson/recg";
        }

        return type_url;
    }

    /**
     * Same mapping as getTableUrl but over https; the two must be changed together so both schemes
     * reach matching endpoints.
     */
    private static String getTableHttpsUrl(String type) {
        // 未知类型时默认使用文本表格接口
        String type_url = "https://api.gardanex.com/rt/ws/v1/ocr/table/text/recg";

        if (type == null || type.equals("")) {
            return type_url;
        }

        if (type.equals("text")) {
            type_url = "https://api.gardanex.com/rt/ws/v1/ocr/table/text/recg";
        } else if (type.equals("json")) {
            type_url = "https://api.gardanex.com/rt/ws/v1/ocr/table/json/recg";
        } else if (type
                .equals("superjson")) {
            type_url = "https://api.gardanex.com/rt/ws/v1/ocr/table/enhancedjson/recg";
        }

        return type_url;
    }

    /**
     * Each type's code must pair with the endpoint the URL helpers choose for it. An unknown type
     * gets the text code, which keeps it consistent with the text URL fallback.
     */
    private static String getTableCode(String type) {
        String type_code = "0d3b7d23-915a-4c6f-9886-6312440aba51";

        if (type == null || type.equals("")) {
            return type_code;
        }

        // The "text" branch leaves the default code unchanged.
        if (type.equals("text")) {
            type_code = "0d3b7d23-915a-4c6f-9886-6312440aba51";
        } else if (type.equals("json")) {
            type_code = "95738911-8f66-49af-813d-75e9fe4b1ec2";
        } else if (type
                .equals("superjson")) {
            type_code = "540ab4a3-fa83-4fe2-b188-3edbac684d3f";
        }

        return type_code;
    }
}
