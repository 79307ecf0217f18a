package com.q1.common.cache.domain;

/**
 * One value read from the cache.
 */
public class Record<T> {

    private final T data;

    public Record(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
