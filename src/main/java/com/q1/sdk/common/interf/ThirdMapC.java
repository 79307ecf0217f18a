/*
 * Contract pairing a presenter and a model for the map chooser. The presenter loads config for a
 * MapInfo and launches an intent from an activity; the model adds no methods.
 */
package com.q1.sdk.common.interf;

import android.app.Activity;

import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface ThirdMapC {

    interface P<K> extends IBasePresenter<K> {
        void getConfigData(MapInfo mapInfo);

        void goIntent(Activity activity, MapInfo mapInfo);
    }

    interface M extends IBaseModel {
    }
}
