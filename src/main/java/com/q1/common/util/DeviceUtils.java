/*
 * Reads the device's unique id from a MediaDrm session and returns it as hex, releasing the
 * session on every path.
 */
package com.q1.common.util;

import android.media.MediaDrm;
import android.os.Build;

import java.util.UUID;

public class DeviceUtils {

    private static final UUID WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    /**
     * The Widevine DRM device id as lower-case hex, "" where the device has no Widevine.
     */
    public static String getDrmId() {
        MediaDrm mediaDrm = null;
        try {
            // Opening can throw on devices without this DRM scheme; the catch below turns that
            // failure into "".
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] id = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            return id == null ? "" : DigestUtils.toHex(id);
        } catch (Exception e) {
            return "";
        } finally {
            if (mediaDrm != null) {
                // MediaDrm.close() exists from API 28; older releases free the session with
                // release().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mediaDrm.close();
                } else {
                    mediaDrm.release();
                }
            }
        }
    }
}
