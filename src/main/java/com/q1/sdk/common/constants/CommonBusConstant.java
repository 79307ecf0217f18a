package com.q1.sdk.common.constants;

/**
 * Bus keys of short-lived listeners (a dialog or page observes them while it is shown).
 */
public class CommonBusConstant {

    public enum AccountLoginRegister {
        checkDebugCode
    }

    public enum H5WebShare {
        refreshSession, sendJsEvent
    }

    public enum RedPacket {
        receive
    }

    public enum ThirdShare {
        initConfigView
    }

    public enum UpdateApk {
        apkUrlLength, onDownloading, onDownloadCompleted, onDownloadCancel
    }
}
