/*
 * Wraps a check-change listener so that the button's code is queued through SdkBizDataApi before
 * the wrapped listener runs, on both checking and unchecking.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.CompoundButton;

public class WrapperOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private CompoundButton.OnCheckedChangeListener source;

    public WrapperOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener source) {
        this.source = source;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SdkBizDataApi.trackViewOnClick(buttonView);

        if (this.source != null) {
            this.source.onCheckedChanged(buttonView, isChecked);
        }
    }
}
