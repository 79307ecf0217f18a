/* Stand-in for the ZX device-id SDK (not served by any registry): only the members the SDK calls. */
package com.zx.sdk.api;

public interface ZXIDListener {
    void onSuccess(ZXID zxid);

    void onFailed(int errorCode, String msg);
}
