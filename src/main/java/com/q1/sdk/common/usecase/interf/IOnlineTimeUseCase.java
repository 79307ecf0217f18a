/*
 * Declares online-time tracking hooks: role login and logout, app pause and resume, reporting, and
 * a running total getter.
 */
package com.q1.sdk.common.usecase.interf;

public interface IOnlineTimeUseCase {


    /** 上报在线时长
     * */
    void reportOnlineTimeInternal();

    /** 角色登入
     * */
    void onRoleLogin();

    /** 角色登出
     * */
    void onRoleLogout();

    /** 应用被移到后台
     * */
    void onPause();

    /** 应用从后台移到前台
     * */
    void onResume();

    long getGameOnlineTimeTotal();

}
