/*
 * Groups the SDK's shared enumerations under one interface: user-profile operation kinds, preset
 * tracking events keyed by an event string, local or remote configuration, and show/hide actions
 * for regulatory views and pages. Each enum declares a static changeQuickRedirect hook, but only
 * PresetEvent has behaviour: a reverse lookup from event string to constant that passes through
 * PatchProxy first.
 */
package com.q1.sdk;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public interface Q1PlatformEnum {
    /**
     * 用户属性操作类型
     */
    public enum ProfileType {
        setProfileIncrement,
        setProfileSetOnce,
        setProfileSet,
        setSuperProperties,
        setClearSuperProperties,
        getThinkingDistinctId,
        getThinkingAccountId,
        getPresetProperties;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 预设事件描述
     */
    public enum PresetEvent {
        /**
         * Constant names differ from the event strings they carry (trackCreateRole holds "create",
         * trackLevelUp holds "upgrade", trackRoleLogin holds "login"), so lookups must go by the
         * string, not by name().
         */
        trackUpdateBegin("updateBegin"),// 检查更新
        trackUpdateEnd("updateEnd"),// 检查更新完成
        trackUpdateError("updateError"),//检查更新失败
        trackLoginBegin("loginBegin"),// 点击"登录"按钮
        trackUserLogin("userLogin"),// 登录成功(非游客)
        trackUserLoginError("userLoginError"),// 登录失败(非游客)
        trackSelectServer("selectServer"),// 选择服务器
        trackCreateRole("create"),// 创建角色
        trackRoleLogout("logout"),//成功注销角色

        trackRoleLogin("login"),// 成功登录游戏(角色)
        trackRoleLoginError("loginError"),// 登录失败(游戏)
        trackLevelUp("upgrade"),// 角色升级
        trackVipLevelUp("vipLevelUp"),// VIP等级提升

        updateName("updateName"),// 更新用户昵称
        updateTotalRevenue("updateTotalRevenue"),// 更新累计充值币
        feedback("feedback");// 反馈

        public static ChangeQuickRedirect changeQuickRedirect;
        public String event;

        PresetEvent(String event) {
            this.event = event;
        }

        /**
         * Unless PatchProxy reports the call as supported and answers first, scans values() in
         * declaration order and compares with equals, so matching is case-sensitive:
         * obtain("upgrade") returns trackLevelUp, while obtain("Upgrade") falls through.
         */
        public static PresetEvent obtain(String event) {
            PatchProxyResult presetEventResult=PatchProxy.proxy(new Object[]{event},null,changeQuickRedirect,true,33,new Class[]{String.class},PresetEvent.class);
            if(presetEventResult.isSupported){
                return (PresetEvent) presetEventResult.result;
            }
            for (PresetEvent item : PresetEvent.values()) {
                if (item.event.equals(event)) {
                    return item;
                }
            }
            // No match, including a null argument (equals(null) is false for every item), yields
            // null, so callers must check the result before use.
            return null;
        }
    }

    /**
     * 配置信息类型
     */
    public enum ConfigType {
        LOCAL,// 本地
        REMOTE;// 远程

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * SDK监管部分View和Dialog View类型
     */
    public enum RegulatoryType {
        SHOW_SDK_AGE_VIEW,//显示SDK监管年龄窗口View
        HIDE_SDK_AGE_VIEW,//隐藏SDK监管年龄窗口View
        SHOW_SDK_LOGOFF_VIEW,//显示SDK监管注销账号View
        HIDE_SDK_LOGOFF_VIEW,//隐藏SDK监管注销账号View
        SHOW_SDK_AGREEMENT_VIEW,//显示SDK初始化协议界面
        HIDE_SDK_AGREEMENT_VIEW,//隐藏SDK初始化协议界面
        SHOW_AGREEMENT_PAGE,//显示协议界面
        SHOW_LOGOFF_PAGE;//显示注销界面

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
