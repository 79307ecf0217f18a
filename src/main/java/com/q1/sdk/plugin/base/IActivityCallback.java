/*
 * Lets a plugin follow the host Activity's lifecycle, results and permission answers without being
 * an Activity itself; each method receives exactly the arguments PluginManager was given.
 */
package com.q1.sdk.plugin.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity lifecycle events that PluginManager hands to every registered callback.
 */
public interface IActivityCallback {

    /**
     * savedInstanceState is null when the host calls PluginManager.onCreate() without a Bundle.
     */
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void onNewIntent(Intent intent);

    void attachBaseContext(Activity activity, Context newBase);

    void onWindowFocusChanged(boolean hasFocus);

    void onConfigurationChanged(Configuration newConfig);

    void onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
