package com.q1.sdk.common.utils.device.root;

import android.content.Context;

/**
 * The SDK's root check: the common layer's.
 */
public class RootHelper {

    public static boolean mobileRoot(Context context) {
        return com.q1.common.util.device.root.RootHelper.mobileRoot(context);
    }
}
