/*
 * Generic callback set in which the type parameter T appears only in onConfig(T), which overloads
 * the no-argument onConfig. The other callbacks pass strings, an index, a progress float or a
 * parameter map.
 */
package com.study.talkcompute.intef;

import java.util.Map;

/**
 * 选择监听
 **/
public interface OnSelectListener<T> {
    public void onChose(String province, String city, String tv_assets_user, String str);
    public void onIndex(int position);
    public void onCancle();
    public void onConfig();
    public void onConfig(T t);
    public void onChoseData(String title, String id);
    public void onChoseChat(String sendRangType, String chatUserId, String schoolId, String chatUserName);
    public void onProgress(float v);
    public void onSuccess(Map<String, Object> params,int type,String des);
    public void onTimeSelect(String date);
}
