package com.gardanex.common;

/**
 * 
 * 云服务的devCode
 *
 */
public class HWServiceCode {

	/**
	 * 手写公式OCR识别识别
	 */
	public static final String FORMULAOCR = "fb177e48-fc6b-4d43-9a60-e4487db4cd20";
	
	/**
	 * 身份证识别
	 */
	public static final String IDCARD = "8d497db3-7341-4f1f-875a-2f5444884515";

	/**
	 * 身份证切边
	 */
	public static final String IDCARDCROP="56bc30ea-2229-4891-9c92-8a022f10889f";
	
	/**
	 * 行驶证识别
	 */
	public static final String VEHICLECARD = "6e8d31e0-f55b-4c22-8bcb-1211fd42596d";

	/**
	 * 行驶证切边
	 */
	public static final String VEHICLECARDCROP="2bdab410-71b7-4f6d-9b91-8db27c9197e4";
	
	/**
	 * 驾驶证识别
	 */
	public static final String DRIVERCARD = "8d45c31f-59d2-4004-907e-7eff134017df";

	/**
	 * 驾驶证切边
	 */
	public static final String DRIVERCARDCROP="ea22962a-47c9-4cb6-9566-286a926736bc";
	
	/**
	 * 银行卡识别
	 */
	public static final String BANKCARD = "d72b071d-f407-42c9-b50c-8122bc4d5fc8";

	/**
	 * 银行卡切边
	 */
	public static final String BANKCARDCROP="e954b425-6380-4946-83ae-9cc44f7d8331";
	/**
	 * 护照识别
	 */
	public static final String PASSPORT = "48aa4d87-5e12-42a9-82cd-4abb75577039";
	
	/**
	 * 营业执照
	 */
	public static final String BUSINESSLICENSE = "392d0438-ebe1-4065-9a32-0fef34cbda56";

	/**
	 * 表格识别：返回json拼接字符串
	 */
	public static final String TABLE_JSON = "95738911-8f66-49af-813d-75e9fe4b1ec2";

	/**
	 * 表格识别：返回对象JSON串
	 */
	public static final String TABLE_SUPERJSON = "540ab4a3-fa83-4fe2-b188-3edbac684d3f";

	/**
	 * 表格识别：返回text
	 */
	public static final String TABLE_TEXT = "0d3b7d23-915a-4c6f-9886-6312440aba51";

	/**
	 * 手写单字简体中文识别
	 */
	public static final String HANDSINGLE_CHNS = "83b798e7-cd10-4ce3-bd56-7b9e66ace93d";
	
	/**
	 * 手写单字繁体中文识别
	 */
	public static final String HANDSINGLE_CHNT = "961e5736-ccbf-437b-8cd2-d793b0a8f016";
	
	/**
	 * 英文手写单字识别
	 */
	public static final String HANDSINGLE_EN = "86ad4eac-97a7-483a-ae8e-ab2f7c1f8e7a";
	
	/**
	 * 印刷简体中文识别
	 */
	public static final String TEXT_CHNS = "74e51a88-41ec-413e-b162-bd031fe0407e";
	
	/**
	 * 印刷繁体中文识别
	 */
	public static final String TEXT_CHNT = "4060d49a-acf8-4897-9f61-5540bda01ed9";
	
	/**
	 * 印刷英文识别
	 */
	public static final String TEXT_EN = "fe8b94d8-f34a-4804-abf0-4d1d072797cf";
	
	/**
	 * 手写简体中文行识别
	 */
	public static final String HANDLINE_CHNS = "d4b92957-78ed-4c52-a004-ac3928b054b5";
	
	/**
	 * 手写繁体中文行识别
	 */
	public static final String HANDLINE_CHNT = "05a7d172-ad21-4749-be0f-bfa4166d4da0";
	/**
	 * 手写英文行识别
	 */
	public static final String HANDLINE_EN = "f01d64a2-bd96-4554-8bcc-81d221f314a4";
	/**
	 * 手写复选框服务 (繁体+简体+英文在内)
	 */
	public static final String BCARD_AUTO = "cf22e3bb-d41c-47e0-aa44-a92984f5829d";
	/**
	 * 简体中文(chns)手写复选框识别
	 */
	public static final String BCARD_CHNS = "91f6a58d-e418-4e58-8ec2-61b583c55ba2";
	/**
	 * 繁体中文(chnt)手写复选框识别
	 */
	public static final String BCARD_CHNT = "e6a41101-e7aa-4f7a-a8c7-719bad73a564";
	/**
	 * 英文(en)手写复选框识别
	 */
	public static final String BCARD_EN = "a8ce6925-d91b-461b-bf18-99ae3663b23b";
	
	/**
	 * 纯数字识别
	 */
	public static final String NUMBER = "3d901313-5b21-4c7c-9fc2-5dbcddcf0d42";
	
	/**
	 * 手写公式识别
	 */
	public static final String FORMULA = "14b05be6-a9a5-45bc-980b-afc2e9847742";

	/**
	 **************************************
	 ************* 人脸识别 *************
	 **************************************
	 */
	/**
	 *  人脸关键点检测
	 */
	public final static String FACEKPL ="7815ff0e-aac8-4d74-8b7e-b190398cc649";
	/**
	 *  人脸年龄检测
	 */
	public final static String FACEAGE = "2f873139-c6d0-462c-81d9-3623f96ecaa8";
	/**
	 *  静默模式人脸识别
	 */
	public final static String FACE2FACE ="04fd72cb-a3bc-43c6-b244-a2b23a31fe8f";
	/**
	 *  人脸对比
	 */
	public final static String FACE2IDCARD = "1b88a702-7a32-4443-a146-9919c9474cc9";
	/**
	 *  姿态分析服务
	 */
	public final static String FACEPOSE = "1bcc68ca-7b85-4eb1-bb79-37647a56003e";
	/**
	 *  人脸,身份证识别及比对服务
	 */
	public final static String FACEIDCARDOCRVERIFY = "438304c1-3ed4-4d14-afa9-ff773d8f9808";
	/**
	 *  身份证及比对服务
	 */
	public final static String FACEIDCARDVERIFY ="610dc1e3-4e45-4ae5-abd9-2f2d0d9549c4";
	/**
	 *  身份证ocr及比对服务
	 */
	public final static String IDCARDOCRVERIFY="dabd5170-2a57-412b-ad86-235eef35d794";

}
