/* Stand-in for the ZX device-id SDK (not served by any registry): only the members the SDK calls. */
package com.zx.sdk.api;

public class ZXManager {
    public static ZXApi newSDK(String appId) {
        return appId == null || appId.isEmpty() ? null : new ZXApi(appId);
    }
}
