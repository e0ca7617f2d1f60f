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
 * Formula OCR. Unlike the card classes, a null encoding result is answered locally with an error
 * JSON instead of being posted.
 */
public class FormulaOCRLanguage {
	/**
	 * Formula ocr recognition
	 * @param picPath the path of the picture
	 * @param androidKey the AndroidKey of the application
	 * @param whitelist the whitelist parameter of the request
	 * @return return the ocr recognition of the formula
	 */	
	public static String formulaOCRDiscern(String picPath,String androidKey,String whitelist){
		if (picPath!=null && androidKey!=null && whitelist!=null) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picPath, options);
				// The target is larger than for the card endpoints: 1280 by 720.
				options.inSampleSize = BitmapUtil.calculateInSampleSize(options,1280,720);
				options.inJustDecodeBounds=false;
				Bitmap bitmap = BitmapFactory.decodeFile(picPath,options);
				// The downsampled bitmap goes through PicConvert.convertTotalSize before encoding.
				bitmap=PicConvert.convertTotalSize(bitmap);
				String data = BitmapUtil.encodeBitmapData(bitmap);
				// A null encoding becomes a JSON object holding the code and type of
				// IMAGE_DATA_IS_ERROE, so the caller gets a parseable error rather than null.
				if (data!=null) {
				String re = postData(data, androidKey, whitelist);
				return re;
				}else {
					JSONObject json=new JSONObject();
			        json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
			        json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType()); 
					return json.toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			return ResultNullError.getValue();
		}
		// Reached only after a caught exception, in which case the result is null.
		return null;
	}
	/**
	 * Formula ocr recognition
	 * @param picBitmap the bitmap of the picture
	 * @param androidKey the AndroidKey of the application
	 * @param whitelist the whitelist parameter of the request
	 * @return return the ocr recognition of the formula
	 */	
	public static String formulaOCRDiscern(Bitmap picBitmap,String androidKey,String whitelist){
			if (picBitmap!=null && androidKey!=null && whitelist!=null) {
				try {
					// No file decode happens here. The given bitmap goes straight to
					// convertTotalSize, and the local reference is replaced by the result.
					picBitmap=PicConvert.convertTotalSize(picBitmap);
					String data = BitmapUtil.encodeBitmapData(picBitmap);
					if (data!=null) {
					String re = postData(data, androidKey, whitelist);
					return re;
					}else {
						JSONObject json=new JSONObject();
				        json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
				        json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType()); 
						return json.toString();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				return ResultNullError.getValue();
			}
			return null;
		}
	/**
	 * Shared by both http overloads. The body carries uid, color "original" and the encoded image.
	 * A JSONException is left to the caller's catch block.
	 */
	public static String postData(String data, String androidKey,
			String whitelist) throws JSONException {
		final String code = "fb177e48-fc6b-4d43-9a60-e4487db4cd20";
		final String URL="http://api.gardanex.com/rt/ws/v1/ocr/formula/recg?";
		JSONObject paramJson = new JSONObject();
		paramJson.put("uid",HWCloudManager.UID);
		paramJson.put("color", "original");
		paramJson.put("image", data);
		String url = URL + "key=" + androidKey + "&code=" + code+"&whitelist="+whitelist;
		String re = HttpClientHelper.postData(url,paramJson.toString());	
		return re;
	}
	/**
	 * @param picPath the path of the image
	 * @param androidKey the AndroidKey of the application 
	 * @param whitelist  the whitelist parameter of the request
	 * @return  respose result
	 */
	public static String formulaOCRDiscern4Https(String picPath,String androidKey,String whitelist){
		// Same flow as the http path overload, but posted through postData4Https.
		if (picPath!=null && androidKey!=null && whitelist!=null) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picPath, options);
				options.inSampleSize = BitmapUtil.calculateInSampleSize(options,1280,720);
				options.inJustDecodeBounds=false;
				Bitmap bitmap = BitmapFactory.decodeFile(picPath,options);
				bitmap=PicConvert.convertTotalSize(bitmap);
				String data = BitmapUtil.encodeBitmapData(bitmap);
				if (data!=null) {
				String re = postData4Https(data, androidKey, whitelist);
				return re;
				}else {
					JSONObject json=new JSONObject();
			        json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
			        json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType()); 
					return json.toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			return ResultNullError.getValue();
		}
		return null;
	}
	/**
	 * @param picBitmap the bitmap of the image
	 * @param androidKey the AndroidKey of the application 
	 * @param whitelist  the whitelist parameter of the request
	 * @return  respose result
	 */
	public static String formulaOCRDiscern4Https(Bitmap picBitmap,String androidKey,String whitelist){
			if (picBitmap!=null && androidKey!=null && whitelist!=null) {
				try {
					picBitmap=PicConvert.convertTotalSize(picBitmap);
					String data = BitmapUtil.encodeBitmapData(picBitmap);
					if (data!=null) {
					String re = postData4Https(data, androidKey, whitelist);
					return re;
					}else {
						JSONObject json=new JSONObject();
				        json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
				        json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType()); 
						return json.toString();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				return ResultNullError.getValue();
			}
			return null;
		}
	/**
	 * The https counterpart of postData, with the same code value and body.
	 */
	public static String postData4Https(String data, String androidKey,
			String whitelist) throws JSONException {
		final String code = "fb177e48-fc6b-4d43-9a60-e4487db4cd20";
		final String URL="https://api.gardanex.com/rt/ws/v1/ocr/formula/recg?";
		JSONObject paramJson = new JSONObject();
		paramJson.put("uid",HWCloudManager.UID);
		paramJson.put("color", "original");
		paramJson.put("image", data);
		String url = URL + "key=" + androidKey + "&code=" + code+"&whitelist="+whitelist;
		String re = HttpClientHelper.postData4Https(url,paramJson.toString());	
		return re;
	}

}
