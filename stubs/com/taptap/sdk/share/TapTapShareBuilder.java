/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.share;

public class TapTapShareBuilder {
    final StringBuilder text = new StringBuilder();

    public TapTapShareBuilder addTitle(String title) {
        return add("title", title);
    }

    public TapTapShareBuilder addContents(String contents) {
        return add("contents", contents);
    }

    public TapTapShareBuilder addHashtagIds(String hashtagIds) {
        return add("hashtag_ids", hashtagIds);
    }

    public TapTapShareBuilder addGroupLabelId(String groupLabelId) {
        return add("group_label_id", groupLabelId);
    }

    public TapTapShareBuilder addFooterImageUrls(String[] footerImageUrls) {
        return add("footer_image_urls", footerImageUrls == null ? null : String.join(",", footerImageUrls));
    }

    private TapTapShareBuilder add(String key, String value) {
        if (value != null) {
            text.append(text.length() == 0 ? "" : "&").append(key).append('=').append(value);
        }
        return this;
    }

    public TapTapShare build() {
        return new TapTapShare(text.toString());
    }
}
