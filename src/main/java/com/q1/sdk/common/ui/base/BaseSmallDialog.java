package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;

/**
 * Small tip dialog; when shown it records "<pageId>01" in the user-action log unless
 * isUploadSdkActions() says no.
 */
public abstract class BaseSmallDialog extends BaseDialog {

    public BaseSmallDialog() {
        super();
    }

    public BaseSmallDialog(Activity activity) {
        super(activity);
    }

    public boolean isUploadSdkActions() {
        return true;
    }

    @Override
    public void show() {
        super.show();
        String pageId = getPageId();
        if (isUploadSdkActions() && !TextUtils.isEmpty(pageId)) {
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(pageId + "01");
        }
    }
}
