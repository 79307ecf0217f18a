package com.q1.base.annotation;

/** A service that ServiceCenter creates on first use and destroys on release. */
public abstract class AbsXService {
    public void onCreate() {
    }

    public void onDestroy() {
    }
}
