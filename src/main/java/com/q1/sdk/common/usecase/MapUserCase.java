/*
 * Backs a navigation request: jsonMapInfo asks MapRepository for the map apps installed for the
 * given Activity. If at least one exists, it converts the caller's object into a MapInfo, stores
 * it in MapRepository, reports the outcome and tells the listener. getJSONObject builds the
 * success and message JSON handed back to the caller.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.listener.IMapListener;
import com.q1.sdk.common.repository.MapRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车联网
 * 导航
 */

public class MapUserCase implements IUseCase {

    /**
     * 检查地图安装情况
     *
     * @param object
     */
    public void jsonMapInfo(Activity activity, Object object, IMapListener mapListener) {
        List<MapInfo> mapInfoList = CacheFactory.obtainRepository(MapRepository.class).getMapList(activity);

        // A null or empty list takes the else branch: a code 0 report and onNoInstallMap, with the
        // object never parsed.
        if (mapInfoList != null && mapInfoList.size() > 0) {
            MapInfo map = null;
            try {
                // Round-trips through JSON so that any object whose fields match MapInfo can be
                // converted; a conversion exception is logged and leaves map null.
                String string = GsonUtils.toJson(object);
                map = GsonUtils.toBean(string, MapInfo.class);
            } catch (Exception e) {
                Q1LogUtils.w(getTag(), "triggerNativeEvent openNaviApp exception:" + e);
            }
            if (map == null) {
                // This failure notifies the listener without sending any report, unlike the other
                // two outcomes.
                mapListener.onJsonMapFail();
                Q1LogUtils.d(getTag(), "mapinfo is null:");
                return;
            }
            CacheFactory.obtainRepository(MapRepository.class).setMapInfo(map);
            Q1LogUtils.d(getTag(), "mapinfo:" + map);
            String msg = "拉起地图导航成功";
            // Success reports code 1 and passes the same message on to the listener.
            trackResult(msg, 1);
            mapListener.onJsonMapSuc(msg);
        } else {
            String msg = "您尚未安装地图";
            trackResult(msg, 0);
            mapListener.onNoInstallMap(msg);
        }
    }

    private Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }

    private void trackResult(String msg, int code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.MESSAGE, msg);
        map.put(ReportConstants.CODE, code);
        // Both reported outcomes share one event name; code 1 marks success and code 0 means no
        // map app is installed.
        Q1Logger.report(ReportConstants.NAVI_CALL_SELECT_SHEET, map, getTag());
    }

    /**
     * @param result 返回或者回调给CP侧的信息
     * @param suc    是否成功
     * @return 返回给CP侧的信息json格式
     */
    public JSONObject getJSONObject(String result, boolean suc) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success", suc);
            jsonObject.put("message", result);
        } catch (JSONException e) {
            // On a JSON error, the partly filled object is still returned instead of null.
            Q1LogUtils.w(getTag(), "jsonException" + e.getMessage());
        }
        return jsonObject;
    }
}
