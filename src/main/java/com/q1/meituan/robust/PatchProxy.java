package com.q1.meituan.robust;

/**
 * The hot-fix entry that every patchable method calls first. With no redirect set, nothing is supported
 * and the method runs its own body; with one set that supports the method, the call is dispatched to it.
 */
public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        Object self = isStatic ? null : target;
        if (redirect != null && redirect.isSupport(methodNumber, self, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodNumber, self, args);
        }
        return result;
    }
}
