/*
 * Backs a list widget whose rows each show one MapInfo's name and report taps on that name. The
 * adapter keeps its own copy of the caller's list, which setData refreshes. getView inflates or
 * recycles a row, fills its text from the item at that position, and binds a click handler that
 * passes the row's MapInfo to the OnItemClickListener set at tap time. Several methods first offer
 * their call to PatchProxy, and when the result is marked supported they return that result
 * instead of running their own body.
 */
package com.q1.sdk.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.core.R;

import java.util.ArrayList;
import java.util.List;

public class MapAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    /**
     * Owned copy: the constructor and setData copy elements in, so later changes to the caller's
     * list are not seen until setData runs again.
     */
    private List<MapInfo> mapInfoList = new ArrayList<>();
    private OnItemClickListener listener;

    public MapAdapter(Context context, List<MapInfo> mapInfos) {
        this.context = context;
        // A null list leaves the adapter empty, with a count of zero.
        if (mapInfos != null) {
            mapInfoList.clear();
            mapInfoList.addAll(mapInfos);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<MapInfo> mapInfos) {
        if (PatchProxy.proxy(new Object[]{mapInfos}, this, changeQuickRedirect, false, 482, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // A null argument keeps the current rows, yet the widget is still told to refresh.
        if (mapInfos != null) {
            mapInfoList.clear();
            mapInfoList.addAll(mapInfos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 483, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mapInfoList != null ? mapInfoList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 484,
                new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return mapInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not follow an item when setData reorders the
        // list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this,
                changeQuickRedirect, false, 485, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        // A null view means there is no row to reuse, so one is inflated and its holder is stored
        // in the tag. Otherwise the holder is read back from the tag, which works because every
        // row came from the inflate branch of this method.
        if (view == null) {
            // 没有没加载布局
            view = LayoutInflater.from(context).inflate(R.layout.item_map, null);
            // 创建ViewHolder的对象
            holder = new ViewHolder(view);
            // 将holder对象设置给view
            view.setTag(holder);
        } else {
            // 不为空，则将tag中的数据使用
            holder = (ViewHolder) view.getTag();
        }
        // info is final so the click handler below can capture this row's item. A position outside
        // 0..getCount()-1 throws here.
        final MapInfo info = mapInfoList.get(i);
        // With a null info or an empty name the text is cleared, so a recycled row does not keep
        // the name it showed before.
        if (info != null && !TextUtils.isEmpty(info.getMapName())) {
            holder.mNameIv.setText(info.getMapName());
        } else {
            holder.mNameIv.setText("");
        }
        // A new handler is set on every bind and replaces the one left from the row's earlier
        // position, so a tap on a recycled row reports the item now shown.
        holder.mNameIv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 486, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                // The listener field is read at click time, so a listener set after binding still
                // receives taps. With none set, the tap is ignored.
                if (listener != null) {
                    listener.onItemClick(view, info);
                }
            }
        });
        return view;
    }

    /**
     * Holds the name TextView, looked up once when the row is inflated, so recycled rows skip the
     * findViewById call.
     */
    public static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView mNameIv;

        private ViewHolder(View view) {
            mNameIv = (TextView) view.findViewById(R.id.tv_item_map_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, MapInfo info);
    }
}
