/*
 * Connects the SDK's init and UI flow to LiveDataBus channels. The constructor registers forever
 * observers, and the dispatch methods post values onto those same channels. Any value on
 * appSettingFinish starts the privacy policy check. A true on agreePrivacy starts reporting, the
 * clipboard check and StateManage's task chain. Report channels turn login, ad-check and OAID
 * results into tracked events, and regulatory requests become show or hide calls on pop views and
 * pages. The constructor's observers are never removed, so each new instance adds another full set
 * of handlers.
 */
package com.q1.sdk.core.module;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.usecase.AdInfoUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.StateManage;
import com.q1.sdk.core.module.privacy.PrivacyContext;
import com.q1.sdk.entity.OAIDReportEntity;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.RegulationBizUtil;
import com.q1.sdk.common.webview.H5FragmentHelper;
import com.q1.sdk.pop.strategy.AgeStrategySign;

public class InitObserver {

    /**
     * Registration happens here, so an instance must exist before any of these channels are posted
     * to for the handlers to run.
     */
    public InitObserver() {
        initFinishObserver();
        agreePrivacyObserver();
        regulatoryViewObserver();
    }

    /**
     * The public showAgeUi/closeAgeUi/showAgreementPage/showLogoffPage and
     * showChangeAccountPassword calls post here; they drive the pop window and its pages.
     */
    private void regulatoryViewObserver() {
        // The posted type must not be null, because switching on a null enum throws
        // NullPointerException.
        LiveDataBus.get().with(BusForeverConstant.User.showRegulatoryView, Q1PlatformEnum.RegulatoryType.class)
                .observeForever(new Observer<Q1PlatformEnum.RegulatoryType>() {
                    @Override
                    public void onChanged(Q1PlatformEnum.RegulatoryType type) {
                        // Looked up anew on each event, although only the two page cases use it.
                        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                        switch (type) {
                            case SHOW_SDK_AGE_VIEW: new AgeStrategySign().showAge(); break;
                            case HIDE_SDK_AGE_VIEW: new AgeStrategySign().hideAge(); break;
                            case SHOW_SDK_LOGOFF_VIEW: PopBizUtils.showLogoff(); break;
                            case HIDE_SDK_LOGOFF_VIEW: PopBizUtils.hideLogoff(); break;
                            case SHOW_SDK_AGREEMENT_VIEW: PopBizUtils.showPrivacy(); break;
                            case HIDE_SDK_AGREEMENT_VIEW: PopBizUtils.hidePrivacy(); break;
                            case SHOW_AGREEMENT_PAGE: RegulationBizUtil.clickPrivacy(activity); break;
                            case SHOW_LOGOFF_PAGE: RegulationBizUtil.clickCloseAccount(activity); break;
                            // Any type not listed above falls through and is ignored.
                            default: break;
                        }
                    }
                });
        // Any posted value opens the change-password page, whatever its content. The URL is the
        // configured path with the session appended directly: a path "/pwd?s=" and a session "abc"
        // give "/pwd?s=abc".
        LiveDataBus.get().with(BusForeverConstant.User.showUpdatePassDialog, Object.class)
                .observeForever(new Observer<Object>() {
                    @Override
                    public void onChanged(Object value) {
                        // getSession is called on the user info directly, so user info must be
                        // present when this value arrives.
                        H5FragmentHelper.getInstance().openH5Fragment(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                                CacheFactory.obtainUseCase(ConfigUseCase.class).getChangePwdPath() + UserData.getInstance().getUserInfo().getSession());
                    }
                });
    }

