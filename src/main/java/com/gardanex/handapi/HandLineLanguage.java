/*
 * Sends handwritten text-line data to the cloud line recognition endpoint and returns the reply
 * decoded from Base64 as UTF-8 text. The public methods build a JSON body from HWCloudManager.UID,
 * the language and the data, pick the service code through getHandLineCode, and post over HTTP or
 * HTTPS through HttpClientHelper. The Private-suffixed variants also put a caller-given type, a
 * version, a store flag of 1 and a result field in the body.
 */
package com.gardanex.handapi;

import android.util.Base64;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.common.HWServiceCode;
import com.gardanex.utils.HttpClientHelper;

import org.json.JSONObject;

public class HandLineLanguage {

	/**
	 * 手写文本行识别
	 */
	public static String lineDiscern(String lang, String lineData, String androidKey, final String whitelist){
		// Only null is checked here, so an empty lang still passes, and getHandLineCode then falls
		// back to the simplified Chinese code.
		if(lang != null && lineData != null && androidKey != null && whitelist != null){
			try{
				JSONObject argJson = new JSONObject();
				argJson.put("uid", HWCloudManager.UID);// 用户Id
				argJson.put("lang", lang);// 文本行语言类型
				// Type 1 marks a line request; HandRepeatLanguage sends type 2 to the same
				// endpoint.
				argJson.put("type", 1);// 文本类型
				argJson.put("data", lineData);// 文本内容
				
				// 定义请求参数
				String recurl = "http://api.gardanex.com/rt/ws/v1/hand/line"
						+"?key="+androidKey
						+"&code="+getHandLineCode(lang)
						+"&whitelist="+ whitelist;
				
				String result = HttpClientHelper.postData(recurl, argJson.toString());
				// The service replies with Base64 text, and decoding the bytes as UTF-8 gives the
				// readable result. A reply that is not valid Base64 throws into the catch below.
				result = new String(Base64.decode(result, Base64.DEFAULT), "UTF-8");
				return result;
			}catch(Exception e){
				// Errors return null rather than the PARAM_HAS_NULL JSON, so a null result means
				// the call itself failed.
				e.printStackTrace();
				return null;
			}
		}else{
			return ResultNullError.getValue();
		}
	}
	
	public static String lineDiscern4Https(String lang, String lineData, String androidKey, final String whitelist){
		if(lang != null && lineData != null && androidKey != null && whitelist != null){
			try{
				JSONObject argJson = new JSONObject();
				argJson.put("uid", HWCloudManager.UID);// 用户Id
				argJson.put("lang", lang);// 文本行语言类型
				argJson.put("type", 1);// 文本类型
				argJson.put("data", lineData);// 文本内容
				
				// 定义请求参数
				String recurl = "https://api.gardanex.com/rt/ws/v1/hand/line"
						+"?key="+androidKey
						+"&code="+getHandLineCode(lang)
						+"&whitelist="+ whitelist;
				
				String result = HttpClientHelper.postData4Https(recurl, argJson.toString());
				result = new String(Base64.decode(result, Base64.DEFAULT), "UTF-8");
				return result;
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}else{
			return ResultNullError.getValue();
		}
	}
	
	/**
	 * Maps chns, chnt and en to their HANDLINE codes. Null, empty or any other value keeps the
	 * default HANDLINE_CHNS, so "jp", for example, is sent with the simplified Chinese code.
	 */
	private static String getHandLineCode(final String lang){
		String serviceCode=HWServiceCode.HANDLINE_CHNS;
		if(lang == null || lang.equals("")){
			serviceCode = HWServiceCode.HANDLINE_CHNS;
		}else{
			if(lang.equals("chns")){
				serviceCode = HWServiceCode.HANDLINE_CHNS;
			}else if(lang.equals("chnt")){
				serviceCode = HWServiceCode.HANDLINE_CHNT;
			}else if(lang.equals("en")){
				serviceCode = HWServiceCode.HANDLINE_EN;
			}
		}
		return serviceCode;
	}

	/**
	 * 手写文本行识别
	 */
	public static String lineDiscernPrivate(String lang, String type, String lineData, final String version,final String result, String androidKey, final String whitelist) {
		
		// Only lang, lineData, androidKey and whitelist are checked. Type, version and result may
		// be null, and JSONObject.put then leaves those keys out of the body.
		if(lang!=null&&lineData!=null&&androidKey!=null&&whitelist!=null){
			try {
				JSONObject argJson = new JSONObject();
				argJson.put("uid", HWCloudManager.UID);
				argJson.put("lang",lang);
				argJson.put("type", type);
				argJson.put("data",lineData);
				argJson.put("version", version);
				// Store is always sent as 1 in these variants, while the public methods send no
				// store field.
				argJson.put("store",1);
				argJson.put("result",result);
				
				String recurl = "http://api.gardanex.com/rt/ws/v1/hand/line"
					+ "?key="+ androidKey
						+ "&code="+ getHandLineCode(lang)
						+ "&whitelist=" + whitelist;
				
				// The reply is held in recresult because the name result is already taken by the
				// parameter sent in the body.
				String recresult = HttpClientHelper.postData(recurl, argJson.toString());
				return new String(Base64.decode(recresult, Base64.DEFAULT), "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}else {
			return ResultNullError.getValue();
		}
	}

	/**
	 * 手写文本行识别
	 */
	public static String lineDiscern4HttpsPrivate(String lang, String type, String lineData, final String version,final String result, String androidKey, final String whitelist) {
		
		if(lang!=null&&lineData!=null&&androidKey!=null&&whitelist!=null){
			try {
				JSONObject argJson = new JSONObject();
				argJson.put("uid", HWCloudManager.UID);
				argJson.put("lang",lang);
				argJson.put("type", type);
				argJson.put("data",lineData);
				argJson.put("version", version);
				argJson.put("store",1);
				argJson.put("result",result);
				
				String recurl = "https://api.gardanex.com/rt/ws/v1/hand/line"
					+ "?key="+ androidKey
						+ "&code="+ getHandLineCode(lang)
						+ "&whitelist=" + whitelist;
				
				String recresult = HttpClientHelper.postData4Https(recurl, argJson.toString());
				return new String(Base64.decode(recresult, Base64.DEFAULT), "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}else {
			return ResultNullError.getValue();
		}
	}
}
