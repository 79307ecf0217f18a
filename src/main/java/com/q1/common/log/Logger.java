/*
 * Filters log lines by a minimum android.util.Log priority and prints the passing ones to logcat.
 * When disk caching is on and a path is set, it also appends them to one file and trims that file
 * back to the newest maxCacheLine lines. The line count is read from the file once, on the first
 * write, and then kept in memory. Disk writes are serialised by synchronizing writeToDisk.
 * Instances come only from Builder, whose defaults are VERBOSE level, no disk cache and no line
 * limit.
 */
package com.q1.common.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log lines at or above its level (android.util.Log priorities) to logcat and, when
 * asked, to a file in cacheFilePath that keeps the last maxCacheLine lines.
 */
public class Logger {

    public static final String CACHE_FILE_NAME = "q1_common.log";

    private final boolean needDiskCache;
    private final String cacheFilePath;
    private final int maxCacheLine;
    private final int level;
    /**
     * The value -1 means not yet counted; writeToDisk loads the real count from the file on first
     * use.
     */
    private int lineCount = -1;

    private Logger(Builder builder) {
        this.needDiskCache = builder.needDiskCache;
        this.cacheFilePath = builder.cacheFilePath;
        this.maxCacheLine = builder.maxCacheLine;
        this.level = builder.level;
    }

    private boolean isLoggable(int priority) {
        return priority >= level;
    }

    public void log(int priority, String tag, String msg) {
        if (!isLoggable(priority)) {
            return;
        }
        Log.println(priority, tag, msg == null ? "null" : msg);
        if (needDiskCache && !TextUtils.isEmpty(cacheFilePath)) {
            writeToDisk(priority, tag, msg);
        }
    }

    private File getCacheFile() {
        return TextUtils.isEmpty(cacheFilePath) ? null : new File(cacheFilePath, CACHE_FILE_NAME);
    }

    private synchronized void writeToDisk(int priority, String tag, String msg) {
        File file = getCacheFile();
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            if (lineCount < 0) {
                lineCount = countLines(file);
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            // Maps the priority to a letter. VERBOSE 2 gives index 1, V, and ERROR 6 gives index
            // 5, E. Values outside 1 to 7 are clamped, so 0 gives V and 9 gives A. Newlines become
            // spaces so that each message stays one counted line.
            String line = time + " " + "VVDIWEA".charAt(Math.max(0, Math.min(priority, 7) - 1)) + "/" + tag + ": "
                    + String.valueOf(msg).replace('\n', ' ') + "\n";
            try (Writer writer = new FileWriter(file, true)) {
                writer.write(line);
            }
            // Incremented only after the append succeeds, so a failed write does not advance the
            // count.
            lineCount++;
            // A limit of 0 or less disables trimming. With a limit of 100, reaching 101 lines
            // triggers a rewrite, so once the file is full every write rewrites it.
            if (maxCacheLine > 0 && lineCount > maxCacheLine) {
                trim(file);
            }
        } catch (IOException e) {
            Log.w("Q1Logger", "log cache write failed: " + e);
        }
    }

    private static int countLines(File file) throws IOException {
        if (!file.exists()) {
            return 0;
        }
        int count = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            while (reader.readLine() != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Keeps the newest maxCacheLine lines.
     */
    private void trim(File file) throws IOException {
        // The deque never holds more than maxCacheLine lines, dropping the oldest while reading,
        // so memory is bounded by the limit and not by the file size.
        ArrayDeque<String> lines = new ArrayDeque<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.addLast(line);
                if (lines.size() > maxCacheLine) {
                    lines.removeFirst();
                }
            }
        }
        try (Writer writer = new FileWriter(file, false)) {
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
        }
        // Resynchronises the count with what was actually written.
        lineCount = lines.size();
    }

    public static class Builder {
        private boolean needDiskCache;
        private String cacheFilePath;
        private int maxCacheLine;
        /**
         * VERBOSE lets every standard priority through.
         */
        private int level = Log.VERBOSE;

        public Builder needDiskCache(boolean needDiskCache) {
            this.needDiskCache = needDiskCache;
            return this;
        }

        public Builder cacheFilePath(String cacheFilePath) {
            this.cacheFilePath = cacheFilePath;
            return this;
        }

        public Builder maxCacheLine(int maxCacheLine) {
            this.maxCacheLine = maxCacheLine;
            return this;
        }

        public Builder level(int level) {
            this.level = level;
            return this;
        }

        public Logger build() {
            return new Logger(this);
        }
    }
}
