package com.q1.meituan.robust;

/**
 * What a loaded hot-fix patch implements for each class it patches: it is set as that class's static
 * {@code changeQuickRedirect} field, and {@link PatchProxy} hands it every call of a patched method.
 */
public interface ChangeQuickRedirect {
    /** Whether the patch replaces method {@code methodNumber} (the number each method passes to PatchProxy). */
    boolean isSupport(int methodNumber, Object target, Object[] args);

    /** Runs the patched body of method {@code methodNumber}; {@code target} is null for a static method. */
    Object accessDispatch(int methodNumber, Object target, Object[] args);
}
