/*
 * Platform-level counterpart of the ad calls. Both initialisation calls return an
 * AdInitResultEntity, initPlatform also takes an openFloating flag, and purchase takes a price as
 * a separate double beside its params.
 */
package com.q1.sdk.common.platform.ad.interf;

import android.app.Application;

import androidx.annotation.NonNull;

import com.q1.sdk.common.entity.AdInitResultEntity;
import com.q1.sdk.entity.AdParams;

public interface IAdPlatfromManager {

    AdInitResultEntity initChannelPlatform(Application app);

    AdInitResultEntity initPlatform(@NonNull Application application, boolean openFloating);

    void setPrivacyStatusPlatform(int status);

    void registerPlatform(AdParams param);

    void setUserUniqueIdPlatform(String uniqueId);

    void loginPlatform(AdParams param);

    void createRolePlatform(AdParams param);

    void levelUpPlatform(AdParams param);

    /**
     * The price arrives as its own argument next to param.
     */
    void purchasePlatform(AdParams param, double price);

    void onResumePlatform();

    void roleLoginPlatform(AdParams param);
}
