/*
 * Wraps a click listener so that the view's code is queued through SdkBizDataApi before the
 * wrapped listener runs.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;

public class WrapperOnClickListener implements View.OnClickListener {

    private View.OnClickListener source;

    public WrapperOnClickListener(View.OnClickListener source) {
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        SdkBizDataApi.trackViewOnClick(view);
        if (this.source != null) {
            this.source.onClick(view);
        }
    }
}
