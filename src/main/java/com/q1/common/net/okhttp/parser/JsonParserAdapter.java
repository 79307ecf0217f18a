/*
 * Parses a response body into T with Gson. One static Gson serves every instance, and the Type
 * constructor lets generic targets, such as a parameterised list type, be parsed.
 */
package com.q1.common.net.okhttp.parser;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The body read as JSON into the given type.
 */
public class JsonParserAdapter<T> implements ParserAdapter<T> {

    private static final Gson GSON = new Gson();

    private final Type type;

    public JsonParserAdapter(Class<T> clazz) {
        this.type = clazz;
    }

    public JsonParserAdapter(Type type) {
        this.type = type;
    }

    @Override
    public T parse(String body) {
        return GSON.fromJson(body, type);
    }
}
