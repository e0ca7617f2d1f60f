/*
 * Wraps one OSS upload: the constructor fixes the client, bucket, object key and local path, and
 * asyncPutObjectFromLocalFile builds the request and hands it to the client's async put, whose
 * outcome reaches the caller only through the callback.
 */
package com.study.talkcompute.OSSSImple;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads one local file to OSS under the given object key. The callback comes on an OSS worker
 * thread.
 */
public class PutObjectSamples {

    private final OSS oss;
    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;

    public PutObjectSamples(OSS client, String bucketName, String objectKey, String uploadFilePath) {
        this.oss = client;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public void asyncPutObjectFromLocalFile(OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadFilePath);
        // A null client, which OSSConfig.getInstance returns when it holds no token, fails at once
        // through the same callback on the calling thread, so callers need no separate null check.
        if (oss == null) {
            callback.onFailure(put, new ClientException("no OSS upload token"), null);
            return;
        }
        oss.asyncPutObject(put, callback);
    }
}
