/*
 * Sends handwritten repeated-text data to the same line endpoint that HandLineLanguage uses, and
 * returns the reply decoded from Base64 as UTF-8 text. Both methods build a JSON body from
 * HWCloudManager.UID, lang, type 2 and the data. They choose the service code through
 * getHandRepeatCode and post over HTTP or HTTPS.
 */
package com.gardanex.handapi;

import android.util.Base64;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.common.HWServiceCode;
import com.gardanex.utils.HttpClientHelper;

import org.json.JSONObject;

/**
 * 手写重复文本识别
 *
 */
public class HandRepeatLanguage {

	/**
	 * 手写重复文本识别
	 */
	public static String repeatDiscern(String lang, String lineData, String androidKey, final String whitelist){
		// A null in any of the four arguments returns the PARAM_HAS_NULL JSON without sending
		// anything.
		if(lang != null && lineData != null && androidKey != null && whitelist != null){
			try{
				JSONObject argJson = new JSONObject();
				argJson.put("uid", HWCloudManager.UID);// 用户Id
				argJson.put("lang", lang);// 文本行语言类型
				// Type 2 sets this request apart from the plain line request, which sends type 1
				// with the same service codes.
				argJson.put("type", 2);// 文本类型
				argJson.put("data", lineData);// 文本内容
				
				// 定义请求参数
				String recurl = "http://api.gardanex.com/rt/ws/v1/hand/line"
						+"?key="+androidKey
						+"&code="+getHandRepeatCode(lang)
						+"&whitelist="+ whitelist;
				
				String result = HttpClientHelper.postData(recurl, argJson.toString());
				// A decoding failure or a failed post ends in the catch, which returns null.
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
	
	public static String repeatDiscern4Https(String lang, String lineData, String androidKey, final String whitelist){
		if(lang != null && lineData != null && androidKey != null && whitelist != null){
			try{
				JSONObject argJson = new JSONObject();
				argJson.put("uid", HWCloudManager.UID);// 用户Id
				argJson.put("lang", lang);// 文本行语言类型
				argJson.put("type", 2);// 文本类型
				argJson.put("data", lineData);// 文本内容
				
				// 定义请求参数
				String recurl = "https://api.gardanex.com/rt/ws/v1/hand/line"
						+"?key="+androidKey
						+"&code="+getHandRepeatCode(lang)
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
	 * Returns the HANDLINE codes rather than separate repeat codes. Chns, chnt and en map to their
	 * line codes, and anything else, including null or empty, keeps HANDLINE_CHNS.
	 */
	private static String getHandRepeatCode(final String lang){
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
	
}
