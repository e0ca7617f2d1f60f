// Stand-in for the QQ open SDK's QQShare keys (no registry serves that SDK).
package com.tencent.connect.share;

/**
 * Keys and values of the Bundle given to Tencent.shareToQQ.
 */
public class QQShare {

    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";
}
