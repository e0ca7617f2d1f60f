/*
 * Sends vehicle card images to a cloud OCR service and returns the service's raw JSON reply as a
 * String. Every public method follows one path: reject null arguments, turn the input into an
 * encoded image string with BitmapUtil, wrap it with HWCloudManager.UID in a JSON body, build a
 * URL carrying the caller's key, a fixed code and the whitelist, and post it through
 * HttpClientHelper. The methods differ in three ways: Bitmap or file-path input, plain HTTP or
 * HTTPS, and the full-card or cropped endpoint, each with its own code. The class keeps no state,
 * so the static methods can be called in any order.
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

/**
 * 车辆证照行驶证识别SDK
 */
public class VehicleCardLanguage {
	/**
	 * 车辆证照行驶证识别(图片bitmap)
	 * @param picBitmap 图片bitmap
	 * @param androidKey 汉王云平台公钥
	 * @param whitelist 白名单参数
	 * @return 返回车辆证照行驶证识别识别结果json
	 */
	public static String vehicleCardDiscern(Bitmap picBitmap, String androidKey, String whitelist) {
		// Any null argument short-circuits to the ResultNullError value, so nothing is encoded or
		// sent and the caller gets that value rather than null.
		if (picBitmap == null || androidKey == null || whitelist == null) {

			return ResultNullError.getValue();
		}
		try {
			// The Bitmap is encoded exactly as passed, with no downscaling, unlike the path
			// overloads, which decode at a reduced sample size first.
			String paramData = BitmapUtil.encodeBitmapData(picBitmap);
			// The body holds only uid and image; key, code and whitelist travel in the query
			// string.
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);
			// This code is fixed per endpoint: the four full-card methods share it and the cropped
			// methods send a different one, so a change here must be repeated in each sibling.
			String codeStr = "6e8d31e0-f55b-4c22-8bcb-1211fd42596d";
			String urlStr = "http://api.gardanex.com/rt/ws/v1/ocr/vehiclecard/recg"
					+ "?key="
					+ androidKey + "&code=" + codeStr
					+ "&whitelist="+whitelist;
			
			// The reply string is returned untouched; no JSON parsing or status check happens on
			// this side.
			String resultStr = HttpClientHelper.postData(urlStr,
					paramJson.toString());			

			return resultStr;
		} catch (Exception e) {
			// Any exception from encoding, JSON building or the POST lands here, and the method
			// falls through to return null, which callers must tell apart from the ResultNullError
			// value used for null input.
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 车辆证照行驶证识别(图片bitmap,Https)
	 * @param picBitmap 图片bitmap
	 * @param androidKey 汉王云平台公钥
	 * @param whitelist 白名单参数
	 * @return 返回车辆证照行驶证识别识别结果json
	 */
	public static String vehicleCardDiscern4Https(Bitmap picBitmap, String androidKey, String whitelist) {
		// Same body and query as the Bitmap overload above; only the URL scheme and the helper
		// call differ.
		if (picBitmap == null || androidKey == null || whitelist == null) {

			return ResultNullError.getValue();
		}
		try {
			String paramData = BitmapUtil.encodeBitmapData(picBitmap);
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);
			String codeStr = "6e8d31e0-f55b-4c22-8bcb-1211fd42596d";
			String urlStr = "https://api.gardanex.com/rt/ws/v1/ocr/vehiclecard/recg"
					+ "?key="
					+ androidKey + "&code=" + codeStr
					+ "&whitelist="+whitelist;
			
			String resultStr = HttpClientHelper.postData4Https(urlStr,
					paramJson.toString());

			return resultStr;
		} catch (JSONException e) {
			// Only JSONException is caught here, so an unchecked exception from the encoder or the
			// HTTPS helper propagates to the caller instead of yielding null.
			e.printStackTrace();
		} 
		return null;
	}	
	/**
	 * 车辆证照行驶证识别(图片路径)
	 * @param picPath 图片路径
	 * @param androidKey 汉王云平台公钥
	 * @param whitelist 白名单参数
	 * @return 返回车辆证照行驶证识别结果json
	 */
	public static String vehicleCardDiscern(String picPath, String androidKey, String whitelist) {
		if (picPath == null || androidKey == null || whitelist == null) {

			return ResultNullError.getValue();
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeFile reads only the image header and fills
			// outWidth and outHeight without allocating pixels, so the full-size image never sits
			// in memory.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);
			// The sample size is computed from those bounds against a 960 by 640 target, and
			// BitmapFactory divides each side by it; for example, a 4000x3000 photo decoded with 4
			// comes out 1000x750.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
					960,
					640);
			// This flag must be cleared before the second decode, or decodeFile would again return
			// no Bitmap and only refresh the bounds.
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
			String paramData = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);
			String codeStr = "6e8d31e0-f55b-4c22-8bcb-1211fd42596d";
			String urlStr = "http://api.gardanex.com/rt/ws/v1/ocr/vehiclecard/recg"
					+ "?key="
					+ androidKey + "&code=" + codeStr
					+ "&whitelist=" + whitelist;
			
			String resultStr = HttpClientHelper.postData(urlStr,
					paramJson.toString());

