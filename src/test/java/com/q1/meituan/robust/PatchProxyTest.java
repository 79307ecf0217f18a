/*
 * Checks the hook in Base64Util: with no changeQuickRedirect set, encode and decode run their own
 * bodies, and with one set, only calls whose method number isSupport accepts are routed to
 * accessDispatch.
 */
package com.q1.meituan.robust;

import static org.junit.Assert.assertEquals;

import com.q1.sdk.common.utils.Base64Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hot-fix hook every patchable method calls: original body without a patch, the patch's body with one. */
@RunWith(RobolectricTestRunner.class)
public class PatchProxyTest {

    @After
    public void unpatch() {
        // The field is static, so it must be cleared to keep the patch from reaching other tests.
        Base64Util.changeQuickRedirect = null;
    }

    @Test
    public void unpatchedMethodRunsItsOwnBody() {
        // The expected encoding ends in a newline, which encode's own body produces.
        assertEquals("YWJj\n", Base64Util.encode("abc"));
        assertEquals("abc", Base64Util.decode("YWJj"));
    }

    @Test
    public void patchReplacesOnlyTheMethodsItSupports() {
        Base64Util.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupport(int methodNumber, Object target, Object[] args) {
                // Only this single number is accepted; a call with any other number falls back to
                // the method's own body.
                return methodNumber == 2474;
            }

            @Override
            public Object accessDispatch(int methodNumber, Object target, Object[] args) {
                // The patch's return value becomes the method's result, and args holds the call's
                // arguments in order.
                return "patched:" + args[0];
            }
        };
        assertEquals("patched:abc", Base64Util.encode("abc"));
        // decode's call doesn't match the accepted number, so it still runs its own body while the
        // patch is set.
        assertEquals("abc", Base64Util.decode("YWJj"));
    }
}
