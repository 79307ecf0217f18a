/*
 * Static helpers show and hide the SDK's popups over the current activity. One is an anti-fraud QR
 * code window offset by screen orientation, and another is a real-name auth bubble centred above a
 * given view. The rest forward show and hide requests to GamePopWindowHelper for the age, logoff,
 * privacy, user-center and game-tip popups. The two PopupWindow instances live in static fields so
 * that the close methods can later dismiss whatever is showing. The close methods, showAge,
 * hideAge and the QR display from showAntiSpoofing post work to the MAIN pool, but
 * showQrCodeEffect and showAuthPop touch views directly and so must be called on the UI thread.
 */
package com.q1.sdk.common.ui;

import static com.q1.common.logsys.entity.Q1Tag.Q1_OTHER;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.manager.UIWindow;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.GamePopWindowHelper;
import com.q1.sdk.utils.TimeUtils;

public class PopBizUtils {

    /**
     * Auth bubble. Each showAuthPop call replaces it with a new window, and closeAuthPop dismisses
     * it but never clears it to null.
     */
    private static PopupWindow authPopupWindow;

    /**
     * QR window, created on the first showQrCodeEffect call and reused afterwards.
     * closeQrCodeEffect only dismisses it, so it is never reset to null.
     */
    private static PopupWindow popupWindow;
    /**
     * Offsets computed by showAntiSpoofing on the calling thread and read later by the runnable it
     * posts to the main thread.
     */
    private static int        x;
    private static int        y;

