/*
 * Holds the readings from one device inspection, plus its score and the list of matched rule tags,
 * and flattens them into a string map for reporting. toMap first asks the patch proxy whether a
 * replacement result is available. Otherwise it turns every number and boolean into text with
 * String.valueOf and serializes targetMatch to JSON through GsonUtils, so every value in the map
 * is a string.
 */
package com.q1.sdk.common.utils.emulator.bean;

import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

public class EmCheckReportInfo {
    /**
     * Static hook that every method here passes to PatchProxy. When the proxy reports isSupported,
     * the patched result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String build_brand;//手机品牌
    public String build_model;//手机型号
    public String build_fingerprint;//手机产品指纹
    public String build_manufacturer;//制造商
    public String build_device;//设计名称
    public String build_product;
    public boolean checkDial;//是否能打电话
    public int sensorNum;
    public String simOperatorName;
    public String drmId;
    public String qemu;
    public int userAppNum;
    public int emulatorAppNum;
    public double physicsScreenSize;
    public double batteryCapacity;
    public String cpuInfo;
    public String cpuAbi;
    public boolean supportCamera;
    public boolean supportCameraFlash;
    public boolean supportBluetooth;
    public int osVersion;
    public int score;
    public List<String> targetMatch;


    /**
     * Keys are the field names spelled exactly, and the return type is a raw HashMap. String
     * fields that are null are stored as null values. For example, physicsScreenSize 6.5 becomes
     * "6.5" and checkDial true becomes "true".
     */
    public HashMap toMap() {
        // If the proxy supplies a result, it is cast and returned, and none of the map-building
        // below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2945, new Class[]{}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("build_brand", build_brand);
        map.put("build_model", build_model);
        map.put("drmId", drmId);
        map.put("simOperatorName", simOperatorName);
        map.put("qemu", qemu);
        map.put("cpuAbi", cpuAbi);
        map.put("cpuInfo", cpuInfo);
        map.put("build_fingerprint", build_fingerprint);
        map.put("build_manufacturer", build_manufacturer);
        map.put("build_device", build_device);
        map.put("build_product", build_product);
        map.put("sensorNum", String.valueOf(sensorNum));
        map.put("userAppNum", String.valueOf(userAppNum));
        map.put("emulatorAppNum", String.valueOf(emulatorAppNum));
        map.put("physicsScreenSize", String.valueOf(physicsScreenSize));
        map.put("batteryCapacity", String.valueOf(batteryCapacity));
        map.put("checkDial", String.valueOf(checkDial));
        map.put("supportCamera", String.valueOf(supportCamera));
        map.put("supportCameraFlash", String.valueOf(supportCameraFlash));
        map.put("supportBluetooth", String.valueOf(supportBluetooth));
        map.put("score", String.valueOf(score));
        map.put("osVersion", String.valueOf(osVersion));
        // targetMatch is the only field that is not converted with String.valueOf. It goes out as
        // one JSON string, such as ["qemu","drmId"], rather than as separate entries.
        map.put("targetMatch", GsonUtils.toJson(targetMatch));
        return map;
    }
}
