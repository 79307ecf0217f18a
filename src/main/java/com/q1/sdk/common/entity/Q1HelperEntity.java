package com.q1.sdk.common.entity;

import java.util.List;

/**
 * A payload for the helper page: a result code and message with key/value rows.
 */
public class Q1HelperEntity {

    private String code;
    private String message;
    private List<Data> data;

    public Q1HelperEntity() {
    }

    public Q1HelperEntity(int code, String message) {
        this.code = String.valueOf(code);
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One row: a setting's name and its value.
     */
    public static class Data {

        private String key;
        private Object value;

        public Data(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