    public static void showAntiSpoofing() {
        try {
            Activity mainActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            //横竖屏切换适配
            Configuration configuration = mainActivity.getResources().getConfiguration();
            // Example: a portrait width of 1080 gives x = 216 and y = 50, and a landscape width of
            // 2340 gives x = 780 and y = 0. Both are passed to showAtLocation with Gravity.TOP.
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                x = CacheFactory.obtainUseCase(DeviceUseCase.class).getScreenWidth() / 5;
                y = 50;
            } else {
                x = CacheFactory.obtainUseCase(DeviceUseCase.class).getScreenWidth() / 3;
                y = 0;
            }
            boolean isShowAntiFraudPropaganda = CacheFactory.obtainUseCase(ConfigUseCase.class).needAntiFraudPropaganda();
            Q1LogUtils.d(Q1_OTHER, "is show antiFraudPropaganda:" + isShowAntiFraudPropaganda + ", is week:"
                    + TimeUtils.isWeek(System.currentTimeMillis()));

            // The window appears only when the config asks for it and the stored boolean under
            // "q1_fzp_state" is not true.
            if (isShowAntiFraudPropaganda && !SpUtils.getBoolean("q1_fzp_state")) {
                // PopupWindow calls must run on the main thread. The decor view is fetched inside
                // the runnable, so it comes from whatever activity the repository holds when the
                // runnable actually runs.
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(
                    new Runnable() {
                        @Override
                        public void run() {
                            View view = CacheFactory.obtainRepository(ContextRepository.class).getActivity().getWindow().getDecorView();
                            showQrCodeEffect(view, x, y);
                        }
                    }
                );
            }
        } catch (Exception e) {
            // This catches failures on the calling thread only, such as a null activity from the
            // repository. An exception inside the posted runnable is not caught here.
            Q1LogUtils.e(Q1_OTHER, "show showQrCodeEffect is fail" + e.getMessage());
        }
    }

    /**
     * 以锚点View顶部（Gravity.TOP）为基准，按 x、y 偏移显示防诈骗二维码浮窗。
     */
    public static void showQrCodeEffect(View parent, int x, int y) {
        LayoutInflater mLayoutInflater = (LayoutInflater)CacheFactory.obtainRepository(ContextRepository.class).getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh layout is inflated on every call, but only the first call's view becomes the
        // window's content.
        View popupWindow_view = mLayoutInflater.inflate(R.layout.pop_item_top_left, null, false);
        //  创建PopupWindow对象
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ImageView imageView = popupWindow_view.findViewById(R.id.iv_q1_fzp);

        //设置PopupWindow外部区域是否可触摸
        popupWindow.setOutsideTouchable(false);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIWindow window = new UIWindow(QrCodeDialog.class);
                UIManager.getInstance().show(window);
            }
        });
        if (popupWindow == null) {
            return;
        }

        // The guard keeps repeated calls from showing the shared window a second time.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.TOP, x, y);
        }

    }

    public static void closeQrCodeEffect() {
        // If the QR window was never created there is nothing to dismiss, and no task is posted.
        if (popupWindow == null) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(
            new Runnable() {
                @Override
                public void run() {
                    // The showing state is checked on the main thread at run time, because the
                    // window may already have been dismissed by then.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }

            }
        );

    }

    //显示年龄弹窗
    public static void showAge() {
        // Only showAge and hideAge are posted to the main thread. The other GamePopWindowHelper
        // forwards run on the caller's thread.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(
            new Runnable() {
                @Override
                public void run() {
                    Q1LogUtils.i(Q1_OTHER, "PopBizUtils showAge");
                    GamePopWindowHelper.getInstance().showAge();
                }
            }
        );
    }

    //隐藏年龄弹窗
    public static void hideAge() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(
            new Runnable() {
                @Override
                public void run() {
                    GamePopWindowHelper.getInstance().hideAge();
                }
            }
        );
    }

    //显示注销弹窗
    public static void showLogoff() {
        // Runs on the caller's thread, unlike showAge and hideAge.
        GamePopWindowHelper.getInstance().showLogoff();
    }

    //隐藏注销弹窗
    public static void hideLogoff() {
        GamePopWindowHelper.getInstance().hideLogoff();
    }

    //显示隐私弹窗
    public static void showPrivacy() {
        GamePopWindowHelper.getInstance().showPrivacy();
    }

    //隐藏隐私弹窗
    public static void hidePrivacy() {
        GamePopWindowHelper.getInstance().hidePrivacy();

    }

    //显示个人中心弹窗
    public static void showUserCenterState() {
        GamePopWindowHelper.getInstance().showUserCenterState();
    }

    //隐藏个人中心弹窗
    public static void hideUserCenterState() {
        GamePopWindowHelper.getInstance().hideUserCenterState();
    }

    //显示游戏提示卡弹窗
    public static void showGamePop() {
        GamePopWindowHelper.getInstance().showPopWindow();
    }

    //隐藏游戏提示卡弹窗
    public static void hideGamePop() {
        GamePopWindowHelper.getInstance().hidePopWindow();
    }

    //实名认证气泡
    public static void showAuthPop(View view, String msg) {

        LayoutInflater mLayoutInflater = (LayoutInflater)CacheFactory.obtainRepository(ContextRepository.class).getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = mLayoutInflater.inflate(R.layout.pop_auth_item, null);

        popupWindow_view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //  创建PopupWindow对象
        if (authPopupWindow != null && authPopupWindow.isShowing()) {
            authPopupWindow.dismiss();
        }
        authPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_msg = popupWindow_view.findViewById(R.id.tv_msg);

        //设置PopupWindow外部区域是否可触摸
        authPopupWindow.setOutsideTouchable(true);
        if (authPopupWindow == null) {
            return;
        }
        tv_msg.setText(msg);
        int sepValue = view.getHeight() + view.getHeight() / 2;
        // The content is measured unconstrained so its natural width and height are known before
        // the window is laid out, and these are needed to position it.
        popupWindow_view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popViewWidth = popupWindow_view.getMeasuredWidth();
        int popViewHeight = popupWindow_view.getMeasuredHeight();
        //点击弹窗自动隐藏
        popupWindow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the bubble itself closes it through the same main-thread path that
                // external callers use.
                closeAuthPop();
            }
        });

        int x;
        int y;
        int[] locationWindows = new int[2];
        view.getLocationInWindow(locationWindows); //获取控件在窗口中的位置

        // The bubble is centred horizontally over the anchor and its bottom rests on the anchor's
        // top edge. Example: an anchor at (300, 900) that is 200 wide, with a 160x80 bubble, gives
        // x = 300 + 100 - 80 = 320 and y = 900 - 80 = 820.
        x = (locationWindows[0] + (view.getWidth() / 2)) - (popViewWidth / 2);
        y = (locationWindows[1]) - popViewHeight;

        Q1LogUtils.i(Q1_OTHER, "locationWindows[0]:" + locationWindows[0] + "," + "locationWindows[1]:" + locationWindows[1] + "," + "popupHeight:" + popViewHeight);
        if (!authPopupWindow.isShowing()) {
            // With NO_GRAVITY, x and y are taken from the window's top-left corner, which matches
            // the coordinates getLocationInWindow returned.
            authPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        }

    }

    public static void closeAuthPop() {
        // Returns early if showAuthPop was never called.
        if (authPopupWindow == null) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(
            new Runnable() {
                @Override
                public void run() {
                    if (authPopupWindow.isShowing()) {
                        authPopupWindow.dismiss();
                    }
                }
            }
        );

    }
}
