/*
 * Fills a list with the map apps from MapRepository and releases this window once a choice is made
 * or cancel is tapped. When an entry is picked, the presenter receives a MapInfo that joins the
 * stored destination to the picked app's type and name. initData runs after initView, following
 * BaseMvpSmallDialog.init, so mListView is already bound when the adapter is set.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.q1.sdk.common.adapter.MapAdapter;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.persenter.ThirdMapP;
import com.q1.sdk.common.repository.MapRepository;
import com.q1.sdk.common.ui.base.BaseMvpSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.core.R;

/**
 * Lists the installed map apps; picking one starts navigation there to the stored destination.
 */
public class ThirdMapDialog extends BaseMvpSmallDialog<ThirdMapP> {

    private final Activity mActivity;
    private ListView mListView;

    public ThirdMapDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public ThirdMapP initInject() {
        return new ThirdMapP();
    }

    @Override
    public void initView() {
        title("选择地图");
        shouldShowBack(false);
        // Looked up here because initData, which runs next, sets its adapter.
        mListView = findViewById(R.id.list_view);
        findViewById(R.id.tv_cancel_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().release(CommonUIWindow.ThirdMapDialog);
            }
        });
    }

    @Override
    public void initData() {
        MapRepository repository = CacheFactory.obtainRepository(MapRepository.class);
        // The stored destination goes to the presenter before the list is built; ThirdMapP decides
        // what to do with it.
        mPresenter.getConfigData(repository.getMapInfo());
        MapAdapter adapter = new MapAdapter(mActivity, repository.getMapList(mActivity));
        adapter.setListener(new MapAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MapInfo info) {
                // Navigation is started before the window is released, so the intent is sent from
                // a live dialog.
                mPresenter.goIntent(mActivity, target(info));
                UIManager.getInstance().release(CommonUIWindow.ThirdMapDialog);
            }
        });
        mListView.setAdapter(adapter);
    }

    /**
     * The stored destination, sent to the picked map app.
     */
    private MapInfo target(MapInfo picked) {
        // The repository is read again at click time, so a destination stored after the dialog
        // opened is still used.
        MapInfo destination = CacheFactory.obtainRepository(MapRepository.class).getMapInfo();
        if (destination == null) {
            // With no stored destination, the picked list entry is passed on unchanged.
            return picked;
        }
        // A new MapInfo is built and the list item is left as it was. For example, a stored
        // destination at latitude 31.2 and longitude 121.5 with the second list entry picked gives
        // those coordinates plus that entry's type and name.
        MapInfo mapInfo = new MapInfo();
        mapInfo.setToAddress(destination.getToAddress());
        mapInfo.setToLatitude(destination.getToLatitude());
        mapInfo.setToLongitude(destination.getToLongitude());
        mapInfo.setTypeMap(picked.getTypeMap());
        mapInfo.setMapName(picked.getMapName());
        return mapInfo;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_third_map;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
