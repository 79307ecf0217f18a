/*
 * Explains why a permission is needed and offers to open the settings page where it can be
 * granted. The permission's name and description are looked up from the type passed to the
 * constructor and formatted into the tip text. Cancel just closes the dialog, while the settings
 * button closes it and then opens the permission settings.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.helper.PermissionHelper;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1Utils;

/**
 * 去设置页面申请权限提示窗口
 */
public class SettingPermissionDialog extends BaseDialog {

    private TextView mTipTv;
    private final PermissionEntity mPermissionEntity;

    public SettingPermissionDialog(int permissionType) {
        // Resolved once here, so init depends on Q1Utils returning an entity for this type.
        this.mPermissionEntity = Q1Utils.getPermissionByType(permissionType);
    }

    @Override
    public void init() {
        String permissionName = mPermissionEntity.getPermissionName();
        String permissionDesc = mPermissionEntity.getPermissionDesc();

        mTipTv = findViewById(R.id.tv_tip);
        // The tip resource takes two format arguments: the name first, then the description.
        mTipTv.setText(String.format(ResUtils.getString(R.string.q1_go_setting_tip), permissionName, permissionDesc));

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, and getContext is then used to open the permission
                // settings.
                close();
                PermissionHelper.gotoPermission(getContext());
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_setting_permission;
    }

    @Override
    public String getPageId() {
        return null;
    }

}
