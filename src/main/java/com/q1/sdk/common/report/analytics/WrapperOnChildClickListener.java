/*
 * Wraps a child-click listener so that each child click logs its group and child positions before
 * the wrapped listener decides whether the click is handled.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.ExpandableListView;

public class WrapperOnChildClickListener implements ExpandableListView.OnChildClickListener {
    private ExpandableListView.OnChildClickListener source;

    public WrapperOnChildClickListener(ExpandableListView.OnChildClickListener source) {
        this.source = source;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        SdkBizDataApi.trackAdapterView(parent, view, groupPosition, childPosition);
        if (this.source != null) {
            return this.source.onChildClick(parent, view, groupPosition, childPosition, id);
        }
        // With no wrapped listener, the click is reported as not handled.
        return false;
    }
}
