// Stand-in for the QQ open SDK's IUiListener (no registry serves that SDK).
package com.tencent.tauth;

/**
 * The answer of a sign-in, user-info or share call.
 */
public interface IUiListener {

    /**
     * Done; response is a JSONObject.
     */
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
