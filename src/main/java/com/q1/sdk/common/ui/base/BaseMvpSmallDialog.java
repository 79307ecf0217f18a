package com.q1.sdk.common.ui.base;

import android.app.Activity;

/**
 * Small dialog with a presenter: init() injects the presenter, then binds views and data.
 */
public abstract class BaseMvpSmallDialog<P extends BasePresenter> extends BaseSmallDialog {

    protected P mPresenter;

    public BaseMvpSmallDialog(Activity activity) {
        super(activity);
    }

    public abstract P initInject();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void init() {
        mPresenter = initInject();
        initView();
        initData();
    }
}
