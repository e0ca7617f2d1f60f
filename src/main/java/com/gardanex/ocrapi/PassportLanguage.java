/*
 * Sends passport images to a passport-recognition endpoint and returns the reply string. Each of
 * the four entry points takes either a file path, decoded and downsampled toward 960x640, or a
 * ready Bitmap. It encodes the image with BitmapUtil, builds a JSON body around HWCloudManager.UID
 * and posts it with the key, a fixed inline recognition code and the whitelist in the query. Every
 * method builds its request inline, with no shared post helper. The http bodies add empty lang and
 * color fields, while the https bodies carry only uid and image.
 */
package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpClientHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportLanguage {

    /**
     * Http path variant: decodes the file twice, first for bounds only and then downsampled.
     */
    public static String passportDiscern(String picPath, String androidKey,
            String whitelist) {

        // 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
        if (picPath == null || androidKey == null || whitelist == null) {
            // A null argument returns ResultNullError's string before the file is read.
            return ResultNullError.getValue();
        }

        try {
            // 初始化一个参数设置的类
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen first.
            BitmapFactory.decodeFile(picPath, options);
            // 计算适合大小的缩放系数
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
                    960, 640);
            // Cleared so that the next decodeFile returns actual pixels.
            options.inJustDecodeBounds = false;

            // 通过路径获取bitmap位图实例
            Bitmap picBitmap = BitmapFactory.decodeFile(picPath, options);
            // There is no separate bad-image branch here. The encoded string goes straight into
            // put, and in org.json putting a null value removes the key, so a null result sends a
            // body with no image field.
            String picData = BitmapUtil.encodeBitmapData(picBitmap);

            // 传入采用base64编码之后的位图
            JSONObject jsonParamBase = new JSONObject();
            jsonParamBase.put("uid",
                    HWCloudManager.UID);
            // In both http variants, lang and color are sent as empty strings.
            jsonParamBase.put("lang", "");
            jsonParamBase.put("color", "");
            jsonParamBase.put("image", picData);

            // The query is built by plain concatenation, with the recognition code inline; key and
            // whitelist are inserted as given.
            String httpUrl = "http://api.gardanex.com/rt/ws/v1/ocr/passport/recg?key="
                    + androidKey + "&code=48aa4d87-5e12-42a9-82cd-4abb75577039"
                    + "&whitelist=" + whitelist;

            String passportRes = HttpClientHelper.postData(httpUrl, jsonParamBase.toString());
            return passportRes;
        } catch (Exception e) {
            // The http variants catch every Exception, so any exception during decoding, encoding
            // or posting is printed and becomes a null return.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Bitmap variant: the image is encoded at its given size, with no downsampling.
     */
    public static String passportDiscern(Bitmap picBitmap, String androidKey,
            String whitelist) {

        // 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
        if (picBitmap == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            // 将bitmap位图采用base64编码成字符串
            String picData = BitmapUtil.encodeBitmapData(picBitmap);

            // 传入采用base64编码之后的位图
            JSONObject jsonParamBase = new JSONObject();
            jsonParamBase.put("uid",
                    HWCloudManager.UID);
            jsonParamBase.put("lang", "");
            jsonParamBase.put("color", "");
            jsonParamBase.put("image", picData);

            String httpUrl = "http://api.gardanex.com/rt/ws/v1/ocr/passport/recg?key="
                    + androidKey + "&code=48aa4d87-5e12-42a9-82cd-4abb75577039"
                    + "&whitelist=" + whitelist;

            String passportRes = HttpClientHelper.postData(httpUrl,
                    jsonParamBase.toString());
            // The reply is returned unparsed.
            return passportRes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Https path variant: it uses the same two-pass decode, but the body is slimmer and the error
     * handling narrower.
     */
    public static String passportDiscern4Https(String picPath,
            String androidKey, String whitelist) {

        // 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
        if (picPath == null || androidKey == null || whitelist == null) {
            // As in the http variants, a null argument stops here with ResultNullError's string.
            return ResultNullError.getValue();
        }

        try {
            // 初始化一个参数设置的类
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picPath, options);
            // 计算适合大小的缩放系数
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
                    960, 640);
            // Cleared so that the second decode produces pixels.
            options.inJustDecodeBounds = false;

            // 通过路径获取bitmap位图实例
            Bitmap picBitmap = BitmapFactory.decodeFile(picPath, options);
            String picData = BitmapUtil.encodeBitmapData(picBitmap);

            // 传入采用base64编码之后的位图
            JSONObject jsonParamBase = new JSONObject();
            jsonParamBase.put("uid",
                    HWCloudManager.UID);
            // The https bodies carry only uid and image, with no lang or color keys.
            jsonParamBase.put("image", picData);

            String httpUrl = "https://api.gardanex.com/rt/ws/v1/ocr/passport/recg?key="
                    + androidKey + "&code=48aa4d87-5e12-42a9-82cd-4abb75577039"
                    + "&whitelist=" + whitelist;

            // Only JSONException is caught in the https variants, so other exceptions from
            // decoding, encoding or HttpClientHelper.postData4Https reach the caller.
            String passportRes = HttpClientHelper.postData4Https(httpUrl,
                    jsonParamBase.toString());
            return passportRes;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null here means a JSONException was caught.
        return null;
    }

    public static String passportDiscern4Https(Bitmap picBitmap,
            String androidKey, String whitelist) {

        // 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
        if (picBitmap == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            // 将bitmap位图采用base64编码成字符串
            String picData = BitmapUtil.encodeBitmapData(picBitmap);

            // 传入采用base64编码之后的位图
            JSONObject jsonParamBase = new JSONObject();
            jsonParamBase.put("uid",
                    HWCloudManager.UID);
            // Same two-key body as the https path variant.
            jsonParamBase.put("image", picData);

            String httpUrl = "https://api.gardanex.com/rt/ws/v1/ocr/passport/recg?key="
                    + androidKey + "&code=48aa4d87-5e12-42a9-82cd-4abb75577039"
                    + "&whitelist=" + whitelist;

            String passportRes = HttpClientHelper.postData4Https(httpUrl,
                    jsonParamBase.toString());
            return passportRes;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
