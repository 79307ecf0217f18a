// Stand-in for the U8 channel SDK's platform entry (com.u8.sdk.platform.U8Platform), not served by any registry.
package com.u8.sdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A channel without a server: it answers on the main thread through the listener given to init.
 * Login and switch account answer with a token made from the app's package name and the login
 * number; pay always answers unpaid (11); exit hands the exit back to the game; the account
 * center, real-name calls and submitted role data are recorded.
 */
public class U8Platform {
    public static final int INIT_SUCCESS = 1;
    public static final int LOGIN_SUCCESS = 4;
    public static final int PAY_FAILED = 11;

    private static final U8Platform INSTANCE = new U8Platform();

    private volatile U8InitListener mListener;
    private volatile Activity mActivity;
    private int mLoginCount;
    private final List<String> mCalls = Collections.synchronizedList(new ArrayList<String>());
    private final List<UserExtraData> mExtraData = Collections.synchronizedList(new ArrayList<UserExtraData>());
    private final List<PayParams> mPayments = Collections.synchronizedList(new ArrayList<PayParams>());

    public static U8Platform getInstance() {
        return INSTANCE;
    }

    private void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private boolean ready(String call) {
        mCalls.add(call);
        System.out.println("U8Platform " + call);
        if (mListener == null) {
            System.out.println("U8Platform " + call + ": not initialised, no answer");
            return false;
        }
        return true;
    }

    public void init(Activity activity, U8InitListener listener) {
        mActivity = activity;
        mListener = listener;
        U8SDK.getInstance().init(activity.getApplicationContext());
        if (ready("init")) {
            final U8InitListener l = mListener;
            answer(new Runnable() {
                @Override
                public void run() {
                    l.onInitResult(INIT_SUCCESS, "init success");
                }
            });
        }
    }

    private synchronized UToken newToken() {
        mLoginCount++;
        String seed = (mActivity == null ? "" : mActivity.getPackageName()) + "#" + mLoginCount;
        int userID = (seed.hashCode() & 0x7fffffff) % 100000000;
        String token = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        return new UToken(userID, "u8_" + userID, "u8user" + userID, "u8user" + userID, token, "",
                System.currentTimeMillis());
    }

    public void login(Activity activity) {
        if (activity != null) {
            mActivity = activity;
        }
        if (ready("login")) {
            final U8InitListener l = mListener;
            // The token is made here from the package name and a login counter, whereas the U8 SDK
            // gets it from the channel's own login.
            final UToken token = newToken();
            answer(new Runnable() {
                @Override
                public void run() {
                    l.onLoginResult(LOGIN_SUCCESS, token);
                }
            });
        }
    }

    public void logout() {
        if (ready("logout")) {
            final U8InitListener l = mListener;
            answer(new Runnable() {
                @Override
                public void run() {
                    l.onLogout();
                }
            });
        }
    }

    public void switchAccount() {
        if (ready("switchAccount")) {
            final U8InitListener l = mListener;
            final UToken token = newToken();
            answer(new Runnable() {
                @Override
                public void run() {
                    l.onSwitchAccount(token);
                }
            });
        }
    }

    /**
     * Nothing is charged: the answer is always 11 (not paid).
     */
    public void pay(Activity activity, final PayParams payParams) {
        // Unlike the U8 SDK, which passes the order to the channel's payment and reports how it
        // ended, this stub opens nothing and never reports a payment as made.
        mPayments.add(payParams);
        if (ready("pay " + payParams.getOrderID() + " " + payParams.getPrice())) {
            final U8InitListener l = mListener;
            answer(new Runnable() {
                @Override
                public void run() {
                    l.onPayResult(PAY_FAILED, "unpaid: order " + payParams.getOrderID() + " was not paid");
                }
            });
        }
    }

    /**
     * This channel has no exit dialog, so the exit goes back to the game at once.
     */
    public void exitSDK(final U8ExitListener exitListener) {
        mCalls.add("exitSDK");
        answer(new Runnable() {
            @Override
            public void run() {
                exitListener.onGameExit();
            }
        });
    }

    public void showAccountCenter() {
        // This call is only recorded and printed, and no screen opens, whereas the U8 SDK shows
        // the channel's account center.
        mCalls.add("showAccountCenter");
        System.out.println("U8Platform showAccountCenter");
    }

    public void realNameRegister() {
        mCalls.add("realNameRegister");
        System.out.println("U8Platform realNameRegister");
    }

    public void queryAntiAddiction() {
        mCalls.add("queryAntiAddiction");
        System.out.println("U8Platform queryAntiAddiction");
    }

    public void submitExtraData(UserExtraData extraData) {
        mCalls.add("submitExtraData " + extraData.getDataType());
        mExtraData.add(extraData);
    }

    public List<String> getCalls() {
        synchronized (mCalls) {
            return new ArrayList<>(mCalls);
        }
    }

    public List<UserExtraData> getSubmittedExtraData() {
        synchronized (mExtraData) {
            return new ArrayList<>(mExtraData);
        }
    }

    public List<PayParams> getPayments() {
        synchronized (mPayments) {
            return new ArrayList<>(mPayments);
        }
    }
}
