/*
 * Carries a status code and its error text inside an IOException, so the failure can travel along
 * I/O error paths.
 */
package com.study.talkcompute.http;

import java.io.IOException;

public class StatusCodeException extends IOException {

    private int code;
    private String erroMess;

    public StatusCodeException(int code, String errMess) {
        this.code = code;
        this.erroMess = errMess;
    }

    public String getErroMess() {
        return erroMess;
    }

    public int getCode() {
        return code;
    }

    /**
     * Reports only the code, never erroMess; use getErroMess for the text.
     */
    @Override
    public String getMessage() {
        return "No StatusCodeException exception : code=" + code;
    }
}
