/*
 * Runs a module's init work in one of two phases, chosen by whether privacy was agreed. init
 * stores the flag and moves the phase onto an IO pool thread, which asks the subclass for that
 * phase's optional and required task lists. Optional Runnables run first, then the required tasks
 * run one after another on the same thread. The module is itself an ITaskCallback, so onFinish
 * counts down a latch sized to the required list. When the wait ends, or the list is null,
 * StateManage.initTask is called with the stored flag to move on.
 */
package com.q1.sdk.core.module;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.IState;
import com.q1.sdk.core.StateManage;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public abstract class InitBaseModule implements ITaskCallback, IState {

    /**
     * Read in doStartRequiredTask when control passes to StateManage, so it is assigned before the
     * pool task is submitted.
     */
    private boolean hasAgreePrivacy;

    /**
     * 必须有依赖关系的任务可以放在这里面来执行
     */
    private ArrayList<IRequiredTask> requiredTaskList = new ArrayList<>();
    /**
     * 没依赖关系，可以无序执行的任务
     */
    private ArrayList<Runnable> optionalTaskList = new ArrayList<>();

    //用于等待必须任务完成
    private CountDownLatch mCountDownLatch;

    @Override
    public void init(boolean hasAgreePrivacy) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasAgreePrivacy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3368, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.hasAgreePrivacy = hasAgreePrivacy;
        // The whole phase, including the latch wait below, runs off the caller's thread, so init
        // returns at once.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3377, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (hasAgreePrivacy) {
                    initAgreeAfter();
                } else {
                    initAgreeBefore();
                }
            }
        });
    }

    /**
     * 隐私同意前的初始化任务
     */
    private void initAgreeBefore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The subclass's lists replace the fields; returning null for either kind skips that kind,
        // with a log line.
        optionalTaskList = getOptionalTaskAgreeBefore();
        // 开始执行可选任务
        doStartOptionalTask(optionalTaskList);
        requiredTaskList = getRequiredTaskAgreeBefore();
        // 开始执行必须任务（按顺序执行）
        doStartRequiredTask(requiredTaskList);
    }

    public abstract ArrayList<Runnable> getOptionalTaskAgreeBefore();

    public abstract ArrayList<IRequiredTask> getRequiredTaskAgreeBefore();

    /**
     * 隐私同意后的初始化任务
     */
    private void initAgreeAfter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3370, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        optionalTaskList = getOptionalTaskAgreeAfter();
        // 开始执行可选任务
        doStartOptionalTask(optionalTaskList);
        requiredTaskList = getRequiredTaskAgreeAfter();
        // 开始执行必须任务（按顺序执行）
        doStartRequiredTask(requiredTaskList);
    }

    public abstract ArrayList<Runnable> getOptionalTaskAgreeAfter();

    public abstract ArrayList<IRequiredTask> getRequiredTaskAgreeAfter();

    /**
     * 任务依次执行（有依赖关系）
     *
     * @param requiredTaskList 有序任务列表
     */
    private void doStartRequiredTask(ArrayList<IRequiredTask> requiredTaskList) {
        if (PatchProxy.proxy(new Object[]{requiredTaskList}, this, changeQuickRedirect, false, 3371, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requiredTaskList == null) {
            Q1LogUtils.d(getTag(), "doStartRequiredTask 任务为空，执行下一模块");
            StateManage.getInstance().initTask(hasAgreePrivacy);
            return;
        }
        // await returns only after as many onFinish calls as there are tasks; an empty list gives
        // a count of 0, which returns at once. Example: three tasks give a count of 3, and each of
        // the three onFinish calls removes one.
        mCountDownLatch = new CountDownLatch(requiredTaskList.size());
        for (Runnable runnable : requiredTaskList) {
            // run is called directly, so the tasks execute one at a time, in list order, on this
            // pool thread.
            runnable.run();
        }
        try {
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, and the handoff below still happens.
            e.printStackTrace();
        }
        // Reached after the wait or an interrupt, so the next module starts only then, with the
        // same privacy flag.
        StateManage.getInstance().initTask(hasAgreePrivacy);
    }

    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3372, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * 执行无依赖关系的任务
     *
     * @param optionalTaskList 无序任务列表
     */
    private void doStartOptionalTask(ArrayList<Runnable> optionalTaskList) {
        if (PatchProxy.proxy(new Object[]{optionalTaskList}, this, changeQuickRedirect, false, 3373, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list is logged and skipped; the required tasks still run afterwards.
        if (optionalTaskList == null) {
            Q1LogUtils.d(getTag(), "doStartOptionalTask 任务为空");
            return;
        }
        // Each task runs synchronously in list order, so a slow optional task delays the start of
        // every required task.
        for (Runnable runnable : optionalTaskList) {
            runnable.run();
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null until a required phase creates the latch, and a call before that is ignored.
        if (mCountDownLatch != null) {
            mCountDownLatch.countDown();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
