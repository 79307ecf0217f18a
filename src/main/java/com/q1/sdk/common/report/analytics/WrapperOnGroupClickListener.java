package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.ExpandableListView;

public class WrapperOnGroupClickListener implements ExpandableListView.OnGroupClickListener {
    private ExpandableListView.OnGroupClickListener source;

    public WrapperOnGroupClickListener(ExpandableListView.OnGroupClickListener source) {
        this.source = source;
    }

    /**
     * A group click is reported with child position -1. Returns the wrapped listener's result,
     * or false when there is none, so the list keeps its default expand and collapse.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        SdkBizDataApi.trackAdapterView(parent, view, groupPosition, -1);
        if (this.source != null) {
            return this.source.onGroupClick(parent, view, groupPosition, id);
        }

        return false;
    }
}
