package com.study.talkcompute.http;

import java.io.IOException;

/**
 * Thrown by ResultInterceptor when the server answers 401 (the session is no longer valid);
 * BaseCallBack then sends the user back to the login screen.
 */
public class HttpIntefException extends IOException {

    /**
     * Any non-2xx code whose body carried no JSON message, not only 401.
     */
    private int code;

    public HttpIntefException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return "HttpIntefException : code=" + code;
    }
}
