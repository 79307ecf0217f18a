/*
 * Builds a list of legal-document entries from ConfigUseCase and shows them by title. A tap opens
 * the entry's URL in WebActivity or, for an entry with a native type, pushes a native page
 * instead. When the "from" argument equals "SingleFragment", the title bar is hidden, the close
 * icon calls the single-container listener, and the permissions page is pushed through
 * SingleFragmentContainer with the same marker. Otherwise back and close buttons are shown and
 * nextFragment is used. isFromSingleContainer is set in init and read later by openNative.
 */
package com.q1.sdk.pop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.EventServiceUserCase;
import com.q1.sdk.pop.SingleFragmentContainer;
import com.q1.sdk.pop.adapter.AgreementAdapter;
import com.q1.sdk.pop.entity.AgreementEntity;

import java.util.ArrayList;
import java.util.List;

public class UserCenterTermsServiceFragment extends BaseFragment {
    public static final String TAG = UserCenterTermsServiceFragment.class.getSimpleName();

    private boolean isFromSingleContainer = false;
    private static final String FROM_KEY = "SingleFragment";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_terms_service;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitle(ResUtils.getString(R.string.q1_terms_service));
        Bundle bundle = getArguments();
        // A bundle with some other "from" value neither hides the title bar nor enables back and
        // close; only a missing bundle enables them.
        if (bundle != null) {
            String from = bundle.getString("from");
            if (FROM_KEY.equals(from)) {
                isFromSingleContainer = true;

                doFromSingleContainer();
            }
        } else {
            shouldShowBack(true);
            shouldShowClose(true);
        }
        ListView mListView = (ListView) findViewById(R.id.list_view);
        // Final so the click listener can index it; the adapter shows this same list, so positions
        // match.
        final List<AgreementEntity> agreementList = initServiceList();
        AgreementAdapter mAdapter = new AgreementAdapter(getActivity(), agreementList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AgreementEntity agreementEntity = agreementList.get(position);
                // A native type takes priority over the URL. This matters for the permission
                // entry, which also carries a URL.
                if (agreementEntity.getNativeType() != null) {
                    openNative(agreementEntity.getNativeType());
                } else {
                    // A tap on an entry whose URL is null or empty does nothing.
                    if (!TextUtils.isEmpty(agreementEntity.getUrl())) {
                        // The activity is taken from ContextRepository rather than from this
                        // fragment.
                        WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                                agreementEntity.getUrl(),true, 2,agreementEntity.getPageType());
                    }
                }
            }
        });

        // The empty listener makes the root clickable, so taps on blank space are consumed here
        // instead of reaching views beneath it.
        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void doFromSingleContainer() {
        RelativeLayout titleRl = getTitleRl();
        if (titleRl != null) {
            titleRl.setVisibility(View.GONE);
        }

        setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing is handed to the listener that EventServiceUserCase holds for the single
                // container.
                CacheFactory.obtainUseCase(EventServiceUserCase.class).getSingletContainerListener().onClose();
            }
        });
    }

    /**
     * Adds entries in a fixed order of at most seven: user protocol and privacy policy together,
     * digest, child policy, personal info list, shared info list, then permission detail. For
     * example, if the privacy policy is needed and the digest is the only non-empty URL, the list
     * is user protocol, privacy policy, digest.
     */
    private List<AgreementEntity> initServiceList() {
        List<AgreementEntity> serviceList = new ArrayList<>();
        ConfigUseCase configUseCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
        if (configUseCase.needShowPrivacyPolicy()) {
            addAgreementData(serviceList, ResUtils.getString(R.string.q1_common_pro), -1, configUseCase.getUserProtocal(), null);
            addAgreementData(serviceList, ResUtils.getString(R.string.q1_privacy_policy), -1, configUseCase.getPrivacyPolicy(), null);
        }
        if (!TextUtils.isEmpty(configUseCase.getPrivacyPolicyDigest())) {
            addAgreementData(serviceList, ResUtils.getString(R.string.q1_privacy_policy_abstract), 1, configUseCase.getPrivacyPolicyDigest(), null);
        }
        if (configUseCase.needShowChildPolicy()) {
            addAgreementData(serviceList, ResUtils.getString(R.string.q1_child_policy), -1, configUseCase.getPrivacyChildren(), null);
        }
        if (!TextUtils.isEmpty(configUseCase.getPersonInfoList())) {
            addAgreementData(serviceList, ResUtils.getString(R.string.q1_personal_info_list), 1, configUseCase.getPersonInfoList(), null);
        }
        if (!TextUtils.isEmpty(configUseCase.getPersonInfoListShare())) {
            addAgreementData(serviceList, ResUtils.getString(R.string.q1_third_party_personal_info_list), 1, configUseCase.getPersonInfoListShare(), null);
        }
        if (configUseCase.showPermissionDetail()) {
            addAgreementData(serviceList, ResUtils.getString(R.string.q1_permission_detail), -1, configUseCase.getPersonInfoListShare(), AgreementEntity.NativeType.PERMISSION_DETAIL);
        }

        return serviceList;
    }

    /**
     * A type of -1 leaves the page type unset. The value 1, used for the digest and the two info
     * lists, is stored and later passed to WebActivity. A null nativeType leaves the entity's
     * field untouched.
     */
    private void addAgreementData(List<AgreementEntity> serviceList, String title, int type, String url, AgreementEntity.NativeType nativeType) {
        AgreementEntity agreementEntity = new AgreementEntity();
        agreementEntity.setTitle(title);
        agreementEntity.setUrl(url);
        if (type != -1) {
            agreementEntity.setPageType(type);
        }
        if (nativeType != null) {
            agreementEntity.setNativeType(nativeType);
        }
        serviceList.add(agreementEntity);
    }

    private void openNative(AgreementEntity.NativeType nativeType) {
        // Only PERMISSION_DETAIL is handled; any other native type makes a tap do nothing.
        if (AgreementEntity.NativeType.PERMISSION_DETAIL.equals(nativeType)) {
            UserCenterPermissionsFragment userCenterPermissionsFragment = new UserCenterPermissionsFragment();
            if (isFromSingleContainer) {
                Bundle bundle = new Bundle();
                bundle.putString("from", FROM_KEY);
                userCenterPermissionsFragment.setArguments(bundle);
                // Unlike the detail push in the permissions page, this push gives the container
                // the permission detail title.
                SingleFragmentContainer.getInstance().nextFragment(userCenterPermissionsFragment, ResUtils.getString(R.string.q1_permission_detail));
            } else {
                nextFragment(userCenterPermissionsFragment);
            }
        }
    }
}
