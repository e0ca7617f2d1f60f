/*
 * Holds a set of upload credentials and target settings as seven plain string fields with no
 * logic. Each getter returns what the matching setter stored, or null if it was never set.
 */
package com.study.talkcompute.bean;

/**
 * The temporary (STS) credentials for uploading to Aliyun OSS, with the bucket, endpoint and
 * folder the upload goes to. Kept in Contexts and read by OSSConfig.
 */
public class OssBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * expiration is kept as a raw string, and this class neither parses it nor compares it with
     * the current time.
     */
    private String expiration;
    private String bucketName;
    /**
     * endpoint and bucketName are independent strings, and nothing here checks that they belong
     * together.
     */
    private String endpoint;
    /**
     * path is stored exactly as given, with no separator added or removed.
     */
    private String path;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
