package com.q1.sdk.entity;

/**
 * Server answer of an image upload or scan submit.
 */
public class UploadEntity {

    private int code;
    private String message;
    private ResultEntity result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * The result part of the answer, handed to the game as it came.
     */
    public static class ResultEntity {

        private String imageId;
        private String url;
        private String key;
        private int status;

        public String getImageId() {
            return imageId;
        }

        public String getUrl() {
            return url;
        }

        public String getKey() {
            return key;
        }

        public int getStatus() {
            return status;
        }
    }
}
