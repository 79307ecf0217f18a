/*
 * Default privacy strategy. It shows the SDK's own privacy dialog when config requires it and the
 * user has not agreed or the protocol version has changed; otherwise it treats privacy as agreed
 * at once. Dialog answers go back through PrivacyContext, so they reach whichever strategy the
 * current type selects.
 */
package com.q1.sdk.core.module.privacy;

import android.app.Activity;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class SDKPrivacyStrategy extends IPrivacyStrategy {

    @Override
    public void checkPrivacyPolicy() {
        boolean needShow = CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy();
        boolean isAgreePrivacyPolicy = CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy();
        boolean isProtocolVersionUpdate = CacheFactory.obtainRepository(PrivacyRepository.class).isProtocolVersionUpdate();
        // With needShow true, agreement already stored and no version update, the dialog is
        // skipped and onAgreed runs. With needShow false, onAgreed runs whatever the stored flags
        // are.
        if (needShow && (!isAgreePrivacyPolicy || isProtocolVersionUpdate)) {
            showPrivacyPolicy();
        } else {
            // 已经同意或不需要展示时，直接回调同意
            onAgreed();
            //前面已经同意或者不需要展示隐私了
            CacheFactory.obtainRepository(PrivacyRepository.class).setShowChannelPrivacy(false);
        }
    }

    @Override
    public boolean shouldAgreePrivacyPolicy() {
        boolean isAgreePrivacyPolicy = CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy();
        boolean needShow = CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "isAgreePrivacyPolicy:" + isAgreePrivacyPolicy + ",needShow;" + needShow);
        // Unlike checkPrivacyPolicy, this ignores a protocol version update, so it can return
        // false while checkPrivacyPolicy would still show the dialog.
        return (needShow && !isAgreePrivacyPolicy);
    }

    private void showPrivacyPolicy() {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Without a usable Activity, nothing is shown and neither callback fires, so this call
        // leaves privacy unresolved.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Q1LogUtils.w(Q1Tag.Q1_INIT, "showPrivacyPolicy: activity 不可用，跳过展示隐私协议");
            return;
        }
        // Posting to the decor view runs the dialog on the main thread through the window's
        // message queue.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, new PrivacyPolicyCallback() {
                    @Override
                    public void onAgreed() {
                        PrivacyContext.getInstance().onAgreed();
                    }

                    @Override
                    public void onRefused() {
                        PrivacyContext.getInstance().onRefused();
                    }
                }, 0);
            }
        });
    }

}