    public void dispatchInitFinish(boolean isFinish) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3378, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveDataBus.get()
                .with(BusForeverConstant.Init.appSettingFinish, Boolean.class)
                .postValue(isFinish);
    }

    /**
     * This is read by agreePrivacyObserver, which starts init tasks only when the value is true.
     */
    public void dispatchAgreePrivacy(boolean agreePrivacy) {
        if (PatchProxy.proxy(new Object[]{new Byte(agreePrivacy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3379, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveDataBus.get()
                .with(BusForeverConstant.Init.agreePrivacy, Boolean.class)
                .postValue(agreePrivacy);
    }

    /**
     * Posts the flag unchanged on initU8Finish, a channel that none of this class's observers
     * read.
     */
    public void dispatchInitU8Finish(boolean isFinish) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3380, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveDataBus.get()
                .with(BusForeverConstant.Init.initU8Finish, Boolean.class)
                .postValue(isFinish);
    }

    /**
     * 等待隐私回调
     */
    public static void registerPrivacyStateObserverSticky(final Q1Callback callback) {
        // A null callback returns before registering, so no observer is added without a target.
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 3381, new Class[]{Q1Callback.class}, Void.TYPE).isSupported || callback == null) {
            return;
        }

        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState, Boolean.class)
                .observeStickyForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 3384, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Q1LogUtils.d("observeStickyForever信息：" + aBoolean);
                        Log.d("onAgreePriCallback-observeStickyForever", "observeStickyForever信息 :" + aBoolean);
                        // The Boolean is passed through as delivered, without checking for null.
                        callback.onAgreePriCallback(aBoolean);
                        // Removing itself inside onChanged makes this a one-shot listener: the
                        // callback fires once per call to this method, and each call adds a new
                        // listener.
                        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState, Boolean.class)
                                .removeObserver(this);
                    }
                });
    }

    /**
     * 隐私同意后的回调
     */
    private void agreePrivacyObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a posted true starts reporting, the clipboard check and initTask(true).
        LiveDataBus.get().with(BusForeverConstant.Init.agreePrivacy, Boolean.class)
                .observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 3386, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Null and false both return here; Boolean.TRUE.equals also avoids
                        // unboxing a null.
                        if (!Boolean.TRUE.equals(aBoolean)) {
                            return;
                        }
                        //开启上报任务
                        ReportManager.getInstance().reportInit(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());
                        // 启动剪贴板检测
                        AdInfoUseCase adInfoUseCase = CacheFactory.obtainUseCase(AdInfoUseCase.class);
                        // The order is reporting start, then the clipboard check, then
                        // initTask(true), all on the thread that delivers the value.
                        adInfoUseCase.checkClipboard();
                        // 通知启动任务
                        StateManage.getInstance().initTask(true);
                    }
                });
    }

    private void initFinishObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The value itself is never read, so a posted false from dispatchInitFinish still runs
        // checkPrivacyPolicy.
        LiveDataBus.get().with(BusForeverConstant.Init.appSettingFinish, Boolean.class)
                .observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 3388, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        //应用设置完成后 检查隐私政策
                        PrivacyContext.getInstance().checkPrivacyPolicy();
                    }
                });


        LiveDataBus.get().with(BusForeverConstant.Report.checkEvent, ReportRequest.class)
                .observeForever(new Observer<ReportRequest>() {
                    @Override
                    public void onChanged(ReportRequest value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3390, new Class[]{ReportRequest.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Null requests and empty actions are logged under Q1_REPORT and dropped
                        // before the switch, which would otherwise throw on a null string.
                        if (value == null || TextUtils.isEmpty(value.getAction())) {
                            Q1LogUtils.w(Q1Tag.Q1_REPORT, "UserReceiver[checkEvent] return, result is null.");
                            return;
                        }

                        switch (value.getAction()) {
                            // Only userLogin has an effect: each login closes the QR-code effect
                            // and hides the age view through a fresh AgeStrategySign. Every other
                            // action falls to default.
                            case "userLogin":
                                /** 每次登录的时候 关闭弹窗展示 */
                                PopBizUtils.closeQrCodeEffect();
                                AgeStrategySign ageStrategySign = new AgeStrategySign();
                                ageStrategySign.hideAge();
                                break;
                            default:
                                break;
                        }
                    }
                });

        LiveDataBus.get().with(BusForeverConstant.Report.adCheck, Boolean.class)
                .observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 3392, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        AdInfoRepository adInfoRepository = CacheFactory.obtainRepository(AdInfoRepository.class);
                        // radid serves only as a presence check and is not attached to the tracked
                        // event.
                        String adCheck = adInfoRepository.getRadid();

                        // A null or empty radid skips the event; the posted Boolean is never read.
                        if (TextUtils.isEmpty(adCheck)) {
                            Q1LogUtils.w(Q1Tag.Q1_REPORT, "Report adCheck return, adCheck is null.");
                            return;
                        }
                        // Sends one adCheck event to both the THINKING_SDK and BC_START targets.
                        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                                .action("adCheck")
                                .target(ReportTarget.THINKING_SDK)
                                .target(ReportTarget.BC_START)
                                .track();
                    }
                });

        LiveDataBus.get().with(BusForeverConstant.Report.getOaid, OAIDReportEntity.class)
                .observeForever(new Observer<OAIDReportEntity>() {
                    @Override
                    public void onChanged(OAIDReportEntity oaidReportEntity) {
                        if (PatchProxy.proxy(new Object[]{oaidReportEntity}, this, changeQuickRedirect, false, 3394, new Class[]{OAIDReportEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null entity is ignored without logging.
                        if (oaidReportEntity == null) {
                            return;
                        }
                        // isSuc decides which event is sent. Success sends only the action.
                        // Failure adds msg and the code boxed as an Integer. Both go to the same
                        // two targets.
                        if (oaidReportEntity.isSuc) {
                            Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                                    .action("oaidGetSuccess")
                                    .target(ReportTarget.THINKING_SDK)
                                    .target(ReportTarget.BC_START)
                                    .track();
                        } else {
                            Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                                    .action("oaidGetFail")
                                    .ext("msg", oaidReportEntity.getMsg())
                                    .ext("code", Integer.valueOf(oaidReportEntity.getCode()))
                                    .target(ReportTarget.THINKING_SDK)
                                    .target(ReportTarget.BC_START)
                                    .track();
                        }
                    }
                });
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
