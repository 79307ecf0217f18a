/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class TapTapShare {
    public static final String TAPTAP_PACKAGE = "com.taptap";
    private final String content;

    TapTapShare(String content) {
        this.content = content;
    }

    /** Hands the post to the TapTap app: 0 when it was started, -1 when the app isn't installed. */
    public int share(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(TAPTAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("taptap://taptap.com/share?" + content));
        intent.setPackage(TAPTAP_PACKAGE);
        activity.startActivity(intent);
        return 0;
    }
}
