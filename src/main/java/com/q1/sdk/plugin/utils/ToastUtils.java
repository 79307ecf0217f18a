/*
 * Shows a short toast from any thread: the context comes from Q1ContextWrapper, and the toast is
 * built and shown in a task posted to the main looper.
 */
package com.q1.sdk.plugin.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.q1.common.Q1ContextWrapper;

/**
 * Short toast from any thread, shown on the main thread with the application context.
 */
public class ToastUtils {

    public static void show(final String msg) {
        final Context context = Q1ContextWrapper.getContext();
        // With no context yet, the message goes to the log only and no toast appears.
        if (context == null) {
            SDKLogUtils.w("ToastUtils.show() without context: " + msg);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
