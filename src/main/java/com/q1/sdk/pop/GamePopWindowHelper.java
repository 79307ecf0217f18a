/*
 * Shows a small overlay of up to three controls in one corner of the current game Activity: an
 * age-rating icon, a privacy link and a close-account link. The corner comes from config. The
 * constructor reads config, inflates the matching layout, wires the click handlers and at once
 * tries to show the overlay. Showing adds the inflated root straight to the WindowManager. The
 * instance counts its visible controls in showingViewCount. When the last one is hidden,
 * destroyPopWindow detaches the root, drops the Activity reference and nulls the singleton, so the
 * next getInstance builds a fresh overlay. Bottom-corner overlays also follow soft-keyboard state
 * and pass it on to PopViewStateHelper.
 */
package com.q1.sdk.pop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ViewLayoutManager;
import com.q1.sdk.common.ui.base.IViewLayoutChangeListener;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.DisplayUtil;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.q1.sdk.helper.KeyboardListenerHelp;
import com.q1.sdk.helper.MultKeyboardStateHelper;
import com.q1.sdk.pop.state.PopViewStateHelper;
import com.q1.sdk.utils.RegulationBizUtil;

import java.lang.ref.WeakReference;

/*
 * 游戏内的弹窗相关
 */
public class GamePopWindowHelper {

    /**
     * Pixel offsets from the gravity corner, used as layoutParams.x/y by default. showPopWindow
     * replaces them with status-bar or navigation-bar sizes in some orientations.
     */
    private static final int MARGIN_X = 60;
    private static final int MARGIN_Y = 60;
    /**
     * Limits for the configured age-icon scale percentage. A ratio of 0 or less, or 100 or more,
     * leaves the icon unscaled. A ratio from 1 to 49 is raised to 50.
     */
    private static final int AGE_ICON_RATIO_MIN = 50;
    private static final int AGE_ICON_RATIO_MAX = 100;
    /**
     * Set by getInstance and reset to null by destroyPopWindow once no control is visible, so a
     * later call builds a new instance.
     */
    private static GamePopWindowHelper mGamePopWindow;
    /**
     * Its non-null state gates show and hide. destroyPopWindow nulls it together with the root.
     */
    private PopupWindow mPopupWindow;
    /**
     * The same inflated view is added to and removed from the WindowManager each time; it is never
     * re-inflated for this instance.
     */
    private View mPopupWindowRoot;
    private View mLogoffTv;
    private View mPrivacyTv;
    private ImageView mAgeIv;

    /*
     * @描述 popwindow展示位置，1=左上，2=右上，3=右下，4=左下（默认）
     */
    private int viewPosition;
    /*
     * @描述 popwindow布局展示位置，51=左上，53=右上，85=右下，83=左下
     */
    private int windowPosition;
    /*
     * @描述 当前展示的View的数量
     */
    private int showingViewCount = 0;

    /**
     * Stops showPopWindow from adding the root twice. It is set on add and cleared in
     * hidePopWindow.
     */
    private boolean isPopupWindowShowing = false;
    /**
     * Non-null while a keyboard listener is registered, so addKeyboardListener registers at most
     * once.
     */
    private KeyboardListenerHelp mKeyboardListenerHelp;

    private final PopViewStateHelper popViewState;
    /**
     * Captures the Activity current when the instance is built. Field initializers run before the
     * constructor body, so initCofig can already use it. Being weak, it does not keep that
     * Activity alive.
     */
    private WeakReference<Activity> mActivityRef = new WeakReference<>(
            CacheFactory.obtainRepository(ContextRepository.class).getActivity()
    );

    /**
     * The order matters. initCofig inflates the root that initView searches, and popViewState must
     * exist before showPopWindow calls showPopView on it.
     */
    private GamePopWindowHelper() {
        initCofig();
        initView();
        popViewState = new PopViewStateHelper();
        showPopWindow();
    }

