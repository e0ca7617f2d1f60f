package com.study.talkcompute.OSSSImple;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.study.talkcompute.bean.OssBean;
import com.study.talkcompute.utils.Contexts;

/**
 * The Aliyun OSS client for uploads, built from the temporary credentials that the screen last
 * fetched (ossToken/getOssToken, kept in Contexts). getInstance also sets the bucket, the folder
 * and the bucket's address for that token, so call it before reading them. With no token
 * fetched there is no client (null), and the upload fails.
 */
public class OSSConfig {

    public static String bucketName = "";
    public static String ossnoteFolder = "";
    public static String OSSPATH = "";

    private static OSS oss;
    private static OssBean ossBean;

    public static synchronized OSS getInstance(Context context) {
        // Compared by reference. A new token object rebuilds everything, but changes made inside
        // the same object are not picked up.
        OssBean bean = Contexts.getOssBean();
        if (bean != ossBean) {
            ossBean = bean;
            // Cleared first, so a token without an endpoint leaves no client and blank fields, not
            // the previous token's.
            oss = null;
            bucketName = "";
            ossnoteFolder = "";
            OSSPATH = "";
            if (bean != null && !TextUtils.isEmpty(bean.getEndpoint())) {
                OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(
                        bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken());
                oss = new OSSClient(context.getApplicationContext(), bean.getEndpoint(), provider);
                bucketName = bean.getBucketName();
                String folder = bean.getPath() == null ? "" : bean.getPath();
                // One trailing slash: "notes" becomes "notes/", "notes/" stays, and an empty path
                // stays empty so keys sit at the bucket root.
                ossnoteFolder = folder.isEmpty() || folder.endsWith("/") ? folder : folder + "/";
                // The scheme is stripped only for the host test; the other branch keeps the
                // endpoint as written.
                String host = bean.getEndpoint().replaceFirst("^https?://", "");
                // The SDK addresses a bucket by host name on OSS's own hosts (bucket.host/key); any
                // other endpoint is the bucket's own domain (endpoint/key).
                OSSPATH = host.endsWith("aliyuncs.com")
                        ? "https://" + bucketName + "." + host + "/"
                        : bean.getEndpoint() + "/";
            }
        }
        // null until a token with an endpoint has been fetched.
        return oss;
    }
}
