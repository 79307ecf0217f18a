// Stand-in for the U8 channel SDK's user plugin (com.u8.sdk.plugin.U8User), not served by any registry.
package com.u8.sdk.plugin;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Which account features this channel offers.
 */
public class U8User {
    private static final U8User INSTANCE = new U8User();

    /**
     * The features the stand-in channel (U8Platform) carries out; no anti-addiction query.
     */
    private final Set<String> mSupported = new HashSet<>(Arrays.asList(
            "login", "logout", "switchAccount", "exit", "showAccountCenter", "realNameRegister",
            "submitExtraData", "pay"));

    public static U8User getInstance() {
        return INSTANCE;
    }

    public boolean isSupport(String methodName) {
        return mSupported.contains(methodName);
    }
}
