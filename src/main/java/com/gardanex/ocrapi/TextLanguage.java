/*
 * Sends images for general text recognition in a chosen language and returns the reply string.
 * textDiscern and textDiscern4Https take either a file path, decoded and downsampled toward
 * 960x640, or a ready Bitmap. They encode it with BitmapUtil and pass it to postData or
 * postData4Https. Those put HWCloudManager.UID, lang, a fixed color value and the image into a
 * JSON body and post it to the text endpoint, with a recognition code from getTextCode in the
 * query. A null argument gives the ResultNullError string, a null encoded image gives a JSON error
 * with code and result, and a caught JSONException gives null.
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
 * Holds only static methods and no fields, so lang is carried through each call.
 */
public class TextLanguage {

    /**
     * lang must be non-null but is not checked against known values here; getTextCode handles
     * unknown ones later.
     */
    public static String textDiscern(String lang, String picPath, String androidKey, String whitelist) {
		// 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
		if (lang == null || picPath == null || androidKey == null || whitelist == null) {
			return ResultNullError.getValue();
		}
	
		try {
			// 初始化一个参数设置的类
    		BitmapFactory.Options options = new BitmapFactory.Options();
    		// Bounds-only decode: fills the size fields without allocating pixels, so a sample
    		// size can be chosen before the real decode.
    		options.inJustDecodeBounds = true;
    		BitmapFactory.decodeFile(picPath, options);
    		// 计算适合大小的缩放系数
    		options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
    				960, 640);
    		// Cleared so that the next decodeFile returns a downsampled bitmap.
    		options.inJustDecodeBounds = false;
    		// 通过路径获取bitmap位图实例
    		Bitmap picBitmap = BitmapFactory.decodeFile(picPath, options);
    		
			// 将bitmap位图采用base64编码成字符串
			String picData = BitmapUtil.encodeBitmapData(picBitmap);
			// Only null counts as bad image data; an empty string would still be posted.
			if( picData != null ){
				// 如果编码的字符串不为空，则利用漢王提供的http接口进行http POST请求
				String textRes = postData(lang, picData, androidKey, whitelist);
				return textRes;
			} else {
				// The error carries ResultValue.IMAGE_DATA_IS_ERROE's code and type under "code"
				// and "result".
				JSONObject picBitmapError = new JSONObject();
				// 如果编码字符串为空，这直接返回相应的错误码和错误类型
				picBitmapError.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
				picBitmapError.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
				return picBitmapError.toString();
			}//end if( picData != null )
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a caught JSONException.
		return null;
	}
	
