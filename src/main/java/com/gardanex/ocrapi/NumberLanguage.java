/*
 * Sends images to a remote number-recognition endpoint over http or https and returns the
 * service's reply string. Each public entry point takes either a file path, which is decoded and
 * downsampled toward 960x640, or a ready Bitmap. Either way the image becomes a string through
 * BitmapUtil.encodeBitmapData and is handed to postData or postData4Https. Those wrap it in a JSON
 * body with the shared HWCloudManager.UID and a fixed color value, then post it to a URL whose
 * query carries the key, a fixed recognition code and the whitelist. A null argument yields the
 * ResultNullError string, a null encoded image yields a JSON error with code and result fields,
 * and a caught JSONException yields null.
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
 * Holds only static methods and no fields, so nothing is cached between calls: each call decodes,
 * encodes and posts afresh.
 */
public class NumberLanguage {

	/**
	 * 用于通过传入的图片文件路径进行数字识别（支持http识别）
	 * 
	 * @param picPath
	 *            String 传入的图片文件路径，必传参数
	 * @param androidKey
	 *            String 漢王开放平台用户key，必传参数
	 * @param whitelist
	 *            String 漢王开放平台白名单，必传参数
	 * @return 最终识别出来的内容信息
	 * 
	 */
    public static String numberDiscern(String picPath, String androidKey, String whitelist) {
		// 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
		if (picPath == null || androidKey == null || whitelist == null) {
			// Returns before any file access or network work, so the caller gets ResultNullError's
			// string rather than null for a missing argument.
			return ResultNullError.getValue();
		}
	
		try {
			// 初始化一个参数设置的类
    		BitmapFactory.Options options = new BitmapFactory.Options();
    		// With inJustDecodeBounds set, the next decodeFile call only fills options.outWidth
    		// and outHeight and allocates no pixels, so the size can be read before committing
    		// memory to a large photo.
    		options.inJustDecodeBounds = true;
    		// The return value is not kept, because in bounds-only mode the decoder produces no
    		// bitmap.
    		BitmapFactory.decodeFile(picPath, options);
    		// 计算适合大小的缩放系数
    		options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
    				960, 640);
    		// This must be cleared before the second decode, or that call would again return no
    		// bitmap. The decoder then shrinks the image by inSampleSize in each dimension: with a
    		// factor of 4, a 4000x3000 file decodes to about 1000x750.
    		options.inJustDecodeBounds = false;
    		// 通过路径获取bitmap位图实例
    		Bitmap picBitmap = BitmapFactory.decodeFile(picPath, options);
    		
			// 将bitmap位图采用base64编码成字符串
			String picData = BitmapUtil.encodeBitmapData(picBitmap);
			// Only a null string counts as bad image data here; any other string, even an empty
			// one, is sent to the server.
			if (picData != null) {
				// 如果编码的字符串不为空，则利用漢王开放平台提供的http接口进行http POST请求
				String numberRes = postData(picData, androidKey, whitelist);
				// The service reply is returned exactly as HttpClientHelper.postData gives it,
				// with no parsing or checking.
				return numberRes;
			} else {
				// Builds the error object from ResultValue.IMAGE_DATA_IS_ERROE, putting its code
				// under "code" and its type under "result".
				JSONObject picBitmapError = new JSONObject();
				// 如果编码字符串为空，这直接返回相应的错误码和错误类型
				picBitmapError.put("code",
						ResultValue.IMAGE_DATA_IS_ERROE.getCode());
				picBitmapError.put("result",
						ResultValue.IMAGE_DATA_IS_ERROE.getType());
				return picBitmapError.toString();
			}
		} catch (JSONException e) {
			// A JSONException thrown while postData builds the request, or while the error object
			// is built, lands here; after the stack trace is printed, control falls through to
			// return null.
			e.printStackTrace();
		}
		// This line is reached only after a caught JSONException, so callers must handle null as
		// well as error strings.
		return null;
	}

    /**
     * 用于通过传入的bitmap进行数字识别（支持http识别）
     * 
     * @param picBitmap
     *            Bitmap 传入的bitmap位图，必传参数
     * @param androidKey
     *            String 漢王开放平台用户key，必传参数
     * @param whitelist
     *            String 漢王开放平台白名单，必传参数
     * @return 最终识别出来的内容信息
     * 
     */
    public static String numberDiscern(Bitmap picBitmap, String androidKey,
            String whitelist) {
        // 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
        if (picBitmap == null || androidKey == null || whitelist == null) {
            // This is the same null guard as the path variant. Here the bitmap is used as given,
            // with no downsampling, so it is encoded at its full size.
            return ResultNullError.getValue();
        }

        try {
            // 将bitmap位图采用base64编码成字符串
            String picData = BitmapUtil.encodeBitmapData(picBitmap);
            // As in the path variant, only a null encoded string takes the error branch.
            if (picData != null) {
                // 如果编码的字符串不为空，则利用漢王提供的http接口进行http POST请求
                String textRes = postData(picData, androidKey, whitelist);
                return textRes;
            } else {
                JSONObject picBitmapError = new JSONObject();
                // 如果编码字符串为空，这直接返回相应的错误码和错误类型
                picBitmapError.put("code",
                        ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                picBitmapError.put("result",
                        ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return picBitmapError.toString();
            }//end if (picData != null)
        } catch (JSONException e) {
            // Null is returned below only after this catch.
            e.printStackTrace();
        }
        return null;
	}

    /**
     * 用于通过传入的图片数据编码之后数据进行数字识别（支持HTTP识别）
     * 
     * @param picData
     *            String 传入的图片数据编码之后数据，必传参数
     * @param androidKey
     *            String 漢王开放平台用户key，必传参数
     * @param whitelist
     *            String 漢王开放平台白名单，必传参数
     * @return 最终识别出来的内容信息
     * 
	 */
    public static String postData(String picData, String androidKey,
            String whitelist) throws JSONException {
		
    	// 初始化Json请求参数
		JSONObject jsonParamBase = new JSONObject();
		// Uid 表示用户id
		jsonParamBase.put("uid", HWCloudManager.UID);
		// color 表示图片色彩类型
		jsonParamBase.put("color", "original");
		// 传入采用base64编码之后的位图
		jsonParamBase.put("image", picData);

		// 初始化http post请求连接
		String httpUrl = "http://api.gardanex.com/rt/ws/v1/ocr/number/recg?key=" + androidKey
				+ "&code=" + getNumberCode() + "&whitelist=" + whitelist;
		// Unlike postData4Https, this method does no null check of its own and relies on the
		// numberDiscern callers for that. Key, code and whitelist are appended to the query as
		// given, so any characters that have meaning in a query string must already be encoded.
		String numberRes = HttpClientHelper.postData(httpUrl, jsonParamBase.toString());
		return numberRes;
	}
 
    /**
     * 用于通过传入的图片文件路径进行数字识别（支持https识别）
     * 
     * @param picPath
     *            String 传入的图片文件路径，必传参数
     * @param androidKey
     *            String 漢王开放平台用户key，必传参数
     * @param whitelist
     *            String 漢王开放平台白名单，必传参数
     * @return 最终识别出来的内容信息
     * 
     */
    public static String numberDiscern4Https(String picPath, String androidKey,
            String whitelist) {
        // 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
        if (picPath == null || androidKey == null || whitelist == null) {
            // A null argument returns ResultNullError's string before the file is touched.
            return ResultNullError.getValue();
        }

        try {
            // 初始化一个参数设置的类
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This is the same two-pass decode as numberDiscern: bounds first, then the
            // downsampled pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picPath, options);
            // 计算适合大小的缩放系数
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
                    960, 640);
            // Cleared so that the second decodeFile returns pixels.
            options.inJustDecodeBounds = false;
            // 通过路径获取bitmap位图实例
            Bitmap picBitmap = BitmapFactory.decodeFile(picPath, options);

            // 将bitmap位图采用base64编码成字符串
            String picData = BitmapUtil.encodeBitmapData(picBitmap);
            if (picData != null) {
                // 如果编码的字符串不为空，则利用漢王开放平台提供的https接口进行
                // POST请求
                String numberRes = postData4Https(picData, androidKey,
                        whitelist);
                // The https reply is returned unparsed.
                return numberRes;
            } else {
                JSONObject picBitmapError = new JSONObject();
                // 如果编码字符串为空，这直接返回相应的错误码和错误类型
                picBitmapError.put("code",
                        ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                picBitmapError.put("result",
                        ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return picBitmapError.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in the http variant, null here means a JSONException was caught.
        return null;
    }
    
    /**
     * 用于通过传入的bitmap进行数字识别（支持https识别）
     * 
     * @param picBitmap
     *            Bitmap 传入的bitmap位图，必传参数
     * @param androidKey
     *            String 漢王开放平台用户key，必传参数
     * @param whitelist
     *            String 漢王开放平台白名单，必传参数
     * @return 最终识别出来的内容信息
     * 
     */
    public static String numberDiscern4Https(Bitmap picBitmap,
            String androidKey, String whitelist) {
        // 首先判断传入的参数是否为空，如果为空，这直接返回相应的错误码和错误类型
        if (picBitmap == null || androidKey == null || whitelist == null) {
            // Bitmap variant: the image is encoded at its given size.
            return ResultNullError.getValue();
        }

        try {
            // 将bitmap位图采用base64编码成字符串
            String picData = BitmapUtil.encodeBitmapData(picBitmap);
            if (picData != null) {
                // 如果编码的字符串不为空，则利用漢王提供的https接口进行POST请求
                String numberRes = postData4Https(picData, androidKey, whitelist);
                return numberRes;
            } else {
                JSONObject picBitmapError = new JSONObject();
                // 如果编码字符串为空，这直接返回相应的错误码和错误类型
                picBitmapError.put("code",
                        ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                picBitmapError.put("result",
                        ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return picBitmapError.toString();
            }//end if (picData != null)
        } catch (JSONException e) {
            // After this catch, control falls through to the null return.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用于通过传入的图片数据编码之后数据进行数字识别（支持Https识别）
     * 
     * @param picData
     *            String 传入的图片数据编码之后数据，必传参数
     * @param androidKey
     *            String 漢王开放平台用户key，必传参数
     * @param whitelist
     *            String 漢王开放平台白名单，必传参数
     * @return 最终识别出来的内容信息
     * 
     */
    public static String postData4Https(String picData, String androidKey,
            String whitelist) throws JSONException {
        // 如果传入的任何一个值为空，则直接返回相应的错误信息
        if (picData == null || androidKey == null || whitelist == null) {
            // postData4Https checks its own arguments, so a direct caller passing a null value
            // gets the ResultNullError string instead of a request.
            return ResultNullError.getValue();
        }

        // 初始化Json请求参数
        JSONObject jsonParamBase = new JSONObject();
        // Uid 表示用户id
        jsonParamBase.put("uid",
                HWCloudManager.UID);
        // color 表示图片色彩类型
        jsonParamBase.put("color",
                "original");
        // 传入采用base64编码之后的位图
        jsonParamBase.put("image", picData);

        // 初始化https post请求连接
        String httpUrl = "https://api.gardanex.com/rt/ws/v1/ocr/number/recg?key=" + androidKey
                + "&code=" + getNumberCode() + "&whitelist=" + whitelist;
        // This goes through HttpClientHelper.postData4Https rather than postData; apart from the
        // scheme, the URL and the JSON body match the http variant.
        String numberRes = HttpClientHelper.postData4Https(httpUrl,
                jsonParamBase.toString());
        return numberRes;
    }

    /**
     * 用于获取数字(Number)识别的Code
     * 
     * @return 返回数字(Number)识别的Code
     */
    private static String getNumberCode() {
        // The same fixed code is sent for every number request, over both http and https, whatever
        // the key or whitelist.
        return "3d901313-5b21-4c7c-9fc2-5dbcddcf0d42";
    }
}
