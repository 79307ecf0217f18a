/*
 * Keeps a lazily created shared registry of module receivers. Registering a receiver runs its
 * onInit and then stores it, skipping null and any receiver already listed.
 */
package com.q1.sdk.common.receiver;

import java.util.ArrayList;
import java.util.List;

public class ReceiverManager {

    /**
     * Volatile so the double-checked locking in sharedInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ReceiverManager sInstance;

    private List<IModuleReceiver> receivers;

    public static ReceiverManager sharedInstance() {
        if (sInstance == null) {
            synchronized (ReceiverManager.class) {
                if (sInstance == null) {
                    sInstance = new ReceiverManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Public, so instances with their own lists can exist apart from the shared one.
     */
    public ReceiverManager() {
        receivers = new ArrayList<>();
    }

    public void registerReceiver(IModuleReceiver receiver) {
        // Duplicates are found through equals via contains, so onInit runs only for a new
        // receiver.
        if (!receivers.contains(receiver) && receiver != null) {
            receiver.onInit();
            receivers.add(receiver);
        }
    }
}
