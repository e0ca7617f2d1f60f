package com.study.talkcompute.mvp.view;

/**
 * Common callbacks every screen view must handle; tag identifies which request the call belongs
 * to.
 */
public interface BaseMvpView {
    /**
     * erro carries the error message for the request named by tag.
     */
    void showErro(String tag, String erro);

    void showSuccess(String tag, int dataState);

    void onReStatus(String tag, int code);

    void showProgress();

    /**
     * Called to end the progress shown by showProgress, with the tag of the request that ended.
     */
    void hideProgress(String tag);
}
