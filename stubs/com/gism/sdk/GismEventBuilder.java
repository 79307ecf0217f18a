/* Stand-in for the UC ad-conversion SDK (not served by any registry): only the members the SDK calls. */
package com.gism.sdk;

public class GismEventBuilder {
    private final StringBuilder event;

    private GismEventBuilder(String name) {
        event = new StringBuilder(name);
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    public static GismEventBuilder onUpgradeEvent() {
        return new GismEventBuilder("upgrade");
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        return put("success", success);
    }

    public GismEventBuilder registerType(String type) {
        return put("type", type);
    }

    public GismEventBuilder level(int level) {
        return put("level", level);
    }

    public GismEventBuilder payAmount(Float amount) {
        return put("amount", amount);
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        return put("success", success);
    }

    private GismEventBuilder put(String key, Object value) {
        event.append(' ').append(key).append('=').append(value);
        return this;
    }

    public String build() {
        return event.toString();
    }
}
