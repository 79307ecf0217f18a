/*
 * Lists the permissions that PermissionUseCase reports, each with a localized name and
 * description, and opens a PermissionsDetailFragment for the tapped entry. init reads the "from"
 * argument first because the click handler uses isFromSingleContainer to decide how to push the
 * detail. In that case it goes through the SingleFragmentContainer singleton; otherwise it goes
 * through the base fragment's nextFragment. initData then builds the list and either attaches a
 * PermissionAdapter or replaces the list with the no-data view. The list field is shared by the
 * adapter and the click handler, so a row position indexes the same entry in both.
 */
package com.q1.sdk.pop.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.SingleFragmentContainer;
import com.q1.sdk.pop.adapter.PermissionAdapter;
import com.q1.sdk.pop.entity.PermissionDetailEntity;

import java.util.ArrayList;

public class UserCenterPermissionsFragment extends BaseFragment {
    private View mNotDataView;
    /**
     * Entries in display order. The click handler indexes this list by row position, which is
     * correct because the adapter wraps this same list.
     */
    private ArrayList<PermissionDetailEntity> mPermissionList;
    private ListView mListView;

    /**
     * Set only in init, when the page was launched from the single container. It is also passed on
     * to detail pages so they hide their title bar as well.
     */
    private boolean isFromSingleContainer = false;
    private static final String FROM_KEY = "SingleFragment";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_permission;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitle(ResUtils.getString(R.string.q1_permission_detail));
        Bundle bundle = getArguments();
        // Back and close are enabled only when there are no arguments at all. A bundle whose
        // "from" value differs leaves the title bar visible but without those buttons.
        if (bundle != null) {
            String from = bundle.getString("from");
            if (FROM_KEY.equals(from)) {
                isFromSingleContainer = true;

                getTitleRl().setVisibility(View.GONE);
            }
        } else {
            shouldShowBack(true);
            shouldShowClose(true);
        }
        mListView = (ListView) findViewById(R.id.list_view);
        mNotDataView = findViewById(R.id.tv_no_data);
        // Must run after both views are found, because it switches their visibility.
        initData();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                PermissionDetailEntity permissionEntity = mPermissionList.get(position);
                PermissionsDetailFragment permissionDetail = new PermissionsDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("PermissionDetailEntity", permissionEntity);
                if (isFromSingleContainer) {
                    // PermissionsDetailFragment checks this same "from" value to hide its own
                    // title bar.
                    bundle.putString("from", FROM_KEY);
                    permissionDetail.setArguments(bundle);
                    // The detail page is pushed into the container with an empty title.
                    SingleFragmentContainer.getInstance().nextFragment(permissionDetail, "");
                } else {
                    permissionDetail.setArguments(bundle);
                    nextFragment(permissionDetail);
                }
            }
        });
    }

    private void initData() {
        mPermissionList = initPermissionList();
        // With an empty list no adapter is attached and the ListView is hidden, so the item click
        // listener can never fire.
        if (mPermissionList.size() == 0) {
            mNotDataView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setAdapter(new PermissionAdapter(getActivity(), mPermissionList));
        }
    }

    /**
     * Checks five PermissionUseCase flags in a fixed order: sdcard, camera, phone state, audio,
     * notification. It adds one entry for each flag that returns true, so the list holds between
     * zero and five entries. For example, if only camera and notification return true, the list
     * has two entries with camera first. A new use case is obtained for each check.
     */
    private ArrayList<PermissionDetailEntity> initPermissionList() {
        ArrayList<PermissionDetailEntity> mList = new ArrayList<>();

        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasSdcardPermission()) {
            PermissionDetailEntity permissionEntity = new PermissionDetailEntity();
            permissionEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_sdcard_name));
            permissionEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_sdcard_des));
            mList.add(permissionEntity);
        }

        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasCameraPermission()) {
            PermissionDetailEntity permissionEntity = new PermissionDetailEntity();
            permissionEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_camera_name));
            permissionEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_camera_des));
            mList.add(permissionEntity);
        }

        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasPhoneStatePermission()) {
            PermissionDetailEntity permissionEntity = new PermissionDetailEntity();
            permissionEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_device_name));
            permissionEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_device_des));
            mList.add(permissionEntity);
        }

        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasRecordAudioPermission()) {
            PermissionDetailEntity permissionEntity = new PermissionDetailEntity();
            permissionEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_audio_name));
            permissionEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_audio_des));
            mList.add(permissionEntity);
        }

        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasNotificationPermission()) {
            PermissionDetailEntity permissionEntity = new PermissionDetailEntity();
            permissionEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_notification_name));
            permissionEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_notification_des));
            mList.add(permissionEntity);
        }
        return mList;
    }
}
