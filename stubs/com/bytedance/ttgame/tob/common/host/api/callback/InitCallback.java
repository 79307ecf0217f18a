/* Stand-in for the DouYin game SDK (not served by any registry): only the members the SDK calls. */
package com.bytedance.ttgame.tob.common.host.api.callback;

public interface InitCallback {
    void onSuccess();

    void onFailed(int code, String message);
}
