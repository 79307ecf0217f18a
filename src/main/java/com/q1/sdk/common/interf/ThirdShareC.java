/*
 * Contract that pairs a presenter interface with an empty model interface for the third-party
 * share screen. The presenter loads share configuration for a ThirdShareInfo and offers one share
 * action per target, and each action takes the Activity and the share data.
 */
package com.q1.sdk.common.interf;

import android.app.Activity;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.entity.ThirdShareInfo;

public interface ThirdShareC {

    interface P<K> extends IBasePresenter<K> {

        void getConfigData(ThirdShareInfo thirdShareInfo);

        void doWxShareFriends(Activity activity, ThirdShareInfo thirdShareInfo);

        void doWxShareZone(Activity activity, ThirdShareInfo thirdShareInfo);

        void doQqShareFriends(Activity activity, ThirdShareInfo thirdShareInfo);

        void doQqShareZone(Activity activity, ThirdShareInfo thirdShareInfo);

        void doTapTapShare(Activity activity, ThirdShareInfo thirdShareInfo);

    }

    interface M extends IBaseModel {
    }
}
