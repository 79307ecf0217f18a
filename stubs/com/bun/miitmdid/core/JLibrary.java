/* Stand-in for the MSA device-id SDK (not served by any registry): only the members the SDK calls. */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static Context context;

    public static void InitEntry(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
