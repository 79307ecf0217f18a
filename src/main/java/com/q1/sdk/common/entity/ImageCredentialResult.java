/*
 * Read-only view of the credential answer: a numeric code plus a nested result carrying the seven
 * strings an upload needs. Getters only, so values are filled by parsing and not set by callers.
 */
package com.q1.sdk.common.entity;

/**
 * Answer of the image credential request: temporary OSS credentials and the upload directory.
 */
public class ImageCredentialResult {

    private int code;
    private resultBean result;

    public int getCode() {
        return code;
    }

    public resultBean getResult() {
        return result;
    }

    /**
     * The credentials and upload target; getResult() stays null unless the parsed answer contained
     * a result object, so callers must check it before reading any field.
     */
    public static class resultBean {

        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String endPoint;
        private String region;
        private String bucket;
        /**
         * A directory, not a full object key: the caller still has to append a file name to it
         * before uploading.
         */
        private String directory;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public String getRegion() {
            return region;
        }

        public String getBucket() {
            return bucket;
        }

        public String getDirectory() {
            return directory;
        }
    }
}
