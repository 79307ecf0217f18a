/*
 * Shows one permission's name and description and turns the settings phrase in the description
 * into a tappable link that opens permission settings through PermissionHelper. The entity arrives
 * serialized in the arguments under "PermissionDetailEntity". A "from" value of "SingleFragment"
 * hides the title bar, and any other value shows back and close buttons. Without an entity, init
 * logs a warning and returns before touching the detail views.
 */
package com.q1.sdk.pop.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.helper.PermissionHelper;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.entity.PermissionDetailEntity;

public class PermissionsDetailFragment extends BaseFragment {
    private View mPermissionDetail;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_permission_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        PermissionDetailEntity permissionEntity = null;
        // With no arguments at all, the title bar keeps its default state and no back or close
        // buttons are enabled.
        if (bundle != null) {
            permissionEntity = (PermissionDetailEntity) bundle.getSerializable("PermissionDetailEntity");
            String from = bundle.getString("from");
            if ("SingleFragment".equals(from)) {
                getTitleRl().setVisibility(View.GONE);
            } else {
                shouldShowBack(true);
                shouldShowClose(true);
            }
        }
        if (permissionEntity == null) {
            Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "UserCenterPermissionsFragment permissionEntity参数为空");
            return;
        }
        mPermissionDetail = findViewById(R.id.ll_permission_detail);
        TextView permissionName = (TextView) findViewById(R.id.tv_permission_title);
        TextView permissionDes = (TextView) findViewById(R.id.tv_permission_des);
        // A transparent highlight colour keeps the tapped link from being drawn with a pressed
        // background.
        permissionDes.setHighlightColor(getResources().getColor(android.R.color.transparent));

        mPermissionDetail.setVisibility(View.VISIBLE);
        permissionName.setText(permissionEntity.getPermissionName());
        permissionDes.setText(makePermissionDesSpan(permissionEntity.getPermissionDes()));
        // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it the link
        // would be coloured but would not respond.
        permissionDes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableStringBuilder makePermissionDesSpan(String permissionDesc) {
        // The description must be non-null because indexOf is called on it directly. A result of
        // -1 means the phrase is absent and the text is returned without a span.
        int settingStartIndex = permissionDesc.indexOf("系统设置");
        SpannableStringBuilder spanBulider = new SpannableStringBuilder();
        spanBulider.append(permissionDesc);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PermissionHelper.gotoPermission(getActivity());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set and super is not called, so the link is drawn without the
                // default ClickableSpan underline.
                ds.setColor(ContextCompat.getColor(getActivity(), com.q1.sdk.R.color.color_base));
            }
        };
        // Only link the settings phrase when the description contains it
        if (settingStartIndex >= 0) {
            // The end is the start plus the phrase's four characters. For example, if the phrase
            // starts at index 6, the span covers indices 6 to 10, exclusive of 10.
            spanBulider.setSpan(span, settingStartIndex, settingStartIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanBulider;
    }
}
