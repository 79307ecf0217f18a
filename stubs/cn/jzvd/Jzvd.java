/* Stand-in for the JiaoZiVideoPlayer library (not served by any registry): only the members the SDK calls. */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks a player's state from setUp through startVideo to playing, and keeps started players for
 * releaseAllVideos; nothing is drawn, unlike the library's player, which shows the video on a
 * texture view.
 */
public class Jzvd extends FrameLayout {
    public static final int STATE_IDLE = -1;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 4;
    public static final int STATE_PLAYING = 5;

    public static int VIDEO_IMAGE_DISPLAY_TYPE;
    private static final List<Jzvd> players = new ArrayList<>();

    public int state = STATE_IDLE;
    public boolean preloading;
    public JZMediaInterface mediaInterface;
    public String url;
    public String title;
    public int screen;
    private Class<? extends JZMediaInterface> mediaInterfaceClass;

    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
    }

    public void setUp(String url, String title, int screen, Class<? extends JZMediaInterface> mediaInterfaceClass) {
        this.url = url;
        this.title = title;
        this.screen = screen;
        this.mediaInterfaceClass = mediaInterfaceClass;
    }

    /** Makes the engine and prepares the video; the engine calls onPrepared when it can play. */
    public void startVideo() {
        try {
            if (mediaInterface != null) {
                mediaInterface.release();
            }
            mediaInterface = mediaInterfaceClass.getConstructor(Jzvd.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        synchronized (players) {
            players.remove(this);
            players.add(this);
        }
        state = STATE_PREPARING;
        mediaInterface.prepare();
    }

    public void onPrepared() {
        state = STATE_PREPARED;
        mediaInterface.start();
        onStatePlaying();
    }

    public void onStatePlaying() {
        state = STATE_PLAYING;
    }

    public static void releaseAllVideos() {
        synchronized (players) {
            for (Jzvd player : players) {
                if (player.mediaInterface != null) {
                    player.mediaInterface.release();
                }
                player.state = STATE_IDLE;
            }
            players.clear();
        }
    }

    /** The back key while a player is full screen; none is here, so it is never consumed. */
    public static boolean backPress() {
        return false;
    }
}
