/*
 * Builds a profile version string from the configured environment number and a fixed SDK version.
 */
package com.q1.sdk.common.usecase;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;

public class SdkInfoUseCase implements IUseCase {


    public String getVersionAndEnv() {

        int salt = CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
        String sdkVersion = "3.30.0.2606";
        // An environment of 1 gives "1-3.30.0.2606".
        String profileInfoVersion = salt + "-" + sdkVersion;

        return profileInfoVersion;
    }
}
