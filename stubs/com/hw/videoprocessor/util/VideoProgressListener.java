/* Stand-in for the VideoProcessor library (not served by any registry): only the members the SDK calls. */
package com.hw.videoprocessor.util;

/** The processor's progress listener: the SDK's own VideoProgressListener (onProgress from 0 to 1). */
public interface VideoProgressListener extends com.q1.sdk.common.listener.VideoProgressListener {
}
