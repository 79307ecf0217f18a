/*
 * Forwards APK update requests to the UpdateApkUseCase from CacheFactory and republishes what
 * comes back on LiveDataBus channels named in CommonBusConstant.UpdateApk, so views observe the
 * bus instead of calling back into the presenter. getApkLength posts the fetched length, and
 * setOnUpdateStatusChangeListener registers a listener that logs each download stage and posts
 * progress, completion and cancel events.
 */
package com.q1.sdk.common.persenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.download.OnUpdateStatusChangeListener;
import com.q1.sdk.common.interf.UpdateApkC;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.usecase.UpdateApkUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class UpdateApkP extends BasePresenter implements UpdateApkC.P {
    @Override
    public UpdateApkC.M initModel() {
        // No model is built; both requests below go straight to the use case instead.
        return null;
    }

    @Override
    public void getConfigData(Object obj) {

    }

    @Override
    public void getApkLength(String apkUrl) {
        // The use case is looked up through CacheFactory on every call, and the length reaches
        // observers only through the callback below.
        CacheFactory.obtainUseCase(UpdateApkUseCase.class).getApkLength(apkUrl, new InnerCallback<Long>() {
            @Override
            public void onSuccess(Long data, String msg) {
                LiveDataBus.get().with(CommonBusConstant.UpdateApk.apkUrlLength, Long.class).setValue(data);
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    @Override
    public void setOnUpdateStatusChangeListener(DownloadManager manager, String apkDownloadUrl, String downloadImagePath) {
        CacheFactory.obtainUseCase(UpdateApkUseCase.class).setOnUpdateStatusChangeListener(manager, apkDownloadUrl, downloadImagePath, new OnUpdateStatusChangeListener() {
            @Override
            public void onDownloadStart() {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "Download: 开始下载");
            }

            @Override
            public void onDownloading(int progress) {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "Download: progress = " + progress);
                // Each progress callback is posted as its own Integer value, so observers see
                // every step.
                LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloading, Integer.class).setValue(progress);
            }

            @Override
            public void onDownloadCompleted() {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "Download: 下载完成");
                LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCompleted, Boolean.class).setValue(true);
            }

            @Override
            public void onInstallStart() {
            }

            @Override
            public void onDownloadCancel() {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "Download: 下载取消");
                // The cancel channel is typed Object, but the value sent is always true.
                LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCancel, Object.class).setValue(true);
            }
        });
    }
}
