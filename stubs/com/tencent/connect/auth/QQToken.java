// Stand-in for the QQ open SDK's QQToken (no registry serves that SDK).
package com.tencent.connect.auth;

/**
 * A signed-in user's openid and access token, with the token's lifetime in seconds.
 */
public class QQToken {

    private String openId;
    private String accessToken;
    private String expiresIn;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
