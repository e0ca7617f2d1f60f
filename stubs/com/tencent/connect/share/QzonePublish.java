// Stand-in for the QQ open SDK's QzonePublish keys (no registry serves that SDK).
package com.tencent.connect.share;

/**
 * Keys and values of the Bundle given to Tencent.publishToQzone.
 */
public class QzonePublish {

    public static final String PUBLISH_TO_QZONE_KEY_TYPE = "req_type";
    public static final int PUBLISH_TO_QZONE_TYPE_PUBLISHMOOD = 3;
    public static final String PUBLISH_TO_QZONE_IMAGE_URL = "imageUrl";
}
