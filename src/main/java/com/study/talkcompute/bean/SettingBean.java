/*
 * Holds a single message-tip switch that reads false until setMessageTipOpen is called.
 */
package com.study.talkcompute.bean;

public class SettingBean {
    private boolean MessageTipOpen;

    public boolean isMessageTipOpen() {
        return MessageTipOpen;
    }

    public void setMessageTipOpen(boolean messageTipOpen) {
        MessageTipOpen = messageTipOpen;
    }
}
