/*
 * Opens and closes a single web-page fragment inside whichever activity the caller passes in,
 * through one shared instance. Either open method first looks for a fragment already registered
 * under the fragment's tag; if one exists, it reuses it and ignores the new URL, otherwise it adds
 * a new fragment over the activity's content view. The last activity and fragment are remembered
 * so that a later close can remove that fragment. The close step needs a prior open call.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class H5FragmentHelper {
    /**
     * Set by each open call and read by closeH5Fragment; it stays null until the first open.
     */
    private Activity mActivity;
    private H5WebViewFragment mWebFragment;
    /**
     * Static and only set when the five-argument open adds a new fragment, so it carries over to
     * later calls that do not replace it.
     */
    private static WebViewCallback callback;

    private H5FragmentHelper() {
    }

    /**
     * The holder class is loaded on the first call, which creates the single instance lazily.
     */
    public static H5FragmentHelper getInstance() {
        return H5FragmentHelperHolder.INSTANCE;
    }

    public void openH5Fragment(Activity activity, String url) {
        mActivity = activity;
        mWebFragment = new H5WebViewFragment();
        // A fragment already registered under this tag wins: it is kept as the current fragment
        // and the passed URL is dropped.
        Fragment mFragment = mActivity.getFragmentManager().findFragmentByTag(H5WebViewFragment.TAG);
        if (mWebFragment.isAdded() || mFragment != null) {
            mWebFragment = (H5WebViewFragment) mFragment;
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "fragment 已添加");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            mWebFragment.setArguments(bundle);
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            // Placing the fragment in android.R.id.content lays it over the activity's whole
            // content area.
            transaction.add(android.R.id.content, mWebFragment, H5WebViewFragment.TAG).commit();
        }
    }

    public void openH5Fragment(Activity activity, String url, boolean isFullScreen, String referer, WebViewCallback webViewCallback) {
        mActivity = activity;
        mWebFragment = new H5WebViewFragment();
        Fragment mFragment = mActivity.getFragmentManager().findFragmentByTag(H5WebViewFragment.TAG);
        if (mWebFragment.isAdded() || mFragment != null) {
            mWebFragment = (H5WebViewFragment) mFragment;
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "fragment 已添加");
        } else {
            callback = webViewCallback;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putBoolean("isFullScreen", isFullScreen);
            bundle.putString("referer", referer);
            mWebFragment.setArguments(bundle);
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, mWebFragment, H5WebViewFragment.TAG).commit();
        }
    }

    public void closeH5Fragment() {
        if (mActivity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "closeH5Fragment mActivity is null");
            return;
        }
        if (mWebFragment == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "closeH5Fragment mWebFragment is null");
            return;
        }
        // onClose runs before the remove transaction is committed.
        if (callback != null) {
            callback.onClose();
        }
        mActivity.getFragmentManager().beginTransaction().remove(mWebFragment).commit();
    }


    public static class H5FragmentHelperHolder {
        private static final H5FragmentHelper INSTANCE = new H5FragmentHelper();

        private H5FragmentHelperHolder() {
        }
    }
}
