/*
 * Maps the SDK's own tracking event names, which are the constant names here, to the event names
 * an ad platform expects. obtain finds a constant by exact, case-sensitive name. obtainAdSdkEvent
 * uses obtain to pick the Toutiao or GDT column and otherwise falls back to the name passed in.
 * Both static methods first defer to PatchProxy and return its result when supported.
 */
package com.q1.sdk.common.platform.ad.constants;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public enum AdTrackEnum {
    /**
     * sdkRegister and sdkLogin share the Toutiao event log_in, so both SDK events reach that
     * platform under one name.
     */
    sdkRegister("log_in", ""),
    sdkLogin("log_in", ""),
    create("create_gamerole", ""),
    tutorialFinish("complete_tutorial", ""),
    upgrade("update_level", ""),
    clearStage("complete_section", ""),
    FinishDailyTask("quest", ""),
    onlinetime("time_spent", ""),
    openShop("open_shop", ""),
    gainToken("gain_token", ""),
    consumeToken("consume_token", ""),
    gainResource("gain_resource", ""),
    consumeResource("consume_resource", ""),
    endBattle("compete", ""),
    achieveSuccess("achieve_success", ""),
    addFriend("add_friend", ""),
    createUnion("create_union", ""),
    joinGuild("join_union", ""),
    recruit("draw_lottery", ""),
    occupyTerritory("occupy_territory", "");

    public static ChangeQuickRedirect changeQuickRedirect;

    private final String ttEvent;

    private final String gdtEvent;

    AdTrackEnum(String ttEvent, String gdtEvent) {
        this.ttEvent = ttEvent;
        this.gdtEvent = gdtEvent;
    }

    public String getTtEvent() {
        return ttEvent;
    }

    public String getGdtEvent() {
        return gdtEvent;
    }

    public static String obtainAdSdkEvent(String eventName, AdTypeEnum adTypeEnum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventName, adTypeEnum}, null, changeQuickRedirect,
                true, 1157, new Class[]{String.class, AdTypeEnum.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unknown, null or empty names come back unchanged. For example, "upgrade" with
        // Q1_AD_TYPE_TOUTIAO returns "update_level", while "Upgrade" matches nothing and is
        // returned as is.
        AdTrackEnum adTrackEnum = obtain(eventName);
        if (adTrackEnum == null) {
            return eventName;
        }

        switch (adTypeEnum) {
            case Q1_AD_TYPE_TOUTIAO:
                return adTrackEnum.getTtEvent();
            case Q1_AD_TYPE_GDT:
                return adTrackEnum.getGdtEvent();
            // Any other platform type, such as Q1_AD_TYPE_UC, gets the SDK event name unchanged.
            default:
                return eventName;
        }
    }

    public static AdTrackEnum obtain(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1156,
                new Class[]{String.class}, AdTrackEnum.class);
        if (result.isSupported) {
            return (AdTrackEnum) result.result;
        }
        // A null or empty name returns null before the linear scan over values().
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        AdTrackEnum[] values = values();
        for (AdTrackEnum value : values) {
            // name() is the Java constant name, so matching uses identifiers like recruit, not
            // mapped strings like draw_lottery.
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
