/*
 * Four static overloads turn an ID card image, given either as a file path or as a Bitmap, into a
 * JSON body with the fixed HWCloudManager.UID and the encoded image. They post that body to the
 * recgverify URL through HttpClientHelper.postData4Https. The androidKey and whitelist are
 * appended to the query string as given. The path overloads first downsample the file toward
 * 960x640 so the encoded image stays small. A null argument short-circuits before any decoding or
 * network work.
 */
package com.gardanex.ocrverify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpClientHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an ID card image to the Gardanex OCR verify endpoint and returns the raw response body, or
 * an error string.
 */
public class IdCardOcrVerifyLanguage {

    /**
     * Decodes in two passes: the first only reads the image bounds, which calculateInSampleSize
     * then uses with the 960x640 target to pick inSampleSize. Any exception is printed and turned
     * into null, so callers must handle both null and the ResultNullError value.
     */
    public static String idCardOcrVerifyDiscern(String idCardPicPath, String androidKey, String whitelist) {
        if (null == idCardPicPath || null == androidKey || null == whitelist) {
            return ResultNullError.getValue();
        }
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile fills o.outWidth and o.outHeight without
            // allocating pixels, so large photos cost no memory here.
            BitmapFactory.decodeFile(idCardPicPath, o);

            int reqWidth = 960, reqHeight = 640;
            o.inSampleSize = BitmapUtil.calculateInSampleSize(o, reqWidth, reqHeight);
            // Must be cleared before the second decodeFile, or no bitmap would be returned.
            o.inJustDecodeBounds = false;
            final Bitmap bitmapImg = BitmapFactory.decodeFile(idCardPicPath, o);

            String idcardParamData = BitmapUtil.encodeBitmapData(bitmapImg);
            JSONObject paramJson = new JSONObject();
            paramJson.put("uid", HWCloudManager.UID);
            paramJson.put("image", idcardParamData);
            String url = "https://api.gardanex.com/rt/ws/v1/ocrverify/idcard/recgverify?key=" + androidKey + "&code=YOUR_GARDANEX_CODE&whitelist=" + whitelist;
            return HttpClientHelper.postData4Https(url, paramJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Encodes the caller's Bitmap as is, with no resizing, so its size decides the request size.
     */
    public static String idCardOcrVerifyDiscern(Bitmap idCardPicBitmap, String androidKey, String whitelist) {
        if (null == idCardPicBitmap || null == androidKey || null == whitelist) {
            return ResultNullError.getValue();
        }
        try {
            String idcardParamData = BitmapUtil.encodeBitmapData(idCardPicBitmap);
            JSONObject paramJson = new JSONObject();
            paramJson.put("uid", HWCloudManager.UID);
            paramJson.put("image", idcardParamData);
            String url = "https://api.gardanex.com/rt/ws/v1/ocrverify/idcard/recgverify?key=" + androidKey + "&code=YOUR_GARDANEX_CODE&whitelist=" + whitelist;
            return HttpClientHelper.postData4Https(url, paramJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as the path overload above, but only JSONException is caught, so other runtime
     * exceptions from decoding, encoding or posting reach the caller.
     */
    public static String idCardOcrVerifyDiscern4Https(String idCardPicPath, String androidKey, String whitelist) {
        if (null == idCardPicPath || null == androidKey || null == whitelist) {
            return ResultNullError.getValue();
        }
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(idCardPicPath, o);

            int reqWidth = 960, reqHeight = 640;
            o.inSampleSize = BitmapUtil.calculateInSampleSize(o, reqWidth, reqHeight);
            o.inJustDecodeBounds = false;
            final Bitmap bitmapImg = BitmapFactory.decodeFile(idCardPicPath, o);

            String idcardParamData = BitmapUtil.encodeBitmapData(bitmapImg);
            JSONObject paramJson = new JSONObject();
            paramJson.put("uid", HWCloudManager.UID);
            paramJson.put("image", idcardParamData);
            String url = "https://api.gardanex.com/rt/ws/v1/ocrverify/idcard/recgverify?key=" + androidKey + "&code=YOUR_GARDANEX_CODE&whitelist=" + whitelist;
            return HttpClientHelper.postData4Https(url, paramJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as the Bitmap overload above, except that only JSONException is caught and turned into
     * null.
     */
    public static String idCardOcrVerifyDiscern4Https(Bitmap idCardPicBitmap, String androidKey, String whitelist) {
        if (null == idCardPicBitmap || null == androidKey || null == whitelist) {
            return ResultNullError.getValue();
        }
        try {
            String idcardParamData = BitmapUtil.encodeBitmapData(idCardPicBitmap);
            JSONObject paramJson = new JSONObject();
            paramJson.put("uid", HWCloudManager.UID);
            paramJson.put("image", idcardParamData);
            String url = "https://api.gardanex.com/rt/ws/v1/ocrverify/idcard/recgverify?key=" + androidKey + "&code=YOUR_GARDANEX_CODE&whitelist=" + whitelist;
            return HttpClientHelper.postData4Https(url, paramJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
