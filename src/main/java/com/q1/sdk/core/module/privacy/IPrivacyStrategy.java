/*
 * Shared base for privacy strategies. Subclasses decide whether agreement is needed and how to
 * check for it, and this class publishes the outcome. Refusal posts false on the privacy LiveData
 * bus and tells plugin callbacks. Agreement first lets the APK update check take over; otherwise
 * it posts true, stores the agreement, dispatches to the init observer and tracks a privacyAgree
 * event.
 */
package com.q1.sdk.core.module.privacy;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.ApkUpdateUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.StateManage;
import com.q1.sdk.plugin.callback.CallbackManager;

public abstract class IPrivacyStrategy {
    public void onRefused() {
        Q1LogUtils.d(getTag(), "onRefused PrivacyPolicy:");
        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState).setValue(false);
        CallbackManager.getInstance().onAgreePriCallback(false);
    }

    private Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }

    public void onAgreed() {
        // 隐私协议同意后，检查是否有更新
        boolean isShowUpdateApk = CacheFactory.obtainUseCase(ApkUpdateUseCase.class).showUpdateApkDialog(true);
        if (isShowUpdateApk) {
            Q1LogUtils.d(getTag(), "onAgreed PrivacyPolicy,同意隐私以后，检查到apk配置了更新，弹出更新框。带更新完成以后再回调隐私协议");
            return;
        }
        Q1LogUtils.d(getTag(), "onAgreed PrivacyPolicy:");
        // The bus value is set before the repository flag, so privacyState observers may still
        // read isAgreePrivacyPolicy as false.
        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState).setValue(true);
        CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(true);
        StateManage.getInstance().getInitObserver().dispatchAgreePrivacy(true);

        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("privacyAgree")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * True while the user still has to agree to the privacy policy.
     */
    public abstract boolean shouldAgreePrivacyPolicy();

    public abstract void checkPrivacyPolicy();
}
