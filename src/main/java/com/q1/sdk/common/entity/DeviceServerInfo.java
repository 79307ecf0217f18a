/*
 * Holds a numeric code and a list of channel entries, each pairing a channel id with an activation
 * time as strings. There are no setters, so the values are only read here.
 */
package com.q1.sdk.common.entity;

import java.util.List;

/**
 * Answer of applog/getdeviceInfo: the device's activation records per channel.
 */
public class DeviceServerInfo {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String channelid;
        private String activetime;

        public String getChannelid() {
            return channelid;
        }

        public String getActivetime() {
            return activetime;
        }
    }
}
