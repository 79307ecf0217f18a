/*
 * Keeps a single process-wide registry of open SDK windows and drives their show, hide and release
 * on the main thread. Each UIWindow key maps to a small map of weakly held BaseUIFun instances and
 * the arguments they were built with. The outer map's insertion order acts as a stack: the last
 * key is the top window, and the one before it is where back() returns to. The show overloads
 * reuse an instance when called again with the identical argument object; otherwise they release
 * the old one and build a new one through UIWindow.instance. Every method first offers the call to
 * PatchProxy and, when the result is marked supported, returns that result instead of running its
 * body.
 */
package com.q1.sdk.common.ui.manager;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class UIManager implements IUIManager {
    /**
     * Consulted by each PatchProxy.proxy call below; whenever the returned result is marked
     * supported, the calling method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "UIManager";

    private static UIManager sInstance;
    /**
     * Outer keys keep insertion order, so the most recently added window is last; putting an
     * existing key again keeps its old position. UIWindow as shown defines no equals or hashCode,
     * so two UIWindow objects for the same class are separate keys. Inner values hold the
     * construction arguments: the single value, an Object[] pair, or the varargs array. Instances
     * are held weakly, so get() can return null once one is collected.
     */
    private LinkedHashMap<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> uiFunLinkedList = new LinkedHashMap();


    /**
     * Double-checked locking: the outer null test skips synchronization once the instance exists,
     * and the inner test stops two racing threads from each creating one.
     */
    public static UIManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1836, new Class[0], UIManager.class);
        if (result.isSupported) {
            return (UIManager) result.result;
        }
        if(sInstance == null) {
            synchronized (UIManager.class) {
                if(sInstance == null) {
                    sInstance = new UIManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 增加窗口,无参
     * @param uiWindow
     */
    @Override
    public void show(UIWindow uiWindow) {
        // Passes a null argument, so a later call with no argument matches the stored null by ==
        // and reuses the instance.
        if (PatchProxy.proxy(new Object[]{uiWindow}, this, changeQuickRedirect, false, 1837, new Class[]{UIWindow.class}, Void.TYPE).isSupported) {
            return;
        }
        show(uiWindow, (Object) null, true);
    }

    /**
     * Reuse is by reference. For a window holding an instance built from object a, show(w, a)
     * shows that instance again. show(w, b) instead releases it, builds a new one from b, and
     * replaces the window's inner map with a one-entry map.
     */
    public <V> void show(UIWindow uiWindow, V v, boolean isShow) {
        if (PatchProxy.proxy(new Object[]{uiWindow, v, new Byte(isShow ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1838, new Class[]{UIWindow.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseUIFun baseUIFun = null;
        LinkedHashMap<WeakReference<BaseUIFun>, Object> uiWindowReferMap = uiFunLinkedList.get(uiWindow);
        //存在
        if(uiWindowReferMap != null) {
            Set<Map.Entry<WeakReference<BaseUIFun>, Object>> entrySet = uiWindowReferMap.entrySet();
            for (Map.Entry<WeakReference<BaseUIFun>, Object> baseUIFunObjectEntry : entrySet) {
                Object objectValue = baseUIFunObjectEntry.getValue();
                WeakReference<BaseUIFun> uiFunWeakReference = baseUIFunObjectEntry.getKey();
                if(uiFunWeakReference == null) {
                    continue;
                }
                // An entry built from other arguments is released; a cleared reference passes
                // null, which release only logs.
                if(v == objectValue) {
                    // If the matched instance was already collected, get() yields null and the
                    // block below builds a fresh one.
                    baseUIFun = uiFunWeakReference.get();
                } else {
                    release(uiFunWeakReference.get());
                }
            }
        }
        if(baseUIFun == null) {
            baseUIFun = uiWindow.instance(v);
            // The new one-entry map replaces the old one, so entries released in the loop leave
            // the registry; for an existing window key, put keeps its place in the stack order.
            uiWindowReferMap = new LinkedHashMap<>();
            uiWindowReferMap.put(new WeakReference<>(baseUIFun), v);
            uiFunLinkedList.put(uiWindow, uiWindowReferMap);

        }
        // Hands the instance to the main-thread show path; nothing is guaranteed visible when this
        // returns.
        show(baseUIFun, false);
    }

    /**
     * Same reuse-or-rebuild flow as the single-argument form, but the instance is built with
     * instance(v, v1) and recorded as a two-element array.
     */
    public <V> void show(UIWindow uiWindow, V v, V v1, boolean isShow) {
        if (PatchProxy.proxy(new Object[]{uiWindow, v, v1, new Byte(isShow ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1839, new Class[]{UIWindow.class, Object.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseUIFun baseUIFun = null;
        LinkedHashMap<WeakReference<BaseUIFun>, Object> uiWindowReferMap = uiFunLinkedList.get(uiWindow);
        //存在
        if(uiWindowReferMap != null) {
            Set<Map.Entry<WeakReference<BaseUIFun>, Object>> entrySet = uiWindowReferMap.entrySet();
            for (Map.Entry<WeakReference<BaseUIFun>, Object> baseUIFunObjectEntry : entrySet) {
                Object objectValue = baseUIFunObjectEntry.getValue();
                WeakReference<BaseUIFun> uiFunWeakReference = baseUIFunObjectEntry.getKey();
                if(uiFunWeakReference == null) {
                    continue;
                }
                // Both v and v1 are stored as a pair and compared with ==, so a call that differs
                // in either one rebuilds the instance.
                Object[] storedPair = objectValue instanceof Object[] ? (Object[]) objectValue : null;
                if(storedPair != null && storedPair.length == 2 && storedPair[0] == v && storedPair[1] == v1) {
                    baseUIFun = uiFunWeakReference.get();
                } else {
                    release(uiFunWeakReference.get());
                }
            }
        }
        if(baseUIFun == null) {
            baseUIFun = uiWindow.instance(v, v1);
            uiWindowReferMap = new LinkedHashMap<>();
            // The Object[] form is what the instanceof and length checks above expect, so a window
            // last shown with one argument never matches here and is rebuilt.
            uiWindowReferMap.put(new WeakReference<>(baseUIFun), new Object[]{v, v1});
            uiFunLinkedList.put(uiWindow, uiWindowReferMap);

        }
        show(baseUIFun, false);
    }

    /**
     * 支持多个参数的构造器
     * @param uiWindow
     * @param paramObject
     * @param <V>
     */
    public <V> void show(UIWindow uiWindow, V... paramObject) {
        // Matches on the identity of the whole array. A call such as show(w, a, b, c) with three
        // non-boolean objects creates a new array each time, so the instance is reused only when
        // the caller passes the same array object again.
        if (PatchProxy.proxy(new Object[]{uiWindow, paramObject}, this, changeQuickRedirect, false, 1840, new Class[]{UIWindow.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        BaseUIFun baseUIFun = null;
        LinkedHashMap<WeakReference<BaseUIFun>, Object> uiWindowReferMap = uiFunLinkedList.get(uiWindow);
        //存在
        if(uiWindowReferMap != null) {
            Set<Map.Entry<WeakReference<BaseUIFun>, Object>> entrySet = uiWindowReferMap.entrySet();
            for (Map.Entry<WeakReference<BaseUIFun>, Object> baseUIFunObjectEntry : entrySet) {
                Object objectValue = baseUIFunObjectEntry.getValue();
                WeakReference<BaseUIFun> uiFunWeakReference = baseUIFunObjectEntry.getKey();
                if(uiFunWeakReference == null) {
                    continue;
                }
                if(paramObject == objectValue) {
                    baseUIFun = uiFunWeakReference.get();
                } else {
                    release(uiFunWeakReference.get());
                }
            }
        }
        if(baseUIFun == null) {
            baseUIFun = uiWindow.instance(paramObject);
            uiWindowReferMap = new LinkedHashMap<>();
            uiWindowReferMap.put(new WeakReference<>(baseUIFun), paramObject);
            uiFunLinkedList.put(uiWindow, uiWindowReferMap);

        }
        show(baseUIFun, false);
    }

    public void printAllUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Set<Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> entrySet = uiFunLinkedList.entrySet();
        Iterator<Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> iterator = entrySet.iterator();
        for (; iterator.hasNext();) {
            Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> entry = iterator.next();

            LinkedHashMap<WeakReference<BaseUIFun>, Object> value = entry.getValue();

            Set<WeakReference<BaseUIFun>> objs= value.keySet();
            Iterator<WeakReference<BaseUIFun>> objIt = objs.iterator();
            for (; objIt.hasNext();) {
                WeakReference<BaseUIFun> next = objIt.next();
                BaseUIFun baseUIFun = next.get();
            }
        }
    }

    @Override
    public <V> void show(UIWindow uiWindow, V v){
        if (PatchProxy.proxy(new Object[]{uiWindow, v}, this, changeQuickRedirect, false, 1842, new Class[]{UIWindow.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        show(uiWindow, v, true);
    }

    @Override
    public <V> void show(UIWindow uiWindow, V v, V v1) {
        if (PatchProxy.proxy(new Object[]{uiWindow, v, v1}, this, changeQuickRedirect, false, 1843, new Class[]{UIWindow.class, Object.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        show(uiWindow, v, v1, true);
    }

    /**
     * 隐藏指定窗口
     * @param uiWindow
     * @return 找到窗口并隐藏时返回 true
     */
    @Override
    public boolean hide(UIWindow uiWindow) {
        // Returns true as soon as a live instance is found, although the hide runs later on the
        // main thread. The window stays registered, so it still counts in size() and can be shown
        // again.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uiWindow}, this, changeQuickRedirect, false, 1844, new Class[]{UIWindow.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        BaseUIFun baseUIFun = getBaseUIFun(uiWindow);
        if(baseUIFun != null) {
            hide(baseUIFun);
            return true;
        }
        return false;

    }

    /**
     * 隐藏所有的ui
     */
    @Override
    public void hideAll() {
        // Hides every instance but keeps all registry entries; a cleared reference is posted as
        // null and skipped inside the hide task.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Collection<LinkedHashMap<WeakReference<BaseUIFun>, Object>> baseUIList= uiFunLinkedList.values();
        Iterator<LinkedHashMap<WeakReference<BaseUIFun>, Object>> iterator = baseUIList.iterator();
        for (; iterator.hasNext();) {
            LinkedHashMap<WeakReference<BaseUIFun>, Object> value = iterator.next();
            if(value == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, "hideAll value is null");
                continue;
            }
            Set<WeakReference<BaseUIFun>> referenceSets = value.keySet();
            for (WeakReference<BaseUIFun> baseUIFunWeakReference : referenceSets) {
                if(baseUIFunWeakReference != null) {
                    hide(baseUIFunWeakReference.get());
                }
            }
        }
    }

    @Override
    public void showAll() {
        // Re-shows every registered instance; a cleared reference reaches show(null, ...), which
        // logs an error with the stack and shows nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Collection<LinkedHashMap<WeakReference<BaseUIFun>, Object>> baseUIList= uiFunLinkedList.values();
        Iterator<LinkedHashMap<WeakReference<BaseUIFun>, Object>> iterator = baseUIList.iterator();
        for (; iterator.hasNext();) {
            LinkedHashMap<WeakReference<BaseUIFun>, Object> value = iterator.next();
            if(value == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, "hideAll value is null");
                continue;
            }
            Set<WeakReference<BaseUIFun>> referenceSets = value.keySet();
            for (WeakReference<BaseUIFun> baseUIFunWeakReference : referenceSets) {
                if(baseUIFunWeakReference != null) {
                    show(baseUIFunWeakReference.get(), true);
                }
            }
        }
    }

    /**
     * 隐藏顶层的页面
     * @return 始终返回 false
     */
    @Override
    public boolean hideTopUI() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1847, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        //默认是 隐藏栈顶元素
        BaseUIFun baseUIFun = getTopUI();
        // Only hides the instance: the top entry stays registered, so getTopUI, canGoBack and size
        // are unaffected.
        hide(baseUIFun);
        return false;
    }

    @Override
    public BaseUIFun getTopUI() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1848, new Class[0], BaseUIFun.class);
        if (result.isSupported) {
            return (BaseUIFun) result.result;
        }
        Set<Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> entrySet = uiFunLinkedList.entrySet();
        Iterator<Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> iterator = entrySet.iterator();
        Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> topEntry = null;
        // LinkedHashMap gives no direct access to its last entry, so the loop walks to the end;
        // with windows A then B registered, topEntry ends at B.
        while (iterator.hasNext()) {
            topEntry = iterator.next();
        }
        if(topEntry == null) {
            return null;
        }
        LinkedHashMap<WeakReference<BaseUIFun>, Object> mapValue = topEntry.getValue();
        if(mapValue == null) {
            return null;
        }
        Set<Map.Entry<WeakReference<BaseUIFun>, Object>> instanceSets = mapValue.entrySet();
        Iterator<Map.Entry<WeakReference<BaseUIFun>, Object>> instanceIterator = instanceSets.iterator();
        Map.Entry<WeakReference<BaseUIFun>, Object> instanceEntry = null;
        // Inner maps are only created by the show overloads, each with a single entry, so the
        // first entry is that window's one instance.
        if(instanceIterator.hasNext()) {
            instanceEntry = instanceIterator.next();
        } else {
            return null;
        }
        if(instanceEntry == null) {
            return null;
        }
        WeakReference<BaseUIFun> baseUIFunWeakReference = instanceEntry.getKey();
        if(baseUIFunWeakReference == null){
            return null;
        }
        // Null when the instance has already been collected.
        return baseUIFunWeakReference.get();
    }

    public UIWindow getTopUIWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1849, new Class[0], UIWindow.class);
        if (result.isSupported) {
            return (UIWindow) result.result;
        }
        // Same last-entry walk as getTopUI, but it returns the window key, so it still works when
        // the instance was collected; an empty registry gives null.
        Set<Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> entrySet = uiFunLinkedList.entrySet();
        Iterator<Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> iterator = entrySet.iterator();
        Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> topEntry = null;
        while (iterator.hasNext()) {
            topEntry = iterator.next();
        }
        if(topEntry == null) {
            return null;
        }
        UIWindow topWindow = topEntry.getKey();
        return topWindow;
    }

    public UIWindow getTopSecondUI() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1850, new Class[0], UIWindow.class);
        if (result.isSupported) {
            return (UIWindow) result.result;
        }
        Set<Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> entrySet = uiFunLinkedList.entrySet();
        Iterator<Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> iterator = entrySet.iterator();
        Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> topEntry = null;
        Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> secondEntry = null;
        int count = 0;
        // secondEntry trails one step behind, so after the loop it holds the second-to-last window.
        // Example: windows A, B, C leave topEntry at C and secondEntry at B. A single window leaves
        // secondEntry null and returns null.
        while (iterator.hasNext()) {
            secondEntry = topEntry;
            topEntry = iterator.next();
            count++;
        }
        // count < 1 is the empty-registry case; with exactly one window count is 1 but secondEntry
        // is still null.
        if (count < 1 || secondEntry == null) {
            Log.d(TAG, "getTopUI(): topEntry: " + secondEntry);
            return null;
        }
        UIWindow topWindow = secondEntry.getKey();
        return topWindow;
    }


    @Override
    public void release(UIWindow uiWindow) {
        if (PatchProxy.proxy(new Object[]{uiWindow}, this, changeQuickRedirect, false, 1851, new Class[]{UIWindow.class}, Void.TYPE).isSupported) {
            return;
        }
        // The instance is released before the key is removed, and the key is removed even when no
        // live instance is found, so a collected window still leaves the stack.
        BaseUIFun baseUIFun = getBaseUIFun(uiWindow);
        if(baseUIFun != null) {
            release(baseUIFun);
        }
        // 以免内存泄露
        uiFunLinkedList.remove(uiWindow);
    }

    private BaseUIFun getBaseUIFun(UIWindow uiWindow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uiWindow}, this, changeQuickRedirect, false, 1852, new Class[]{UIWindow.class}, BaseUIFun.class);
        if (result.isSupported) {
            return (BaseUIFun) result.result;
        }
        LinkedHashMap<WeakReference<BaseUIFun>, Object> refer = uiFunLinkedList.get(uiWindow);
        if(refer == null) {
            return null;
        }
        Set<WeakReference<BaseUIFun>> wfReferSet = refer.keySet();
        Iterator<WeakReference<BaseUIFun>> wfit = wfReferSet.iterator();
        WeakReference<BaseUIFun> wfBase = null;
        // Keeps the last weak reference in the window's inner map; with the single entry written
        // by show, this is the instance that show created or reused.
        while (wfit.hasNext()) {
            wfBase = wfit.next();
        }
        if(wfBase == null) {
            return null;
        }
        return wfBase.get();
    }

    @Override
    public void releaseTopUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releasing the top window removes its key, so the previous window becomes top; it is not
        // shown again here.
        UIWindow topWindow = getTopUIWindow();
        if(topWindow != null) {
            release(topWindow);
        }
    }

    public void showTopUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the current top instance again; if it is still showing, the posted task releases
        // it first and then shows it.
        BaseUIFun topBaseUIFun = getTopUI();
        if(topBaseUIFun != null) {
            show(topBaseUIFun, false);
        }
    }

    public void releaseTopSecondUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops the window below the top and leaves the top window in place.
        UIWindow topSecondWindow = getTopSecondUI();
        if(topSecondWindow != null) {
            release(topSecondWindow);
        }
    }

    public boolean canGoBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1856, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when at least two windows are registered, since getTopSecondUI returns null
        // for zero or one.
        UIWindow topSecondWindow = getTopSecondUI();
        return topSecondWindow != null;
    }

    @Override
    public void releaseALl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releasing an instance never changes uiFunLinkedList, so iterating while releasing is
        // allowed; the registry is emptied by a single clear after the loop.
        Set<Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> uiWindowEntrys = uiFunLinkedList.entrySet();
        for (Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> uiWindowEntry : uiWindowEntrys) {
            if(uiWindowEntry == null) {
                continue;
            }
            BaseUIFun baseUIFun = null;
            LinkedHashMap<WeakReference<BaseUIFun>, Object> uiFunWinddowReferObjMap = uiWindowEntry.getValue();
            if (uiFunWinddowReferObjMap == null) {
                continue;
            }
            Set<WeakReference<BaseUIFun>> uiFunWeakReferences = uiFunWinddowReferObjMap.keySet();
            for (WeakReference<BaseUIFun> uiFunWeakReference : uiFunWeakReferences) {
                if(uiFunWeakReference == null) {
                    continue;
                }
                baseUIFun = uiFunWeakReference.get();
                release(baseUIFun);

            }
        }
        // 以免内存泄露 释放全部
        uiFunLinkedList.clear();
    }

    /**
     * 判断是否可以返回前一个页面，
     * 1 如果大于1，冒泡到上一层
     * 2 如果不可（只有一层组件），则关闭弹窗
     */
    @Override
    public void back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: with windows A then B registered, back releases B and leaves A as top; with
        // only A, everything is released and the registry becomes empty.
        if(canGoBack()) {
            releaseTopUI();
        } else {
            releaseALl();
        }
    }



    @Override
    public int size() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1859, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Counts windows, not instances, and includes windows that are hidden or whose instances
        // were collected.
        return uiFunLinkedList.size();
    }

    private void hide(BaseUIFun baseUIFun) {
        if (PatchProxy.proxy(new Object[]{baseUIFun}, this, changeQuickRedirect, false, 1860, new Class[]{BaseUIFun.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs the hide through ThreadPoolSchedulerDef's main-thread pool; the null check sits
        // inside the task, so a cleared reference is skipped without logging.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1867, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if(baseUIFun == null) {
                    return;
                }
                baseUIFun.hide();
            }
        });
    }

    private void show(BaseUIFun baseUIFun, boolean isShow) {
        if (PatchProxy.proxy(new Object[]{baseUIFun, new Byte(isShow ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1861, new Class[]{BaseUIFun.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null instance, for example from a collected weak reference, is logged with the
        // caller's stack and ignored.
        if (baseUIFun == null) {
            String stackTrace = getStackTrace();
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "show -> baseUIFun 为空：" + stackTrace);
            return;
        }
        // The activity comes from ContextRepository. When it is missing, finishing or destroyed,
        // nothing is shown and only an error with the stack is logged, while the registry entry
        // added by the caller stays.
        ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);
        Activity activity = contextRepository.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            String stackTrace = getStackTrace();
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "UI管理器展示" + String.valueOf(baseUIFun.getClass()) + "，activity：" + activity + "已关闭，堆栈信息：" + stackTrace);
        } else {
            // 在主线程展示，已在展示中的先释放再重新展示
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN)
                .run(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1868, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if(baseUIFun.isShowing()) {
                            baseUIFun.release();
                        }
                        baseUIFun.show();
                        Log.d(TAG, "show(), baseUIFun: " + String.valueOf(baseUIFun.getClass()));
                        // Records the window class and page id for analytics; releaseOnUiThread
                        // removes the class again, but only for BaseDialog instances.
                        AnalyticsReportUseCase useCase = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class);
                        useCase.addTopDialogMap((Class) baseUIFun.getClass(), baseUIFun.getPageId());
                    }
                });
        }
    }

    private void release(BaseUIFun baseUIFun) {
        if (PatchProxy.proxy(new Object[]{baseUIFun}, this, changeQuickRedirect, false, 1862, new Class[]{BaseUIFun.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseUIFun == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "release UI, but baseUIFun is null");
            return;
        }
        // On the main looper the release runs at once; from any other thread it is handed to the
        // main-thread pool. Unlike hide and show, which always go through the pool, this path can
        // run inline.
        if (isRunningOnUiThread()) {
            releaseOnUiThread(baseUIFun);
        } else {
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1869, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    releaseOnUiThread(baseUIFun);
                }
            });
        }
    }

    private void releaseOnUiThread(BaseUIFun baseUIFun) {
        if (PatchProxy.proxy(new Object[]{baseUIFun}, this, changeQuickRedirect, false, 1863, new Class[]{BaseUIFun.class}, Void.TYPE).isSupported) {
            return;
        }
        // The release runs before the analytics update. The class key is removed only for
        // BaseDialog subclasses, so other kinds stay in the top-dialog map that show filled.
        baseUIFun.release();
        Log.d(TAG, "release(), baseUIFun.getClass(): " + String.valueOf(baseUIFun.getClass()));
        if (baseUIFun instanceof BaseDialog) {

            AnalyticsReportUseCase useCase = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class);
            useCase.removeTopDialogMap((Class) baseUIFun.getClass());
        }
    }

    private boolean isRunningOnUiThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1864, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Thread thread = Thread.currentThread();
        // Looper.myLooper() is null on a thread without a looper, which compares unequal to the
        // main looper and yields false.
        boolean isUIThread = Looper.myLooper() == Looper.getMainLooper();
        Log.d(TAG, "release(), thread: " + thread + ";isMainThread = " + isUIThread);
        return isUIThread;
    }

    private String getStackTrace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1865, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder("getStackTrace -> ");
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            sb.append(stackTraceElement.getClassName());
            sb.append(stackTraceElement.getMethodName());
            sb.append("(");
            sb.append(stackTraceElement.getLineNumber());
            sb.append(")");
        }
        return sb.toString();
    }

}
