package com.q1.sdk.common.data.livedata;

import android.os.Handler;
import android.os.Looper;

import com.q1.common.androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide event bus: one live value per key (the keys are the bus constants). Observers are
 * called on the main thread. observeForever sees only values set after it registers;
 * observeStickyForever also gets the latest value already set.
 */
public class LiveDataBus {

    private final Map<Object, BusLiveData<Object>> mBus = new HashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final LiveDataBus INSTANCE = new LiveDataBus();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> BusLiveData<T> with(Object key, Class<T> type) {
        BusLiveData<Object> liveData = mBus.get(key);
        if (liveData == null) {
            liveData = new BusLiveData<>();
            mBus.put(key, liveData);
        }
        return (BusLiveData<T>) liveData;
    }

    public BusLiveData<Object> with(Object key) {
        return with(key, Object.class);
    }

    /**
     * The value of one key and its observers. Each set value gets a new version; an observer is
     * called once per version it has not seen yet.
     */
    public static class BusLiveData<T> {
        private static final Object NOT_SET = new Object();

        private final Object mLock = new Object();
        private final Map<Observer<T>, ObserverWrapper> mObservers = new LinkedHashMap<>();
        private volatile Object mValue = NOT_SET;
        private volatile int mVersion = -1;
        private Object mPendingValue = NOT_SET;

        private final Runnable mPostValueRunnable = new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                Object value;
                synchronized (mLock) {
                    value = mPendingValue;
                    mPendingValue = NOT_SET;
                }
                setValueOnMain((T) value);
            }
        };

        /**
         * Sets the value and calls the observers at once when on the main thread; from another
         * thread the same happens on the main thread shortly after.
         */
        public void setValue(final T value) {
            if (isMainThread()) {
                setValueOnMain(value);
            } else {
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        setValueOnMain(value);
                    }
                });
            }
        }

        /**
         * Hands the value to the main thread. Several posts before it runs keep only the last
         * value, as LiveData does.
         */
        public void postValue(T value) {
            boolean post;
            synchronized (mLock) {
                post = mPendingValue == NOT_SET;
                mPendingValue = value;
            }
            if (post) {
                mainHandler().post(mPostValueRunnable);
            }
        }

        public void observeForever(Observer<T> observer) {
            addObserver(observer, false);
        }

        public void observeStickyForever(Observer<T> observer) {
            addObserver(observer, true);
        }

        public void removeObserver(Observer<T> observer) {
            synchronized (mLock) {
                ObserverWrapper wrapper = mObservers.remove(observer);
                if (wrapper != null) {
                    wrapper.active = false;
                }
            }
        }

        private void addObserver(Observer<T> observer, boolean sticky) {
            if (observer == null) {
                return;
            }
            final ObserverWrapper wrapper;
            synchronized (mLock) {
                if (mObservers.containsKey(observer)) {
                    return;
                }
                wrapper = new ObserverWrapper(observer, sticky ? -1 : mVersion);
                mObservers.put(observer, wrapper);
            }
            if (sticky && mVersion >= 0) {
                if (isMainThread()) {
                    considerNotify(wrapper);
                } else {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            considerNotify(wrapper);
                        }
                    });
                }
            }
        }

        private void setValueOnMain(T value) {
            List<ObserverWrapper> wrappers;
            synchronized (mLock) {
                mValue = value;
                mVersion++;
                wrappers = new ArrayList<>(mObservers.values());
            }
            // A copy is walked, so observers may remove themselves or add others while called.
            for (ObserverWrapper wrapper : wrappers) {
                considerNotify(wrapper);
            }
        }

        @SuppressWarnings("unchecked")
        private void considerNotify(ObserverWrapper wrapper) {
            int version;
            Object value;
            synchronized (mLock) {
                if (!wrapper.active || wrapper.lastVersion >= mVersion) {
                    return;
                }
                version = mVersion;
                value = mValue;
                wrapper.lastVersion = version;
            }
            wrapper.observer.onChanged((T) value);
        }

        private class ObserverWrapper {
            final Observer<T> observer;
            int lastVersion;
            boolean active = true;

            ObserverWrapper(Observer<T> observer, int lastVersion) {
                this.observer = observer;
                this.lastVersion = lastVersion;
            }
        }
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
