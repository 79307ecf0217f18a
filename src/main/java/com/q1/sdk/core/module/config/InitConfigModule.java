/*
 * Supplies the config module's init tasks: a single ConfigRequiredBefore that must run before
 * privacy agreement. The agree-after required list and both optional lists return null, meaning no
 * tasks for those phases; each call builds a new list.
 */
package com.q1.sdk.core.module.config;

import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

public class InitConfigModule extends InitBaseModule {

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        ArrayList<IRequiredTask> requiredTasks = new ArrayList<>();
        requiredTasks.add(new ConfigRequiredBefore(this));
        return requiredTasks;
    }

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeAfter() {
        return null;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeBefore() {
        return null;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeAfter() {
        return null;
    }
}
