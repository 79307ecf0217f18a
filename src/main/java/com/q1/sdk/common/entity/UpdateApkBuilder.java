package com.q1.sdk.common.entity;

/**
 * An APK update offer: download url, version, whether it must be taken, and (from the config)
 * whether the SDK shows it by itself.
 */
public class UpdateApkBuilder {

    private String url;
    private String versionName;
    private boolean mandatoryUpdate;
    private boolean isSDKShow;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isMandatoryUpdate() {
        return mandatoryUpdate;
    }

    public void setMandatoryUpdate(boolean mandatoryUpdate) {
        this.mandatoryUpdate = mandatoryUpdate;
    }

    public boolean isSDKShow() {
        return isSDKShow;
    }
}
