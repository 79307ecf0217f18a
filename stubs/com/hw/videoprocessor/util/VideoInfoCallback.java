/* Stand-in for the VideoProcessor library (not served by any registry): only the members the SDK calls. */
package com.hw.videoprocessor.util;

import android.graphics.Bitmap;

public interface VideoInfoCallback {
    void onVideoInfo(Bitmap firstFrame, int width, int height);
}
