/*
 * Implements every OnSelectListener method with an empty body, so a subclass can override only the
 * callbacks it needs and leave the rest doing nothing. Both onConfig overloads are present, so
 * overriding one of them leaves the other a no-op.
 */
package com.study.talkcompute.intef;

import java.util.Map;

public class OnSelectListenerImpl<T> implements OnSelectListener<T> {

    @Override
    public void onChose(String province, String city, String tv_assets_user, String str) {

    }

    @Override
    public void onIndex(int position) {

    }

    @Override
    public void onCancle() {

    }

    @Override
    public void onConfig() {

    }

    @Override
    public void onChoseData(String title, String id) {

    }

    @Override
    public void onChoseChat(String sendRangeType, String chatType, String chatUserId, String chatUserName) {

    }

    @Override
    public void onProgress(float v) {

    }

    @Override
    public void onSuccess(Map<String, Object> params, int type, String des) {

    }

    @Override
    public void onTimeSelect(String date) {

    }

    @Override
    public void onConfig(T t) {

    }
}
