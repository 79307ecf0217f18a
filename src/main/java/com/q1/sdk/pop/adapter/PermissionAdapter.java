/*
 * Adapts a fixed list of PermissionDetailEntity items to ListView rows. It reuses the agreement
 * row layout and puts each entry's permission name into that layout's single TextView. The list
 * given at construction is read directly for the count, the lookup and the binding, and recycled
 * rows keep a ViewHolder as their tag.
 */
package com.q1.sdk.pop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.q1.sdk.core.R;
import com.q1.sdk.pop.entity.PermissionDetailEntity;

import java.util.List;

public class PermissionAdapter extends BaseAdapter {

    private final Context context;
    private final List<PermissionDetailEntity> mAccountList;

    public PermissionAdapter(Context context, List<PermissionDetailEntity> accountList) {
        this.context = context;
        this.mAccountList = accountList;
    }

    @Override
    public int getCount() {
        return mAccountList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so an id identifies a row slot rather than a particular
        // permission.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_agreement_item, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The holder's TextView is reassigned from the row on every call, for new and recycled
        // rows alike, before the name is bound.
        viewHolder.mPrivacyTv = (TextView) convertView.findViewById(R.id.tv_privacy_policy);
        final PermissionDetailEntity permissionEntity = mAccountList.get(position);
        viewHolder.mPrivacyTv.setText(permissionEntity.getPermissionName());
        return convertView;
    }

    public static class ViewHolder {
        TextView mPrivacyTv;
    }
}
