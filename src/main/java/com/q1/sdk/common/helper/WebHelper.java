/*
 * Static entry points that open web pages or app-side handlers on the current activity taken from
 * ContextRepository. H5 pages open either as a fragment in the current activity through
 * H5FragmentHelper or in a separate H5WebViewActivity. Plain links open in WebActivity, with the
 * orientation defaulting to 2. The policy helpers read their URL from ConfigUseCase and hand the
 * open to the MAIN thread pool. openSchemeUrl checks its scheme and parameter map and reports bad
 * input through the exception listener's onGameDevException, then stops. For the q1wx scheme it
 * builds a MiniInfo and passes it to WeChatOpenCommunityUseCase.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MiniInfo;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5FragmentHelper;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.utils.ParseUtils;

import java.util.HashMap;

public class WebHelper {
    /**
     * Always uses the separate activity, with the close button shown, orientation 2 and an empty
     * string argument.
     */
    public static void openH5Url(String link, WebViewCallback callback) {
        H5WebViewActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),link, true, 2, "", callback);
    }

    /**
     * The screenOrientation argument is not forwarded, because this overload always opens the
     * fragment.
     */
    public static void openH5Url(final String link, boolean showClose, int screenOrientation, WebViewCallback callback) {
        H5FragmentHelper.getInstance().openH5Fragment(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), link, showClose, "", callback);
    }

    public static void openH5Url(final String link, boolean showClose, int screenOrientation, int backgroundType, WebViewCallback callback) {
        Activity mActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // A backgroundType of 0 opens the fragment and ignores screenOrientation. Any other value,
        // such as 1, launches H5WebViewActivity with the given orientation.
        if (backgroundType == 0) {
            H5FragmentHelper.getInstance().openH5Fragment(mActivity, link, showClose, "", callback);
        } else {
            H5WebViewActivity.launch(mActivity, link, showClose, screenOrientation, "", callback);
        }
    }

    public static void openLink(String url, boolean showClose, int screenOrientation) {
        WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url, showClose, screenOrientation);
    }

    /**
     * Fixes the orientation argument at 2.
     */
    public static void openLink(String url, boolean showClose) {
        openLink(url, showClose, 2);
    }

    public static void showPrivacyPolicyView() {
        // The config lookup and the launch run through the MAIN thread pool rather than on the
        // caller's thread.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy(), true);
            }
        });
    }

    public static void showPrivacyPolicyView(final int type) {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                // Types 1 to 5 each pick one configured URL. Any other value, such as 0 or 6,
                // opens nothing and reports no error.
                switch (type) {
                    case 1:
                        openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy(), true);
                        break;
                    case 2:
                        //用户协议
                        openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal(), true);
                        break;
                    case 3:
                        //儿童隐私
                        openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren(), true);
                        break;
                    case 4:
                        //个人信息收集清单
                        openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoList(), true);
                        break;
                    case 5:
                        //个人共享清单
                        openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoListShare(), true);
                        break;
                }

            }
        });
    }

    public static void openSchemeUrl(String scheme, HashMap<String, String> paramMap) {
        // An empty scheme or a null map is reported and returns early, before the debug log runs.
        if (TextUtils.isEmpty(scheme)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl scheme参数为空");
            return;
        }
        if (paramMap == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl param参数为空");
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "openSchemeUrl scheme:" + scheme + "; paramMap:" + paramMap.toString());
        // The String switch compares with equals, so only the exact, case-sensitive "q1wx" is
        // accepted. Every other scheme is reported as a parameter error.
        switch (scheme) {
            case "q1wx":
                openWxMiniGame(paramMap);
                break;
            default:
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, scheme + "不在预定类型中");
                break;
        }
    }

    private static void openWxMiniGame(HashMap<String, String> paramMap) {
        // A missing key gives null from HashMap.get, and TextUtils.isEmpty treats that the same as
        // an empty value.
        String programId = paramMap.get("programId");
        String programType = paramMap.get("programType");
        String programParam = paramMap.get("programParam");
        // The program id is the only required entry. Without it nothing is opened.
        if (TextUtils.isEmpty(programId)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl 小游戏id不能为空");
            return;
        }
        MiniInfo miniInfo = new MiniInfo(programId);
        if (!TextUtils.isEmpty(programType)) {
            // When programType is absent, the type stays at MiniInfo's own default. Otherwise the
            // text is parsed, with 0 as the fallback argument.
            miniInfo.setMiniProgramType(ParseUtils.stringToInt(programType, 0));
        }
        if (!TextUtils.isEmpty(programParam)) {
            // Only the presence of '=' is checked, so "a=1&b=2" and "=" both pass while "abc" is
            // rejected. The string is then stored unchanged as the query parameter.
            if (!programParam.contains("=")) {
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl programParam参数格式不符，应为：key=value格式");
                return;
            }
            miniInfo.setQueryParam(programParam);
        }
        // Reached only after every check above has passed.
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).openWxMiniGame(miniInfo);
    }
}
