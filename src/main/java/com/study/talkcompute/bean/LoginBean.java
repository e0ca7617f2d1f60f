package com.study.talkcompute.bean;

/**
 * The answer to a login or register: the session token.
 */
public class LoginBean {
    /**
     * Null until set. Nothing here checks that a token is present.
     */
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
