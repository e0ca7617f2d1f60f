/*
 * Sends a business-licence image to a remote recognition service and returns the reply string as
 * received. Four static variants cross an image from a file path or from a Bitmap with HTTP or
 * HTTPS, and all of them send the same service code. The body holds HWCloudManager.UID and the
 * encoded image, and key, code and whitelist travel in the query string. A null argument yields
 * ResultNullError.getValue(); a caught exception yields null.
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
 * 识别营业执照接口
 */
public class BusinessLicenseLanguage {

	/**
	 * 识别营业执照方法
	 * 
	 * @param imagePath
	 *            图片路径
	 * @param androidKey
	 *            识别key
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String businessLicenseDiscern(String imagePath,
			String androidKey, String whitelist) {

		// If any argument is null, the null-error value is returned and nothing is decoded or
		// sent.
		if (imagePath == null || androidKey == null || whitelist == null) {
			return ResultNullError.getValue();
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Reading the bounds first lets BitmapUtil pick a sample size for a 960 by 640 target
			// before any pixels are allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
					960, 640);
			// This flag must be cleared, or the next decode returns no Bitmap.
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

			String data = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject param = new JSONObject();
			param.put("uid", HWCloudManager.UID);
			param.put("image", data);

			// One service code is shared by all four licence variants; only the URL scheme and the
			// helper call vary.
			String code = "392d0438-ebe1-4065-9a32-0fef34cbda56";
			String biz_licence_url = "http://api.gardanex.com/rt/ws/v1/ocr/businesslicense/recg";
			// The caller's key and whitelist are joined into the query as given.
			String requestUrl = biz_licence_url + "?key=" + androidKey
					+ "&code=" + code + "&whitelist=" + whitelist;
			String result = HttpClientHelper.postData(requestUrl,
					param.toString());

			return result;
		} catch (Exception e) {
			// Any failure while decoding, encoding or posting ends here, and the method returns
			// null.
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 识别营业执照方法
	 * 
	 * @param bitmap
	 *            图片信息
	 * @param androidKey
	 *            识别key
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String businessLicenseDiscern(Bitmap bitmap,
			String androidKey, String whitelist) {
		// The Bitmap variant encodes the caller's image without sampling it first.
		if (bitmap == null || androidKey == null || whitelist == null) {
			return ResultNullError.getValue();
		}
		try {

			String data = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject param = new JSONObject();
			param.put("uid", HWCloudManager.UID);
			param.put("image", data);

			String code = "392d0438-ebe1-4065-9a32-0fef34cbda56";
			String biz_licence_url = "http://api.gardanex.com/rt/ws/v1/ocr/businesslicense/recg";
			String requestUrl = biz_licence_url + "?key=" + androidKey
					+ "&code=" + code + "&whitelist=" + whitelist;

			String result = HttpClientHelper.postData(requestUrl,
					param.toString());

			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 识别营业执照方法
	 * 
	 * @param imagePath
	 *            图片路径
	 * @param androidKey
	 *            识别key
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String businessLicenseDiscern4Https(String imagePath,
			String androidKey, String whitelist) {

		// Same flow as the HTTP file variant, but it posts through postData4Https.
		if (imagePath == null || androidKey == null || whitelist == null) {
			return ResultNullError.getValue();
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
					960, 640);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

			String data = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject param = new JSONObject();
			param.put("uid", HWCloudManager.UID);
			param.put("image", data);

			String code = "392d0438-ebe1-4065-9a32-0fef34cbda56";
			String biz_licence_url = "https://api.gardanex.com/rt/ws/v1/ocr/businesslicense/recg";
			String requestUrl = biz_licence_url + "?key=" + androidKey
					+ "&code=" + code + "&whitelist=" + whitelist;
			String result = HttpClientHelper.postData4Https(requestUrl,
					param.toString());

			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * 识别营业执照方法
	 * 
	 * @param bitmap
	 *            图片信息
	 * @param androidKey
	 *            识别key
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String businessLicenseDiscern4Https(Bitmap bitmap,
			String androidKey, String whitelist) {
		// HTTPS Bitmap variant: no resizing, same null rule, same narrower catch.
		if (bitmap == null || androidKey == null || whitelist == null) {
			return ResultNullError.getValue();
		}
		try {

			String data = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject param = new JSONObject();
			param.put("uid", HWCloudManager.UID);
			param.put("image", data);

			String code = "392d0438-ebe1-4065-9a32-0fef34cbda56";
			String biz_licence_url = "https://api.gardanex.com/rt/ws/v1/ocr/businesslicense/recg";
			String requestUrl = biz_licence_url + "?key=" + androidKey
					+ "&code=" + code + "&whitelist=" + whitelist;

			String result = HttpClientHelper.postData4Https(requestUrl,
					param.toString());

			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

}
