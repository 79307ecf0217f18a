/*
 * Builds the list of map apps supported on the device and keeps one chosen MapInfo in the memory
 * cache. getMapList asks Q1Utils about each provider and adds entries in a fixed order, while
 * getMapInfo and setMapInfo read and write the cached entry.
 */
package com.q1.sdk.common.repository;

import android.app.Activity;

import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * sdk地图数据
 */
public class MapRepository extends AbsRepository {
    private static final String KEY_PRE = "MapRepository_";
    private static final String MAP_INFO = KEY_PRE + "MapInfo";

    public MapRepository() {
    }

    public List<MapInfo> getMapList(Activity activity) {
        // A new list is built on each call, and it is empty when no provider is supported.
        List<MapInfo> mapInfoList = new ArrayList<>();
        if (Q1Utils.supportBaidu(activity)) {
            // Type codes 1, 2 and 3 follow the order of the checks, so a device supporting only
            // the second and third gets types 2 and 3.
            mapInfoList.add(addMapInfo(1, "百度地图"));
        }
        if (Q1Utils.supportGaode(activity)) {
            mapInfoList.add(addMapInfo(2, "高德地图"));
        }
        if (Q1Utils.supportTencent(activity)) {
            mapInfoList.add(addMapInfo(3, "腾讯地图"));
        }
        return mapInfoList;
    }

    /**
     * Only builds the entry; the caller adds it to the list.
     */
    private MapInfo addMapInfo(int type, String mapName) {
        MapInfo mapInfo = new MapInfo();
        mapInfo.setTypeMap(type);
        mapInfo.setMapName(mapName);
        return mapInfo;
    }

    public MapInfo getMapInfo() {
        return Q1CacheUtils.getMemoryData(MAP_INFO, MapInfo.class);
    }

    public void setMapInfo(MapInfo mapInfo) {
        Q1CacheUtils.setMemoryData(MAP_INFO, mapInfo);
    }
}
