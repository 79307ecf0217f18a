/*
 * Lazily created singleton that puts a VideoFragment over an activity's content view with fade
 * animations, then removes it and releases all players. show stores the activity and fragment, and
 * close reads both. Calls must therefore go show then close. A close with no prior show, or a
 * second close, only logs a warning and returns.
 */
package com.q1.sdk.video;

import android.app.Activity;
import android.app.FragmentTransaction;

import cn.jzvd.Jzvd;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

public class VideoFragmentManager {

    private static VideoFragmentManager sInstance;
    private VideoFragment fragment;
    private Activity activity;

    /**
     * Creates the single instance on first call. The second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static VideoFragmentManager instance() {
        if (sInstance == null) {
            synchronized (VideoFragmentManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoFragmentManager();
                }
            }
        }
        return sInstance;
    }

    public void show(Activity activity) {
        if (activity == null) {
            Q1LogUtils.w(getTag(), "show failed, activity is null.");
            return;
        }
        Q1LogUtils.i(getTag(), "show success. activity = " + activity.getClass().getCanonicalName());
        // The activity is kept so close can reach the same fragment manager that added the
        // fragment.
        this.activity = activity;
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        fragment = new VideoFragment();
        fragmentTransaction.setCustomAnimations(R.animator.fragment_fade_enter, R.animator.fragment_fade_exit);
        if (!fragment.isAdded()) {
            // replace swaps out whatever sits in the activity's root content container. The
            // fragment is tagged "VideoFragment".
            fragmentTransaction.replace(android.R.id.content, fragment, "VideoFragment").commit();
        } else {
            fragmentTransaction.show(fragment).commit();
        }
    }

    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * The activity is not cleared here, only the fragment. A later show overwrites both.
     */
    public void close() {
        if (activity == null) {
            Q1LogUtils.w(getTag(), "close failed, activity is null.");
            return;
        }
        if (fragment == null) {
            Q1LogUtils.w(getTag(), "close failed, fragment is null.");
            return;
        }
        Q1LogUtils.i(getTag(), "close success.");
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment).commit();
        // Clearing the reference makes a repeated close hit the null check above instead of
        // removing twice.
        fragment = null;

        // Releasing after the remove stops playback and frees the player once its view is gone.
        Jzvd.releaseAllVideos();
    }
}
