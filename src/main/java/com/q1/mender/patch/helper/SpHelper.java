package com.q1.mender.patch.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The record of the patch each module has installed: version, file, MD5 and the base version it
 * was made for, kept in the shared preferences file "mender_patch" under keys "<menderId>_...".
 */
public class SpHelper {
    private static final String SP_NAME = "mender_patch";
    private static SharedPreferences sp;

    public static void init(Context context) {
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * The recorded patch version of the module, 0 when none is recorded (or before init).
     */
    public static int getPatchVersion(String menderId) {
        return sp == null ? 0 : sp.getInt(menderId + "_version", 0);
    }

    public static String getPatchPath(String menderId) {
        return sp == null ? null : sp.getString(menderId + "_path", null);
    }

    public static String getPatchMd5(String menderId) {
        return sp == null ? null : sp.getString(menderId + "_md5", null);
    }

    public static String getBaseVersion(String menderId) {
        return sp == null ? null : sp.getString(menderId + "_base", null);
    }

    public static void savePatch(String menderId, String baseVersion, int version, String path, String md5) {
        if (sp == null) {
            return;
        }
        sp.edit()
                .putString(menderId + "_base", baseVersion)
                .putInt(menderId + "_version", version)
                .putString(menderId + "_path", path)
                .putString(menderId + "_md5", md5)
                .commit();
    }

    public static void clear(String menderId) {
        if (sp == null) {
            return;
        }
        sp.edit()
                .remove(menderId + "_base")
                .remove(menderId + "_version")
                .remove(menderId + "_path")
                .remove(menderId + "_md5")
                .commit();
    }
}
