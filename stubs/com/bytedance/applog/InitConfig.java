/* Stand-in for the ByteDance AppLog SDK (not served by any registry): only the members the SDK calls. */
package com.bytedance.applog;

public class InitConfig {
    final String aid;
    final String channel;
    ILogger logger;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int config) {
    }

    public void setLogger(ILogger log) {
        logger = log;
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setAbEnable(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setMacEnable(boolean enable) {
    }

    public void setImeiEnable(boolean enable) {
    }
}
