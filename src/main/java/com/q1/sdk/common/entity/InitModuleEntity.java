/*
 * Records the result of an initialisation step: the event name, success flag, message and
 * privacy-agreement flag are fixed at construction, and a cost string is the only value that can
 * be set afterwards.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * 流程处理
 */
public class InitModuleEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String stream_event;
    private final boolean stream_status;
    private final String stream_message;
    private final boolean agree_privacy;
    /**
     * Null until setStream_cost runs; toString then prints stream_cost=null.
     */
    private  String stream_cost; // 耗时时间

    public InitModuleEntity(String stream_event, boolean stream_status, String stream_message,boolean agree_privacy) {
        this.stream_event = stream_event;
        this.stream_status = stream_status;
        this.stream_message = stream_message;
        this.agree_privacy = agree_privacy;
    }

    public String getStreamEvent() {
        return stream_event;
    }

    public boolean isStreamStatus() {
        return stream_status;
    }

    public String getStreamMessage() {
        return stream_message;
    }

    public boolean isAgreePrivacy() {
        return agree_privacy;
    }

    public String getStream_cost() {
        return stream_cost;
    }

    public void setStream_cost(String stream_cost) {
        this.stream_cost = stream_cost;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 709, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: new InitModuleEntity("init", true, "ok", false) prints
        // InitModuleEntity{stream_event='init', stream_status=true, stream_message='ok',
        // agree_privacy='false', stream_cost=null}; the boolean agree_privacy is quoted while
        // stream_status is not.
        return "InitModuleEntity{" +
                "stream_event='" + stream_event + '\'' +
                ", stream_status=" + stream_status +
                ", stream_message='" + stream_message + '\'' +
                ", agree_privacy='" + agree_privacy + '\'' +
                ", stream_cost=" + stream_cost +
                '}';
    }
}
