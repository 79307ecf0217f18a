/*
 * Wraps a selection listener so that each selection is forwarded to the wrapped listener, if any,
 * and then its position is logged through SdkBizDataApi.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.AdapterView;

public class WrapperAdapterViewOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private AdapterView.OnItemSelectedListener source;

    public WrapperAdapterViewOnItemSelectedListener(AdapterView.OnItemSelectedListener source) {
        this.source = source;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (this.source != null) {
            this.source.onItemSelected(parent, view, position, id);
        }
        SdkBizDataApi.trackAdapterView(parent, view, position);
    }

    /**
     * Clearing the selection is only forwarded and is never logged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (this.source != null) {
            this.source.onNothingSelected(parent);
        }
    }
}
