package com.study.talkcompute.bean;

/**
 * The answer to a request for an SMS code; nothing of it is read.
 */
public class SendCodeBean {
}
