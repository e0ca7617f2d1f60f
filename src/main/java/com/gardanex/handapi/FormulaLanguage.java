/*
 * Sends handwritten formula data to the cloud formula recognition service and returns the raw
 * reply string. Both methods build the same JSON body from the shared HWCloudManager.UID and the
 * data, and put the key, service code and whitelist in the query string. They differ only in
 * posting over plain HTTP with postData or over HTTPS with postData4Https.
 */
package com.gardanex.handapi;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.utils.HttpClientHelper;

import org.json.JSONObject;

/**
 * 手写公式识别
 *
 */
public class FormulaLanguage {

	public static String formulaDiscern(String formulaData,String androidKey, final String whitelist){
		
		// Any null argument skips the request and returns the PARAM_HAS_NULL JSON from
		// ResultNullError instead.
		if(formulaData != null && androidKey != null && whitelist != null){
			try{
				
				JSONObject argJson = new JSONObject();
				argJson.put("uid", HWCloudManager.UID);
				argJson.put("data", formulaData);
				// The code parameter holds the same value as HWServiceCode.FORMULA. Unlike the
				// other recognizers in this package, the reply is returned without Base64
				// decoding.
				String recurl = "http://api.gardanex.com/rt/ws/v1/formula/hand/recg"
						+"?key="+androidKey
						+"&code="+"14b05be6-a9a5-45bc-980b-afc2e9847742"
						+"&whitelist="+ whitelist;
				
				String result = HttpClientHelper.postData(recurl, argJson.toString());
				return result;
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}else{
			return ResultNullError.getValue();
		}
		
	}
	
	public static String formulaDiscern4Https(String formulaData,String androidKey, final String whitelist){
		
		if(formulaData != null && androidKey != null && whitelist != null){
			try{
				
				JSONObject argJson = new JSONObject();
				argJson.put("uid", HWCloudManager.UID);
				argJson.put("data", formulaData);
				String recurl = "https://api.gardanex.com/rt/ws/v1/formula/hand/recg"
						+"?key="+androidKey
						+"&code="+"14b05be6-a9a5-45bc-980b-afc2e9847742"
						+"&whitelist="+ whitelist;
				
				String result = HttpClientHelper.postData4Https(recurl, argJson.toString());
				return result;
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}else{
			return ResultNullError.getValue();
		}
		
	}
	
}
