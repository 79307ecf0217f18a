/*
 * Records one stream event. Besides the event name and an optional extras map given by the caller,
 * each instance captures the current stream id, login type and event source from
 * ReportTraceRepository, plus its creation time, while it is being constructed.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ReportTraceRepository;

import java.util.HashMap;

/**
 * 流程处理
 */
public class EventStatusEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Field initialisers run before either constructor body, so these values are read from the
     * repository at construction time; an entity created later reflects the later repository
     * state, not the state when the event happened.
     */
    private final String stream_id = CacheFactory.obtainRepository(ReportTraceRepository.class).getStreamId();
    private final String stream_event;
    private final String stream_parent = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurLoginType();
    private HashMap<String, Object> stream_ext;
    private final String stream_from = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurEventFromType().getValue();
    /**
     * Milliseconds since the epoch at construction, so it marks when the object was created.
     */
    private final long timestamp = System.currentTimeMillis();

    public EventStatusEntity(String stream_event) {
        this.stream_event = stream_event;
    }

    public EventStatusEntity(String stream_event, HashMap<String, Object> stream_ext) {
        this.stream_event = stream_event;
        // The caller's map is stored as is, not copied; the one-argument constructor leaves
        // stream_ext null.
        this.stream_ext = stream_ext;
    }

    public String getStreamEvent() {
        return stream_event;
    }

    public void setStreamExt(HashMap<String, Object> streamExtMap) {
        stream_ext = streamExtMap;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 707, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "EventStatusEntity{" +
                "stream_id='" + stream_id + '\'' +
                ", stream_event='" + stream_event + '\'' +
                ", stream_parent='" + stream_parent + '\'' +
                ", stream_ext=" + stream_ext +
                ", stream_from='" + stream_from + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
