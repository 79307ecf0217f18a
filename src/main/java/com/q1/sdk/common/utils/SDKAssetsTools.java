/*
 * Reads a whole asset file as UTF-8 text, turning any failure into an empty string.
 */
package com.q1.sdk.common.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class SDKAssetsTools {

    /**
     * The text of an asset file, or "" when it is missing or unreadable.
     */
    public static String getAssetConfigs(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks and lines are joined without them, so "a\nb" reads as
                // "ab".
                sb.append(line);
            }
        } catch (Exception e) {
            // Returning here still runs the finally block, so the reader is closed on failure too.
            return "";
        } finally {
            CloseUtils.closeIO(reader);
        }
        return sb.toString();
    }
}
