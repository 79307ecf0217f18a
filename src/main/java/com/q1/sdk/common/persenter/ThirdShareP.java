/*
 * Runs the share sheet's actions: it tells the view which share targets are available, sends
 * content to QQ friends or zone, WeChat friends or zone, or TapTap, and reports each attempt. The
 * QQ and WeChat paths check that the app is installed, report THIRD_SHARE_BEGIN, then hand the
 * ThirdShareInfo to a use case obtained from CacheFactory and report THIRD_SHARE_RESULT from its
 * callback. On success, for these and for TapTap, sendShareResult posts true on the
 * H5WebShare.sendJsEvent bus and releases the ThirdShareDialog window. On failure the dialog is
 * left open. Every report carries the tag from getTag().
 */
package com.q1.sdk.common.persenter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.R;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.OtherShareInitBean;
import com.q1.sdk.common.interf.ThirdShareC;
import com.q1.sdk.common.model.ThirdShareM;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.QqShareUseCase;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.manager.ThirdManager;

import java.util.HashMap;

/**
 * <p>
 * desc:三方分享
 * <p>
 */
public class ThirdShareP extends BasePresenter implements ThirdShareC.P {
    /**
     * Every method here, including those in the anonymous callbacks, passes this field to
     * PatchProxy.proxy. When the result has isSupported set, the method returns early, with
     * result.result for methods that return a value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThirdShareP() {

    }

    /**
     * Both trackTypeMap and trackTypeResult call this, so every share report is filed under
     * Q1ShareObject's tag.
     */
    @Override
    public Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 997, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1ShareObject.getTag();
    }


    /**
     * Values that trackTypeResult writes under ReportConstants.CODE: 1 for a successful share, 0
     * for a failed one.
     */
    private int SHARE_SUC = 1;
    private int SHARE_FAI = 0;

    @Override
    public ThirdShareC.M initModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 986, new Class[0], ThirdShareC.M.class);
        if (result.isSupported) {
            return (ThirdShareC.M) result.result;
        }
        return new ThirdShareM();
    }


    /**
     * Resolves a color resource id to its color value through the given Resources.
     */
    private int getTextColor(Resources resources, int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, new Integer(color)}, this, changeQuickRedirect, false, 987, new Class[]{Resources.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return resources.getColor(color);
    }

    @Override
    public void getConfigData(final ThirdShareInfo mThirdShareInfo) {
        if (PatchProxy.proxy(new Object[]{mThirdShareInfo}, this, changeQuickRedirect, false, 988, new Class[]{ThirdShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Installation state is read once here, and the whole view setup below depends only on
        // these two flags.
        boolean isWxShow = CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).isAppInstalled();
        boolean isQqShow = CacheFactory.obtainUseCase(QqShareUseCase.class).isAppInstalled();

        // An installed app maps to View.GONE and a missing one to View.VISIBLE. For example, QQ
        // installed and WeChat missing gives a qqVisibility of GONE and a wxVisibility of VISIBLE.
        int wxVisibility = isWxShow ? View.GONE : View.VISIBLE;
        int qqVisibility = isQqShow ? View.GONE : View.VISIBLE;

        Resources resources = ResUtils.getResources();

        // Installed apps get color_edit and missing ones get color_edit_hint.
        int qqImgColor = isQqShow ? getTextColor(resources, R.color.color_edit) : getTextColor(resources, R.color.color_edit_hint);
        int wxImgColor = isWxShow ? getTextColor(resources, R.color.color_edit) : getTextColor(resources, R.color.color_edit_hint);

        // The constructor arguments are, in order: the QQ visibility twice, the WeChat visibility
        // twice, then the QQ color and the WeChat color.
        OtherShareInitBean mOtherShareInitBean = new OtherShareInitBean(qqVisibility, qqVisibility, wxVisibility, wxVisibility, qqImgColor, wxImgColor);

        // The bean goes to whatever observes ThirdShare.initConfigView; nothing is returned to the
        // caller.
        LiveDataBus.get()
                .with(CommonBusConstant.ThirdShare.initConfigView, OtherShareInitBean.class)
                .setValue(mOtherShareInitBean);
    }

    /**
     * QQ分享给QQ好友，成功自动关闭分享页面
     *
     * @param mThirdShareInfo 分享需要的数据实体
     */
    @Override
    public void doQqShareFriends(Activity activity, final ThirdShareInfo mThirdShareInfo) {
        if (PatchProxy.proxy(new Object[]{activity, mThirdShareInfo}, this, changeQuickRedirect, false, 989, new Class[]{Activity.class, ThirdShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the QQ app is missing, no begin or result report is made and the dialog stays open;
        // only a debug log records the skip.
        if (!CacheFactory.obtainUseCase(QqShareUseCase.class).isAppInstalled()) {
            Q1LogUtils.d(Q1Tag.Q1_SHARE, "not installed qq app");
            return;
        }
        // Type 3 marks QQ friends in this begin report and in the result reports from the callback
        // below. mThirdShareInfo is dereferenced here, so it must be non-null.
        trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, 3, mThirdShareInfo.getContentType());

        CacheFactory.obtainUseCase(QqShareUseCase.class).doShareFriends(activity, mThirdShareInfo, new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String data, String msg) {
                if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 1002, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success reports SHARE_SUC with the callback's msg, then closes the share dialog
                // through sendShareResult.
                trackTypeResult(3, msg, SHARE_SUC, mThirdShareInfo.getContentType());
                sendShareResult();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 1003, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure only reports and logs. sendShareResult is not called, so the dialog
                // stays open.
                trackTypeResult(3, msg, SHARE_FAI, mThirdShareInfo.getContentType());
                Q1LogUtils.d(Q1Tag.Q1_SHARE, "分享失败：errorCode：" + errorCode + ",msg：" + msg);
            }
        });
    }


    /**
     * qq分享到QQ空间
     *
     * @param mThirdShareInfo 分享需要的数据实体
     */
    @Override
    public void doQqShareZone(Activity activity, final ThirdShareInfo mThirdShareInfo) {
        if (PatchProxy.proxy(new Object[]{activity, mThirdShareInfo}, this, changeQuickRedirect, false, 990, new Class[]{Activity.class, ThirdShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!CacheFactory.obtainUseCase(QqShareUseCase.class).isAppInstalled()) {
            Q1LogUtils.d(Q1Tag.Q1_SHARE, "not installed qq app");
            return;
        }
        // Same flow as doQqShareFriends but through doShareZone, with type 4 in every report.
        trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, 4, mThirdShareInfo.getContentType());
        CacheFactory.obtainUseCase(QqShareUseCase.class).doShareZone(activity, mThirdShareInfo, new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String data, String msg) {
                if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 1005, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                trackTypeResult(4, msg, SHARE_SUC, mThirdShareInfo.getContentType());
                sendShareResult();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 1006, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                trackTypeResult(4, msg, SHARE_FAI, mThirdShareInfo.getContentType());
                Q1LogUtils.d(Q1Tag.Q1_SHARE, "分享失败：errorCode：" + errorCode + ",msg：" + msg);
            }
        });

    }

    /**
     * 微信分享到微信好友，成功自动关闭分享页面
     *
     * @param mThirdShareInfo 分享需要的数据实体
     */
    @Override
    public void doWxShareFriends(Activity activity, final ThirdShareInfo mThirdShareInfo) {
        if (PatchProxy.proxy(new Object[]{activity, mThirdShareInfo}, this, changeQuickRedirect, false, 991, new Class[]{Activity.class, ThirdShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).isAppInstalled()) {
            Q1LogUtils.d(Q1Tag.Q1_SHARE, "not installed wx app");
            return;
        }
        // Type 1 marks WeChat friends. The install check above uses WeChatOpenCommunityUseCase,
        // the same use case that performs the share.
        trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, 1, mThirdShareInfo.getContentType());
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).doShareFriends(activity, mThirdShareInfo, new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String data, String msg) {
                if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 1008, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                trackTypeResult(1, msg, SHARE_SUC, mThirdShareInfo.getContentType());
                sendShareResult();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 1009, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                trackTypeResult(1, msg, SHARE_FAI, mThirdShareInfo.getContentType());
                Q1LogUtils.d(Q1Tag.Q1_SHARE, "分享失败：errorCode：" + errorCode + ",msg：" + msg);
            }
        });
    }


    /**
     * wx分享到朋友圈
     *
     * @param mThirdShareInfo 分享需要的数据实体
     */
    @Override
    public void doWxShareZone(Activity activity, final ThirdShareInfo mThirdShareInfo) {
        if (PatchProxy.proxy(new Object[]{activity, mThirdShareInfo}, this, changeQuickRedirect, false, 992, new Class[]{Activity.class, ThirdShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).isAppInstalled()) {
            Q1LogUtils.d(Q1Tag.Q1_SHARE, "not installed wx app");
            return;
        }
        // Type 2 marks the WeChat zone share. Success and failure are handled as in the other
        // callbacks: only success closes the dialog.
        trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, 2, mThirdShareInfo.getContentType());
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).doShareZone(activity, mThirdShareInfo, new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String data, String msg) {
                if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 1011, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                trackTypeResult(2, msg, SHARE_SUC, mThirdShareInfo.getContentType());
                sendShareResult();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 1012, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                trackTypeResult(2, msg, SHARE_FAI, mThirdShareInfo.getContentType());
                Q1LogUtils.d(Q1Tag.Q1_SHARE, "分享失败：errorCode：" + errorCode + ",msg：" + msg);
            }
        });
    }

    @Override
    public void doTapTapShare(Activity activity, ThirdShareInfo mThirdShareInfo) {
        if (PatchProxy.proxy(new Object[]{activity, mThirdShareInfo}, this, changeQuickRedirect, false, 993, new Class[]{Activity.class, ThirdShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // openShare returns a status code directly, so the result is reported here and not in a
        // callback. Unlike the QQ and WeChat methods, there is no install check and no
        // THIRD_SHARE_BEGIN report.
        int code = ThirdManager.getInstance().openShare(activity, mThirdShareInfo);
        switch (code) {
            // A code of -1 is reported as TapTap not installed, 0 as success (which also closes
            // the dialog), and any other code as unsupported. All three carry type 5.
            case -1:
                trackTypeResult(5, "分享失败：未安装 TapTap 应用", SHARE_FAI, mThirdShareInfo.getContentType());
                break;
            case 0://分享成功
                trackTypeResult(5, "TapTap分享成功", SHARE_SUC, mThirdShareInfo.getContentType());
                sendShareResult();
                break;
            default:
                trackTypeResult(5, "分享失败：TapTap 应用不支持", SHARE_FAI, mThirdShareInfo.getContentType());
                break;
        }
    }



    /**
     * Builds the begin report. type is the share target as passed by the share methods (1 WeChat
     * friends, 2 WeChat zone, 3 QQ friends, 4 QQ zone); contentType comes from the share info. It
     * is sent under the given report name.
     */
    private void trackTypeMap(String reportName, int type, int contentType) {
        if (PatchProxy.proxy(new Object[]{reportName, new Integer(type), new Integer(contentType)}, this, changeQuickRedirect, false, 994, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(ReportConstants.TYPE, type);
        paramsMap.put(ReportConstants.THIRD_SHARE_CONTENT_TYPE, contentType);
        Q1Logger.report(reportName, paramsMap, getTag());
    }

    /**
     * Builds the THIRD_SHARE_RESULT report. result is SHARE_SUC or SHARE_FAI. msg is either the
     * use case callback's message or, for TapTap (type 5), a fixed text chosen by the returned
     * code.
     */
    private void trackTypeResult(int type, String msg, int result, int contentType) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), msg, new Integer(result), new Integer(contentType)}, this, changeQuickRedirect, false, 995, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(ReportConstants.TYPE, type);
        paramsMap.put(ReportConstants.MESSAGE, msg);
        paramsMap.put(ReportConstants.CODE, result);
        paramsMap.put(ReportConstants.THIRD_SHARE_CONTENT_TYPE, contentType);
        Q1Logger.report(ReportConstants.THIRD_SHARE_RESULT, paramsMap, getTag());
    }

    /**
     * Only success paths call this method. It posts true on H5WebShare.sendJsEvent, then releases
     * the ThirdShareDialog window through UIManager.
     */
    private void sendShareResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).setValue(true);

        UIManager.getInstance().release(CommonUIWindow.ThirdShareDialog);//分享后消失
    }


}
