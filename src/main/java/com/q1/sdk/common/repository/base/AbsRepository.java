/*
 * Generic repository base whose lifecycle, init, migrate and pre-read hooks do nothing, so
 * subclasses override only what they need; getTag returns null.
 */
package com.q1.sdk.common.repository.base;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;

public class AbsRepository<T> implements BaseAbsRepository {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onStart() {
    }

    public void init(T context) {

    }

    public Q1Tag getTag() {
        return null;
    }

    public void doMigrate() {

    }

    public void doPreRead() {

    }

    @Override
    public void onDestroy() {
    }
}
