/*
 * Runs startup steps (IState) one at a time, in two phases: before the user agreement and after
 * it. addQueue places each step in both queues, so a step runs once as init(false) and once as
 * init(true). Each initTask call polls and runs at most one step, so progress needs repeated
 * calls. When the after-agreement queue is empty, initTask posts initFinish on LiveDataBus. A
 * single instance is shared through a lazily loaded holder class.
 */
package com.q1.sdk.core;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.module.InitObserver;

import java.util.concurrent.ConcurrentLinkedQueue;

public class StateManage {
    public static ChangeQuickRedirect changeQuickRedirect;

    //协议同意后队列
    private final ConcurrentLinkedQueue<IState> queueAfterAgree = new ConcurrentLinkedQueue<>();
    //协议同意前队列
    private final ConcurrentLinkedQueue<IState> queueBeforeAgree = new ConcurrentLinkedQueue<>();

    /**
     * Created with the manager and only handed out through getInitObserver; nothing in this class
     * uses it.
     */
    private final InitObserver mInitObserver = new InitObserver();

    private StateManage() {


    }

    /**
     * The holder class is initialized on first access, so the instance is created lazily and
     * safely across threads by the class-loading rules.
     */
    public static StateManage getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3361, new Class[0], StateManage.class);
        if (proxy.isSupported) {
            return (StateManage) proxy.result;
        }
        return StateManageHolder.INSTANCE;
    }

    /**
     * The same instance goes into both queues in the same order. A null state is logged and
     * ignored, so neither queue changes.
     */
    public void addQueue(IState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 3362, new Class[]{IState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (state == null) {
            Q1LogUtils.e(getTag(), "state is null");
            return;
        }
        queueAfterAgree.add(state);
        queueBeforeAgree.add(state);
    }

    private Q1Tag getTag(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3363, new Class[0], Q1Tag.class);
        if (proxy.isSupported) {
            return (Q1Tag) proxy.result;
        }
        return Q1Object.Q1InitObject.getTag();
    }


    /**
     * For example, with steps A and B added, three calls of initTask(true) run A.init(true), then
     * B.init(true), then post initFinish true. Every later call with true posts initFinish again.
     * With false and an empty queue, nothing happens and no signal is sent.
     */
    public void initTask(boolean isAgree) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAgree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3364, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isAgree) {
            final IState itemTask = queueAfterAgree.poll();
            if (itemTask != null) {
                itemTask.init(true);
            } else {
                Q1LogUtils.i(getTag(), "初始化完成的标记，发送消息通知上报");
                LiveDataBus.get()
                        .with(BusForeverConstant.Init.initFinish, Boolean.class)
                        .postValue(true);
            }
        } else {
            final IState itemTask = queueBeforeAgree.poll();
            if (itemTask != null) {
                itemTask.init(false);
            }
        }
    }

    public InitObserver getInitObserver() {
        return mInitObserver;
    }

    /**
     * Returns the live queue itself, so callers see and can change the pending before-agreement
     * steps.
     */
    public ConcurrentLinkedQueue<IState> getQueueBeforeAgree() {
        return queueBeforeAgree;
    }

    /**
     * Holding INSTANCE in a nested class defers creating the manager until getInstance first
     * touches it.
     */
    public static class StateManageHolder {
        private final static StateManage INSTANCE = new StateManage();

        private StateManageHolder() {
        }
    }
}
