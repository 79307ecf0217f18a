/*
 * Wraps each third-party ad reporting action as a constant whose value is the ActionConstants
 * string of the same name, read back through obtainEvent. Q1_THIRD_INIT_SUC holds the same action
 * string that UcAdManagerImpl.initPlatform puts in its successful result.
 */
package com.q1.sdk.common.platform.ad.constants;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.sdk.common.constants.ActionConstants;

/**
 * 第三方广告上报事件
 * com.q1.sdk.common.platform.ad.constants.ThirdAdEventEnum
 */
public enum ThirdAdEventEnum {
    Q1_THIRD_INIT_SUC(ActionConstants.Q1_THIRD_INIT_SUC),

    Q1_THIRD_REGISTER(ActionConstants.Q1_THIRD_REGISTER),
    Q1_THIRD_LOGIN(ActionConstants.Q1_THIRD_LOGIN),
    Q1_THIRD_CREATE_ROLE(ActionConstants.Q1_THIRD_CREATE_ROLE),
    Q1_THIRD_ROLE_LOGIN(ActionConstants.Q1_THIRD_ROLE_LOGIN),
    Q1_THIRD_LEVEL_UP(ActionConstants.Q1_THIRD_LEVEL_UP),
    Q1_THIRD_PURCHASE(ActionConstants.Q1_THIRD_PURCHASE),
    Q1_THIRD_USER_UNIQUE_ID(ActionConstants.Q1_THIRD_USER_UNIQUE_ID);

    public static ChangeQuickRedirect changeQuickRedirect;

    private final String thirdAdEvent;

    ThirdAdEventEnum(String event) {
        this.thirdAdEvent = event;
    }

    public String obtainEvent() {
        return thirdAdEvent;
    }
}
