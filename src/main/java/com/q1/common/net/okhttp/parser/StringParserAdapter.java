package com.q1.common.net.okhttp.parser;

/**
 * The body as it came.
 */
public class StringParserAdapter implements ParserAdapter<String> {

    @Override
    public String parse(String body) {
        return body;
    }
}
