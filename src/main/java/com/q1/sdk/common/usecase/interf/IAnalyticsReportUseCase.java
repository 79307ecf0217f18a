/*
 * Contract for collecting UI and local action codes and uploading them, including HTTP upload
 * entities. It also tracks dialog classes, optionally with a page id, so the page id of the dialog
 * on top can be read back.
 */
package com.q1.sdk.common.usecase.interf;

import android.app.Dialog;

import com.q1.sdk.common.report.HttpUploadEntity;

import java.util.Map;

/**
 * UI and request analytics: collected actions, their upload, and the dialog on top.
 */
public interface IAnalyticsReportUseCase {

    void addUiAction(String actionStr);

    void addLocalAction(String actionStr);

    void uploadSdkActions(int eventType);

    void actionsUploadHttp(HttpUploadEntity httpUploadEntity);

    Map<String, String> addLocalMap();

    String getLocalErrMsgState(String localState, String errMsg);

    void addTopDialogMap(Class<? extends Dialog> dialog);

    void addTopDialogMap(Class<? extends Dialog> dialog, String pageId);

    void removeTopDialogMap(Class<? extends Dialog> dialog);

    String getTopDialogPageId();
}
