package com.q1.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * File reads and writes that answer null / false instead of throwing.
 */
public class FileIOUtils {

    /**
     * The Java-serialized object in the file, or null when it is missing, empty or unreadable.
     */
    public static Object readObject(File file) {
        if (file == null || !file.isFile() || file.length() == 0) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        } finally {
            ObjectUtils.closeQuietly(in);
            ObjectUtils.closeQuietly(fileIn);
        }
    }

    /**
     * Writes text as UTF-8, replacing the file; creates its directory when needed.
     */
    public static boolean writeString(File file, String text) {
        if (file == null || text == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8);
            writer.write(text);
            writer.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            ObjectUtils.closeQuietly(writer);
        }
    }
}