			return resultStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 车辆证照行驶证识别(图片路径,Https)
	 * @param picPath 图片路径
	 * @param androidKey 汉王云平台公钥
	 * @param whitelist 白名单参数
	 * @return 返回车辆证照行驶证识别结果json
	 */
	public static String vehicleCardDiscern4Https(String picPath, String androidKey, String whitelist) {
		if (picPath == null || androidKey == null || whitelist == null) {

			return ResultNullError.getValue();
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
					960,
					640);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
			String paramData = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);
			String codeStr = "6e8d31e0-f55b-4c22-8bcb-1211fd42596d";
			String urlStr = "https://api.gardanex.com/rt/ws/v1/ocr/vehiclecard/recg"
					+ "?key="
					+ androidKey + "&code=" + codeStr
					+ "&whitelist=" + whitelist;
			
			String resultStr = HttpClientHelper.postData4Https(urlStr,
					paramJson.toString());

			return resultStr;
		} catch (JSONException e) {
			// Unlike the plain-HTTP path overload, this one catches only JSONException, so
			// unchecked decoding or network errors escape the method.
			e.printStackTrace();
		} 
		return null;
	}
	/**
	 * 车辆证照行驶证裁边识别(图片bitmap)
	 * @param picBitmap 图片bitmap
	 * @param androidKey 汉王云平台公钥
	 * @param whitelist 白名单参数
	 * @return 返回车辆证照行驶证识别识别结果json
	 */
	public static String vehicleCardCropDiscern(Bitmap picBitmap, String androidKey, String whitelist) {
		// The flow is the same as the full-card Bitmap overload except for the endpoint path and
		// the code below.
		if (picBitmap == null || androidKey == null || whitelist == null) {

			return ResultNullError.getValue();
		}
		try {
			String paramData = BitmapUtil.encodeBitmapData(picBitmap);
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);
			// This code is paired with the cropped endpoint, and all four cropped methods send the
			// same value.
			String codeStr = "2bdab410-71b7-4f6d-9b91-8db27c9197e4";
			String urlStr = "http://api.gardanex.com/rt/ws/v1/ocr/vehiclecard/cropped/recg"
					+ "?key="
					+ androidKey + "&code=" + codeStr
					+ "&whitelist="+whitelist;
			
			String resultStr = HttpClientHelper.postData(urlStr,
					paramJson.toString());			

			return resultStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 车辆证照行驶证裁边识别(图片bitmap,Https)
	 * @param picBitmap 图片bitmap
	 * @param androidKey 汉王云平台公钥
	 * @param whitelist 白名单参数
	 * @return 返回车辆证照行驶证识别识别结果json
	 */
	public static String vehicleCardCropDiscern4Https(Bitmap picBitmap, String androidKey, String whitelist) {
		if (picBitmap == null || androidKey == null || whitelist == null) {

			return ResultNullError.getValue();
		}
		try {
			String paramData = BitmapUtil.encodeBitmapData(picBitmap);
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);
			String codeStr = "2bdab410-71b7-4f6d-9b91-8db27c9197e4";
			String urlStr = "https://api.gardanex.com/rt/ws/v1/ocr/vehiclecard/cropped/recg"
					+ "?key="
					+ androidKey + "&code=" + codeStr
					+ "&whitelist="+whitelist;
			
			String resultStr = HttpClientHelper.postData4Https(urlStr,
					paramJson.toString());

			return resultStr;
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return null;
	}	
	/**
	 * 车辆证照行驶证裁边识别(图片路径)
	 * @param picPath 图片路径
	 * @param androidKey 汉王云平台公钥
	 * @param whitelist 白名单参数
	 * @return 返回车辆证照行驶证裁边识别结果json
	 */
	public static String vehicleCardCropDiscern(String picPath, String androidKey, String whitelist) {
		if (picPath == null || androidKey == null || whitelist == null) {

			return ResultNullError.getValue();
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);
			// Downscaling uses the same 960 by 640 target as the full-card path overloads, so both
			// endpoints receive images reduced the same way.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
					960,
					640);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
			String paramData = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);
			String codeStr = "2bdab410-71b7-4f6d-9b91-8db27c9197e4";
			String urlStr = "http://api.gardanex.com/rt/ws/v1/ocr/vehiclecard/cropped/recg"
					+ "?key="
					+ androidKey + "&code=" + codeStr
					+ "&whitelist=" + whitelist;
			
			String resultStr = HttpClientHelper.postData(urlStr,
					paramJson.toString());

			return resultStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}	
	/**
	 * 车辆证照行驶证裁边识别(图片路径,Https)
	 * @param picPath 图片路径
	 * @param androidKey 汉王云平台公钥
	 * @param whitelist 白名单参数
	 * @return 返回车辆证照行驶证裁边识别结果json
	 */
	public static String vehicleCardCropDiscern4Https(String picPath, String androidKey, String whitelist) {
		if (picPath == null || androidKey == null || whitelist == null) {

			return ResultNullError.getValue();
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
					960,
					640);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
			String paramData = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);
			String codeStr = "2bdab410-71b7-4f6d-9b91-8db27c9197e4";
			String urlStr = "https://api.gardanex.com/rt/ws/v1/ocr/vehiclecard/cropped/recg"
					+ "?key="
					+ androidKey + "&code=" + codeStr
					+ "&whitelist=" + whitelist;
			
			String resultStr = HttpClientHelper.postData4Https(urlStr,
					paramJson.toString());
			return resultStr;
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		// This line is reached only after a JSONException; other failures have already left the
		// method by throwing.
		return null;
	}		

}
