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
 * Driver-card OCR requests. Each method checks its three arguments for null, encodes the image and
 * posts a JSON body of uid and image. The eight methods differ in input (file path or bitmap),
 * endpoint (plain or cropped) and scheme (http or https).
 */
public class DriverCardLanguage {
	/**
	 * 
	 * @param picPath -- The path of the image
	 * @param androidKey -- the AndroidKey of the application 
	 * @param whitelist -- the whitelist parameter of the request
	 */
	public static String driverCardDiscern(String picPath,String androidKey,String whitelist){
	 	// The URL ends in "?" because the query parameters are appended directly after it.
	 	final String DRIVER_CARD_URL="http://api.gardanex.com/rt/ws/v1/ocr/drivercard/recg?";
	 	// This code value goes with the plain recognition path. The cropped path uses a different
	 	// one, so keep each URL paired with its own code.
	 	final String DRIVER_CARD_CODE="8d45c31f-59d2-4004-907e-7eff134017df";
	 	// Any null argument returns ResultNullError's value and sends nothing. Empty strings pass
	 	// the check and are still sent.
	 	if (picPath != null && androidKey != null && whitelist != null) {
	 		try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the image dimensions into options, so inSampleSize can
				// be chosen before any pixels are allocated.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picPath, options);
				// The downsampling target is 960 by 640, the same bounds IDCardLanguage uses.
				// Formulas use 1280 by 720.
				options.inSampleSize = BitmapUtil.calculateInSampleSize(options,960,640);
		 		// This must be reset, or the second decodeFile would again fill in only the bounds
		 		// and return no bitmap.
		 		options.inJustDecodeBounds = false;
		 		Bitmap bitmap = BitmapFactory.decodeFile(picPath,options);
		 		
				// 对图片进行编码
				String data = BitmapUtil.encodeBitmapData(bitmap);
				JSONObject paramJson = new JSONObject();
				paramJson.put("uid", HWCloudManager.UID);
				paramJson.put("image", data);
				// androidKey and whitelist go into the query string exactly as passed, without
				// encoding.
				String requestUrl = DRIVER_CARD_URL + "key=" + androidKey + "&code="+ DRIVER_CARD_CODE+"&whitelist="+whitelist;
				// 发送http请求
				String re = HttpClientHelper.postData(requestUrl,paramJson.toString());		 		
		 		return re;
			} catch (Exception e) {
				e.printStackTrace();
			}
	 	}else {
	 		return ResultNullError.getValue();
	 	}		
		// Reached only when an exception was caught and printed. Callers then get null, not the
		// null-argument error value.
		return null;
	 }
	 
	/**
	 * @param picBitmap -- the bitmap of the image
	 * @param androidKey -- the AndroidKey of the application 
	 * @param whitelist -- the whitelist parameter of the request
	 */

	 public static String driverCardDiscern(Bitmap picBitmap,String androidKey,String whitelist){
		 	// The bitmap is encoded at its given size, with none of the downsampling done by the
		 	// path overload.
		 	final String DRIVER_CARD_URL="http://api.gardanex.com/rt/ws/v1/ocr/drivercard/recg?";
		 	final String DRIVER_CARD_CODE="8d45c31f-59d2-4004-907e-7eff134017df";
		 	if (picBitmap != null && androidKey != null && whitelist != null) {
		 		try {
					// 对图片进行编码
					String data = BitmapUtil.encodeBitmapData(picBitmap);
					JSONObject paramJson = new JSONObject();
					paramJson.put("uid", HWCloudManager.UID);
					paramJson.put("image", data);
					String requestUrl = DRIVER_CARD_URL + "key=" + androidKey + "&code="+DRIVER_CARD_CODE+"&whitelist="+whitelist;
					// 发送http请求
					String re = HttpClientHelper.postData(requestUrl, paramJson.toString());
			 		return re;
				} catch (Exception e) {
				e.printStackTrace();
			}
		 	}else {
		 		return ResultNullError.getValue();
		 	}	 		
			return null;
	 
 }	
	 /**
	 * 
	 * @param picPath -- The path of the image
	 * @param androidKey -- the AndroidKey of the application 
	 * @param whitelist -- the whitelist parameter of the request
	 */
	public static String driverCardDiscern4Https(String picPath,String androidKey,String whitelist){
	 	// Same steps as the http path overload, but the request goes through postData4Https.
	 	final String DRIVER_CARD_URL="https://api.gardanex.com/rt/ws/v1/ocr/drivercard/recg?";
	 	final String DRIVER_CARD_CODE="8d45c31f-59d2-4004-907e-7eff134017df";
	 	if (picPath != null && androidKey != null && whitelist != null) {
	 		try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picPath, options);
				options.inSampleSize = BitmapUtil.calculateInSampleSize(options,960,640);
		 		options.inJustDecodeBounds = false;
		 		Bitmap bitmap = BitmapFactory.decodeFile(picPath,options);	 		
				// 对图片进行编码
				String data = BitmapUtil.encodeBitmapData(bitmap);
				JSONObject paramJson = new JSONObject();
				paramJson.put("uid", HWCloudManager.UID);
				paramJson.put("image", data);
				String requestUrl = DRIVER_CARD_URL + "key=" + androidKey + "&code="+ DRIVER_CARD_CODE+"&whitelist="+whitelist;
				// 发送http请求
				String re = HttpClientHelper.postData4Https(requestUrl,paramJson.toString());		 		
		 		return re;
			}  catch (JSONException e) {
				e.printStackTrace();
			}
	 	}else {
	 		return ResultNullError.getValue();
	 	}		
		return null;
	 }
	/**
	 * @param picBitmap -- the bitmap of the image
	 * @param androidKey -- the AndroidKey of the application 
	 * @param whitelist -- the whitelist parameter of the request
	 */
	 public static String driverCardDiscern4Https(Bitmap picBitmap,String androidKey,String whitelist){
		 	// Bitmap input over https: no downsampling, and only JSONException is caught.
		 	final String DRIVER_CARD_URL="https://api.gardanex.com/rt/ws/v1/ocr/drivercard/recg?";
		 	final String DRIVER_CARD_CODE="8d45c31f-59d2-4004-907e-7eff134017df";
		 	if (picBitmap != null && androidKey != null && whitelist != null) {
		 		try {
					// 对图片进行编码
					String data = BitmapUtil.encodeBitmapData(picBitmap);
					JSONObject paramJson = new JSONObject();
					paramJson.put("uid", HWCloudManager.UID);
					paramJson.put("image", data);
					String requestUrl = DRIVER_CARD_URL + "key=" + androidKey + "&code="+DRIVER_CARD_CODE+"&whitelist="+whitelist;
					// 发送http请求
					String re = HttpClientHelper.postData4Https(requestUrl, paramJson.toString());
			 		return re;
			 		
				} catch (JSONException e) {
					e.printStackTrace();
				}
		 	}else {
		 		return ResultNullError.getValue();
		 	}	 		
			return null;
	 	
		
	 }	
	/**
	 * 驾驶证证件切边接口 
	 * @param picPath -- The path of the image
	 * @param androidKey -- the AndroidKey of the application 
	 * @param whitelist -- the whitelist parameter of the request
	 */

	 public static String driverCardCropDiscern(String picPath,String androidKey,String whitelist){
		 	// Cropped endpoint with its own code value. The request body is the same as for plain
		 	// recognition.
		 	final String DRIVER_CARD_URL="http://api.gardanex.com/rt/ws/v1/ocr/drivercard/cropped/recg?";
		 	final String DRIVER_CARD_CODE="ea22962a-47c9-4cb6-9566-286a926736bc";
		 	if (picPath != null && androidKey != null && whitelist != null) {
		 		try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(picPath, options);
					options.inSampleSize = BitmapUtil.calculateInSampleSize(options,960,640);
			 		options.inJustDecodeBounds = false;
			 		Bitmap bitmap = BitmapFactory.decodeFile(picPath,options);	 		
			 		// 对图片进行编码
					String data = BitmapUtil.encodeBitmapData(bitmap);
					JSONObject paramJson = new JSONObject();
					paramJson.put("uid", HWCloudManager.UID);
					paramJson.put("image", data);
					String requestUrl = DRIVER_CARD_URL + "key=" + androidKey + "&code="+DRIVER_CARD_CODE+"&whitelist="+whitelist;
					// 发送http请求
					String re = HttpClientHelper.postData(requestUrl, paramJson.toString());
			 		return re;
			 		
				} catch (Exception e) {
					e.printStackTrace();
				}
		 	}else {
		 		return ResultNullError.getValue();
		 	}	 		
			return null;
	
	 	
		
	 }	
	 
	/**
	 * 驾驶证证件切边接口 
	 * @param picBitmap -- the bitmap of the image
	 * @param androidKey -- the AndroidKey of the application 
	 * @param whitelist -- the whitelist parameter of the request
	 */

	 public static String driverCardCropDiscern(Bitmap picBitmap,String androidKey,String whitelist){
		 	// Cropped endpoint. The bitmap is sent at its given size.
		 	final String DRIVER_CARD_URL="http://api.gardanex.com/rt/ws/v1/ocr/drivercard/cropped/recg?";
		 	final String DRIVER_CARD_CODE="ea22962a-47c9-4cb6-9566-286a926736bc";
		 	if (picBitmap != null && androidKey != null && whitelist != null) {
				try {
					// 对图片进行编码
					String data = BitmapUtil.encodeBitmapData(picBitmap);
					JSONObject paramJson = new JSONObject();
					paramJson.put("uid", HWCloudManager.UID);
					paramJson.put("image", data);
					String requestUrl = DRIVER_CARD_URL + "key=" + androidKey + "&code="+DRIVER_CARD_CODE+"&whitelist="+whitelist;
					// 发送http请求
					String re = HttpClientHelper.postData(requestUrl, paramJson.toString());
			 		return re;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
		 		return ResultNullError.getValue();
		 	}	 		
			return null;

			
		
		
	 }	
	 
	/**
	 * 驾驶证证件切边接口 
	 * @param picPath -- The path of the image
	 * @param androidKey -- the AndroidKey of the application 
	 * @param whitelist -- the whitelist parameter of the request
	 */

	 public static String driverCardCropDiscern4Https(String picPath,String androidKey,String whitelist){
		 	// Cropped endpoint over https. Only JSONException is caught, so other exceptions reach
		 	// the caller.
		 	final String DRIVER_CARD_URL="https://api.gardanex.com/rt/ws/v1/ocr/drivercard/cropped/recg?";
		 	final String DRIVER_CARD_CODE="ea22962a-47c9-4cb6-9566-286a926736bc";
		 	if (picPath != null && androidKey != null && whitelist != null) {
		 		try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(picPath, options);
					options.inSampleSize = BitmapUtil.calculateInSampleSize(options,960,640);
			 		options.inJustDecodeBounds = false;
			 		Bitmap bitmap = BitmapFactory.decodeFile(picPath,options);	 		
			 		// 对图片进行编码
					String data = BitmapUtil.encodeBitmapData(bitmap);
					JSONObject paramJson = new JSONObject();
					paramJson.put("uid", HWCloudManager.UID);
					paramJson.put("image", data);
					String requestUrl = DRIVER_CARD_URL + "key=" + androidKey + "&code="+DRIVER_CARD_CODE+"&whitelist="+whitelist;
					// 发送http请求
					String re = HttpClientHelper.postData4Https(requestUrl, paramJson.toString());
			 		return re;
			 		
				} catch (JSONException e) {
					e.printStackTrace();
				}
		 	}else {
		 		return ResultNullError.getValue();
		 	}	 		
			return null;

			
		
		
	 }	

	/**
	 * 驾驶证证件切边接口 
	 * @param picBitmap -- the bitmap of the image
	 * @param androidKey -- the AndroidKey of the application 
	 * @param whitelist -- the whitelist parameter of the request
	 */

	 public static String driverCardCropDiscern4Https(Bitmap picBitmap,String androidKey,String whitelist){
		 	// Cropped endpoint, bitmap input, https. There is no downsampling and only
		 	// JSONException is caught.
		 	final String DRIVER_CARD_URL="https://api.gardanex.com/rt/ws/v1/ocr/drivercard/cropped/recg?";
		 	final String DRIVER_CARD_CODE="ea22962a-47c9-4cb6-9566-286a926736bc";
		 	if (picBitmap != null && androidKey != null && whitelist != null) {
		 		try {
					// 对图片进行编码
					String data = BitmapUtil.encodeBitmapData(picBitmap);
					JSONObject paramJson = new JSONObject();
					paramJson.put("uid", HWCloudManager.UID);
					paramJson.put("image", data);
					String requestUrl = DRIVER_CARD_URL + "key=" + androidKey + "&code="+DRIVER_CARD_CODE+"&whitelist="+whitelist;
					// 发送http请求
					String re = HttpClientHelper.postData4Https(requestUrl, paramJson.toString());
			 		return re;

				} catch (JSONException e) {
					e.printStackTrace();
				}
	
		 	}else {
		 		return ResultNullError.getValue();
		 	}	 		
			return null;
	
	 	
		
		
	 }	


}
