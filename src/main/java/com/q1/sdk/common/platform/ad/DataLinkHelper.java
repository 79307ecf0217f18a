/*
 * Static helpers report game events (activation, payment, account login and registration, role
 * registration and login) to the data-link service supplied by GBCommonSDK. Every method follows
 * one path. It first offers the call to PatchProxy with its arguments, its own method number and
 * its parameter types, and returns the patch's result when the proxy reports it supported.
 * Otherwise it looks up IDataLinkService, forwards the arguments unchanged and returns the
 * service's answer. A missing service or any thrown Exception yields false, so callers cannot tell
 * a refused event from an unavailable one.
 */
package com.q1.sdk.common.platform.ad;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class DataLinkHelper {
    // Hot-patch hook: when a patch is loaded, calls are redirected through PatchProxy
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reports activation and returns the service's own verdict. The service is fetched again on
     * every call rather than cached, so a service registered after class loading is still found.
     */
    public static boolean onGameActive() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1067,
                new Class[0], boolean.class);
        // When a loaded patch handled the call, its result replaces the rest of this body and the
        // service is never consulted.
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        try {
            IDataLinkService dataLinkService = (IDataLinkService) GBCommonSDK.getService(IDataLinkService.class);
            // A null lookup means no data-link service is available; returning false here stops
            // the call below from running on a null reference.
            if (dataLinkService == null) {
                return false;
            }
            return dataLinkService.onGameActive();
        } catch (Exception exception) {
            // The exception is only printed, not rethrown, so control falls through to the false
            // return below.
            exception.printStackTrace();
        }
        return false;
    }

    public static boolean onPay(String gameUserId,
                                String gameRoleId,
                                String gameOrderId,
                                long totalAmount,
                                String productId,
                                String productName,
                                String productDesc) {
        // The amount is boxed with Long.valueOf to fit the Object array, while the Class array
        // keeps long.class so the described signature matches the declared one. Both arrays must
        // list the parameters in the same order as the method.
        PatchProxyResult patchResult = PatchProxy.proxy(
                new Object[]{gameUserId, gameRoleId, gameOrderId, Long.valueOf(totalAmount), productId, productName,
                        productDesc},
                null, changeQuickRedirect, true, 1068,
                new Class[]{String.class, String.class, String.class, long.class, String.class, String.class,
                        String.class},
                boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        try {
            IDataLinkService dataLinkService = (IDataLinkService) GBCommonSDK.getService(IDataLinkService.class);
            if (dataLinkService == null) {
                return false;
            }
            // totalAmount is passed through as given, with no unit conversion or range check in
            // this helper.
            return dataLinkService.onPay(gameUserId, gameRoleId, gameOrderId, totalAmount, productId, productName, productDesc);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * channel is boxed with Integer.valueOf for the patch arguments but reaches the service as a
     * plain int.
     */
    public static boolean onAccountLogin(String gameUserId, int channel) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{gameUserId, Integer.valueOf(channel)}, null,
                changeQuickRedirect, true, 1069, new Class[]{String.class, int.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        try {
            IDataLinkService dataLinkService = (IDataLinkService) GBCommonSDK.getService(IDataLinkService.class);
            if (dataLinkService == null) {
                return false;
            }
            return dataLinkService.onAccountLogin(gameUserId, channel);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    public static boolean onAccountRegister(String gameUserId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{gameUserId}, null, changeQuickRedirect, true,
                1070, new Class[]{String.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        try {
            IDataLinkService dataLinkService = (IDataLinkService) GBCommonSDK.getService(IDataLinkService.class);
            if (dataLinkService == null) {
                return false;
            }
            return dataLinkService.onAccountRegister(gameUserId);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * The service receives user id first and role id second, the same order onRoleLogin uses.
     */
    public static boolean onRoleRegister(String gameUserId, String gameRoleId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{gameUserId, gameRoleId}, null,
                changeQuickRedirect, true, 1071, new Class[]{String.class, String.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        try {
            IDataLinkService dataLinkService = (IDataLinkService) GBCommonSDK.getService(IDataLinkService.class);
            if (dataLinkService == null) {
                return false;
            }
            return dataLinkService.onRoleRegister(gameUserId, gameRoleId);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * timeStamp is forwarded untouched; this helper never reads the clock, so the caller must
     * supply the value.
     */
    public static boolean onRoleLogin(String gameUserId, String gameRoleId, long timeStamp) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{gameUserId, gameRoleId, Long.valueOf(timeStamp)},
                null, changeQuickRedirect, true, 1072, new Class[]{String.class, String.class, long.class},
                boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        try {
            IDataLinkService dataLinkService = (IDataLinkService) GBCommonSDK.getService(IDataLinkService.class);
            if (dataLinkService == null) {
                return false;
            }
            return dataLinkService.onRoleLogin(gameUserId, gameRoleId, timeStamp);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }
}
