package com.q1.meituan.robust;

/** The answer of {@link PatchProxy#proxy}: whether a patch ran instead of the original body, and what it returned. */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
