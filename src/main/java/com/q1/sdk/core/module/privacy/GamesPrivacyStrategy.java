/*
 * Privacy strategy for the GAMES and U8 types. checkPrivacyPolicy does nothing, so no dialog is
 * shown here. Agree and refuse run the shared base handling, then record whether channel privacy
 * should be shown.
 */
package com.q1.sdk.core.module.privacy;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class GamesPrivacyStrategy extends IPrivacyStrategy {
    @Override
    public void onAgreed() {
        super.onAgreed();
        // This runs even when the base onAgreed returns early for an APK update, so the channel
        // flag becomes true before agreement is stored.
        CacheFactory.obtainRepository(PrivacyRepository.class).setShowChannelPrivacy(true);

    }

    @Override
    public void onRefused() {
        super.onRefused();
        CacheFactory.obtainRepository(PrivacyRepository.class).setShowChannelPrivacy(false);
    }

    @Override
    public void checkPrivacyPolicy() {
    }

    @Override
    public boolean shouldAgreePrivacyPolicy() {
        boolean isAgreePrivacyPolicy = CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "GamesPrivacyStrategy isAgreePrivacyPolicy:" + isAgreePrivacyPolicy);
        // Agreement is needed only while the stored agree flag is false.
        return !isAgreePrivacyPolicy;
    }
}
