package com.study.talkcompute.bean;

/**
 * The envelope of every backend answer: status 1 is success, message is the text shown otherwise,
 * data is the payload.
 */
public class BaseModel<T> {
    /**
     * Any status but 1 is a failure; check it before reading data, and show message instead.
     */
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
