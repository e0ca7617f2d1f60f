/*
 * Wraps a single string field that the getter returns as stored, or null until setMessageContext
 * is called.
 */
package com.study.talkcompute.bean;

/**
 * The text (HTML) of one message.
 */
public class MessageDetailsBean {
    private String messageContext;

    public String getMessageContext() {
        return messageContext;
    }

    public void setMessageContext(String messageContext) {
        this.messageContext = messageContext;
    }
}
