/*
 * Gives SDK code the current activity and application context, both read from Q1ContextWrapper. A
 * gone main activity is replaced by the top activity, and a missing application is reported to the
 * SDK exception listener.
 */
package com.q1.sdk.common.repository;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 上下文仓库类，管理SDK中的Context与Activity对象。
 */
public class ContextRepository extends AbsRepository {

    public Activity getActivity() {
        Activity activity = Q1ContextWrapper.getMainActivity();
        // A null or finishing main activity is replaced by the top activity, which may itself be
        // null, so callers still need a null check.
        if (activity == null || activity.isFinishing()) {
            Q1LogUtils.w(getTag(), "当前保存的activity：" + activity + " 已关闭，启用顶层topActivity：" + Q1ContextWrapper.getTopActivity());
            activity = Q1ContextWrapper.getTopActivity();
        }
        return activity;
    }

    public void setActivity(Activity activity) {
        Q1ContextWrapper.setMainActivity(activity);
    }

    public Context getApplicationContext() {
        Application mApplication = getApplication();
        if (mApplication != null) {
            return mApplication.getApplicationContext();
        } else {
            // Callers get null after the listener is notified and must handle it.
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkContextException();
            return null;
        }
    }

    public Application getApplication() {
        // A null context passes the cast and is caught by the null check in getApplicationContext.
        return (Application) Q1ContextWrapper.getContext();
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }
}
