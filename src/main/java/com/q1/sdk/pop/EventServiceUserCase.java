/*
 * Holds the listener of the open single-fragment panel: SingleFragmentContainer stores itself here
 * through the setter each time it shows a panel.
 */
package com.q1.sdk.pop;

import com.q1.sdk.common.usecase.interf.IUseCase;

public class EventServiceUserCase implements IUseCase {
    public static final String TAG = "EventServiceImpl";
    private ISingletContainerListener mSingletContainerListener;

    public ISingletContainerListener getSingletContainerListener() {
        return mSingletContainerListener;
    }

    public void setSingletContainerListener(ISingletContainerListener singletContainerListener) {
        mSingletContainerListener = singletContainerListener;
    }

}
