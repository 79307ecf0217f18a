/*
 * Process-wide singleton that records a system keyboard state and a custom keyboard state, each
 * set on its own. isKeyboardHide combines the two to tell whether both keyboards are hidden.
 */
package com.q1.sdk.helper;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * 系统键盘与自定义键盘状态统一管理
 */
public class MultKeyboardStateHelper {
    /** {@link PatchProxy} **/
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static MultKeyboardStateHelper mKeyboardStateHelper;
    /**
     * 键盘未弹出状态*/
    public static final int KEYBOARD_HIDE_STATE = 0;
    /**
     * 键盘已经弹出*/
    public static final int KEYBOARD_SHOW_STATE = 1;

    /**
     * 系统键盘状态*/
    private int sysKeyboardState = KEYBOARD_HIDE_STATE;
    /**
     * 自定义键盘状态*/
    private int authKeyboardState = KEYBOARD_HIDE_STATE;

    public static MultKeyboardStateHelper  getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3474, new Class[0], MultKeyboardStateHelper.class);
        if ( proxy.isSupported ) {
            return (MultKeyboardStateHelper) proxy.result;
        }

        // Checked once without a lock and again inside it, so only the first callers pay for
        // synchronization.
        if (mKeyboardStateHelper == null) {
            synchronized (MultKeyboardStateHelper.class) {
                if (mKeyboardStateHelper == null) {
                    mKeyboardStateHelper = new MultKeyboardStateHelper();
                }
            }
        }
        return mKeyboardStateHelper;
    }

    /**
     * 设置系统键盘状态*/
    public void setSysKeyboardState(int state) {
        sysKeyboardState = state;
    }

    /**
     * 设置自定义键盘状态*/
    public void setAuthKeyboardState(int state) {
        authKeyboardState = state;
    }

    /**
     * 是否所有软键盘都已隐藏*/
    public boolean isKeyboardHide() {
        // With states 0 or 1, the sum is 0 only when both are hidden; for example 1 + 0 = 1
        // reports a keyboard still showing.
        return (sysKeyboardState + authKeyboardState == KEYBOARD_HIDE_STATE);
    }
}
