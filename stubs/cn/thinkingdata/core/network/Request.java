/*
 * Stand-in for the ThinkingData SDK's network Request (no registry serves the SDK): a GET or POST
 * with headers, built by Request.Builder.
 */
package cn.thinkingdata.core.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    final String url;
    final String method;
    final String body;
    final Map<String, String> headers;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
        this.headers = builder.headers;
    }

    public static class Builder {
        private String url;
        private String method = "GET";
        private String body;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder get() {
            this.method = "GET";
            this.body = null;
            return this;
        }

        /**
         * A POST with a JSON body (used by the analytics stand-in to send events).
         */
        public Builder post(String json) {
            this.method = "POST";
            this.body = json;
            headers.put("Content-Type", "application/json");
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
