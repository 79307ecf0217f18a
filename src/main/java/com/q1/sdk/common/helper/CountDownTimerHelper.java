/*
 * Runs a countdown on a Button. While it runs, the button is unclickable and shows the remaining
 * whole seconds; on finish or cancel it shows the tip text and becomes clickable again.
 * newInstance keeps one current timer in a static field and cancels the old one before creating a
 * new one. The new timer either has the full length or resumes from the last remaining time
 * recorded by any tick. The caller must still call start() and attach a listener, which gets
 * onStart, onTick or onFinish depending on the seconds left.
 */
package com.q1.sdk.common.helper;

import android.os.CountDownTimer;
import android.widget.Button;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;

public class CountDownTimerHelper extends CountDownTimer {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Button mTextView;
    private static CountDownTimerHelper countDownTimerUtil;
    private static long millisInFuture = CommConstants.TOTAL_COUNTDOWN_TIME;
    private static long countDownInterval = CommConstants.TOTAL_COUNTDOWN_SECOND;
    private CountDownTimeListener listener;
    private String tip;

    /**
     * Static, so it outlives each instance: every tick writes it, and newInstance with
     * isRestartContDown false resumes from it. Only onTick writes it, so it is 0 until the first
     * tick and keeps its last tick value after a finish or cancel.
     */
    private static long millisUntilFinished = 0;

    /**
     * @param mTextView    Button对象，必传参数
     * @param tip          onFinish时显示的字符串
     * @return
     */
    public static CountDownTimerHelper newInstance(Button mTextView, String tip, boolean isRestartContDown) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mTextView, tip, new Byte(isRestartContDown ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 767, new Class[]{Button.class, String.class, Boolean.TYPE}, CountDownTimerHelper.class);
        if (result.isSupported) {
            return (CountDownTimerHelper) result.result;
        } else {
            if (countDownTimerUtil != null) {
                countDownTimerUtil.cancelTimer();
            }

            // The old timer's listener is not carried over to the new timer. A resumed duration of
            // 0 makes the new timer finish as soon as it is started.
            if (isRestartContDown) {
                countDownTimerUtil = new CountDownTimerHelper(mTextView, tip, millisInFuture, countDownInterval);
            } else {
                countDownTimerUtil = new CountDownTimerHelper(mTextView, tip, millisUntilFinished, countDownInterval);
            }
            return countDownTimerUtil;
        }
    }

    /**
     * @param mTextView        Button对象，必传参数
     * @param tip              onFinish时显示的字符串
     * @param millisInFuture
     * @param countDownInterval
     */
    public CountDownTimerHelper(Button mTextView, String tip, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tip = tip;
        this.mTextView = mTextView;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 768, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (mTextView != null) {
            mTextView.setClickable(false);
            // Integer division truncates: 59,400 ms left shows "59S", and anything under 1,000 ms
            // shows "0S".
            long second = millisUntilFinished / 1000L;
            mTextView.setText(second + "S");
            CountDownTimerHelper.millisUntilFinished = millisUntilFinished;
            callbackState(second);
        }
    }

    private void callbackState(long second) {
        if (PatchProxy.proxy(new Object[]{new Long(second)}, this, changeQuickRedirect, false, 769, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (listener == null) {
        } else {
            // Maps seconds to callbacks: 0 gives onFinish, 59 or more gives onStart, and 1 to 58
            // give onTick. The timer's own onFinish never notifies the listener.
            if (second <= 0L) {
                listener.onFinish();
            } else {
                if (second + 1L >= 60L) {
                    //剩余不少于59秒时回调
                    listener.onStart();
                } else {
                    //其余剩余时间回调
                    listener.onTick();
                }
            }
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 770, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (mTextView != null) {
            mTextView.setText(tip);
            mTextView.setClickable(true);
        }
    }

    public void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 771, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // onFinish is called by hand because cancel() alone does not run it; this restores the
            // button text and clickability immediately.
            cancel();
            onFinish();
        }
    }

    public void setCountDownTimeListener(CountDownTimeListener countDownTimeListener) {
        this.listener = countDownTimeListener;
    }

    public interface CountDownTimeListener {
        void onStart();

        void onTick();

        void onFinish();
    }

}
