/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.moment.model;

/** What a moment post carries; the SDK passes it through unchanged. */
public class PublishMetaData {
}
