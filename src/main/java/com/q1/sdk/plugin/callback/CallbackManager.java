/*
 * Fans every SDK event out to a list of registered Q1Callback listeners, so one instance can stand
 * wherever a single Q1Callback is expected. Listeners are added through registerCallback on the
 * shared instance from getInstance. Each event method then walks the list in registration order
 * and forwards the same arguments. The list is a plain ArrayList shared by registration and every
 * dispatch method. isChannelSDK separately caches whether a channel class is on the classpath.
 */
package com.q1.sdk.plugin.callback;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.RefundResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.ArrayList;

public class CallbackManager implements Q1Callback {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile CallbackManager sInstance = null;
    /**
     * Kept in registration order, which is the order listeners are called in. Its iterator throws
     * ConcurrentModificationException if the list changes during a dispatch loop, so register
     * listeners outside event delivery.
     */
    private ArrayList<Q1Callback> mCallbacks = new ArrayList<>();
    /**
     * Tri-state cache: null means not probed yet, 1 means the channel class was found, 0 means it
     * was not.
     */
    private Integer sdkType = null;

    /**
     * Probes the classpath only on the first call and returns the cached answer afterwards. For
     * example, if the class is absent, the first call catches ClassNotFoundException, stores 0 and
     * returns false. Later calls skip Class.forName and also return false.
     */
    public boolean isChannelSDK() {
        if (sdkType == null) {
            try {
                Class.forName("com.q1.sdk.channel.ChannelUser");
                sdkType = 1;
            } catch (ClassNotFoundException e) {
                sdkType = 0;
            }
        }
        // Compares an Integer to an int, so the stored value is unboxed; sdkType is always
        // non-null here because the block above has set it.
        return sdkType == 1;
    }
    /**
     * Returns the live list rather than a copy, so entries added or removed through it change who
     * receives later events, and they bypass the null and duplicate checks in registerCallback.
     */
    public ArrayList<Q1Callback> getCallbacks() {
        return mCallbacks;
    }

    /**
     * Lazily creates the single instance; the lock is taken only while it is still null.
     */
    public static CallbackManager getInstance() {
        if (sInstance == null) {
            synchronized (CallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new CallbackManager();
                }
            }
        }
        return sInstance;
    }

    public void registerCallback(Q1Callback callback) {
        if (callback == null) {
            SDKLogUtils.w("registerCallback fail, callback is null.");
            return;
        }
        // contains compares with equals, so a second listener equal to one already registered is
        // also rejected.
        if (mCallbacks.contains(callback)) {
            SDKLogUtils.w("registerCallback fail, mCallbacks contains callback.");
            return;
        }
        mCallbacks.add(callback);
    }

    @Override
    public void onInit(int code, String msg) {
        for (Q1Callback callback : mCallbacks) {
            // The return ends the whole dispatch, so listeners after a null entry do not receive
            // this event. The same pattern is used in every event method below. registerCallback
            // never adds null, so such an entry could only come through getCallbacks.
            if (callback == null) {
                SDKLogUtils.w("onInit(),callback is null.");
                return;
            }
            callback.onInit(code, msg);
        }
    }

    @Override
    public void onPaymentCallback(PaymentResult paymentResult) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onPaymentCallback(),callback is null.");
                return;
            }
            callback.onPaymentCallback(paymentResult);
        }
    }

    @Override
    public void onPayRefundCallback(RefundResult refundResult) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onPayRefundCallback(),callback is null.");
                return;
            }
            callback.onPayRefundCallback(refundResult);
        }
    }

    @Override
    public void onGetConfigCallback() {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onGetConfigCallback(),callback is null.");
                return;
            }
            callback.onGetConfigCallback();
        }
    }

    /**
     * Delivers in two full passes. Every listener first gets the no-argument onGetConfigCallback,
     * then every listener gets the boolean variant. With listeners A and B the order is A(), B(),
     * A(suc), B(suc).
     */
    @Override
    public void onGetConfigCallback(boolean suc) {
        onGetConfigCallback();
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onGetConfigCallback(),callback is null.");
                return;
            }
            callback.onGetConfigCallback(suc);
        }
    }

    @Override
    public void onChangeEnvironment() {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onChangeEnvironment(),callback is null.");
                return;
            }
            callback.onChangeEnvironment();
        }
    }

    @Override
    public void onResult(int code, String msg) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onResult(),callback is null.");
                return;
            }
            callback.onResult(code, msg);
        }
    }

    @Override
    public void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity uploadEntity) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onUpLoadImageResult(),callback is null.");
                return;
            }
            callback.onUpLoadImageResult(code, msg, uploadEntity);
        }
    }

    @Override
    public void onShareCallback(ThirdShareResult result) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onShareCallback(),callback is null.");
                return;
            }
            callback.onShareCallback(result);
        }
    }

    @Override
    public void onAgreePriCallback(boolean isAgree) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onAgreePriCallback(),callback is null.");
                return;
            }
            callback.onAgreePriCallback(isAgree);
        }
    }

    @Override
    public void onLoginCallback(LoginResult result) {
        // Logged once per event; the log inside the loop below is written once per listener, just
        // before it is called.
        SDKLogUtils.i("[CallbackManager] onLoginCallback()");
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onLoginCallback(),callback is null.");
                return;
            }
            SDKLogUtils.i("[CallbackManager] onLoginCallback() suc.");
            callback.onLoginCallback(result);
        }
    }

    @Override
    public void onAuthCallback(AuthResult authResult) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onAuthCallback(),callback is null.");
                return;
            }
            callback.onAuthCallback(authResult);
        }
    }

    @Override
    public void onBindingCallback(BindingResult bindingResult) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onBindingCallback(),callback is null.");
                return;
            }
            callback.onBindingCallback(bindingResult);
        }
    }

    @Override
    public void onUpdateTokenCallback(String token, int code) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onUpdateTokenCallback(),callback is null.");
                return;
            }
            callback.onUpdateTokenCallback(token, code);
        }
    }

    @Override
    public void onSwitchAccountCallback() {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onSwitchAccountCallback(),callback is null.");
                return;
            }
            callback.onSwitchAccountCallback();
        }
    }

    @Override
    public void onChangPasswordLoginCallback(LoginResult result) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onChangPasswordLoginCallback(),callback is null.");
                return;
            }
            callback.onChangPasswordLoginCallback(result);
        }
    }

}
