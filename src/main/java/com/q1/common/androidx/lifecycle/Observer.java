package com.q1.common.androidx.lifecycle;

/**
 * Receives each value a LiveData-like source dispatches.
 */
public interface Observer<T> {

    void onChanged(T t);
}
