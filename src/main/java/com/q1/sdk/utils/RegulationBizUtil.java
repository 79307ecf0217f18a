/*
 * Opens two account screens from a given activity: an H5 page for closing the account, and a
 * terms-of-service fragment shown in the shared single-fragment container.
 */
package com.q1.sdk.utils;

import android.app.Activity;
import android.os.Bundle;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.webview.H5FragmentHelper;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.pop.SingleFragmentContainer;
import com.q1.sdk.pop.fragment.UserCenterTermsServiceFragment;

public class RegulationBizUtil {

    public static void clickCloseAccount(Activity activity) {
        // The page URL is the configured close-account path with the current user's session
        // appended directly, with no separator added, so the path must already end where the
        // session belongs.
        H5FragmentHelper.getInstance().openH5Fragment(activity, CacheFactory.obtainUseCase(ConfigUseCase.class).getDestroyAccountPath() + UserData.getInstance().getUserInfo().getSession());
    }

    public static void clickPrivacy(Activity activity) {
        UserCenterTermsServiceFragment content = new UserCenterTermsServiceFragment();
        Bundle args = new Bundle();

        args.putString("from", "SingleFragment");
        content.setArguments(args);
        // The title comes from the string resource, and the fragment receives "from" set to
        // "SingleFragment".
        SingleFragmentContainer.getInstance().showFragment(activity, content, SingleFragmentContainer.DEFAULT_PERCENTAGE, ResUtils.getString(R.string.q1_terms_service));
    }
}
