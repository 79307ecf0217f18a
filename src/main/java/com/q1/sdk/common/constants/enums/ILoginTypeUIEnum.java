package com.q1.sdk.common.constants.enums;

/**
 * A login type as shown in the login UI; its name goes into the login trace.
 */
public interface ILoginTypeUIEnum {

    String getLoginTypeUI();
}
