/*
 * Video player view that, once media is prepared, starts playback only when it is not preloading,
 * then moves to the playing state.
 */
package com.q1.sdk.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class JzvdStdAssert extends JzvdStd{
    public JzvdStdAssert(Context context) {
        super(context);
    }

    public JzvdStdAssert(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPrepared() {
        state = STATE_PREPARED;
        if (!preloading) {
            mediaInterface.start();
            preloading = false;
        }
        // Reached even while preloading, when start was skipped above.
        onStatePlaying();
    }
}
