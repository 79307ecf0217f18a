/*
 * Supplies the third-party tasks to the base module: ThirdOptionalTaskBefore for the before phase
 * and ThirdOptionalTaskAfter for the after phase. Both are optional, and both are given this
 * module as their callback. The module has no required tasks, so both required lists come back
 * null rather than empty.
 */
package com.q1.sdk.core.module.thirdsdk;

import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

/**
 * <p>初始化模块：第三方通道和工具</p>
 * <ol>
 *   <li>OptionalTaskBefore：获取服务器时间、初始化推送库</li>
 *   <li>OptionalTaskAfter：初始化渠道、X5、调试助手、穿山甲及第三方SDK</li>
 * </ol>
 */
public class InitThirdModule extends InitBaseModule {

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
        ArrayList<Runnable> tasks = new ArrayList<>();
        tasks.add(new ThirdOptionalTaskBefore(this));
        return tasks;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeAfter() {
        ArrayList<Runnable> tasks = new ArrayList<>();
        tasks.add(new ThirdOptionalTaskAfter(this));
        return tasks;
    }

}
