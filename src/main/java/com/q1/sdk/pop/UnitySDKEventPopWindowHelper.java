/*
 * Floats a small clickable view at the right edge, vertically centred, over the current activity.
 * getInstance builds a single instance lazily with double-checked locking, and its constructor
 * inflates the layout, wires the listeners and shows the view at once. A click opens a web page at
 * the path configured in DevelopConfigUseCase; a long click asks for confirmation and, on confirm,
 * hides the view. The root is added and removed directly through WindowManager, while
 * mPopupWindow's null check guards both calls. isPopupWindowShowing keeps show and hide paired, so
 * the root is not added twice or removed when absent.
 */
package com.q1.sdk.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.core.R;

import java.lang.ref.WeakReference;

public class UnitySDKEventPopWindowHelper {
    private static UnitySDKEventPopWindowHelper sUnitySDKEventPopWindowHelper;

    private View mPopupWindowRoot;
    /**
     * Gravity used when the root is added to the window manager.
     */
    private int windowPosition;
    private PopupWindow mPopupWindow;

    private RelativeLayout mUnity_sdk_event_rl;
    /**
     * True between a showPopWindow that added the root and the next hidePopWindow.
     */
    private boolean isPopupWindowShowing = false;
    private WeakReference<Activity> mActivityRef;

    private UnitySDKEventPopWindowHelper() {
        // The activity is held weakly. Once it has been collected or destroyed, getContext fetches
        // the current activity again.
        mActivityRef = new WeakReference<Activity>(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        initCofig();
        initView();

        // The constructor ends by showing the view, so the first getInstance call puts it on
        // screen.
        showPopWindow();
    }

    public static UnitySDKEventPopWindowHelper getInstance() {
        if (sUnitySDKEventPopWindowHelper == null) {
            synchronized (UnitySDKEventPopWindowHelper.class) {
                if (sUnitySDKEventPopWindowHelper == null) {
                    sUnitySDKEventPopWindowHelper = new UnitySDKEventPopWindowHelper();
                }
            }
        }

        return sUnitySDKEventPopWindowHelper;
    }

    /**
     * The reference is refetched when the field is null or the activity inside it has been
     * collected, is finishing or is destroyed.
     */
    private Activity getContext() {
        Activity activity = mActivityRef == null ? null : mActivityRef.get();
        // isDestroyed is only called on API 17 and up, where Activity has it.
        if (activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            mActivityRef = new WeakReference<Activity>(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        }
        // Null if the repository also returns no activity.
        return mActivityRef.get();
    }

    private void initCofig() {
        // 通过布局文件得到 popupWindowView
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = R.layout.pop_item_unity_sdk;
        // Right edge, vertically centred.
        windowPosition = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        mPopupWindowRoot = layoutInflater.inflate(layoutId, null, false);
        mPopupWindow = new PopupWindow(mPopupWindowRoot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(false);
    }


    private void initView() {
        mUnity_sdk_event_rl = (RelativeLayout) mPopupWindowRoot.findViewById(R.id.unity_sdk_event_rl);
        mUnity_sdk_event_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is read on each click, so a changed configuration applies to the next
                // click.
                String unityEventPath = CacheFactory.obtainUseCase(DevelopConfigUseCase.class).getQ1helperUnityPath();
                H5WebViewActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), unityEventPath,true, 2);
            }
        });

        mUnity_sdk_event_rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String content = ResUtils.getString(R.string.q1_unity_sdk_event_tips);
                String confirmMsg = ResUtils.getString(R.string.check_id_cofirm);
                String cancelMsg = ResUtils.getString(R.string.q1_cancel);
                // Confirm hides the floating view and releases the dialog; cancel only releases
                // the dialog.
                UIManager.getInstance().show(CommonUIWindow.ConfirmAndCancelDialog,
                        content, confirmMsg, cancelMsg, true, new ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener() {
                            @Override
                            public void onConfirmClick(View v) {
                                hidePopWindow();
                                UIManager.getInstance().release(CommonUIWindow.ConfirmAndCancelDialog);
                            }

                            @Override
                            public void onCancelClick(View v) {
                                UIManager.getInstance().release(CommonUIWindow.ConfirmAndCancelDialog);
                            }
                        });

                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public void showPopWindow() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, "showPopWindow call");
        // Adds the root only when it is built and not already added; a second call just logs.
        if (mPopupWindow != null && !isPopupWindowShowing) {
            mUnity_sdk_event_rl.setVisibility(View.VISIBLE);

            isPopupWindowShowing = true;
            WindowManager mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = getLayoutParams(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, windowPosition);
            // The type is set to TYPE_APPLICATION whatever getLayoutParams chose, so the view is
            // always an in-app window.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // With FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL, touches outside the view reach the
            // activity below.
            mWindowManager.addView(mPopupWindowRoot, layoutParams);
        } else {
            Q1LogUtils.w(Q1Tag.Q1_OTHER,"不展示popWindow：mPopupWindow = " + mPopupWindow + "; isPopupWindowShowing = " + isPopupWindowShowing);
        }
    }

    public void hidePopWindow() {
        if (mPopupWindow != null && isPopupWindowShowing) {
            mUnity_sdk_event_rl.setVisibility(View.GONE);

            isPopupWindowShowing = false;
            WindowManager mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // The immediate removal finishes before returning, so showPopWindow can add the root
            // again straight after.
            mWindowManager.removeViewImmediate(mPopupWindowRoot);
        }
    }

    /**
     * Builds wrap-style window params that do not take focus, with a transparent pixel format and
     * the given gravity.
     */
    public static WindowManager.LayoutParams getLayoutParams(Context context, int width, int height, int gravity) {

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = gravity;
        layoutParams.format = PixelFormat.TRANSPARENT;

        // An activity context gets an in-app window type.
        if (context != null && context instanceof Activity) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            // Any other context gets an overlay type that depends on the API level, per the ranges
            // below.
            int sysVersion = Build.VERSION.SDK_INT;
            if (sysVersion < Build.VERSION_CODES.KITKAT) {
                //API < 19
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else if (sysVersion < Build.VERSION_CODES.N_MR1) {
                //19 <= API < 25
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else if (sysVersion < Build.VERSION_CODES.O) {
                //API == 25
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else {
                //API >= 26
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
        }

        return layoutParams;
    }

}
