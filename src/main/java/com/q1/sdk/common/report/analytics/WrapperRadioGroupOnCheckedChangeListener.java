/*
 * Wraps a radio-group listener and tracks the group's own id rather than checkedId, so the group's
 * resource name must carry the _bc_ code.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.RadioGroup;

public class WrapperRadioGroupOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup.OnCheckedChangeListener source;

    public WrapperRadioGroupOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener source) {
        this.source = source;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SdkBizDataApi.trackViewOnClick(group);
        if (this.source != null) {
            this.source.onCheckedChanged(group, checkedId);
        }
    }
}
