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
 * ID-card OCR. Plain and cropped recognition share one base URL and append "recg" or
 * "cropped/recg" to it, each with its own code value.
 */
public class IDCardLanguage {
	
    /**
     * The path of the image
     * @param picPath -- the path of the image
     * @param androidKey -- the AndroidKey of the application 
     * @param whitelist -- the whitelist parameter of the request
     */
	public static String idCardDiscern(String picPath,String androidKey,String whitelist){
 	 	// The base URL ends in "/". The path segment and "?" are added when the request URL is
 	 	// built.
 	 	final String ID_CARD_URL="http://api.gardanex.com/rt/ws/v1/ocr/idcard/";
 	 	final String ID_CARD_CODE="8d497db3-7341-4f1f-875a-2f5444884515";
 	 	// Any null argument returns ResultNullError's value, and nothing is decoded or sent.
 	 	if (picPath != null && androidKey != null && whitelist != null) {
 	 		try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The bounds-only pass fills in width and height without allocating pixels, so the
				// sample size can be computed first.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picPath, options);
				// The downsampling target is 960 by 640, the same as for driver cards.
				options.inSampleSize = BitmapUtil.calculateInSampleSize(options,960,640);
		 		// This must be false again, or the second decode returns no bitmap.
		 		options.inJustDecodeBounds = false;
		 		Bitmap bitmap = BitmapFactory.decodeFile(picPath,options);	 		
				// 对图片进行编码
				String data = BitmapUtil.encodeBitmapData(bitmap);
				JSONObject paramJson = new JSONObject();
				paramJson.put("uid", HWCloudManager.UID);
				// The http requests send "lang" and "color" as empty strings. The https requests
				// below leave both keys out.
				paramJson.put("lang", "");
				paramJson.put("color", "");
				paramJson.put("image", data);
				// Builds ".../idcard/recg?key=...&code=...&whitelist=...", with key and whitelist
				// inserted exactly as passed.
				String requestUrl = ID_CARD_URL + "recg" + "?key=" + androidKey + "&code="+ID_CARD_CODE+"&whitelist="+whitelist;
				String re = HttpClientHelper.postData(requestUrl,paramJson.toString());
		 		return re;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	 	}else {
	 		return ResultNullError.getValue();
	 	}
		// Reached only after a caught exception. The result is then null, not the null-argument
		// error value.
		return null;
	
 	
	}
	/**
	 * The bitmap of the image
	 * @param picBitmap -- the bitmap of the image
	 * @param androidKey -- the AndroidKey of the application 
	 * @param whitelist -- the whitelist parameter of the request
	 */

