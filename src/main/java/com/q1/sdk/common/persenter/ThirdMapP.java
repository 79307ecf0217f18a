/*
 * Builds a driving-route deep link for one of three map apps from a MapInfo and opens it with an
 * ACTION_VIEW intent from the given Activity. goIntent picks the URL scheme by getTypeMap() and
 * inserts the encoded destination name and the latitude and longitude. Only when a URL was built
 * does it send the NAVI_SELECT_SHEET_MAP report and start the activity. initModel supplies a
 * ThirdMapM as the presenter's model.
 */
package com.q1.sdk.common.persenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.interf.ThirdMapC;
import com.q1.sdk.common.model.ThirdMapM;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

/**
 * <p>
 * desc:三方地图选择
 * <p>
 */
public class ThirdMapP extends BasePresenter implements ThirdMapC.P {
    /**
     * Every method here first calls PatchProxy.proxy with this field. If the returned result has
     * isSupported set, the method returns at once, giving result.result for methods that return a
     * value, and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ThirdMapC.M initModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 981, new Class[0], ThirdMapC.M.class);
        if (result.isSupported) {
            return (ThirdMapC.M) result.result;
        }
        return new ThirdMapM();
    }

    @Override
    public void getConfigData(MapInfo mMapInfo) {
    }

    @Override
    public void goIntent(Activity activity, MapInfo mMapInfo) {
        if (PatchProxy.proxy(new Object[]{activity, mMapInfo}, this, changeQuickRedirect, false, 982, new Class[]{Activity.class, MapInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mMapInfo == null) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "mMapInfo is null");
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_OTHER, "goIntent mMapInfo:" + mMapInfo);
        String mUrl = "";
        switch (mMapInfo.getTypeMap()) {
            case 1://百度地图
                mUrl = "baidumap://map/direction?destination=name:" + Uri.encode(mMapInfo.getToAddress()) + "|latlng:" + mMapInfo.getToLatitude() + "," + mMapInfo.getToLongitude() + "&coord_type=gcj02&mode=driving&src=andr.baidu.openAPIdemo";
                break;
            case 2://高德地图
                mUrl = "amapuri://route/plan/?&did=&dlat=" + mMapInfo.getToLatitude() + "&dlon=" + mMapInfo.getToLongitude() + "&dname=" + Uri.encode(mMapInfo.getToAddress()) + "&dev=0&t=0";
                break;
            case 3://腾讯地图
                mUrl = "qqmap://map/routeplan?type=drive&fromcoord=CurrentLocation&to=" + Uri.encode(mMapInfo.getToAddress()) + "&tocoord=" + mMapInfo.getToLatitude() + "," + mMapInfo.getToLongitude();
                break;
            // Any other type leaves mUrl empty, which the check below turns into a warning with no
            // report and no launch.
            default:
        }
        Q1LogUtils.d(Q1Tag.Q1_OTHER, "goIntent mUrl:" + mUrl);
        if (TextUtils.isEmpty(mUrl)) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "go to map url is null:" + mUrl);
        } else {
            // The report is sent before startActivity, so the choice is recorded whatever the
            // launch then does.
            trackResult(mMapInfo.getTypeMap());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
            activity.startActivity(intent);
        }
    }

    /**
     * Reports the chosen map type under ReportConstants.TYPE, using the tag from the inherited
     * getTag().
     */
    private void trackResult(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 983, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(ReportConstants.TYPE, type);
        Q1Logger.report(ReportConstants.NAVI_SELECT_SHEET_MAP, paramsMap, getTag());
    }
}
