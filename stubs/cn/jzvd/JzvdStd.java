/* Stand-in for the JiaoZiVideoPlayer library (not served by any registry): only the members the SDK calls. */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/** The standard player: the video with its controls. */
public class JzvdStd extends Jzvd {
    public SeekBar progressBar;
    private final View[] controls = new View[7];

    public JzvdStd(Context context) {
        super(context);
        init(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressBar = new SeekBar(context);
        controls[0] = progressBar;
        for (int i = 1; i < controls.length; i++) {
            controls[i] = new View(context);
        }
        for (View control : controls) {
            addView(control);
        }
    }

    /** Top bar, bottom bar, start button, loading, poster, bottom progress and replay: each shown or not. */
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg,
                                        int bottomPro, int retryLayout) {
        int[] visibility = {topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout};
        for (int i = 0; i < controls.length; i++) {
            controls[i].setVisibility(visibility[i]);
        }
    }
}
