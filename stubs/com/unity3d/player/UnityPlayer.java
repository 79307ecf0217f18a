// Stand-in for the Unity engine's UnityPlayer (unity-classes), not served by any registry.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Unity player view without an engine: it keeps its state (paused, focused, destroyed) and
 * records each message the Java side sends to the Unity scripts.
 */
public class UnityPlayer extends FrameLayout {

    /**
     * The activity that created the latest player, as Unity keeps it.
     */
    public static Activity currentActivity;

    private static final List<Message> sMessages = Collections.synchronizedList(new ArrayList<Message>());

    private final IUnityPlayerLifecycleEvents mLifecycleEvents;
    private boolean mPaused = true;
    private boolean mHasFocus;
    private boolean mDestroyed;
    private int mLowMemoryCount;
    private Intent mLastIntent;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        mLifecycleEvents = lifecycleEvents;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * What a Unity script (GameObject, method) receives; printed and kept in order.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
        sMessages.add(new Message(gameObject, method, message));
    }

    public static List<Message> getMessages() {
        synchronized (sMessages) {
            return new ArrayList<>(sMessages);
        }
    }

    public static void clearMessages() {
        sMessages.clear();
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void lowMemory() {
        mLowMemoryCount++;
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
        mHasFocus = hasFocus;
    }

    public void newIntent(Intent intent) {
        mLastIntent = intent;
    }

    public boolean injectEvent(InputEvent event) {
        return !mDestroyed && event != null;
    }

    /**
     * Stops the player for good and tells the host it quit.
     */
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        mPaused = true;
        if (mLifecycleEvents != null) {
            mLifecycleEvents.onUnityPlayerQuitted();
        }
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public static class Message {
        public final String gameObject;
        public final String method;
        public final String message;

        Message(String gameObject, String method, String message) {
            this.gameObject = gameObject;
            this.method = method;
            this.message = message;
        }

        @Override
        public String toString() {
            return gameObject + "." + method + ": " + message;
        }
    }
}
