/*
 * Posts a short toast to the scheduler's MAIN pool and returns without waiting. The context is
 * read once on the calling thread, and if none is set nothing is shown.
 */
package com.q1.common.util;

import android.content.Context;
import android.widget.Toast;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;

public class ToastUtils {

    /**
     * Shows a short toast on the main thread, from any thread.
     */
    public static void makeText(final String text) {
        final Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN)
                .run(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