	/**
	 * Bitmap variant: the image is encoded at its given size, with no downsampling.
	 */
	public static String textDiscern(String lang, Bitmap picBitmap, String androidKey, String whitelist) {
		// 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
		if (lang == null || picBitmap == null || androidKey == null || whitelist == null) {
			return ResultNullError.getValue();
		}

		try {
			// 将bitmap位图采用base64编码成字符串
			String picData = BitmapUtil.encodeBitmapData(picBitmap);
			if( picData != null ){
				// 如果编码的字符串不为空，则利用漢王提供的http接口进行http POST请求
				String textRes = postData(lang, picData, androidKey, whitelist);
				return textRes;
			} else {
				JSONObject picBitmapError = new JSONObject();
				// 如果编码字符串为空，这直接返回相应的错误码和错误类型
				picBitmapError.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
				picBitmapError.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
				return picBitmapError.toString();
			}//end if( picData != null )
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * postData has no null check of its own. lang is both sent in the body and used by getTextCode
	 * to pick the query code.
	 */
	public static String postData(String lang, String picData, String androidKey, String whitelist) throws JSONException {
		// 初始化Json请求参数
		JSONObject jsonParamBase = new JSONObject();
		// Uid 表示用户id
		jsonParamBase.put("uid", HWCloudManager.UID);
		// Lang 表示识别采用的语言，对应chns、chnt和en
		jsonParamBase.put("lang", lang);
		// color 表示图片色彩类型
		jsonParamBase.put("color", "original");
		// 传入采用base64编码之后的位图
		jsonParamBase.put("image", picData);
		
		// 初始化http post请求连接
		String httpUrl = "http://api.gardanex.com/rt/ws/v1/ocr/text/recg?key=" + androidKey + "&code=" 
				+ getTextCode(lang) + "&whitelist=" + whitelist;
		// The reply is returned exactly as HttpClientHelper.postData gives it.
		String textRes = HttpClientHelper.postData(httpUrl, jsonParamBase.toString());
		return  textRes;
	}
	
	public static String textDiscern4Https(String lang, String picPath, String androidKey, String whitelist) {
		// 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
		if (lang == null || picPath == null || androidKey == null || whitelist == null) {
			// Same null guard as the http variants.
			return ResultNullError.getValue();
		}

		try {
			// 初始化一个参数设置的类
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Same two-pass decode as textDiscern: bounds first, then pixels.
			BitmapFactory.decodeFile(picPath, options);
			// 计算适合大小的缩放系数
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
					960, 640);
			options.inJustDecodeBounds = false;
			// 通过路径获取bitmap位图实例
			Bitmap picBitmap = BitmapFactory.decodeFile(picPath, options);

			// 将bitmap位图采用base64编码成字符串
			String picData = BitmapUtil.encodeBitmapData(picBitmap);
			if (picData != null) {
				// 如果编码的字符串不为空，则利用漢王提供的https接口进行POST请求
				String textRes = postData4Https(lang, picData, androidKey,
						whitelist);
				return textRes;
			} else {
				JSONObject picBitmapError = new JSONObject();
				// 如果编码字符串为空，这直接返回相应的错误码和错误类型
				picBitmapError.put("code",
						ResultValue.IMAGE_DATA_IS_ERROE.getCode());
				picBitmapError.put("result",
						ResultValue.IMAGE_DATA_IS_ERROE.getType());
				return picBitmapError.toString();
			}// end if( picData != null )
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null here means a JSONException was caught.
		return null;
	}

	public static String textDiscern4Https(String lang,
			Bitmap picBitmap, String androidKey, String whitelist) {
		// 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
		if (lang == null || picBitmap == null || androidKey == null
				|| whitelist == null) {
			return ResultNullError.getValue();
		}

		try {
			// 将bitmap位图采用base64编码成字符串
			String picData = BitmapUtil.encodeBitmapData(picBitmap);
			// A null encoded string takes the error branch; anything else goes to postData4Https.
			if (picData != null) {
				// 如果编码的字符串不为空，则利用漢王提供的https接口进行POST请求
				String textRes = postData4Https(lang, picData, androidKey,
						whitelist);
				return textRes;
			} else {
				JSONObject picBitmapError = new JSONObject();
				// 如果编码字符串为空，这直接返回相应的错误码和错误类型
				picBitmapError.put("code",
						ResultValue.IMAGE_DATA_IS_ERROE.getCode());
				picBitmapError.put("result",
						ResultValue.IMAGE_DATA_IS_ERROE.getType());
				return picBitmapError.toString();
			}// end if( picData != null )
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String postData4Https(String lang, String picData,
			String androidKey, String whitelist) throws JSONException {
		// This method checks its own arguments, unlike postData, so a direct call with a null
		// value gets the ResultNullError string.
		if (lang == null || picData == null || androidKey == null
				|| whitelist == null) {
			return ResultNullError.getValue();
		}
		// 初始化Json请求参数
		JSONObject jsonParamBase = new JSONObject();
		// Uid 表示用户id
		jsonParamBase.put("uid",
				HWCloudManager.UID);
		// Lang 表示识别采用的语言，对应chns、chnt和en
		jsonParamBase.put("lang", lang);
		// color 表示图片色彩类型
		jsonParamBase.put("color",
				"original");
		// 传入采用base64编码之后的位图
		jsonParamBase.put("image", picData);

		// 初始化https post请求连接
		String httpUrl = "https://api.gardanex.com/rt/ws/v1/ocr/text/recg?key=" + androidKey
				+ "&code=" + getTextCode(lang) + "&whitelist=" + whitelist;
		// Same body and query as postData; only the scheme and the HttpClientHelper method differ.
		String textRes = HttpClientHelper.postData4Https(httpUrl,
				jsonParamBase.toString());
		return textRes;
	}
	
	/**
	 * Maps lang to a code by exact, case-sensitive match, and "chns", empty and null share the
	 * default. An unrecognised value such as "jp" gets the chns code, while the body still sends
	 * "jp" as lang, so the code and the lang field then differ.
	 */
	private static String getTextCode(String lang) {
		String app_code = "74e51a88-41ec-413e-b162-bd031fe0407e";
		
		// Checked first so that equals is never called on null.
		if(lang == null || lang.equals("")) {
			return app_code;
		}
		
		// The "chns" branch reassigns the default unchanged.
		if(lang.equals("chns")) {
			app_code = "74e51a88-41ec-413e-b162-bd031fe0407e";
		} else if(lang.equals("chnt")) {
			app_code = "4060d49a-acf8-4897-9f61-5540bda01ed9";
		} else if(lang.equals("en")) {
			app_code = "fe8b94d8-f34a-4804-abf0-4d1d072797cf";
		}
		
		return app_code;
		
	}
	

}
