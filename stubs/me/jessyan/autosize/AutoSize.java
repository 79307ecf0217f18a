/* Stand-in for the AndroidAutoSize library (not served by any registry): only the members the SDK calls. */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class AutoSize {
    /** Adapts each Activity as it is created: the listener hears before and after. */
    public static void initCompatMultiProcess(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // This stub only calls the listener and changes no density, whereas AutoSize
                // rescales the activity's display metrics between these two calls.
                AutoSizeConfig config = AutoSizeConfig.getInstance();
                if (config.listener != null) {
                    config.listener.onAdaptBefore(activity, activity);
                    config.listener.onAdaptAfter(activity, activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
