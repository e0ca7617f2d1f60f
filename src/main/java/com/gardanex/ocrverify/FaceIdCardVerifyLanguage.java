/*
 * Posts an ID-card front image together with a face image to a cloud face-verification endpoint
 * and returns the raw JSON reply. It builds the same request as FaceIdCardOcrVerifyLanguage, with
 * uid, idcardImage and faceImage in the body and key, code and whitelist in the query, but it
 * targets the verify path and sends its own code. Path overloads decode each file in two passes
 * over one shared Options object to downscale toward 960 by 640, while Bitmap overloads encode the
 * images untouched. Plain-HTTP overloads turn every exception into null, while HTTPS overloads
 * catch only JSONException.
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
 * 人脸核身
 * 
 *
 */
public class FaceIdCardVerifyLanguage {
	/**
	 * 人脸核身(图片路径)
	 * @param idCardPicPath 身份证正面图片路径
	 * @param facePicPath 人脸图片路径
	 * @param androidKey 汉王云平台公钥
	 * @param whitelist 白名单参数
	 * @return 返回人脸核身识别结果json
	 */
	public static String faceIdCardVerifyDiscern(String idCardPicPath,String facePicPath,
			 String androidKey, String whitelist) {
		// Any null among the four arguments returns the ResultNullError value, so callers never
		// get null back for missing input.
		if (idCardPicPath == null || facePicPath == null || androidKey == null || whitelist == null) {

			return ResultNullError.getValue();
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This bounds-only decode fills outWidth and outHeight without allocating the ID-card
			// pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(idCardPicPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
					960,
					640);
			// Without clearing this flag, the next decodeFile would return no Bitmap.
			options.inJustDecodeBounds = false;
			Bitmap idcardBitmap = BitmapFactory.decodeFile(idCardPicPath, options);
			String idcardParamData = BitmapUtil.encodeBitmapData(idcardBitmap);
			
			// read only the bounds of the face image before computing its sample size
			options.inJustDecodeBounds = true;
			// The reused Options now take the face file's dimensions, and its inSampleSize is
			// recomputed rather than inherited from the ID card.
			BitmapFactory.decodeFile(facePicPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
					960,
					640);
			options.inJustDecodeBounds = false;
			Bitmap faceBitmap = BitmapFactory.decodeFile(facePicPath, options);
			String faceParamData = BitmapUtil.encodeBitmapData(faceBitmap);
			
			// The body carries HWCloudManager.UID plus both encoded images under separate keys.
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("idcardImage", idcardParamData);
			paramJson.put("faceImage", faceParamData);
			// This code is fixed for the verify endpoint and shared by all four overloads here; it
			// differs from the one used for the recgverify endpoint.
			String codeStr="610dc1e3-4e45-4ae5-abd9-2f2d0d9549c4";
			String urlStr = "http://api.gardanex.com/rt/ws/v1/ocrverify/faceidcard/verify"
					+ "?key="
					+ androidKey + "&code=" + codeStr +"&whitelist="+whitelist;
			
			// The response is passed back as received, without parsing.
			String resultStr = HttpClientHelper.postData(urlStr,
					paramJson.toString());			

			return resultStr;
		} catch (Exception e) {
			// Every exception is swallowed here, so null is the only failure signal for a call
			// with non-null arguments.
			e.printStackTrace();
		}
		return null;
	}	
	/**
	 * 人脸核身(图片bitmap)
	 * @param idCardPicBitmap 身份证正面图片bitmap
	 * @param facePicBitmap 人脸图片bitmap
	 * @param androidKey 汉王云平台公钥
	 * @param whitelist 白名单参数
	 * @return 返回人脸核身识别结果json
	 */
	public static String faceIdCardVerifyDiscern(Bitmap idCardPicBitmap,Bitmap facePicBitmap,
			String androidKey, String whitelist) {
		if (idCardPicBitmap == null || facePicBitmap == null || androidKey == null || whitelist == null) {

			return ResultNullError.getValue();
		}
		try {
			// The caller's Bitmaps are encoded at their given size, with no downscaling.
			String idcardParamData = BitmapUtil.encodeBitmapData(idCardPicBitmap);
			String faceParamData = BitmapUtil.encodeBitmapData(facePicBitmap);
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("idcardImage", idcardParamData);
			paramJson.put("faceImage", faceParamData);
			String codeStr="610dc1e3-4e45-4ae5-abd9-2f2d0d9549c4";
			String urlStr = "http://api.gardanex.com/rt/ws/v1/ocrverify/faceidcard/verify"
					+ "?key="
					+ androidKey + "&code=" + codeStr +"&whitelist="+whitelist;
			
			String resultStr = HttpClientHelper.postData(urlStr,
					paramJson.toString());			

			return resultStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}	
	/**
	 * 人脸核身(图片路径,Https)
	 * @param idCardPicPath 身份证正面图片路径
	 * @param facePicPath 人脸图片路径
	 * @param androidKey 汉王云平台公钥
	 * @param whitelist 白名单参数
	 * @return 返回人脸核身识别结果json
	 */
	public static String faceIdCardVerifyDiscern4Https(String idCardPicPath,String facePicPath,
			 String androidKey, String whitelist) {
		if (idCardPicPath == null || facePicPath == null || androidKey == null || whitelist == null) {

			return ResultNullError.getValue();
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(idCardPicPath, options);
			// Both images use the same 960 by 640 target, so a large face photo and a smaller card
			// scan each get their own sample size.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
					960,
					640);
			options.inJustDecodeBounds = false;
			Bitmap idcardBitmap = BitmapFactory.decodeFile(idCardPicPath, options);
			String idcardParamData = BitmapUtil.encodeBitmapData(idcardBitmap);
			
			// read only the bounds of the face image before computing its sample size
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(facePicPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
					960,
					640);
			options.inJustDecodeBounds = false;
			Bitmap faceBitmap = BitmapFactory.decodeFile(facePicPath, options);
			String faceParamData = BitmapUtil.encodeBitmapData(faceBitmap);
			
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("idcardImage", idcardParamData);
			paramJson.put("faceImage", faceParamData);
			String codeStr="610dc1e3-4e45-4ae5-abd9-2f2d0d9549c4";
			String urlStr = "https://api.gardanex.com/rt/ws/v1/ocrverify/faceidcard/verify"
					+ "?key="
					+ androidKey + "&code=" + codeStr+"&whitelist="+whitelist;
			
			// The POST goes through postData4Https, which together with the URL scheme is the only
			// difference from the HTTP path overload.
			String resultStr = HttpClientHelper.postData4Https(urlStr,
					paramJson.toString());

			return resultStr;
		} catch (JSONException e) {
			// Only JSONException is caught; other unchecked failures propagate out of the method.
			e.printStackTrace();
		} 
		return null;
	}
	/**
	 * 人脸核身(图片bitmap,Https)
	 * @param idCardPicBitmap 身份证正面图片bitmap
	 * @param facePicBitmap 人脸图片bitmap
	 * @param androidKey 汉王云平台公钥
	 * @param whitelist 白名单参数
	 * @return 返回人脸核身识别结果json
	 */
	public static String faceIdCardVerifyDiscern4Https(Bitmap idCardPicBitmap,Bitmap facePicBitmap,
			 String androidKey, String whitelist) {
		if (idCardPicBitmap == null || facePicBitmap == null || androidKey == null || whitelist == null) {

			return ResultNullError.getValue();
		}
		try {
			// The ID-card image is encoded first, and an exception in either encode stops the
			// request from being sent.
			String idcardParamData = BitmapUtil.encodeBitmapData(idCardPicBitmap);			
			String faceParamData = BitmapUtil.encodeBitmapData(facePicBitmap);
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("idcardImage", idcardParamData);
			paramJson.put("faceImage", faceParamData);
			String codeStr="610dc1e3-4e45-4ae5-abd9-2f2d0d9549c4";
			String urlStr = "https://api.gardanex.com/rt/ws/v1/ocrverify/faceidcard/verify"
					+ "?key="
					+ androidKey + "&code=" + codeStr+"&whitelist="+whitelist;
			
			String resultStr = HttpClientHelper.postData4Https(urlStr,
					paramJson.toString());

			return resultStr;
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		// This line is reached only after a caught JSONException.
		return null;
	}
}
