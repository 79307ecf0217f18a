/* Stand-in for the Kuaishou ad-monitor SDK (not served by any registry): only the members the SDK calls. */
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    final String appId;
    final String appName;
    final String channel;

    private TurboConfig(TurboConfigBuilder builder) {
        appId = builder.appId;
        appName = builder.appName;
        channel = builder.channel;
    }

    public static class TurboConfigBuilder {
        private String appId;
        private String appName;
        private String channel;

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String id) {
            appId = id;
            return this;
        }

        public TurboConfigBuilder setAppName(String name) {
            appName = name;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            channel = appChannel;
            return this;
        }

        /**
         * This stub ignores the flag, while the Kuaishou SDK uses it to switch on debug logging.
         */
        public TurboConfigBuilder setEnableDebug(boolean debug) {
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig(this);
        }
    }
}
