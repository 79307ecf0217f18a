/*
 * Mutable holder of everything one object upload needs: the temporary key pair and security token,
 * the service endpoint and region, the bucket, and the key the object is stored under. Each field
 * has a plain getter and setter with no checks.
 */
package com.q1.sdk.common.entity;

/**
 * Credentials and target of an OSS upload handed over by a web page.
 */
public class OSSData {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Spelled endpoint here but endPoint in ImageCredentialResult, so values can't be copied
     * between the two holders by field name.
     */
    private String endpoint;
    private String region;
    private String bucketName;
    /**
     * Key of the object inside the bucket; ImageCredentialResult carries a directory instead, so
     * the two holders are not interchangeable.
     */
    private String uploadObjectKey;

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

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getUploadObjectKey() {
        return uploadObjectKey;
    }

    public void setUploadObjectKey(String uploadObjectKey) {
        this.uploadObjectKey = uploadObjectKey;
    }
}
