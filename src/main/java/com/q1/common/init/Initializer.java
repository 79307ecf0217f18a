package com.q1.common.init;

import android.content.Context;

import java.util.List;

/**
 * A component started once by AppInitializer, after the initializers it depends on.
 */
public interface Initializer<T> {

    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
