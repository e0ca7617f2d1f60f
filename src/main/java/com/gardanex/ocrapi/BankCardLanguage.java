/*
 * Sends a bank card image to a remote recognition service and returns the service's reply string
 * unchanged. Eight static entry points cover three choices: an image from a file path or from an
 * in-memory Bitmap, plain HTTP (HttpClientHelper.postData) or HTTPS (postData4Https), and the
 * whole-card or the cropped-card endpoint, each endpoint with its own fixed service code. Every
 * variant builds a JSON body holding HWCloudManager.UID and the encoded image, and appends key,
 * code and whitelist to the query string. A null argument returns ResultNullError.getValue()
 * before any work is done.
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
 * 银行卡识别接口
 */
public class BankCardLanguage {

	/**
	 * 识别银行卡方法
	 * 
	 * @param imagePath
	 *            银行卡图片路径
	 * @param androidKey
	 *            appKey
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String bankCardDiscern(String imagePath, String androidKey,
			String whitelist) {

		// All three arguments are required; if any is null, the shared null-error value is
		// returned before the file is read or any request is sent.
		if (imagePath == null || androidKey == null || whitelist == null) {
			return ResultNullError.getValue();
		}
		// Any exception from decoding, encoding, building the JSON or posting is caught below, so
		// the method returns null rather than a reply.
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the image's width and height into options and allocates
			// no pixels, so the sample size can be chosen before the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			// BitmapUtil computes the sample size from those bounds against 960 by 640; if it
			// returned 2, a 3840x2560 photo would decode at 1920x1280, which cuts memory use and
			// upload size.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
					960, 640);
			// This flag must be reset, or the second decode would again fill in only the bounds
			// and return no Bitmap.
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

			// The sampled bitmap is turned into a string by BitmapUtil and sent as the image field
			// next to the uid.
			String data = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject param = new JSONObject();
			param.put("uid", HWCloudManager.UID);
			param.put("image", data);

			// Fixed service code for the whole-card endpoint; all four bankCardDiscern variants
			// send this value, while the crop variants send a different one.
			String code = "d72b071d-f407-42c9-b50c-8122bc4d5fc8";
			String bankCardUrl = "http://api.gardanex.com/rt/ws/v1/ocr/bankcard/recg";
			// Key, code and whitelist are appended exactly as the caller gave them.
			String requestUrl = bankCardUrl + "?key=" + androidKey + "&code="
					+ code + "&whitelist=" + whitelist;
			// The reply is returned as HttpClientHelper gives it; this class neither parses nor
			// checks it.
			String result = HttpClientHelper.postData(requestUrl,
					param.toString());

			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * 识别银行卡方法
	 * 
	 * @param bitmap
	 *            图片信息
	 * @param androidKey
	 *            识别key
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String bankCardDiscern(Bitmap bitmap, String androidKey,
			String whitelist) {
		// The Bitmap variant skips the file decode and the sampling, so the image is encoded at
		// whatever size the caller supplies.
		if (bitmap == null || androidKey == null || whitelist == null) {
			return ResultNullError.getValue();
		}
		try {

			String data = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject param = new JSONObject();
			param.put("uid", HWCloudManager.UID);
			param.put("image", data);

			String code = "d72b071d-f407-42c9-b50c-8122bc4d5fc8";
			String bankCardUrl = "http://api.gardanex.com/rt/ws/v1/ocr/bankcard/recg";
			String requestUrl = bankCardUrl + "?key=" + androidKey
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
	 * 识别银行卡方法
	 * 
	 * @param imagePath
	 *            银行卡图片路径
	 * @param androidKey
	 *            appKey
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String bankCardDiscern4Https(String imagePath,
			String androidKey, String whitelist) {

		// Same steps as the HTTP path variant; only the scheme of the endpoint and the
		// postData4Https call differ.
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

			String code = "d72b071d-f407-42c9-b50c-8122bc4d5fc8";
			String bankCardUrl = "https://api.gardanex.com/rt/ws/v1/ocr/bankcard/recg";
			String requestUrl = bankCardUrl + "?key=" + androidKey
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
	 * 识别银行卡方法
	 * 
	 * @param bitmap
	 *            图片信息
	 * @param androidKey
	 *            识别key
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String bankCardDiscern4Https(Bitmap bitmap,
			String androidKey, String whitelist) {
		// HTTPS counterpart of the Bitmap variant: no resizing, the same null rule, and the same
		// narrower catch.
		if (bitmap == null || androidKey == null || whitelist == null) {
			return ResultNullError.getValue();
		}
		try {

			String data = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject param = new JSONObject();
			param.put("uid", HWCloudManager.UID);
			param.put("image", data);

			String code = "d72b071d-f407-42c9-b50c-8122bc4d5fc8";
			String bankCardUrl = "https://api.gardanex.com/rt/ws/v1/ocr/bankcard/recg";
			String requestUrl = bankCardUrl + "?key=" + androidKey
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
	 * 银行卡剪裁识别方法
	 * 
	 * @param imagePath
	 *            银行卡图片路径
	 * @param androidKey
	 *            appKey
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String bankCardCropDiscern(String imagePath, String androidKey,
			String whitelist) {

		// The crop variants repeat the bankCardDiscern steps but target the cropped recognition
		// endpoint with their own service code.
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

			// This service code is shared by all four crop variants.
			String code = "e954b425-6380-4946-83ae-9cc44f7d8331";
			String bankCardUrl = "http://api.gardanex.com/rt/ws/v1/ocr/bankcard/cropped/recg";
			String requestUrl = bankCardUrl + "?key=" + androidKey + "&code="
					+ code + "&whitelist=" + whitelist;
			String result = HttpClientHelper.postData(requestUrl,
					param.toString());

			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * 银行卡剪裁识别方法
	 * 
	 * @param bitmap
	 *            图片信息
	 * @param androidKey
	 *            识别key
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String bankCardCropDiscern(Bitmap bitmap, String androidKey,
			String whitelist) {
		// The image is sent at the caller's size, with no sampling.
		if (bitmap == null || androidKey == null || whitelist == null) {
			return ResultNullError.getValue();
		}
		try {

			String data = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject param = new JSONObject();
			param.put("uid", HWCloudManager.UID);
			param.put("image", data);

			String code = "e954b425-6380-4946-83ae-9cc44f7d8331";
			String bankCardUrl = "http://api.gardanex.com/rt/ws/v1/ocr/bankcard/cropped/recg";
			String requestUrl = bankCardUrl + "?key=" + androidKey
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
	 * 银行卡剪裁识别方法
	 * 
	 * @param imagePath
	 *            银行卡图片路径
	 * @param androidKey
	 *            appKey
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String bankCardCropDiscern4Https(String imagePath,
			String androidKey, String whitelist) {

		// HTTPS crop variant from a file: sampled to 960 by 640 like the others, then posted with
		// postData4Https.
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

			String code = "e954b425-6380-4946-83ae-9cc44f7d8331";
			String bankCardUrl = "https://api.gardanex.com/rt/ws/v1/ocr/bankcard/cropped/recg";
			String requestUrl = bankCardUrl + "?key=" + androidKey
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
	 * 银行卡剪裁识别方法
	 * 
	 * @param bitmap
	 *            图片信息
	 * @param androidKey
	 *            识别key
	 * @param whitelist
	 *            识别列表
	 * @return
	 */
	public static String bankCardCropDiscern4Https(Bitmap bitmap,
			String androidKey, String whitelist) {
		// HTTPS crop variant for an in-memory bitmap; it shares the null check and the narrower
		// catch of the other HTTPS methods.
		if (bitmap == null || androidKey == null || whitelist == null) {
			return ResultNullError.getValue();
		}
		try {

			String data = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject param = new JSONObject();
			param.put("uid", HWCloudManager.UID);
			param.put("image", data);

			String code = "e954b425-6380-4946-83ae-9cc44f7d8331";
			String bankCardUrl = "https://api.gardanex.com/rt/ws/v1/ocr/bankcard/cropped/recg";
			String requestUrl = bankCardUrl + "?key=" + androidKey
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
