package com.q1.common.util;

import java.io.Closeable;
import java.io.IOException;

public class ObjectUtils {

    /**
     * Closes the stream if there is one, ignoring the error of closing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
