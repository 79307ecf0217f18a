/*
 * Provides one process-wide Q1ExceptionManager that stores a single IExceptionListener, so code
 * raising SDK errors can look up whichever listener was registered last.
 */
package com.q1.sdk.common.exception;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class Q1ExceptionManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private IExceptionListener exceptionListener;

    private Q1ExceptionManager() {}

    /**
     * The instance is created when SingletonHolder is first initialized, on first access to
     * instance. The JVM's class initialization guarantees that creation happens once, even across
     * threads.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static Q1ExceptionManager instance = new Q1ExceptionManager();

        private SingletonHolder() {}
    }

    public static Q1ExceptionManager getInstance() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 738,
                new Class[0], Q1ExceptionManager.class);
        if (proxyResult.isSupported) {
            return (Q1ExceptionManager) proxyResult.result;
        }

        return SingletonHolder.instance;
    }

    public IExceptionListener getExceptionListener() {
        return exceptionListener;
    }

    /**
     * Replaces any earlier listener; passing null clears it, and getExceptionListener then returns
     * null.
     */
    public void setExceptionListener(IExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }
}
