/*
 * Wraps a looping MediaPlayer for the Jzvd view: prepare opens the view's url as an asset file and
 * prepares asynchronously, start plays once a player exists, and release frees it.
 */
package com.q1.sdk.video;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * Plays the player's video from the app's assets with Android's MediaPlayer, on the main thread.
 */
public class JZMediaIjk extends JZMediaInterface {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Any earlier player is freed first, so a second prepare replaces the old one.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(true);
        // onPrepared runs on the main thread through the handler, whatever thread the listener
        // fires on.
        mediaPlayer.setOnPreparedListener(mp -> handler.post(jzvd::onPrepared));
        try (AssetFileDescriptor fd = jzvd.getContext().getAssets().openFd(jzvd.url)) {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // On any failure the player is released and left null, so a later start does nothing.
            release();
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
