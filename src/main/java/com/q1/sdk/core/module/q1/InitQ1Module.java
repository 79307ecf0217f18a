/*
 * Supplies the Q1 business tasks to the base module: one required task for the after phase and one
 * optional task for the before phase, each built with this module as its callback. The other two
 * lists come back null rather than empty.
 */
package com.q1.sdk.core.module.q1;

import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

/**
 *  <p>初始化模块：Q1业务</p>
 */
public class InitQ1Module extends InitBaseModule {

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        return null;
    }

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeAfter() {
        ArrayList<IRequiredTask> tasks = new ArrayList<>();
        tasks.add(new Q1RequiredAfter(this));
        return tasks;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeBefore() {
        ArrayList<Runnable> tasks = new ArrayList<>();
        tasks.add(new Q1OptionalBefore(this));
        return tasks;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeAfter() {
        return null;
    }

}
