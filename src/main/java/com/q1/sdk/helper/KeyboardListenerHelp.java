/*
 * Detects the soft keyboard showing and hiding in an Activity by watching the height of the
 * window's visible display frame. addListener registers a global layout listener on the decor
 * view's ViewTreeObserver and keeps the view, observer and listener in fields so removeListener
 * can unregister it later. mHeight holds the last accepted height as a baseline. A drop of more
 * than BORDER pixels counts as showing and a rise of more than BORDER as hiding; smaller changes
 * leave the baseline as it is. A second addListener overwrites the stored listener, so only the
 * latest one can be removed.
 */
package com.q1.sdk.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class KeyboardListenerHelp {
    /** {@link PatchProxy} **/
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 标签
     **/
    private static final String TAG = "KeyboardListener";
    /**
     * Height change in pixels that must be exceeded before a layout pass counts as a keyboard
     * change, so small resizes such as bars toggling are ignored.
     */
    private static final int BORDER = 200;

    /**
     * Zero means no baseline yet; it is never reset, so a later addListener keeps the old
     * baseline.
     */
    private int mHeight;
    private ViewTreeObserver mViewTreeObserver;
    private View mRootView;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    public void addListener(final Activity activity, final OnSoftKeyboardChangeListener listener) {
        if ( PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 3471, new Class[]{Activity.class, OnSoftKeyboardChangeListener.class}, Void.TYPE).isSupported ) return;

        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN,"KeyboardListener activity is null");
            return;
        }
        final View rootView = activity.getWindow().getDecorView();
        //add global listener

        mRootView = rootView;
        mViewTreeObserver = rootView.getViewTreeObserver();

        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
/** {@link PatchProxy} **/
public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onGlobalLayout() {
                if ( PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3473, new Class[0], Void.TYPE).isSupported ) return;

                final Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first layout pass only records the baseline and notifies nothing.
                if (mHeight == 0) {
                    //第一次监听，将当前屏幕高度赋值
                    mHeight = height;
                } else {
                    // Example: baseline 2000 and new height 1200 gives 800 > 200, so show fires; a
                    // later height of 2000 gives 1200 - 2000 = -800 < -200, so hide fires.
                    if (mHeight - height > BORDER) {
                        //键盘弹起
                        if (listener != null) {
                            listener.onKeyBoardShow();
                            // This passes the visible frame height that remains, not the height of
                            // the keyboard itself.
                            listener.onKeyBoardHeight(height);
                        }
                        // The baseline moves even when listener is null, so the next comparison is
                        // made against the new height.
                        mHeight = height;
                    } else if (mHeight - height < -BORDER) {
                        //键盘收起
                        if (listener != null) {
                            listener.onKeyBoardHide();
                        }
                        mHeight = height;
                    }
                }
            }
        };
        mViewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    public void removeListener() {
        if ( PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3472, new Class[0], Void.TYPE).isSupported ) return;

        // If the stored observer has died, a fresh one is fetched from the root view before
        // removal is tried.
        if (mRootView != null && (mViewTreeObserver == null || !mViewTreeObserver.isAlive())) {
            mViewTreeObserver = mRootView.getViewTreeObserver();
        }
        if (mViewTreeObserver != null && mViewTreeObserver.isAlive() && mGlobalLayoutListener != null) {
            mViewTreeObserver.removeOnGlobalLayoutListener(mGlobalLayoutListener);
            Q1LogUtils.d(Q1Tag.Q1_LOGIN,"KeyboardListener removeOnGlobalLayoutListener ");
        } else {
            //remove error
            Q1LogUtils.w(Q1Tag.Q1_LOGIN,"KeyboardListener remove failed: mViewTreeObserver = " + mViewTreeObserver + "; mGlobalLayoutListener = " + mGlobalLayoutListener);
        }
    }

    /** 键盘状态监听
     */
    public interface OnSoftKeyboardChangeListener {
        /**
         * 键盘显示 */
        void onKeyBoardShow();

        /**
         * 键盘隐藏 */
        void onKeyBoardHide();
        /**
         * 键盘高度 **/
        void onKeyBoardHeight(int height);
    }
}
