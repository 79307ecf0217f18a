/*
 * Declares eight nested enums whose constants are plain named values, grouped as init, config,
 * device, report, privacy, push, user and pay. The enums carry no fields or methods, so each
 * constant is known only by its enum type and its name.
 */
package com.q1.sdk.common.constants;

/**
 * 需要一直存在监听的
 */

public class BusForeverConstant {

    /**
     * 初始化相关入口
     */
    public enum Init {
        /**
         * Renaming a constant changes what name() and valueOf() use, and reordering constants
         * changes their ordinal() values.
         */
        appSettingFinish, agreePrivacy, initFinish,initU8Finish

    }
    public enum Config {
        radid, enviroment,rsid,updateDomain,onChangeEnvironment,onConfigState
    }

    public enum Device {
        uuid
    }

    public enum Report {
        thinkingInitSuc,checkEvent,cloudActiveEvent,adCheck,getOaid
    }

    public enum Privacy {
        privacyState
    }

    public enum PUSH{
        roleLogin
    }

    public enum User {
        showUpdatePassDialog, showVisitorFreeHintDialog,  showPayAuthenticationDialog, showFloatBall,hideFloatBall,closeUserCenter,showRegulatoryView,doWXHandleIntent,doRefreshSession,closeWebFragment,onConfigurationChanged,douyinInit
    }
    public enum Pay {
        doPayOrCancelPay,clearPayInfo,showCouponPay
    }


}
