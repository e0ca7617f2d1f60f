/*
 * Sends a handwritten single-character sample to the cloud single-character endpoint and returns
 * the reply decoded from Base64 as UTF-8 text. Both methods build a JSON body from
 * HWCloudManager.UID, the caller's type and the data. Lang is not put in the body and only selects
 * the service code through getHandSingleCode. The methods differ only in posting over HTTP with
 * postData or over HTTPS with postData4Https.
 */
package com.gardanex.handapi;

import android.util.Base64;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.common.HWServiceCode;
import com.gardanex.utils.HttpClientHelper;

import org.json.JSONObject;

/**
 * 手写单字识别, 分为简体中文，繁体中文，英文三种
 *
 */
public class HandSingleLanguage {

	/**
	 * 手写单字识别.
	 * 
	 * lang: 可选值为 chns\chnt\en, 分别表示简体中文\繁体中文\英文
	 */
	public static String singleDiscern(String type, String lang, String handSingle, String androidKey, final String whitelist){
		// All five arguments must be non-null, lang included, even though an empty lang is
		// accepted and falls back to simplified Chinese.
		if(type != null && lang != null && handSingle != null && androidKey != null && whitelist != null){
			try{
				JSONObject argJson = new JSONObject();
				argJson.put("uid", HWCloudManager.UID);
				argJson.put("type", type);
				argJson.put("data", handSingle);// 文本内容
				argJson.toString();
				
				String recurl = "http://api.gardanex.com/rt/ws/v1/hand/single"
						+"?key="+androidKey
						+"&code="+getHandSingleCode(lang)
						+"&whitelist="+ whitelist;
				
				String result = HttpClientHelper.postData(recurl, argJson.toString());
				// The reply is Base64 text, and decoding it as UTF-8 gives the result. Invalid
				// Base64 throws into the catch, which returns null.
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
	 * 手写单字识别Https.
	 * 
	 * lang: 可选值为 chns\chnt\en, 分别表示简体中文\繁体中文\英文
	 */
	public static String singleDiscern4Https(String type, String lang, String handSingle, String androidKey, final String whitelist){
		if(type != null && lang != null && handSingle != null && androidKey != null && whitelist != null){
			try{
				JSONObject argJson = new JSONObject();
				argJson.put("uid", HWCloudManager.UID);
				argJson.put("type", type);
				argJson.put("data", handSingle);// 文本内容
				
				String recurl =  "https://api.gardanex.com/rt/ws/v1/hand/single"
						+"?key="+androidKey
						+"&code="+getHandSingleCode(lang)
						+"&whitelist="+ whitelist;
				
				// The HTTPS variant uses the same body and service code as the HTTP one; only the
				// transport differs.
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
	 * Maps chns, chnt and en to the matching HANDSINGLE code. Null, empty or an unknown value such
	 * as "fr" keeps HANDSINGLE_CHNS.
	 */
	private static String getHandSingleCode(final String lang){
		String serviceCode=HWServiceCode.HANDSINGLE_CHNS;
		if(lang == null || lang.equals("")){
			serviceCode = HWServiceCode.HANDSINGLE_CHNS;
		}else{
			if(lang.equals("chns")){
				serviceCode = HWServiceCode.HANDSINGLE_CHNS;
			}else if(lang.equals("chnt")){
				serviceCode = HWServiceCode.HANDSINGLE_CHNT;
			}else if(lang.equals("en")){
				serviceCode = HWServiceCode.HANDSINGLE_EN;
			}
		}
		return serviceCode;
	}
}
