/*
 * Mutable holder of the zxid, three further id strings and a long expiry. Each field has a setter,
 * and all but oaid have a getter.
 */
package com.q1.sdk.common.entity;

/**
 * The ZX device id with its app and vendor ids and expiry.
 */
public class ZXIDEntity {

    private String zxid;
    /**
     * oaid can be set but has no getter, so outside code reaches it only through serialization or
     * reflection.
     */
    private String oaid;
    private String aaid;
    private String vaid;
    /**
     * No unit is stated for expiredTime, so any comparison against it must use the same clock and
     * unit as whoever set it.
     */
    private long expiredTime;

    public String getZxid() {
        return zxid;
    }

    public void setZxid(String zxid) {
        this.zxid = zxid;
    }


    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }
}
