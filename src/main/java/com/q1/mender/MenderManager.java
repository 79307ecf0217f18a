package com.q1.mender;

import com.q1.mender.core.Mender;

/**
 * Entry for removing a module's patch: its redirects are cleared, and its file and record deleted.
 */
public class MenderManager {

    public static void uninstall(String menderId) {
        Mender.with(menderId).uninstall();
    }
}
