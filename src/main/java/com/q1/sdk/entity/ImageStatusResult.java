/*
 * Carries the code and message of a status query together with its result part, so the game reads
 * the review fields through ImageStatusEntity.ResultEntity; each field is set by a plain setter
 * and starts at 0 or null.
 */
package com.q1.sdk.entity;

/**
 * Image review status handed to the game.
 */
public class ImageStatusResult {

    private int code;
    private String msg;
    private ImageStatusEntity.ResultEntity resultEntity;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ImageStatusEntity.ResultEntity getResultEntity() {
        return resultEntity;
    }

    public void setResultEntity(ImageStatusEntity.ResultEntity resultEntity) {
        this.resultEntity = resultEntity;
    }
}
