/*
 * Lists the report events the SDK recognises, each with its name string and a bit mask of the
 * targets it is reported to. reportTargets expands that mask into ReportTarget values, and obtain
 * maps a name string back to its constant. Both methods first let the Robust patch hook supply the
 * answer. The update and feedback events use mask 13 and the rest use 14.
 */
package com.q1.sdk;

import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public enum EventEnums {
    updateBegin("updateBegin", 13),
    updateEnd("updateEnd", 13),
    updateError("updateError", 13),
    feedback("feedback", 13),
    userLogin("userLogin", 14),
    userLoginError("userLoginError", 14),
    selectServer("selectServer", 14),
    create("create", 14),
    selectActor("selectActor", 14),
    login("login", 14),
    loginError("loginError", 14),
    logout("logout", 14),
    roleNameUpdate("roleNameUpdate", 14),
    upgrade("upgrade", 14);

    /**
     * Mask bits 1, 2, 4 and 8 are distinct powers of two, so they combine by addition or OR: 13 is
     * 1+4+8 and 14 is 2+4+8.
     */
    private static final int BC_START = 1;
    public static final int BC_USER = 2;
    public static final int THINKING_GAME = 8;
    public static final int THINKING_SDK = 4;
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String event;
    // bit mask of BC_START / BC_USER / THINKING_SDK / THINKING_GAME
    private final int reportTargets;

    EventEnums(String event, int reportTargets) {
        this.event = event;
        this.reportTargets = reportTargets;
    }

    /**
     * Tests the bits in the fixed order BC_START, BC_USER, THINKING_SDK, THINKING_GAME and
     * collects the set ones. A mask of 14 yields BC_USER, THINKING_SDK, THINKING_GAME, and a mask
     * of 0 would yield an empty array.
     */
    public ReportTarget[] reportTargets() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24, new Class[0], ReportTarget[].class);
        if (proxy.isSupported) {
            return (ReportTarget[]) proxy.result;
        }
        List<ReportTarget> arrayList = new ArrayList<>();
        if ((this.reportTargets & BC_START) != 0) {
            arrayList.add(ReportTarget.BC_START);
        }
        if ((this.reportTargets & BC_USER) != 0) {
            arrayList.add(ReportTarget.BC_USER);
        }
        if ((this.reportTargets & THINKING_SDK) != 0) {
            arrayList.add(ReportTarget.THINKING_SDK);
        }
        if ((this.reportTargets & THINKING_GAME) != 0) {
            arrayList.add(ReportTarget.THINKING_GAME);
        }
        return arrayList.toArray(new ReportTarget[0]);
    }

    /**
     * Returns null for null or empty input, or when no event string matches. The comparison is
     * exact and case-sensitive, so "Login" finds nothing while "login" returns login.
     */
    public static EventEnums obtain(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 25, new Class[]{String.class}, EventEnums.class);
        if (proxy.isSupported) {
            return (EventEnums) proxy.result;
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        EventEnums[] values = values();
        for (EventEnums value : values) {
            if (value.event.equals(str)) {
                return value;
            }
        }
        return null;
    }
}
