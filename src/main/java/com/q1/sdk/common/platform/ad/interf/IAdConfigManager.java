/*
 * Boolean switches deciding whether ad platforms are initialised and which user and role events
 * are reported.
 */
package com.q1.sdk.common.platform.ad.interf;

public interface IAdConfigManager {

    boolean needInitAdPlatform();

    boolean needRegisterReport();
    boolean needSetUserUniqueId();
    boolean needLoginReport();
    boolean needCreateRoleReport();
    boolean needLevelUpReport();
    boolean needPayReport();
    boolean needRoleLoginReport();
}
