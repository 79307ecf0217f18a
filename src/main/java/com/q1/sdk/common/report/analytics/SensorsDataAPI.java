/*
 * Process-wide entry point that, on its first init, registers activity lifecycle callbacks through
 * SensorsDataPrivate. It can also hook dialogs so their views get click tracking after each layout
 * pass.
 */
package com.q1.sdk.common.report.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewTreeObserver;

public class SensorsDataAPI {
    private static final Object mLock = new Object();
    public static final String SDK_VERSION = "1.0.0";
    private static SensorsDataAPI INSTANCE;
    private final String TAG = getClass().getSimpleName() + " SensorsDataAPI: ";

    /**
     * Returns null until init has run.
     */
    public static SensorsDataAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their argument.
     */
    public static SensorsDataAPI init(Application application) {
        synchronized (mLock) {
            if (null == INSTANCE) {
                INSTANCE = new SensorsDataAPI(application);
            }
            return INSTANCE;
        }
    }

    private SensorsDataAPI(Application appContext) {
        SensorsDataPrivate.registerActivityLifecycleCallbacks(appContext);
    }

    /**
     * Each call adds another layout listener that rescans the decor view on every layout pass. A
     * dialog without a window is left alone.
     */
    public void trackDialog(final Activity activity, Dialog dialog) {
        if (dialog.getWindow() != null) {
            final View decorView = dialog.getWindow().getDecorView();
            if (decorView != null) {
                ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            SensorsDataPrivate.delegateViewsOnClickListener(activity, decorView);
                        }
                    });
                }
            }
        }
    }

    public String getUiUploadValue(int id) {
        return SdkBizDataApi.getUiUploadValue(id);
    }
}
