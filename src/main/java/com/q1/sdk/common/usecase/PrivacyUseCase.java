package com.q1.sdk.common.usecase;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WebActivity;

/**
 * 隐私UseCase
 */
public class PrivacyUseCase implements IUseCase {

    /**
     * 显示协议
     *
     * @param type     协议类型 0：用户协议 1：隐私政策 2：用户中心 3: 儿童隐私 6: 隐私摘要
     * @param pageType 页面类型
     */
    public void showAgreement(final int type, final int pageType) {

        // Every case that falls through to the launch assigns url. The default case returns early,
        // so url is always set when the page is launched.
        String url;
        switch (type) {
            case 0:
                url = CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal();
                break;
            case 1:
                url = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy();
                break;
            case 2:
                url = CacheFactory.obtainUseCase(ConfigUseCase.class).getUserCenterUrl();
                break;
            case 3:
                url = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren();
                break;
            case 6:
                url = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyDigest();
                break;
            default:
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "协议类型未知，url为空");
                return;
        }
        Q1LogUtils.d(getTag(), "page_type" + pageType);
        // The page is opened on the Activity currently held by ContextRepository, with pageType
        // passed through unchanged.
        // PrivacyPolicyWebActivity is this same page (WebActivity shows the agreement and its revoke button).
        WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url, true, 2, pageType);
    }

    private Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }

}
