package com.q1.common.init.instance;

import android.app.Application;
import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.init.Initializer;

import java.util.Collections;
import java.util.List;

/**
 * Gives the common utilities their application context; the other initializers depend on it.
 */
public class UtilsInitializer implements Initializer<Context> {

    @Override
    public Context create(Context context) {
        Q1ContextWrapper.init((Application) context.getApplicationContext());
        return Q1ContextWrapper.getContext();
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
