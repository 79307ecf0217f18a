package com.q1.sdk.common.ui.base;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;

/**
 * Base of the presenters: builds its model once, at construction.
 */
public abstract class BasePresenter<K> implements IBasePresenter<K> {

    protected K mModel;

    public BasePresenter() {
        mModel = initModel();
    }

    public Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }
}
