/*
 * Collects the tag strings of matched detection rules, in the order the caller invokes the
 * methods. Each tag method appends one fixed string to a single shared list and returns that same
 * list object, so one builder can take call after call. build then hands back everything
 * accumulated. Nothing removes duplicates: calling a method twice records its tag twice. Every
 * method except build first defers to the patch proxy, which can return its own list instead of
 * appending.
 */
package com.q1.sdk.common.utils.emulator.bean;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TargetMatchBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private and mutable. Each method returns this live list, not a copy, so later calls
     * also change a list that was handed out earlier.
     */
    List<String> list = new ArrayList<>();

    /**
     * The recorded tag differs from the method name. A report consumer sees
     * "brand_no_tab_but_screen_size_big", not matchCondition1.
     */
    public List<String> matchCondition1() {
        // When the proxy takes over, nothing is appended, and the proxy's list may be a different
        // object from the shared one.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2946, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("brand_no_tab_but_screen_size_big");
        return list;
    }

    /**
     * As with matchCondition1, the tag text is not the method name. This method appends
     * "is_x86_os_version_is_new".
     */
    public List<String> matchCondition2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2947, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("is_x86_os_version_is_new");
        return list;
    }

    /**
     * From here on, each method appends a tag that spells its own name. Order in the list reflects
     * call order, not declaration order.
     */
    public List<String> simOperatorNameEmpty() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2948, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("simOperatorNameEmpty");
        return list;
    }

    public List<String> simOperatorNameOther() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2949, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("simOperatorNameOther");
        return list;
    }

    /**
     * Appends "qemu". EmCheckReportInfo has a field with the same name, but this tag only records
     * that the rule matched.
     */
    public List<String> qemu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2950, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("qemu");
        return list;
    }

    public List<String> drmId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2951, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("drmId");
        return list;
    }

    /**
     * Appends "checkProperty". This is the only tag in the builder that keeps the "check" prefix
     * of a check name.
     */
    public List<String> checkProperty() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2952, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("checkProperty");
        return list;
    }

    /**
     * Appending the same tag twice is allowed, for example calling this once for each of two
     * matching rules.
     */
    public List<String> batteryCapacity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2953, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("batteryCapacity");
        return list;
    }

    public List<String> sensorNum() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2954, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("sensorNum");
        return list;
    }

    public List<String> userAppNum() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2955, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("userAppNum");
        return list;
    }

    /**
     * The tag is "emulatorSelfAppNum", while the report field counting such apps is named
     * emulatorAppNum.
     */
    public List<String> emulatorSelfAppNum() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2956, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("emulatorSelfAppNum");
        return list;
    }

    /**
     * Appends "checkDial", which is the same text as the CheckItem.checkDial constant.
     */
    public List<String> checkDial() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2957, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("checkDial");
        return list;
    }

    public List<String> supportCamera() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2958, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("supportCamera");
        return list;
    }

    public List<String> supportCameraFlash() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2959, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("supportCameraFlash");
        return list;
    }

    /**
     * Appends "supportBluetooth" to the end of whatever tags are already in the list.
     */
    public List<String> supportBluetooth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2960, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("supportBluetooth");
        return list;
    }

    public List<String> isCustomBrands() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2961, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("isCustomBrands");
        return list;
    }

    /**
     * Appends "brandInBlackList". This is the last tag method before build.
     */
    public List<String> brandInBlackList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2962, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        list.add("brandInBlackList");
        return list;
    }

    /**
     * Unlike the other methods, this does not consult the patch proxy. It returns the same list
     * without copying, so a builder with no calls returns an empty list.
     */
    public List<String> build() {
        return list;
    }


}
