/*
 * Enumerates result codes, each pairing a six-digit code string with an English message;
 * ResultNullError reads PARAM_HAS_NULL to build its JSON reply.
 */
package com.gardanex;

public enum ResultValue {
	PARAM_HAS_NULL("100100", "param has null"),
	KEY_NUM_IS_ERROE("100101", "key num is error"),
	IMAGE_PATH_IS_ERROE("100102", "image path is error"),
	IMAGE_DATA_IS_ERROE("100103", "image data is error"),
	IMAGE_PROCESS_IS_ERROE("101000", "image process is error"),
	IMAGE_DATA_SIZE_IS_ERROE("101001", "image data size is error"),
	IMAGE_SIZE_IS_ERROE("101002", "image size is error");

	private String type;
	private String code;

	 /**
	  * The first argument becomes the code and the second the message that getType returns.
	  */
	 ResultValue(String code, String sype) {
		 setCode(code);
		 setType(sype);
	 }

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
