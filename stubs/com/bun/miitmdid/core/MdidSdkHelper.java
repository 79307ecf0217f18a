/* Stand-in for the MSA device-id SDK (not served by any registry): only the members the SDK calls. */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Answers the device's advertising ids (made from the package and the device's Android id) through the
 * listener of whichever SDK version the caller uses. The newest style needs its certificate first.
 */
public class MdidSdkHelper {
    public static final int INIT_OK = 1008610;
    public static final int INIT_ERROR_CERT = 1008616;
    private static boolean certOk;

    public static boolean InitCert(Context context, String pem) {
        // Any text holding a PEM certificate header passes; the real SDK checks the certificate
        // itself for the app.
        certOk = pem != null && pem.contains("BEGIN CERTIFICATE");
        return certOk;
    }

    public static int InitSdk(Context context, boolean isLogOn, final com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        if (!certOk) {
            return INIT_ERROR_CERT;
        }
        final String[] ids = ids(context);
        listener.onSupport(new com.bun.miitmdid.interfaces.IdSupplier() {
            public String getOAID() { return ids[0]; }
            public String getVAID() { return ids[1]; }
            public String getAAID() { return ids[2]; }
            public boolean isSupported() { return true; }
            public boolean isLimited() { return false; }
        });
        return INIT_OK;
    }

    public static int InitSdk(Context context, boolean isLogOn, com.bun.supplier.IIdentifierListener listener) {
        final String[] ids = ids(context);
        listener.OnSupport(true, new com.bun.supplier.IdSupplier() {
            public String getOAID() { return ids[0]; }
            public String getVAID() { return ids[1]; }
            public String getAAID() { return ids[2]; }
        });
        return INIT_OK;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String[] ids = ids(context);
        listener.OnSupport(true, new com.bun.miitmdid.supplier.IdSupplier() {
            public String getOAID() { return ids[0]; }
            public String getVAID() { return ids[1]; }
            public String getAAID() { return ids[2]; }
        });
        return INIT_OK;
    }

    private static String[] ids(Context context) {
        String seed = context.getPackageName() + ":" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new String[]{id("oaid", seed), id("vaid", seed), id("aaid", seed)};
    }

    private static String id(String kind, String seed) {
        return UUID.nameUUIDFromBytes((kind + ":" + seed).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
