/* Stand-in for the VideoProcessor library (not served by any registry): only the members the SDK calls. */
package com.hw.videoprocessor;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Cuts and re-encodes videos. This stand-in can't re-encode: it copies the input to the output. */
public class VideoProcessor {
    public static Processor processor(Context context) {
        return new Processor(context);
    }

    public static class MediaSource {
        final Context context;
        final Uri uri;

        public MediaSource(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        public void setDataSource(MediaMetadataRetriever retriever) {
            retriever.setDataSource(context, uri);
        }
    }

    public static class Processor {
        private final Context context;
        private MediaSource input;
        private String output;
        private int outWidth;
        private int outHeight;
        private int startTimeMs;
        private int endTimeMs;
        private int bitrate;
        private VideoProgressListener listener;

        Processor(Context context) {
            this.context = context;
        }

        public Processor input(MediaSource source) {
            input = source;
            return this;
        }

        public Processor output(String path) {
            output = path;
            return this;
        }

        public Processor outWidth(int width) {
            outWidth = width;
            return this;
        }

        public Processor outHeight(int height) {
            outHeight = height;
            return this;
        }

        public Processor startTimeMs(int ms) {
            startTimeMs = ms;
            return this;
        }

        public Processor endTimeMs(int ms) {
            endTimeMs = ms;
            return this;
        }

        public Processor bitrate(int bitsPerSecond) {
            bitrate = bitsPerSecond;
            return this;
        }

        public Processor progressListener(VideoProgressListener progressListener) {
            listener = progressListener;
            return this;
        }

        /**
         * Ignores the output size, start and end times and bitrate and copies the whole input,
         * whereas the library cuts to the time range and re-encodes at that size and bitrate.
         */
        public void process() throws IOException {
            try (InputStream in = context.getContentResolver().openInputStream(input.uri);
                 OutputStream out = new FileOutputStream(output)) {
                if (in == null) {
                    throw new IOException("can't open " + input.uri);
                }
                in.transferTo(out);
            }
            if (listener != null) {
                // Called once with 1 after the copy ends; the library reports fractions as it
                // works.
                listener.onProgress(1f);
            }
        }
    }
}
