/*
 * Sends a business-card image to a remote recognition service with a chosen language and returns
 * the reply string. The four cardDiscern entry points take a file path or a Bitmap over HTTP or
 * HTTPS. Each prepares the image through PicConvert.convertSize and BitmapUtil, then hands the
 * encoded data to postData or postData4Https. Those build the JSON body with uid, lang, color and
 * image, and use getBcardCode to turn the language into the service code for the query. If
 * encoding yields null, a local error JSON is returned instead of calling the service.
 */
package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.ResultValue;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpClientHelper;
import com.gardanex.utils.PicConvert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OCR名片接口
 */
public class CardLanguage {

	/**
	 * 识别名片方法
	 * 
	 * @param language
	 *            使用语言
	 * @param imagePath
	 *            图片路径
	 * @param androidKey
	 *            识别key
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String cardDiscern(String language, String imagePath,
			String androidKey, String whitelist) {

		// All four arguments must be non-null; otherwise the null-error value is returned at once.
		if (language == null || imagePath == null || androidKey == null
				|| whitelist == null) {
			return ResultNullError.getValue();
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The bounds-only decode followed by the sampled decode keeps the loaded image near
			// 960 by 640 before any further conversion.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
					960, 640);
			options.inJustDecodeBounds = false;

			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
			// The sampled bitmap is then passed through PicConvert.convertSize, so file input is
			// both sampled and converted before encoding.
			bitmap = PicConvert.convertSize(bitmap);
			String data = BitmapUtil.encodeBitmapData(bitmap);
			String result;
			// When encoding yields null, no request is made and the caller still receives JSON,
			// shaped as code plus result, built from ResultValue.IMAGE_DATA_IS_ERROE.
			if (data != null) {
				result = postData(language, data, androidKey, whitelist);
			} else {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("code", ResultValue.IMAGE_DATA_IS_ERROE
						.getCode());
				jsonObject.put("result", ResultValue.IMAGE_DATA_IS_ERROE
						.getType());
				result = jsonObject.toString();
			}

			return result;
		} catch (Exception e) {
			// Other failures are printed and the method returns null, so callers see three
			// outcomes: the service reply, the local error JSON, or null.
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 识别名片方法
	 * 
	 * @param language
	 *            使用语言
	 * @param bitmap
	 *            图片信息
	 * @param androidKey
	 *            识别key
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String cardDiscern(String language, Bitmap bitmap,
			String androidKey, String whitelist) {
		if (language == null || bitmap == null || androidKey == null
				|| whitelist == null) {
			return ResultNullError.getValue();
		}
		try {
			// A Bitmap argument is converted by PicConvert.convertSize but not sampled.
			bitmap = PicConvert.convertSize(bitmap);
			String data = BitmapUtil.encodeBitmapData(bitmap);
			String result;
			if (data != null) {
				result = postData(language, data, androidKey, whitelist);
			} else {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("code", ResultValue.IMAGE_DATA_IS_ERROE
						.getCode());
				jsonObject.put("result", ResultValue.IMAGE_DATA_IS_ERROE
						.getType());
				result = jsonObject.toString();
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Unlike postData4Https, this method has no null guard of its own; the cardDiscern callers
	 * check their arguments and the encoded data first.
	 */
	public static String postData(String language, String data,
			String androidKey, String whitelist) throws JSONException {
		JSONObject param = new JSONObject();
		param.put("uid", HWCloudManager.UID);
		param.put("lang", language);
		// The colour mode is fixed to original, while lang is sent in the body and also chooses
		// the service code.
		param.put("color", "original");
		param.put("image", data);

		String bcardUrl = "http://api.gardanex.com/rt/ws/v1/ocr/bcard/recg";
		String requestUrl = bcardUrl + "?key=" + androidKey + "&code="
				+ getBcardCode(language) + "&whitelist=" + whitelist;
		String result = HttpClientHelper.postData(requestUrl, param.toString());
		return result;
	}

