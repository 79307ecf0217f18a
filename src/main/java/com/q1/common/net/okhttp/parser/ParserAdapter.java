package com.q1.common.net.okhttp.parser;

/**
 * Turns a response body into what the callback receives.
 */
public interface ParserAdapter<T> {

    T parse(String body) throws Exception;
}
