package com.q1.sdk.common.persenter;

import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;

/**
 * Presenter of the confirm/cancel dialog; the dialog holds all its state, so there is no model.
 */
public class ConfirmAndCancelP extends BasePresenter<IBaseModel> {

    @Override
    public IBaseModel initModel() {
        return null;
    }
}
