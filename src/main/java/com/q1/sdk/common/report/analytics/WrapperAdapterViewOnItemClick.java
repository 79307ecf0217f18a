/*
 * Wraps an item-click listener so that each click first runs the wrapped listener, if any, and
 * then logs the position through SdkBizDataApi; a null source is still logged.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.AdapterView;

public class WrapperAdapterViewOnItemClick implements AdapterView.OnItemClickListener {
    private AdapterView.OnItemClickListener source;

    public WrapperAdapterViewOnItemClick(AdapterView.OnItemClickListener source) {
        this.source = source;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.source != null) {
            this.source.onItemClick(parent, view, position, id);
        }
        SdkBizDataApi.trackAdapterView(parent, view, position);
    }

}
