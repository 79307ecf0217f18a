/*
 * Shows a looping background video in a dialog fragment. On init it reports a display event, hides
 * every control of the layout's player view, loads the bundled mp4 into it with the JZMediaIjk
 * engine and starts playback. A listener on the player's progress bar starts the clip again once
 * progress passes 99. Log tags come from the shared login object.
 */
package com.q1.sdk.video;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.ui.base.BaseDialogFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

public class VideoFragment extends BaseDialogFragment {

    public static final String TAG = "VideoFragment";

    @Override
    public void init(Bundle savedInstanceState) {
        Q1Logger.report("showAuthenticationVideo", null, getQ1Tag());

        Jzvd.setVideoImageDisplayType(2);

        final JzvdStd jzvdStd = (JzvdStd) findViewById(R.id.jz_video);
        // All seven control groups are set to GONE, so only the picture shows and the user cannot
        // pause or seek.
        jzvdStd.setAllControlsVisiblity(View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE);

        jzvdStd.setUp("sdkVideoBg.mp4", "Play Assert Video", 2, JZMediaIjk.class);

        jzvdStd.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This logs on every progress tick, not only near the end.
                Q1LogUtils.i(getQ1Tag(), "VideoFragment onProgressChanged :: " + progress);
                // Restart playback once the video reaches the end so it loops
                if(progress > 99){
                    Q1LogUtils.i(getQ1Tag(), "VideoFragment onProgressChanged startVideo" );
                    jzvdStd.startVideo();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Playback starts after the listener is attached, so progress from the first run already
        // reaches it.
        jzvdStd.startVideo();
    }

    /**
     * The same tag source is used by VideoFragmentManager, so both classes log under one login
     * tag.
     */
    private Q1Tag getQ1Tag() {
        return Q1Object.Q1LoginObject.getTag();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video;
    }
}
