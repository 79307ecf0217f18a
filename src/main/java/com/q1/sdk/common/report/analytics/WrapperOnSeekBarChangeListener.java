/*
 * Wraps a seek-bar listener so that one drag queues a single code through SdkBizDataApi, at the
 * moment the touch ends.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.SeekBar;

public class WrapperOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private SeekBar.OnSeekBarChangeListener source;

    public WrapperOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener source) {
        this.source = source;
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SdkBizDataApi.trackViewOnClick(seekBar);
        if (this.source != null) {
            this.source.onStopTrackingTouch(seekBar);
        }
    }

    /**
     * The start of a drag and each progress step are only forwarded and never tracked, so moving
     * the bar in code queues nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (this.source != null) {
            this.source.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.source != null) {
            this.source.onProgressChanged(seekBar, progress, fromUser);
        }
    }
}
