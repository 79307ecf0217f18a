/*
 * Maps resource IDs compiled into the SDK's R classes to the IDs the host app actually has,
 * matching by resource type and name. init reflects over the R$type classes of four packages: the
 * one in CommConstants.SDK_Q1_PACK_NAME plus the core, user and pay packages. It records every
 * field of each class as oldId → (type, name) in the shared ids array. R then resolves a recorded
 * name in the host Application's resources on first use and caches the result. init, or
 * initInBackground, must finish before R can translate anything; until then R returns IDs
 * unchanged.
 */
package com.q1.sdk.common.utils;

import android.app.Application;
import android.util.SparseArray;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.exception.Q1ExceptionManager;

import java.lang.reflect.Field;

public class ResTransManager {
    private final String SDK_PACKAGE_NAME = CommConstants.SDK_Q1_PACK_NAME;
    /**
     * Only these R inner classes are scanned; an ID of any other type is never recorded, and R
     * passes it through unchanged.
     */
    private final String[] resTypes = new String[]{"anim", "attr", "color", "dimen", "drawable", "id", "layout", "mipmap", "string", "style"};
    /**
     * Set by init and used by R to resolve names, so R needs init to have set it before it meets a
     * recorded ID.
     */
    private static Application mApplication;
    /**
     * Shared between the init thread and callers of R and getResName, so each get and put locks on
     * it.
     */
    private static final SparseArray<ResId> ids = new SparseArray<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    private ResTransManager() {
    }

    public static ResTransManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2710, new Class[0], ResTransManager.class);
        return result.isSupported?(ResTransManager)result.result:ResTransManager.ResTransSingletonHolder.INSTANCE;
    }

    public void initInBackground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2711, new Class[0], Void.TYPE).isSupported){
            return;
        }else {
            // Runs init on the IO pool and returns at once.
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2716, new Class[0], Void.TYPE).isSupported){
                        return;
                    }else {
                        ResTransManager.this.init();
                    }
                }
            });
        }
    }

    public void init() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2712, new Class[0], Void.TYPE).isSupported){
            return;
        }else {
            mApplication = this.getApplicationByReflect();
            String[] types = this.resTypes;
            int typesLen = types.length;

            for (int typeIndex = 0; typeIndex < typesLen; ++typeIndex) {
                String resType = types[typeIndex];

                try {
                    // One try covers all four packages of a type. A missing R$type in one package
                    // therefore skips that package and the ones after it, for this type only;
                    // entries already put stay.
                    Class SDK_PACKAGE_R = Class.forName(SDK_PACKAGE_NAME + ".R$" + resType);
                    Field[] sdkFields = SDK_PACKAGE_R.getFields();
                    int sdkFieldsLen = sdkFields.length;

                    for (int fieldIndex = 0; fieldIndex < sdkFieldsLen; ++fieldIndex) {
                        Field f = sdkFields[fieldIndex];
                        int oldId = f.getInt(null);
                        // A later put with the same oldId replaces the earlier one, so for a
                        // duplicate ID the last package scanned wins.
                        synchronized (ids) { ids.put(oldId, new ResId(resType, f.getName())); }
                    }

                    Class SRS_PACKAGE_R = Class.forName("com.q1.sdk.core.R$" + resType);
                    Field[] mRFields = SRS_PACKAGE_R.getFields();
                    int mRFieldsLen = mRFields.length;

                    for (int i = 0; i < mRFieldsLen; i++) {
                        Field f = mRFields[i];
                        int oldId = f.getInt(null);
                        synchronized (ids) { ids.put(oldId, new ResId(resType, f.getName())); }
                    }

                    SRS_PACKAGE_R = Class.forName("com.q1.sdk.user.R$" + resType);
                    mRFields = SRS_PACKAGE_R.getFields();
                    mRFieldsLen = mRFields.length;
                    for (int i = 0; i < mRFieldsLen; i++) {
                        Field f = mRFields[i];
                        int oldId = f.getInt(null);
                        synchronized (ids) { ids.put(oldId, new ResId(resType, f.getName())); }
                    }
                    SRS_PACKAGE_R = Class.forName("com.q1.sdk.pay.R$" + resType);
                    mRFields = SRS_PACKAGE_R.getFields();
                    mRFieldsLen = mRFields.length;
                    for (int i = 0; i < mRFieldsLen; i++) {
                        Field f = mRFields[i];
                        int oldId = f.getInt(null);
                        synchronized (ids) { ids.put(oldId, new ResId(resType, f.getName())); }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public static int R(int oldId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(oldId)}, (Object)null, changeQuickRedirect, true, 2713, new Class[]{Integer.TYPE}, Integer.TYPE);
        if(result.isSupported){
            return ((Integer)result.result).intValue();
        }else if(oldId == -1) {
            return -1;
        }else {
            ResId resId;
            synchronized (ids) {
                resId = (ResId) ids.get(oldId);
            }
            if (resId == null) {
                // IDs that init never recorded pass through unchanged.
                return oldId;
            }
            if (resId.newId != -1) {
                return resId.newId;
            }else {
                // resolve the identifier in the host app's resources and cache it
                String packageName = mApplication.getPackageName();
                // getIdentifier returns 0 when the host has no resource with that name and type.
                // That 0 is cached like any other value, and since it is not -1, later calls
                // return it without looking again.
                int newId = mApplication.getResources().getIdentifier(resId.name, resId.Type, packageName);
                resId.newId = newId;
                return newId;
            }
        }
    }

    public static String getResName(int oldId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(oldId)}, (Object)null, changeQuickRedirect, true, 2714, new Class[]{Integer.TYPE}, String.class);
        if(result.isSupported){
            return (String)result.result;
        }else {
            ResId resId;
            synchronized (ids) {
                resId = (ResId) ids.get(oldId);
            }
            // Returns "" for an ID that init never recorded.
            return resId == null ? "" : resId.name;
        }
    }

    private Application getApplicationByReflect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2715, new Class[0], Application.class);
        if(result.isSupported){
            return (Application)result.result;
        }else {
            try {
                // Gets the current Application from the framework's ActivityThread through its
                // currentActivityThread and getApplication methods, so no Context has to be passed
                // in.
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
                Object app = activityThread.getMethod("getApplication").invoke(thread);
                // A null app is reported but still returned, leaving mApplication null.
                if (app == null) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ResTransManager must init first");
                }
                return (Application)app;
            } catch (Exception e) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ResTransManager must init first: " + e.toString());
                return null;
            }
        }
    }

    /**
     * Records the type and name of a compiled ID; newId stays -1 until R first resolves it.
     */
    public static class ResId {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final String Type;
        private final String name;
        private int newId = -1;

        public ResId(String Type, String name) {
            this.Type = Type;
            this.name = name;
        }
    }

    /**
     * INSTANCE is created when this holder class is initialized, which the JVM does once, on the
     * first access from getInstance.
     */
    public static class ResTransSingletonHolder {
        private static final ResTransManager INSTANCE = new ResTransManager();
        public static ChangeQuickRedirect changeQuickRedirect;

        private ResTransSingletonHolder() {
        }
    }
}
