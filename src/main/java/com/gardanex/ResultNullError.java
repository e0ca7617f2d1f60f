/*
 * Builds the JSON reply that the recognition helpers return when a required argument is null. It
 * puts the PARAM_HAS_NULL code under "code" and its message under "result".
 */
package com.gardanex;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultNullError {

	/**
	 * 获取返回值（参数为空时）
	 * @return String
	 */
	public static String getValue(){
		
		JSONObject argJson = new JSONObject();
		try {
			argJson.put("code", ResultValue.PARAM_HAS_NULL.getCode());
			argJson.put("result",ResultValue.PARAM_HAS_NULL.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return argJson.toString();
		
	}
}