	/**
	 * 识别名片方法
	 * 
	 * @param language
	 *            使用语言
	 * @param imagePath
	 *            图片路径
	 * @param androidKey
	 *            识别key
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String cardDiscern4Https(String language, String imagePath,
			String androidKey, String whitelist) {

		// HTTPS file variant: same preparation and error JSON as the HTTP one, but it posts
		// through postData4Https.
		if (language == null || imagePath == null || androidKey == null
				|| whitelist == null) {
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
			bitmap = PicConvert.convertSize(bitmap);
			String data = BitmapUtil.encodeBitmapData(bitmap);

			String result;
			if (data != null) {
				// Data is non-null here, so the null guard inside postData4Https passes as long as
				// the other arguments were already checked.
				result = postData4Https(language, data, androidKey, whitelist);
			} else {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("code", ResultValue.IMAGE_DATA_IS_ERROE
						.getCode());
				jsonObject.put("result", ResultValue.IMAGE_DATA_IS_ERROE
						.getType());
				result = jsonObject.toString();
			}

			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 识别名片方法
	 * 
	 * @param language
	 *            使用语言
	 * @param bitmap
	 *            图片信息
	 * @param androidKey
	 *            识别key
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String cardDiscern4Https(String language, Bitmap bitmap,
			String androidKey, String whitelist) {
		// HTTPS Bitmap variant: it converts the image without sampling, then posts it over HTTPS.
		if (language == null || bitmap == null || androidKey == null
				|| whitelist == null) {
			return ResultNullError.getValue();
		}
		try {
			bitmap = PicConvert.convertSize(bitmap);
			String data = BitmapUtil.encodeBitmapData(bitmap);
			String result;
			if (data != null) {
				result = postData4Https(language, data, androidKey, whitelist);
			} else {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("code", ResultValue.IMAGE_DATA_IS_ERROE
						.getCode());
				jsonObject.put("result", ResultValue.IMAGE_DATA_IS_ERROE
						.getType());
				result = jsonObject.toString();
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String postData4Https(String language, String data,
			String androidKey, String whitelist) throws JSONException {
		// This guard covers direct callers of this public method; the cardDiscern4Https callers
		// have already checked these values.
		if (language == null || data == null || androidKey == null
				|| whitelist == null) {
			return ResultNullError.getValue();
		}
		JSONObject param = new JSONObject();
		param.put("uid", HWCloudManager.UID);
		param.put("lang", language);
		param.put("color", "original");
		param.put("image", data);

		String bcardUrl = "https://api.gardanex.com/rt/ws/v1/ocr/bcard/recg";
		String requestUrl = bcardUrl + "?key=" + androidKey + "&code="
				+ getBcardCode(language) + "&whitelist=" + whitelist;
		String result = HttpClientHelper.postData4Https(requestUrl,
				param.toString());
		return result;
	}

	/**
	 * 按语言选择名片识别服务码，未知语言时使用简体中文的服务码
	 */
	private static String getBcardCode(String language) {
		// The chns code is the starting value, so null, empty or unlisted values such as "jp" keep
		// it; matching is exact and case-sensitive, so "EN" also falls back.
		String bcardCode = "91f6a58d-e418-4e58-8ec2-61b583c55ba2";
		if (language != null && !"".equals(language)) {
			// This branch reassigns the default value; only chnt, en and auto change the result.
			if (language.equals("chns")) {
				bcardCode = "91f6a58d-e418-4e58-8ec2-61b583c55ba2";
			} else if (language.equals("chnt")) {
				bcardCode = "e6a41101-e7aa-4f7a-a8c7-719bad73a564";
			} else if (language.equals("en")) {
				bcardCode = "a8ce6925-d91b-461b-bf18-99ae3663b23b";
			} else if (language.equals("auto")) {
				bcardCode = "cf22e3bb-d41c-47e0-aa44-a92984f5829d";
			}
		}
		return bcardCode;
	}

}
