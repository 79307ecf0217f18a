/*
 * Wraps a rating listener so that the bar's code is queued on every change, whatever the value of
 * fromUser, before the wrapped listener runs.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.RatingBar;

public class WrapperOnRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {
    private RatingBar.OnRatingBarChangeListener source;

    public WrapperOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener source) {
        this.source = source;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        SdkBizDataApi.trackViewOnClick(ratingBar);
        if (this.source != null) {
            this.source.onRatingChanged(ratingBar, rating, fromUser);
        }
    }
}
