package com.q1.sdk.common.ui.base;

/**
 * Presenter contract; K is the model type the presenter builds.
 */
public interface IBasePresenter<K> {

    K initModel();
}
