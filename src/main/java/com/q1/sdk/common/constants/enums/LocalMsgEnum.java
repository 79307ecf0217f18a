package com.q1.sdk.common.constants.enums;

/**
 * Local messages that may be reported in a login trace, by constant name. None is listed yet.
 */
public enum LocalMsgEnum {
    ;

    public static boolean contains(String msg) {
        for (LocalMsgEnum localMsg : values()) {
            if (localMsg.name().equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
