/*
 * Keeps deprecated patch-library entry points whose bodies are empty, so calling any of them does
 * nothing.
 */
package com.q1.sdk.mender;

import android.app.Application;
import android.content.Context;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.mender.callback.MenderParseCallback;

import java.io.File;

@Deprecated
public class MenderHelper {
    /** Robust 补丁入口 **/
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both init overloads ignore their arguments, including debug.
     */
    @Deprecated
    public static void init(Application application) {
    }

    @Deprecated
    public static void init(Application application, boolean debug) {
    }

    @Deprecated
    public static void uninstall() {
    }

    /**
     * The received file and callback are ignored, so the callback is never invoked.
     */
    @Deprecated
    public static void onPatchReceived(Context context, File file, MenderParseCallback callback) {
    }
}
