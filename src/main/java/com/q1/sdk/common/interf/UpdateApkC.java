/*
 * Contract pairing a presenter and a model for the APK update screen. The presenter takes config
 * as a plain Object, queries the APK length by url, and wires a DownloadManager to a download url
 * and image path.
 */
package com.q1.sdk.common.interf;

import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface UpdateApkC {

    interface P<K> extends IBasePresenter<K> {
        void getConfigData(Object obj);

        void getApkLength(String apkUrl);

        void setOnUpdateStatusChangeListener(DownloadManager manager, String apkDownloadUrl, String downloadImagePath);
    }

    interface M extends IBaseModel {
    }
}
