// Stand-in for the U8 channel SDK's special-feature plugin (com.u8.sdk.plugin.U8SpecialInterface), not served by any registry.
package com.u8.sdk.plugin;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Channel-specific features. This channel has no game center; events and features are recorded.
 */
public class U8SpecialInterface {
    private static final U8SpecialInterface INSTANCE = new U8SpecialInterface();

    private final List<String> mCalls = Collections.synchronizedList(new ArrayList<String>());

    public static U8SpecialInterface getInstance() {
        return INSTANCE;
    }

    public void customEvent(String eventName, Map<String, Object> params) {
        mCalls.add("customEvent " + eventName + " " + params);
    }

    public boolean isFromGameCenter(Activity activity) {
        return false;
    }

    public void performFeature(Activity activity, String extension) {
        mCalls.add("performFeature " + extension);
    }

    public List<String> getCalls() {
        synchronized (mCalls) {
            return new ArrayList<>(mCalls);
        }
    }
}
