/*
 * Wraps one lazily created, process-wide ZXApi instance that init builds from the app id returned
 * by Q1MetaUtils.getZXAppId. init has to succeed first. Until then allowPermissionDialog and
 * getZXID only log an error and return, so a listener passed to getZXID is never called. A missing
 * app id or a null result from ZXManager.newSDK leaves the wrapper unusable in the same way.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.zx.sdk.api.ZXApi;
import com.zx.sdk.api.ZXIDListener;
import com.zx.sdk.api.ZXManager;

/**
 * @des：卓信ID 工具类
 */
public class ZXIDUtils {

    private static final String TAG = "卓信ID\t";
    private static ZXIDUtils sInstance;

    private ZXApi mZxApi;

    private ZXIDUtils() {

    }

    /**
     * Double-checked locking: the synchronized block is entered only while no instance exists yet.
     */
    public static ZXIDUtils sharedInstance() {
        if (sInstance == null) {
            synchronized (ZXIDUtils.class) {
                if (sInstance == null) {
                    sInstance = new ZXIDUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化ZXID SDK
     */
    public void init(Context context) {
        String appId = Q1MetaUtils.getZXAppId();

        // 未配置zxAppId，不初始化
        if (TextUtils.isEmpty(appId)) {
            Q1LogUtils.e(Q1Tag.Q1_DEVICE, TAG + "Manifest配置zxAppId为空");
            return;
        }

        // Each call to init replaces the held ZXApi, so later calls go to the newest instance.
        mZxApi = ZXManager.newSDK(appId);
        if (mZxApi == null) {
            Q1LogUtils.e(Q1Tag.Q1_DEVICE, TAG + "mZxApi为空，不进行初始化");
            return;
        }

        mZxApi.init(context);
    }

    /**
     * 设置是否显示权限申请提示对话框。true 为显示，false为不显示
     *
     * @param permissionDialog 是否显示权限申请框
     */
    public void allowPermissionDialog(boolean permissionDialog) {
        if (mZxApi == null) {
            Q1LogUtils.e(Q1Tag.Q1_DEVICE, TAG + "mZxApi为空");
            return;
        }

        mZxApi.allowPermissionDialog(permissionDialog);
    }

    /**
     * 获取ZXID
     *
     * @param listener 回调监听
     */
    public void getZXID(ZXIDListener listener) {
        if (mZxApi == null) {
            Q1LogUtils.e(Q1Tag.Q1_DEVICE, TAG + "getZXID，mZxApi为空");
            return;
        }

        mZxApi.getZXID(listener);
    }
}
