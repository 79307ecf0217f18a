/*
 * Supplies the ad module's init tasks. Only the agree-after optional list has work, a single
 * AdOptionalAfter, while the other three lists return null to mean no tasks.
 */
package com.q1.sdk.core.module.ad;

import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

public class InitAdModule extends InitBaseModule {

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        return null;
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
        ArrayList<Runnable> runnables = new ArrayList<>();
        // The module passes itself as the task's ITaskCallback; the task is added as a Runnable,
        // so IRequiredTask has to be one.
        runnables.add(new AdOptionalAfter(InitAdModule.this));
        return runnables;
    }
}