	public static String idCardDiscern(Bitmap picBitmap,String androidKey,String whitelist){
		 	final String ID_CARD_URL="http://api.gardanex.com/rt/ws/v1/ocr/idcard/";
		 	final String ID_CARD_CODE="8d497db3-7341-4f1f-875a-2f5444884515";
		 	// The bitmap is encoded at its given size, with no downsampling.
		 	if (picBitmap != null && androidKey != null && whitelist != null) {
		 		try {
					// 对图片进行编码
					String data = BitmapUtil.encodeBitmapData(picBitmap);
					JSONObject paramJson = new JSONObject();
					paramJson.put("uid", HWCloudManager.UID);
					paramJson.put("lang", "");
					paramJson.put("color", "");
					paramJson.put("image", data);
					String requestUrl = ID_CARD_URL + "recg" + "?key=" + androidKey + "&code="+ID_CARD_CODE+"&whitelist="+whitelist;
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
     * The path of the image
     * @param picPath -- the path of the image
     * @param androidKey -- the AndroidKey of the application 
     * @param whitelist -- the whitelist parameter of the request
     */

	public static String idCardDiscern4Https(String picPath,String androidKey,String whitelist){
	 	 	// Path overload over https. The body has only uid and image.
	 	 	final String ID_CARD_URL="https://api.gardanex.com/rt/ws/v1/ocr/idcard/";
	 	 	final String ID_CARD_CODE="8d497db3-7341-4f1f-875a-2f5444884515";
	 	 	if (picPath != null && androidKey != null && whitelist != null) {
	 	 		try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(picPath, options);
					options.inSampleSize = BitmapUtil.calculateInSampleSize(options,960,640);
			 		options.inJustDecodeBounds = false;
			 		Bitmap bitmap = BitmapFactory.decodeFile(picPath,options);	 		
					String data = BitmapUtil.encodeBitmapData(bitmap);
					JSONObject paramJson = new JSONObject();
					paramJson.put("uid", HWCloudManager.UID);
					paramJson.put("image", data);
					String requestUrl = ID_CARD_URL + "recg" + "?key=" + androidKey + "&code="+ID_CARD_CODE+"&whitelist="+whitelist;
					String re = HttpClientHelper.postData4Https(requestUrl,paramJson.toString());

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
	 * The bitmap of the image
	 * @param picBitmap -- the bitmap of the image
	 * @param androidKey -- the AndroidKey of the application 
	 * @param whitelist -- the whitelist parameter of the request
	 */

	public static String idCardDiscern4Https(Bitmap picBitmap,String androidKey,String whitelist){
		 	// Bitmap input over https. The body carries uid and image only.
		 	final String ID_CARD_URL="https://api.gardanex.com/rt/ws/v1/ocr/idcard/";
		 	final String ID_CARD_CODE="8d497db3-7341-4f1f-875a-2f5444884515";
		 	if (picBitmap != null && androidKey != null && whitelist != null) {
		 		try {
					String data = BitmapUtil.encodeBitmapData(picBitmap);
					JSONObject paramJson = new JSONObject();
					paramJson.put("uid", HWCloudManager.UID);
					paramJson.put("image", data);
					String requestUrl = ID_CARD_URL + "recg" + "?key=" + androidKey + "&code="+ID_CARD_CODE+"&whitelist="+whitelist;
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
     * The path of the image
     * @param picPath -- the path of the image
     * @param androidKey -- the AndroidKey of the application 
     * @param whitelist -- the whitelist parameter of the request
     */

	public static String idCardCropDiscern(String picPath,String androidKey,String whitelist){
	 	 	// Cropped recognition uses a different code value from plain recognition, so the URL
	 	 	// and code must change together.
	 	 	final String ID_CARD_URL="http://api.gardanex.com/rt/ws/v1/ocr/idcard/";
	 	 	final String ID_CARD_CODE="56bc30ea-2229-4891-9c92-8a022f10889f";
	 	 	if (picPath != null && androidKey != null && whitelist != null) {
	 	 		try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(picPath, options);
					options.inSampleSize = BitmapUtil.calculateInSampleSize(options,960,640);
			 		options.inJustDecodeBounds = false;
			 		Bitmap bitmap = BitmapFactory.decodeFile(picPath,options);	 		
					String data = BitmapUtil.encodeBitmapData(bitmap);
					JSONObject paramJson = new JSONObject();
					paramJson.put("uid", HWCloudManager.UID);
					paramJson.put("lang", "");
					paramJson.put("color", "");
					paramJson.put("image", data);
					// Resolves to ".../idcard/cropped/recg?..." on the shared base URL.
					String requestUrl = ID_CARD_URL + "cropped/recg" + "?key=" + androidKey + "&code="+ID_CARD_CODE+"&whitelist="+whitelist;
					String re = HttpClientHelper.postData(requestUrl,paramJson.toString());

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
	 * The bitmap of the image
	 * @param picBitmap -- the bitmap of the image
	 * @param androidKey -- the AndroidKey of the application 
	 * @param whitelist -- the whitelist parameter of the request
	 */
	public static String idCardCropDiscern(Bitmap picBitmap,String androidKey,String whitelist){
		 	// Cropped recognition with bitmap input. The body matches the path overload, but there
		 	// is no downsampling.
		 	final String ID_CARD_URL="http://api.gardanex.com/rt/ws/v1/ocr/idcard/";
		 	final String ID_CARD_CODE="56bc30ea-2229-4891-9c92-8a022f10889f";
		 	if (picBitmap != null && androidKey != null && whitelist != null) {
		 		try {
					String data = BitmapUtil.encodeBitmapData(picBitmap);
					JSONObject paramJson = new JSONObject();
					paramJson.put("uid", HWCloudManager.UID);
					paramJson.put("lang", "");
					paramJson.put("color", "");
					paramJson.put("image", data);
					String requestUrl = ID_CARD_URL + "cropped/recg" + "?key=" + androidKey + "&code="+ID_CARD_CODE+"&whitelist="+whitelist;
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
     * The path of the image
     * @param picPath -- the path of the image
     * @param androidKey -- the AndroidKey of the application 
     * @param whitelist -- the whitelist parameter of the request
     */

	public static String idCardCropDiscern4Https(String picPath,String androidKey,String whitelist){
	 	 	// Cropped recognition over https. lang and color are omitted, and only JSONException
	 	 	// is caught.
	 	 	final String ID_CARD_URL="https://api.gardanex.com/rt/ws/v1/ocr/idcard/";
	 	 	final String ID_CARD_CODE="56bc30ea-2229-4891-9c92-8a022f10889f";
	 	 	if (picPath != null && androidKey != null && whitelist != null) {
	 	 		try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(picPath, options);
					options.inSampleSize = BitmapUtil.calculateInSampleSize(options,960,640);
			 		options.inJustDecodeBounds = false;
			 		Bitmap bitmap = BitmapFactory.decodeFile(picPath,options);	 		
					String data = BitmapUtil.encodeBitmapData(bitmap);
					JSONObject paramJson = new JSONObject();
					paramJson.put("uid", HWCloudManager.UID);
					paramJson.put("image", data);
					String requestUrl = ID_CARD_URL + "cropped/recg" + "?key=" + androidKey + "&code="+ID_CARD_CODE+"&whitelist="+whitelist;
					String re = HttpClientHelper.postData4Https(requestUrl,paramJson.toString());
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
	 * The bitmap of the image
	 * @param picBitmap -- the bitmap of the image
	 * @param androidKey -- the AndroidKey of the application 
	 * @param whitelist -- the whitelist parameter of the request
	 */

	public static String idCardCropDiscern4Https(Bitmap picBitmap,String androidKey,String whitelist){
		 	// Cropped recognition, bitmap input, https. The body carries uid and image only.
		 	final String ID_CARD_URL="https://api.gardanex.com/rt/ws/v1/ocr/idcard/";
		 	final String ID_CARD_CODE="56bc30ea-2229-4891-9c92-8a022f10889f";
		 	if (picBitmap != null && androidKey != null && whitelist != null) {
		 		try {
					String data = BitmapUtil.encodeBitmapData(picBitmap);
					JSONObject paramJson = new JSONObject();
					paramJson.put("uid", HWCloudManager.UID);
					paramJson.put("image", data);
					String requestUrl = ID_CARD_URL + "cropped/recg" + "?key=" + androidKey + "&code="+ID_CARD_CODE+"&whitelist="+whitelist;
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
