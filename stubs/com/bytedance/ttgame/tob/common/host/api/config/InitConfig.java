/* Stand-in for the DouYin game SDK (not served by any registry): only the members the SDK calls. */
package com.bytedance.ttgame.tob.common.host.api.config;

public class InitConfig {
    public final String packageChannel;

    private InitConfig(String packageChannel) {
        this.packageChannel = packageChannel;
    }

    public static class Builder {
        private String channel;

        public Builder packageChannel(String packageChannel) {
            channel = packageChannel;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(channel);
        }
    }
}
