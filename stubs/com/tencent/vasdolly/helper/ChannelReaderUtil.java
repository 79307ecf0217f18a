/* Stand-in for the VasDolly channel reader (not served by any registry): only the member the SDK calls. */
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {
    /** The channel written into the APK's signing block; a build without one has none. */
    public static String getChannel(Context context) {
        return null;
    }
}