    /**
     * Double-checked creation. Constructing the instance also calls showPopWindow, so the first
     * call may put the overlay on screen.
     */
    public static GamePopWindowHelper getInstance() {
        if (null == mGamePopWindow) {
            synchronized (GamePopWindowHelper.class) {
                if (null == mGamePopWindow) {
                    mGamePopWindow = new GamePopWindowHelper();
                }
            }
        }
        return mGamePopWindow;
    }

    /**
     * Maps the configured corner to a layout and a gravity. For example, position 3 gives
     * pop_item_bottom_right and RIGHT|BOTTOM. Any value outside 1-4 keeps the bottom-left
     * defaults.
     */
    private void initCofig() {
        LayoutInflater inflater = (LayoutInflater)
                mActivityRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewPosition = CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriatePosition();
        Q1LogUtils.d(getTag(), "getAgeAppropriatePosition:" + viewPosition);
        int viewPopRes = R.layout.pop_item_bottom_left;

        windowPosition = Gravity.LEFT | Gravity.BOTTOM;
        if (viewPosition == 1) {// 左上角
            viewPopRes = R.layout.pop_item_top_left;
            windowPosition = Gravity.LEFT | Gravity.TOP;
        } else if (viewPosition == 2) {// 右上角
            viewPopRes = R.layout.pop_item_top_right;
            windowPosition = Gravity.RIGHT | Gravity.TOP;
        } else if (viewPosition == 3) {// 右下角
            viewPopRes = R.layout.pop_item_bottom_right;
            windowPosition = Gravity.RIGHT | Gravity.BOTTOM;
        } else if (viewPosition == 4) {// 左下角
            viewPopRes = R.layout.pop_item_bottom_left;
            windowPosition = Gravity.LEFT | Gravity.BOTTOM;
        }

        mPopupWindowRoot = inflater.inflate(viewPopRes, null, false);
        // The PopupWindow only wraps the root here; the root itself is shown through the
        // WindowManager in showPopWindow.
        mPopupWindow = new PopupWindow(mPopupWindowRoot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(false);// false:菜单退出的唯一方式是点击/通知
    }

    private void initView() {
        mAgeIv = mPopupWindowRoot.findViewById(R.id.iv_q1_fzp);// 分级
        mPrivacyTv = mPopupWindowRoot.findViewById(R.id.tv_privacy);// 隐私
        mLogoffTv = mPopupWindowRoot.findViewById(R.id.tv_close_account);// 注销
        // Config values 1, 2 and 3 pick the 8+, 12+ and 16+ icons. Any other value keeps whatever
        // image the layout sets.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriate() == 1) {
            mAgeIv.setImageResource(R.mipmap.icon_eight);// （8+）
        }

        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriate() == 2) {
            mAgeIv.setImageResource(R.mipmap.icon_twelve);// （12+）
        }

        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriate() == 3) {
            mAgeIv.setImageResource(R.mipmap.icon_sixteen);// （16+）
        }
        // Scaling is deferred to the first pre-draw, because the icon has no measured size yet.
        applyAgeIconRatio(mAgeIv);

        mAgeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAgeImageView();
            }
        });

        mPrivacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the Activity is gone, checkActivityEmpty has already torn the overlay down,
                // so the click does nothing further.
                if (checkActivityEmpty()) return;
                RegulationBizUtil.clickPrivacy(mActivityRef.get());
            }
        });

        mLogoffTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkActivityEmpty()) return;
                RegulationBizUtil.clickCloseAccount(mActivityRef.get());
            }
        });
    }

    /**
     * 展示弹窗
     */
    public void showPopWindow() {
        Q1LogUtils.d(getTag(), "showPopWindow call");
        // Returns before touching popViewState when none of the three config switches is on, so no
        // overlay is added.
        if (!isOpenPopupWindow()) {
            Q1LogUtils.i(getTag(), "未开启PopupWindow");
            return;
        }
        popViewState.showPopView();
        // If the root is already attached, this call only refreshes popViewState and logs.
        if (null != mPopupWindow && !isPopupWindowShowing) {
            isPopupWindowShowing = true;
            // The WindowManager comes from the captured Activity, but orientation is read below
            // from the repository's current Activity.
            WindowManager mWindowManager = (WindowManager) mActivityRef.get().getSystemService(Context.WINDOW_SERVICE);

            final WindowManager.LayoutParams layoutParams = getLayoutParams(mActivityRef.get()
                    , WindowManager.LayoutParams.WRAP_CONTENT
                    , WindowManager.LayoutParams.WRAP_CONTENT
                    , windowPosition);
            layoutParams.x = MARGIN_X;// 外边距
            layoutParams.y = MARGIN_Y;// 外边距
            // 适配虚拟按键
            Activity curActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            // In landscape, top corners use the status bar height as y instead of MARGIN_Y. Right
            // corners use the navigation bar height as x only when it exceeds 10. For example,
            // position 2 with a status bar of 72 and a navigation bar of 126 gives x=126, y=72;
            // with a navigation bar of 0, x stays 60.
            if (curActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
                int statusBarHeight = DisplayUtil.getStatusBarHeight(curActivity);
                Q1LogUtils.w(getTag(), "当前是横屏状态，获取状态栏的高度设置给边距：" + statusBarHeight);
                if (viewPosition == 1 || viewPosition == 2) {// 上方的边距
                    layoutParams.y = statusBarHeight;
                }

                if (viewPosition == 2 || viewPosition == 3) {// 右侧的边距
                    int navigationBarHeight = DisplayUtil.getNavigationBarHeight(curActivity);
                    Q1LogUtils.w(getTag(), "当前是横屏状态，设置导航栏的边距：" + navigationBarHeight);
                    if (navigationBarHeight > 10) {
                        layoutParams.x = navigationBarHeight;
                    }
                }


            } else {// 竖屏
                // In portrait, bottom corners sit above the navigation bar. For example, a height
                // of 126 gives y=126+60=186. A height of 10 or less is treated as no bar, leaving
                // y at 60.
                if (viewPosition == 3 || viewPosition == 4) {
                    int navigationBarHeight = DisplayUtil.getNavigationBarHeight(curActivity);
                    Q1LogUtils.d(getTag(), "当前是竖屏状态，设置导航栏的边距：" + navigationBarHeight);
                    // The dip2px result is only logged and is not applied to the layout.
                    Q1LogUtils.d(getTag(), "当前是竖屏状态，设置导航栏的边距 dip2px：" + DisplayUtil.dip2px(curActivity, navigationBarHeight));
                    if (navigationBarHeight > 10) {
                        layoutParams.y = navigationBarHeight + MARGIN_Y;
                    }
                }
            }

            // Forces the application window type whatever getLayoutParams chose for this context.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mWindowManager.addView(mPopupWindowRoot, layoutParams);
            Q1LogUtils.d(getTag(), "showPopWindow mWindowManager add mPopupWindowRoot");
            // 设置布局变化监听，回调时重新添加弹窗根布局
            ViewLayoutManager.getInstance().setViewLayoutChangeListener(new IViewLayoutChangeListener() {

                @Override
                public void onDialogShow() {
                    if (mWindowManager == null || mPopupWindowRoot == null || layoutParams == null || !mPopupWindowRoot.isAttachedToWindow()) {
                        Q1Logger.report("notRefreshAgeFix", null, getTag());
                        return;
                    }

                    Q1Logger.report("refreshAgeFix", null, getTag());
                    mWindowManager.removeView(mPopupWindowRoot);
                    mWindowManager.addView(mPopupWindowRoot, layoutParams);
                }
            });
        } else {
            Q1LogUtils.w(getTag(), "不展示popWindow：mPopupWindow = " + mPopupWindow + "; isPopupWindowShowing = " + isPopupWindowShowing);
        }
    }

    private Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }

    /**
     * 隐藏弹窗
     */
    public void hidePopWindow() {
        // popViewState is told the overlay is hidden even when it was not showing. The instance
        // stays alive, so showPopWindow can add the root again.
        popViewState.hidePopView();
        if (null != mPopupWindow && isPopupWindowShowing) {
            isPopupWindowShowing = false;
            WindowManager mWindowManager = (WindowManager) mActivityRef.get().getSystemService(Context.WINDOW_SERVICE);
            // The immediate variant detaches the root synchronously, before this method returns.
            mWindowManager.removeViewImmediate(mPopupWindowRoot);
        }
    }

    public void showAge() {
        // 展示分级图标
        showView(mAgeIv, CacheFactory.obtainUseCase(ConfigUseCase.class).showAgeAppropriate());
    }

    public void showLogoff() {
        // 展示注销图标
        showView(mLogoffTv, true);
    }

    public void showPrivacy() {
        // 展示隐私图标
        showView(mPrivacyTv, true);
    }

    public void hideAge() {
        // 隐藏分级图标
        hideView(mAgeIv);
    }

    public void hideLogoff() {
        // 隐藏注销按钮
        hideView(mLogoffTv);
    }

    public void hidePrivacy() {
        // 隐藏隐私按钮
        hideView(mPrivacyTv);
    }

    /**
     * These two only update popViewState and change no view.
     */
    public void showUserCenterState() {
        popViewState.showUserCenter();
    }

    public void hideUserCenterState() {
        popViewState.hideUserCenter();
    }

    /**
     * Counts only a change from not-visible to visible, so repeated calls do not inflate
     * showingViewCount. Each such change also tries keyboard registration, which is idempotent.
     */
    private void showView(View view, boolean flag) {
        Q1LogUtils.i(getTag(), "GamePopWindowHelper showView call");
        if (flag && null != view && view.getVisibility() != View.VISIBLE) {
            Q1LogUtils.i(getTag(), "GamePopWindowHelper showView，view没有显示");
            view.setVisibility(View.VISIBLE);
            showingViewCount++;
            addKeyboardListener();
        }
    }

    /**
     * Decrements only on a change from visible to gone, then checks for teardown. For example,
     * with two visible controls, hiding one takes the count from 2 to 1 and keeps the overlay;
     * hiding the other reaches 0 and destroys it.
     */
    private void hideView(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            showingViewCount--;
            destroyPopWindow();
        }
    }

    /**
     * Runs the teardown once the count is 0 or below. It detaches the root if attached, drops the
     * Activity reference, nulls the fields and the singleton, and unregisters the layout and
     * keyboard listeners. This instance is not reused afterwards.
     */
    private void destroyPopWindow() {
        if (showingViewCount <= 0) {
            Q1LogUtils.d(getTag(), "destroyPopWindow showingViewCount is " + showingViewCount);
            popViewState.hidePopView();
            mPopupWindowRoot.setVisibility(View.GONE);
            if (null != mPopupWindowRoot) {
                WindowManager mWindowManager = (WindowManager) mActivityRef.get().getSystemService(Context.WINDOW_SERVICE);
                Q1LogUtils.d(getTag(), "removeView mPopupWindowRoot!!!!");
                if (mPopupWindowRoot.isAttachedToWindow()) {
                    mWindowManager.removeView(mPopupWindowRoot);
                }
            }
            if (mActivityRef != null) {
                mActivityRef.clear();// 释放Activity
                mActivityRef = null;
            }

            mPopupWindowRoot = null;
            mPopupWindow = null;
            mGamePopWindow = null;

            ViewLayoutManager.getInstance().setViewLayoutChangeListener(null);// 退出PopWindow，需要移除ViewLayoutChanged
            removeKeyboardListener();
        } else {
            Q1LogUtils.d(getTag(), "destroyPopWindow 不执行销毁， showingViewCount：" + showingViewCount);
        }
    }

    /**
     * Returns true when the Activity reference is missing or cleared, and destroys the overlay as
     * a side effect.
     */
    private boolean checkActivityEmpty() {
        if (null == mActivityRef || null == mActivityRef.get()) {
            Q1LogUtils.e(getTag(), "GamePopWindowHelper.checkActivityExit() activity is null");
            // 发现activity为空，则销毁弹窗防止再次出错
            destroyPopWindow();
            return true;
        }
        return false;
    }

    /**
     * 设置分级图标的缩放比例，范围[50,100]%
     */
    private void applyAgeIconRatio(final ImageView iv) {
        if (iv == null) return;

        int ratio = CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateBtnRatio();
        // For example, a ratio of 30 becomes 50, and a ratio of 75 stays 75.
        if (ratio <= 0 || ratio >= AGE_ICON_RATIO_MAX) return;

        final int safeRatio = Math.max(AGE_ICON_RATIO_MIN, ratio);

        iv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (iv == null) return true;

                // The listener removes itself on the first pre-draw, so scaling is attempted only
                // once. If the icon is still unmeasured at that moment, it simply stays at full
                // size.
                iv.getViewTreeObserver().removeOnPreDrawListener(this);

                int w = iv.getMeasuredWidth();
                int h = iv.getMeasuredHeight();
                if (w <= 0 || h <= 0) return true;

                ViewGroup.LayoutParams lp = iv.getLayoutParams();
                if (lp == null) return true;

                // For example, a 120x80 icon at ratio 75 becomes 90x60.
                lp.width = (int) (w * safeRatio / 100f);
                lp.height = (int) (h * safeRatio / 100f);
                iv.setLayoutParams(lp);
                // Returning false cancels this frame so the next one draws at the new size.
                return false;
            }
        });
    }

    /**
     * 点击分级提示
     */
    private void clickAgeImageView() {
        // Opens the configured age-notice page. The Activity check runs only when the URL is
        // present; otherwise a tip is shown and an error is logged.
        if (!TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateUrl())) {
            // 打开适龄提示
            if (checkActivityEmpty()) return;
            WebActivity.launch(mActivityRef.get(), CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateUrl(), true, 2);
        } else {
            Q1ToastUtils.showTips(mActivityRef.get(), "适龄url配置为空");
            Q1LogUtils.e(getTag(), "GamePopWindowHelper 适龄提示地址为空，请检查后台配置");
        }
    }

    private void addKeyboardListener() {
        // Top-corner overlays are not covered by the keyboard, so they register nothing.
        if (windowPosition == (Gravity.LEFT | Gravity.TOP) || windowPosition == (Gravity.RIGHT | Gravity.TOP)) {
            Q1LogUtils.w(getTag(), "popWindow在页面上方，不做监听");
            return;
        }
        if (null != mKeyboardListenerHelp) {
            Q1LogUtils.w(getTag(), "已注册键盘监听");
            return;
        }
        mKeyboardListenerHelp = new KeyboardListenerHelp();
        // Each event first records the system keyboard's state in MultKeyboardStateHelper. The
        // shared handlers then judge the combined state of all keyboards.
        mKeyboardListenerHelp.addListener(mActivityRef.get(), new KeyboardListenerHelp.OnSoftKeyboardChangeListener() {
            @Override
            public void onKeyBoardShow() {
                MultKeyboardStateHelper.getInstance().setSysKeyboardState(MultKeyboardStateHelper.KEYBOARD_SHOW_STATE);
                // 以上键盘状态标志增加到同步多键盘状态判断图标隐藏处
                GamePopWindowHelper.this.onKeyBoardShow();
            }

            @Override
            public void onKeyBoardHeight(int height) {
            }

            @Override
            public void onKeyBoardHide() {
                MultKeyboardStateHelper.getInstance().setSysKeyboardState(MultKeyboardStateHelper.KEYBOARD_HIDE_STATE);
                // 以上键盘状态标志增加到同步多键盘状态判断图标隐藏处
                GamePopWindowHelper.this.onKeyBoardHide();
            }
        });
    }


    /**
     * 提供授权键盘使用的键盘状态监听
     */
    public KeyboardListenerHelp.OnSoftKeyboardChangeListener getAuthKeyboardChangeListener() {
        // Returns a new listener on every call. It records the authorization keyboard's state in
        // its own slot, then runs the same shared handlers.
        return new KeyboardListenerHelp.OnSoftKeyboardChangeListener() {
            @Override
            public void onKeyBoardShow() {
                MultKeyboardStateHelper.getInstance().setAuthKeyboardState(MultKeyboardStateHelper.KEYBOARD_SHOW_STATE);
                // 以上键盘状态标志增加到同步多键盘状态判断图标隐藏处
                GamePopWindowHelper.this.onKeyBoardShow();
            }

            @Override
            public void onKeyBoardHeight(int height) {
            }

            @Override
            public void onKeyBoardHide() {
                MultKeyboardStateHelper.getInstance().setAuthKeyboardState(MultKeyboardStateHelper.KEYBOARD_HIDE_STATE);
                // 以上键盘状态标志增加到同步多键盘状态判断图标隐藏处
                GamePopWindowHelper.this.onKeyBoardHide();
            }
        };
    }

    private void onKeyBoardShow() {
        // Ignores the event if the combined state says every keyboard is hidden. Only bottom
        // corners tell popViewState, since they are the ones a keyboard can overlap.
        if (MultKeyboardStateHelper.getInstance().isKeyboardHide()) {
            Q1LogUtils.d(getTag(), "键盘均已隐藏");
            return;
        }
        if ((Gravity.BOTTOM | Gravity.LEFT) == windowPosition
                ||
                (Gravity.BOTTOM | Gravity.RIGHT) == windowPosition) {
            popViewState.showKeyboard();
        }
    }

    private void onKeyBoardHide() {
        // Waits until every tracked keyboard is hidden. Hiding one of two open keyboards therefore
        // does not restore the overlay.
        if (!MultKeyboardStateHelper.getInstance().isKeyboardHide()) {
            Q1LogUtils.d(getTag(), "存在键盘未隐藏");
            return;
        }
        if ((Gravity.BOTTOM | Gravity.LEFT) == windowPosition
                ||
                (Gravity.BOTTOM | Gravity.RIGHT) == windowPosition) {
            popViewState.hideKeyboard();
        }
    }

    private void removeKeyboardListener() {
        if (mKeyboardListenerHelp != null) {
            mKeyboardListenerHelp.removeListener();
            // Clearing the field lets a later addKeyboardListener register again.
            mKeyboardListenerHelp = null;
            Q1LogUtils.d(getTag(), "移除键盘监听");
        }
    }

    private boolean isOpenPopupWindow() {
        boolean showAgeIv = CacheFactory.obtainUseCase(ConfigUseCase.class).showAgeAppropriate();
        boolean showLogoffTv = CacheFactory.obtainUseCase(ConfigUseCase.class).showSdkPopLogoutBtn();
        boolean showPrivacyTv = CacheFactory.obtainUseCase(ConfigUseCase.class).showSdkPopAgreementBtn();

        // The overlay opens if any one of the three switches is on.
        return showAgeIv
                ||
                showLogoffTv
                ||
                showPrivacyTv;

    }

    /**
     * 获取LayoutParams
     *
     * @param context 上下文
     * @param width   宽
     * @param height  高
     * @param gravity 居中方式
     * @return LayoutParams
     */
    public static WindowManager.LayoutParams getLayoutParams(Context context, int width, int height, int gravity) {
        // The window is not focusable and not touch-modal, so input focus stays with the game and
        // touches outside it pass through. An Activity context gets an application window; any
        // other context gets an overlay type chosen by API level.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = width;
        params.height = height;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = gravity;
        params.format = PixelFormat.TRANSPARENT;
        if (context != null && (context instanceof Activity)) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
        }
        return params;
    }

}
