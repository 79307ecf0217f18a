package com.q1.sdk.entity;

/**
 * Server answer of an image review-status query.
 */
public class ImageStatusEntity {

    private int code;
    private String msg;
    private ResultEntity result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * The result part of the answer, handed to the game as it came: the same fields as an upload's result.
     */
    public static class ResultEntity extends UploadEntity.ResultEntity {
    }
}
