/*
 * Supplies ListView rows for a list of AgreementEntity items, showing each item's title in the
 * single TextView of list_agreement_item. The caller gives the list to the constructor or later
 * through setData. The adapter then reads that list directly for the count, for item lookup and
 * for row binding, and recycled rows carry a ViewHolder as their tag.
 */
package com.q1.sdk.pop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.q1.sdk.core.R;
import com.q1.sdk.pop.entity.AgreementEntity;

import java.util.ArrayList;
import java.util.List;

public class AgreementAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor overwrites this empty initial list, so the list passed in must be non-null
     * because getCount calls size on it.
     */
    private List<AgreementEntity> mAccountList = new ArrayList<AgreementEntity>();

    public AgreementAdapter(Context context, List<AgreementEntity> accountList) {
        this.context = context;
        this.mAccountList = accountList;
    }

    /**
     * Replaces the list by reference and calls notifyDataSetChanged so the attached ListView
     * queries the count and rows again.
     */
    public void setData(List<AgreementEntity> accountList) {
        this.mAccountList = accountList;
        notifyDataSetChanged();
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
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_agreement_item, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mPrivacyTv = (TextView) convertView.findViewById(R.id.tv_privacy_policy);
        AgreementEntity privacyPolicyEntity = mAccountList.get(position);
        viewHolder.mPrivacyTv.setText(privacyPolicyEntity.getTitle());
        return convertView;
    }

    public static class ViewHolder {
        TextView mPrivacyTv;
    }
}
