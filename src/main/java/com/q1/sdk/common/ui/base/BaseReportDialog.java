/*
 * show() displays the dialog first and then, when getPageId() is neither null nor empty, records
 * the page id with "01" appended through AnalyticsReportUseCase. For example, page id "P10" is
 * logged as "P1001". A subclass returning null or "" is never recorded.
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;

/**
 * Plain dialog that records "<pageId>01" in the user-action log each time it is shown.
 */
public abstract class BaseReportDialog extends Dialog {

    public BaseReportDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    public abstract String getPageId();

    @Override
    public void show() {
        super.show();
        String pageId = getPageId();
        if (!TextUtils.isEmpty(pageId)) {
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(pageId + "01");
        }
    }
}
