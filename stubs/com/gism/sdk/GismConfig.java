/* Stand-in for the UC ad-conversion SDK (not served by any registry): only the members the SDK calls. */
package com.gism.sdk;

import android.content.Context;

public class GismConfig {
    final String appId;
    final String appName;
    final String appChannel;

    private GismConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        appChannel = builder.appChannel;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private String appId;
        private String appName;
        private String appChannel;

        public Builder appID(String id) {
            appId = id;
            return this;
        }

        public Builder appName(String name) {
            appName = name;
            return this;
        }

        public Builder appChannel(String channel) {
            appChannel = channel;
            return this;
        }

        public GismConfig build() {
            return new GismConfig(this);
        }
    }
}
