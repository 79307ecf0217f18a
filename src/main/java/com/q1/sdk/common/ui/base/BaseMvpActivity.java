package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity with an optional presenter, injected in onCreate.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends Activity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initInject();
    }

    /**
     * The page's presenter; a page without one keeps this default.
     */
    protected P initInject() {
        return null;
    }
}
