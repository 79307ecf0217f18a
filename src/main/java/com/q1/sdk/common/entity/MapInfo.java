/*
 * Mutable holder for a destination given as latitude, longitude and address strings, plus a map
 * name and an int map type. toString lets PatchProxy supply a replacement result, and otherwise
 * concatenates all five fields for logging.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class MapInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The string fields start as "", so getters return non-null text until a setter stores null.
     */
    private String toLatitude = "";
    private String toLongitude = "";
    private String toAddress = "";
    private String mapName = "";
    /**
     * No initializer, so this is 0 until setTypeMap is called.
     */
    private int typeMap;


    public String getToLatitude() {
        return this.toLatitude;
    }

    public void setToLatitude(String toLatitude) {
        this.toLatitude = toLatitude;
    }

    public String getToLongitude() {
        return this.toLongitude;
    }

    public void setToLongitude(String toLongitude) {
        this.toLongitude = toLongitude;
    }

    public String getToAddress() {
        return this.toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getMapName() {
        return this.mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public int getTypeMap() {
        return this.typeMap;
    }

    public void setTypeMap(int typeMap) {
        this.typeMap = typeMap;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 719, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // String values are wrapped in single quotes and typeMap is printed bare. Example:
        // MapInfo{toLatitude='', toLongitude='', toAddress='', mapName='', typeMap=0}.
        return "MapInfo{toLatitude='" + this.toLatitude + '\'' + ", toLongitude='" + this.toLongitude + '\'' + ", toAddress='" + this.toAddress + '\'' + ", mapName='" + this.mapName + '\'' + ", typeMap=" + this.typeMap + '}';
    }
}
