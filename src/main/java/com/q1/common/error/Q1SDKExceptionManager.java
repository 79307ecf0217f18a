package com.q1.common.error;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;

/**
 * Where the common layer sends the misuse and failures it meets: each one goes to the log as an
 * error under the caller's tag.
 */
public class Q1SDKExceptionManager {

    private static final Q1SDKExceptionManager sInstance = new Q1SDKExceptionManager();

    private Q1SDKExceptionManager() {
    }

    public static Q1SDKExceptionManager getInstance() {
        return sInstance;
    }

    public void onException(String message, Q1Tag tag) {
        Q1Logger.e("Q1SDKException: " + message, tag);
    }
}
