/*
 * Declares the contract an ad or attribution integration implements. It covers channel and
 * third-party platform setup from the Application, forwarding of Activity lifecycle callbacks, and
 * account and role event reports carried in AdParams. It also covers the user unique id, the
 * privacy status, permission results and free-form named events.
 */
package com.q1.sdk.common.platform.ad.interf;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import com.q1.sdk.entity.AdParams;

import java.util.HashMap;

public interface AdManager {
    /**
     *  渠道初始化应该放在Application的onCreate
     */
    void initChannel(Application application);


    /**
     *  三方广告平台初始化应该放在Application的onCreate
     */
    void init(@NonNull Application app);


    /**
     * AD对Activity生命周期的回调
     */
    @Deprecated
    void onCreate();
    /**
     * Overload that receives the Activity; the no-argument onCreate above is deprecated in its
     * favour.
     */
    void onCreate(Activity activity);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();

    /**
     * 注册上报
     */
    void register(AdParams param);

    /**
     * 登录上报
     */
    void login(AdParams param);

    /**
     * 创建角色上报
     */
    void createRole(AdParams param);

    /**
     * 角色等级上报
     */
    void levelUp(AdParams param);

    /**
     * 支付上报
     */
    void purchase(AdParams param);

    /**
     * 设置用户的唯一标识上报
     */
    void setUserUniqueId(String uniqueId);

    /**
     * Reports a role login, using the same AdParams carrier as the other event reports.
     */
    void roleLogin(AdParams param);

    /**
     * 设置隐私策略状态
     */
    void setPrivacyStatus(int status);

    /**
     * Reports a custom event by name with an arbitrary property map.
     */
    void track(String eventName, HashMap<String, Object> param);

    /**
     * 设置权限状态
     */
    void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    );
}
