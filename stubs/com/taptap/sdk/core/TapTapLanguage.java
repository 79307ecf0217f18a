/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.core;

public enum TapTapLanguage {
    AUTO, ZH_HANS, ZH_HANT, EN
}
