/*
 * Forms the shared base for one ad platform's SDK bridge. Each public event entry point returns at
 * once until init has set mInit, asks AdConfigManager whether this event should go to the
 * platform, and calls the subclass's platform hook only when it should. It then sends a tracking
 * report through Q1Logger either way, with that decision stored as a flag. init records the
 * platform's init result and reports it. purchase may split the paid amount into several values,
 * keeps the latest split in a field, and attaches it to every purchase report.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AdInitResultEntity;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.platform.ad.interf.AdManager;
import com.q1.sdk.common.platform.ad.interf.IAdPlatfromManager;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.ThirdReportParams;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.common.usecase.AdReportUseCase;
import com.q1.sdk.common.usecase.PayPurchaseUseCase;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1Utils;

import java.util.Arrays;
import java.util.HashMap;

public abstract class BaseAdManager implements AdManager, IAdPlatfromManager {
    /**
     * Built from the runtime class, so log lines name the concrete subclass rather than this base.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Holds the array from the most recent getPayNum call and goes into every purchase report as a
     * string. It starts as {-2.0}, so a report sent before any split shows "[-2.0]". The non-split
     * purchase path never replaces it, so those reports show whatever the last split left.
     */
    private double[] thirdAppRandomPayNum = {-2.0};

    /**
     * 该渠道的广告SDK初始化状态
     */
    private boolean mInit = false;
    /**
     * Created once per manager. Every need* decision below reads from it, so the same instance
     * governs init and all event forwarding.
     */
    private final AdConfigManager mAdConfigManager;

    public BaseAdManager() {
        mAdConfigManager = new AdConfigManager();
    }

    /**
     * Order matters: initPlatform receives the config decision, mInit is set from the result, and
     * only then do the two reports run. Every gated method stays a no-op until this has set mInit
     * to true.
     */
    @Override
    public final void init(Application app) {
        //广告初始化的前置条件矫正
        boolean isNeedInit = mAdConfigManager.needInitAdPlatform();

        AdInitResultEntity resultEntity = initPlatform(app, isNeedInit);
        // A null result sends no report and leaves mInit as it was, so a manager that never got a
        // result stays inert.
        if(resultEntity == null) return;

        boolean isInitSuc = resultEntity.isAdInitSuc();
        // Every gated entry point below reads this flag, so a failed init also silences every
        // later event and lifecycle hook.
        mInit = isInitSuc;

        //广告初始化上报
        initReportToThinking(isInitSuc, resultEntity.getAdInitAction(), resultEntity.getAdInitMsg());

        //记录初始化状态并上报
        trackSdkInit(isInitSuc,resultEntity);
    }

    /**
     * 收集SDK初始化完成
     */
    private void trackSdkInit(boolean isInitSuc, AdInitResultEntity resultEntity) {
        // Without an action string there is nothing to save under the state key and nothing for
        // initReport to send.
        if(resultEntity == null || TextUtils.isEmpty(resultEntity.getAdInitAction())) {
            return;
        }
        // Skips only when both checks return true. Otherwise the action is saved under the
        // subclass's key before initReport runs, so the stored state is written even if the report
        // later fails.
        if (Q1SpUtils.isNeedReporterADInitState(getADInitStateKey(),resultEntity.getAdInitAction()) &&
                Q1Utils.checkIdIsNull()) {
            return;
        }
        //记录已上报的初始化状态
        Q1SpUtils.saveReporterAdInitState(getADInitStateKey(),resultEntity.getAdInitAction());

        //上报广告初始化
        initReport(isInitSuc, resultEntity.getAdInitAction(), resultEntity.getAdInitMsg());
    }

    /**
     * Final like the other gated events, so subclasses can only change the platform hook, not the
     * gating or the report.
     */
    @Override
    public final void purchase(AdParams adParams) {
        if(!mInit) {
            return;
        }
        // Picks between the split path and the plain path. On the split path needPayReport is not
        // consulted, and only each value's sign decides platform forwarding.
        boolean bshepInRate = CacheFactory.obtainUseCase(AdReportUseCase.class).usePayReportRule();
        if(bshepInRate) {
            // Besides returning the split, this stores it in thirdAppRandomPayNum, so each
            // purchaseReport in the loop below carries this call's full array.
            double[] payNums = getPayNum(adParams.payNum);
            // Example: a split of {30.0, -1.0} forwards 30.0 to the platform once and sends two
            // purchase reports, random values 30.0 and -1.0, each carrying "[30.0, -1.0]".
            for(double payNum : payNums) {
                Q1LogUtils.d(Q1Tag.Q1_AD, TAG +" setPurchase： " + adParams.payNum + ",random Purchase:" + payNum);
                //上报第三方SDK充值
                if(payNum >= 0.0) {
                    // Zero counts as reportable here, because the test is >= 0.0, not > 0.
                    Q1LogUtils.i(Q1Tag.Q1_AD, "setPurchase 满足上报条件： "+ adParams.payNum+ ",random Purchase:" + payNum);
                    //有平台上报
                    purchasePlatform(adParams, payNum);
                }
                //效果商城打点
                purchaseReport(adParams, payNum);
            }
        }else{
            //上报第三方SDK充值
            if(mAdConfigManager.needPayReport()) {
                // On this path the platform gets the unmodified amount, and the report below
                // records the same value as both paid and random amount.
                purchasePlatform(adParams, adParams.payNum);
            }
            // Sent whether or not the platform was told, so the tracking side sees every purchase
            // after init.
            purchaseReport(adParams, adParams.payNum);
        }
    }

    /**
     * Same shape as register, createRole, roleLogin and levelUp: gate, config decision, optional
     * platform call, then an unconditional report carrying the decision.
     */
    @Override
    public final void login(AdParams adParams) {
        if(!mInit) {
            return;
        }
        boolean needReport = mAdConfigManager.needLoginReport();
        //具体平台上报
        if(needReport){
            loginPlatform(adParams);
        }
        //效果商城打点
        loginReport(adParams, needReport);
        // Runs after the report with the same decision, so an override can act on it without
        // repeating the config lookup.
        loginMore(adParams,needReport);
    }

    /**
     * Empty by default. Subclasses override it for extra login work, and it only runs after a
     * successful init.
     */
    public void loginMore(AdParams adParams,boolean needReport) {
    }

    @Override
    public final void register(AdParams adParams) {
        if(!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, TAG +" ad register");
        boolean needReport = mAdConfigManager.needRegisterReport();
        //具体平台上报
        if(needReport){
            registerPlatform(adParams);
        }
        //效果商城打点
        registerReport(adParams, needReport);
        // Same extension point as loginMore, called after the register report.
        registerMore(adParams,needReport);
    }

    public void registerMore(AdParams adParams,boolean needReport) {
    }

    /**
     * Unlike login, register and createRole, this has no *More hook.
     */
    @Override
    public final void roleLogin(AdParams adParams) {
        if(!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, TAG +" ad roleLogin");
        boolean needReport = mAdConfigManager.needRoleLoginReport();
        //具体平台上报
        if(needReport){
            roleLoginPlatform(adParams);
        }
        //效果商城打点
        roleLoginReport(adParams, needReport);
    }

    @Override
    public final void createRole(AdParams adParams) {
        if(!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, TAG +" ad createRole");
        boolean needReport = mAdConfigManager.needCreateRoleReport();
        //具体平台上报
        if(needReport){
            createRolePlatform(adParams);
        }
        //效果商城打点
        createRoleReport(adParams, needReport);
        createRoleMore(adParams,needReport);
    }

    public void createRoleMore(AdParams adParams,boolean needReport) {
    }

    /**
     * No *More hook here either, so extra level-up work must go in the platform hook.
     */
    @Override
    public final void levelUp(AdParams adParams) {
        if(!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, TAG +" ad levelUp");
        boolean needReport = mAdConfigManager.needLevelUpReport();
        //具体平台上报
        if(needReport){
            levelUpPlatform(adParams);
        }
        //效果商城打点
        levelUpReport(adParams, needReport);
    }

    /**
     * The parameter is the user's unique id string, despite its name, and it goes unchanged to
     * both the platform hook and the report.
     */
    @Override
    public final void setUserUniqueId(String adParams) {
        if(!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, TAG +" ad setUserUniqueId");
        boolean needReport = mAdConfigManager.needSetUserUniqueId();
        //具体平台上报
        if(needReport){
            setUserUniqueIdPlatform(adParams);
        }
        //效果商城打点
        setUserUniqueIdReport(adParams, needReport);
    }

    /**
     * Lifecycle forwarding is gated on mInit as well, so the platform SDK never sees resume or
     * pause before it has started.
     */
    @Override
    public final void onResume() {
        if(!mInit) {
            return;
        }
        onResumeMore();
    }

    public void onResumeMore() {
    }

    @Override
    public final void onPause() {
        if(!mInit) {
            return;
        }
        onPauseMore();
    }

    public void onPauseMore() {
    }

    /**
     * Unlike most entry points this is not final, so a subclass may replace the mInit gate itself.
     */
    @Override
    public void onCreate() {
        if(!mInit) {
            return;
        }
        onCreateMore();
    }

    @Override
    public void onCreate(Activity activity) {
        if(!mInit) {
            return;
        }
        onCreateMore(activity);
    }

    public void onCreateMore() {

    }

    /**
     * Delegates to the no-arg version by default, so a subclass that overrides only onCreateMore()
     * runs from both onCreate overloads.
     */
    public void onCreateMore(Activity activity) {
    onCreateMore();
    }

    /**
     * Final and empty, as is onStop, so subclasses cannot react to start or stop through this
     * class.
     */
    @Override
    public final void onStart() {

    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
        if(!mInit) {
            return;
        }
        onDestroyMore();
    }

    public void onDestroyMore() {

    }

    /**
     * Final and empty, so permission results never reach a subclass through this path.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public final void setPrivacyStatus(int delayReport) {
        if(!mInit) {
            return;
        }
        setPrivacyStatusPlatform(delayReport);
    }


    /**
     * Not gated by mInit, so it can run before init. A null result suppresses the channel report.
     */
    @Override
    public final void initChannel(Application app) {
        AdInitResultEntity resultEntity = initChannelPlatform(app);
        if(resultEntity == null) return;
        initChannelReport(resultEntity.getAdInitAction(), resultEntity.getAdInitMsg());

    }

    /**
     * Only trackMore receives custom events. There is no config check and no tracking report for
     * them here.
     */
    @Override
    public final void track(String eventName, HashMap<String, Object> map) {
        if(!mInit) {
            return;
        }
        trackMore(eventName, map);
        return;
    }

    public void trackMore(String eventName, HashMap<String, Object> map) {

    }

    /**
     * Public and skipped on an empty action, unlike initReportToThinking. It sends the platform's
     * own action name to both the BC start target and the Thinking SDK, with the success flag
     * attached.
     */
    public void initReport(boolean isInit, String action, String msg) {
        if(TextUtils.isEmpty(action)) return;
        LogRequest.ReportBuilder reportBuilder = Q1Logger.builder(ReportFrom.FROM_SDK,Q1Tag.Q1_AD)
                .action(action)
                .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()//第三方SDK上报参数封装
                        .thirdAppName(adName())//第三方app 名称
                        .thirdAppId(adSDKId())//第三方app ID
                        .thirdSdkName(adSDKName())//第三方sdk名称
                        .msg(msg)  // 第三方SDK 初始化上报 自定义错误日志内容
                        .build()
                        .toMap())
                .target(ReportTarget.BC_START)
                .target(ReportTarget.THINKING_SDK);
        reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_INIT, isInit);
        reportBuilder.track();//广告初始化上报效果商城

    }

    /**
     * Sent on every non-null init result, even with an empty action. The event name is fixed, and
     * the platform's action travels in the "adAction" field instead.
     */
    private void initReportToThinking(boolean isInit, String action, String msg) {
        LogRequest.ReportBuilder reportBuilder = Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_INIT_STATE)
                .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()//第三方SDK上报参数封装
                        .thirdAppName(adName())//第三方app 名称
                        .thirdAppId(adSDKId())//第三方app ID
                        .thirdSdkName(adSDKName())//第三方sdk名称
                        .msg(msg)  // 第三方SDK 初始化上报 自定义错误日志内容
                        .build()
                        .toMap())
                .target(ReportTarget.THINKING_SDK);
        reportBuilder.ext("adAction",action);
        reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_INIT, isInit);
        reportBuilder.track();
    }

    /**
     * Built through ReportApi and handed to ReportUtils.retryReport, not tracked directly, so
     * channel-init delivery goes through that helper's retry handling.
     */
    private void initChannelReport(String action, String msg) {
        if(TextUtils.isEmpty(action)) return;
        ReportUtils.retryReport(ReportApi.action(action)
                .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()//第三方SDK上报参数封装
                        .thirdAppName(adName())//第三方app 名称
                        .thirdAppId(adSDKId())//第三方app ID
                        .thirdSdkName(adSDKName())//第三方sdk名称
                        .msg(msg)  // 第三方SDK 初始化上报 自定义错误日志内容
                        .build()
                        .toMap())
                .target(ReportTarget.BC_START)
                .target(ReportTarget.THINKING_SDK)
                .newCall());//广告初始化上报效果商城

    }

    /**
     * 上报充值数据
     */
    private void purchaseReport(AdParams adParams, double shepPayNum) {
        // Records both the original amount and the value actually used, plus the current SDK order
        // id and order id read from PayPurchaseRepository at send time.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_PURCHASE)
                .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()
                        .thirdAppName(adName())
                        .thirdAppId(adSDKId())
                        .thirdSdkName(adSDKName())
                        .thirdAppPayNum(adParams.payNum+"")
                        .thirdAppRandomPayNum("" + shepPayNum)
                        .sdkOrderId(CacheFactory.obtainRepository(PayPurchaseRepository.class).getSdkOrderId())
                        .orderId(CacheFactory.obtainRepository(PayPurchaseRepository.class).getOrderId())
                        .build()
                        .toMap()
                )
                .ext(ActionConstants.Q1_THIRD_SPLIT_PAYNUMS,Arrays.toString(thirdAppRandomPayNum))
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .track();//结算事件上报效果商城
    }
    /**
     * The needReport flag is stored under its own key, so a tracked login shows whether the
     * platform was also told.
     */
    private void loginReport(AdParams adParams, boolean needReport) {
        LogRequest.ReportBuilder reportBuilder = Q1Logger.builder(ReportFrom.FROM_SDK,Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_LOGIN)
                .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()//第三方SDK上报参数封装
                        .thirdAppName(adName())//第三方app 名称
                        .thirdAppId(adSDKId())//第三方app ID
                        .thirdSdkName(adSDKName())//第三方sdk名称
                        .thirdAppLoginSuccess(adParams.loginResult)
                        .build()
                        .toMap())
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK);
        reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_LOGIN, needReport);
        reportBuilder.track();//登录事件上报效果商城
    }

    private void registerReport(AdParams adParams, boolean needReport) {
        LogRequest.ReportBuilder reportBuilder = Q1Logger.builder(ReportFrom.FROM_SDK,Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_REGISTER)
                .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()//第三方SDK上报参数封装
                        .thirdAppName(adName())//第三方app 名称
                        .thirdAppId(adSDKId())//第三方app ID
                        .thirdSdkName(adSDKName())//第三方sdk名称
                        .thirdAppRegisterSuccess(adParams.registerResult)
                        .build()
                        .toMap())
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK);
        reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_REGISTER, needReport);
        reportBuilder.track();//注册事件上报效果商城
    }

    private void createRoleReport(AdParams adParams, boolean needReport) {
        LogRequest.ReportBuilder reportBuilder = Q1Logger.builder(ReportFrom.FROM_SDK,Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_CREATE_ROLE)
                .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()//第三方SDK上报参数封装
                        .thirdAppName(adName())//第三方app 名称
                        .thirdAppId(adSDKId())//第三方app ID
                        .thirdSdkName(adSDKName())//第三方sdk名称
                        .thirdAppRoleName(adParams.roleName)
                        .thirdAppRoleId(adParams.roleId)
                        .build()
                        .toMap())
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK);
        reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_CREATE_ROLE, needReport);
        reportBuilder.track();//创建角色事件上报效果商城
    }

    /**
     * Carries only the SDK name and role fields, without the third-party app name and id that most
     * other reports include.
     */
    private void roleLoginReport(AdParams adParams, boolean needReport) {
        LogRequest.ReportBuilder reportBuilder = Q1Logger.builder(ReportFrom.FROM_SDK,Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_ROLE_LOGIN)
                .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()//第三方SDK上报参数封装
                        .thirdSdkName(adSDKName())//第三方sdk名称
                        .thirdAppRoleName(adParams.roleName)
                        .thirdAppRoleId(adParams.roleId)
                        .build()
                        .toMap())
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK);
        reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_ROLE_LOGIN, needReport);
        reportBuilder.track();//进入游戏事件上报效果商城
    }

    private void levelUpReport(AdParams adParams, boolean needReport) {
        LogRequest.ReportBuilder reportBuilder = Q1Logger.builder(ReportFrom.FROM_SDK,Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_LEVEL_UP)
                .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()//第三方SDK上报参数封装
                        .thirdAppName(adName())//第三方app 名称
                        .thirdAppId(adSDKId())//第三方app ID
                        .thirdSdkName(adSDKName())//第三方sdk名称
                        .thirdAppLevel(adParams.level)
                        .build()
                        .toMap())
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK);
        reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_LEVEL_UP, needReport);
        reportBuilder.track();//游戏升级事件上报效果商城
    }

    /**
     * Also omits app name and id, sending the SDK name with the unique id.
     */
    private void setUserUniqueIdReport(String userUniqueId, boolean needReport) {
        LogRequest.ReportBuilder reportBuilder = Q1Logger.builder(ReportFrom.FROM_SDK,Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_USER_UNIQUE_ID)
                .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()//第三方SDK上报参数封装
                        .thirdSdkName(adSDKName())//第三方sdk名称
                        .userUniqueId(userUniqueId)
                        .build()
                        .toMap())
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK);
        reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_UNIQUE_ID, needReport);
        reportBuilder.track();//用户唯一ID上报效果商城
    }

    /**
     * @param payNum 用户充值数
     * @return 拆分后的充值数数组，小于0的值不上报第三方平台，只上报效果商城
     */
    private double[] getPayNum(double payNum) {
        // The use case decides how the amount is split. The returned array is kept by reference in
        // the field as well as returned to purchase.
        double payNums[] = CacheFactory.obtainUseCase(PayPurchaseUseCase.class).getPayNum(payNum);
        thirdAppRandomPayNum = payNums;
        return payNums;
    }

    /**
     * Together with adSDKId and adSDKName, this fills the third-party identity fields on the
     * reports above, so subclasses must return stable values before init runs.
     */
    public abstract String adName();

    public abstract String adSDKId();

    public abstract String adSDKName();

    public abstract AdTypeEnum adSDKType();

    /**
     * 广告初始化上报状态的存储key
     */
    public abstract String getADInitStateKey();

}
