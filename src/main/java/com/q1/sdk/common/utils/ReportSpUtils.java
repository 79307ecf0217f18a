/*
 * Keeps report counters and the parameters of an image-selection request in shared preferences
 * through SpUtils, so they outlive the call that set them. saveSelectImageParameter writes the
 * whole parameter set in one pass, and the getters later read single values back, using a default
 * where one is given. clearImageId and clearValidTime overwrite a value instead of removing it.
 * OSSData goes through Q1CacheUtils instead of SpUtils. Every method first offers the call to
 * PatchProxy and returns the hook's result if the call is supported.
 */
package com.q1.sdk.common.utils;

import android.text.TextUtils;

import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.entity.OSSData;

import java.util.HashMap;

public class ReportSpUtils {

    /**
     * Public key strings that callers can pass to saveLoginNum and getLoginNum, which use whatever
     * key they are given as is.
     */
    public static final String SP_NAME_USER_ID = "report_user_id";
    public static final String KEY_START_NUM = "report_start_num";
    public static final String KEY_IS_FIRST = "report_is_first";
    public static final String KEY_LOGIN_SUCCESS_NUM = "report_login_success_num";
    public static final String KEY_LOGIN_FAIL_NUM = "report_login_fail_num";


    /**
     * The methods below write these key strings as literals. A key renamed here must also be
     * renamed at each put and get that uses it, or values saved earlier will no longer be found.
     */
    private static final  String KEY_GAME_ID = "image_game_id";
    private static final  String KEY_CHANNEL_ID = "image_channel_id";
    private static final  String KEY_WORLD_ID = "image_world_id";
    private static final  String KEY_ACTOR_ID = "image_actor_id";
    private static final  String KEY_ACTOR_NAME = "image_actor_name";
    private static final  String KEY_ACTOR_lIMII_MEMORY_SIZE = "image_limit_memory_size";
    private static final  String KEY_IMAGE_ID = "image_id";
    private static final  String KEY_IS_CROP = "is_crop";
    private static final String KEY_OSS_DATA = "oss_data";

    private static final String KEY_COMPRESS_MAX_FILE = "compress_max_file";
    private static final String KEY_COMPRESS_TYPE = "compress_type";


    private static final String KEY_SOURCE = "image_source";
    private static final  String KEY_CHANNEL_SOURCE = "image_channel_source";

    private static final String KEY_VALID_TIME = "image_valid_time";
    /**
     * Checked first by every method; a supported result is returned in place of the preference
     * access.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Overwrites the int under key without adding to it, so a caller that counts events must read
     * with getLoginNum, add, and save the total.
     */
    public static void saveLoginNum(String key, int value) {
        if(PatchProxy.proxy(new Object[]{key, Integer.valueOf(value)}, (Object)null, changeQuickRedirect, true, 2691, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }else {
            SpUtils.putInt(key, value);
        }
    }


    public static int getLoginNum(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, (Object)null, changeQuickRedirect, true, 2692, new Class[]{String.class}, Integer.TYPE);
        // Returns 0 when nothing has been saved under key yet.
        return result.isSupported?((Integer)result.result).intValue():SpUtils.getInt(key, 0);
    }

    /**
     * Each argument is written with its own put call under the key shown, overwriting what an
     * earlier request left; the getters below read the values back by the same keys.
     */
    public static void saveSelectImageParameter(String gameId, String channelId, String worldId, String actorId, String actorName, int limitMemorySize, String imageId, boolean isCrop, OSSData ossData,int compressMaxFile,int compressType,int validTime, HashMap<String,String> extraDic){
        if(PatchProxy.proxy(new Object[]{gameId, channelId, worldId, actorId, actorName, Integer.valueOf(limitMemorySize), imageId, Byte.valueOf((byte)(isCrop?1:0)), ossData,Integer.valueOf(compressMaxFile),Integer.valueOf(compressType),Integer.valueOf(validTime),extraDic}, (Object)null, changeQuickRedirect, true, 2693, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, Boolean.TYPE, OSSData.class, Integer.TYPE,Integer.TYPE,Integer.TYPE,HashMap.class}, Void.TYPE).isSupported){
            return;
        }else {
            SpUtils.putString("image_game_id", gameId);
            SpUtils.putString("image_channel_id", channelId);
            SpUtils.putString("image_world_id", worldId);
            SpUtils.putString("image_actor_id", actorId);
            SpUtils.putString("image_actor_name", actorName);
            SpUtils.putInt("image_limit_memory_size", limitMemorySize);

            SpUtils.putString("image_id", imageId);
            SpUtils.putBoolean("is_crop", isCrop);

            // Stored through Q1CacheUtils so that getOSSData can read it back as an OSSData
            // instance.
            Q1CacheUtils.setSPreferencesData("oss_data", ossData);

            SpUtils.putInt("compress_max_file", compressMaxFile);
            SpUtils.putInt("compress_type", compressType);


            SpUtils.putInt("image_valid_time",validTime);

            // With no extra map, the source falls back to "1" and the channel source to an empty
            // string, the same values used when the map lacks those entries.
            if (extraDic == null){
                SpUtils.putString("image_source","1");
                SpUtils.putString("image_channel_source","");
            }else {
                // A missing or empty imageSource also stores "1": both {"imageSource": ""} and a
                // map without that key save "1", while {"imageSource": "3"} saves "3".
                String imageSource = extraDic.get("imageSource");
                SpUtils.putString("image_source",TextUtils.isEmpty(imageSource)?"1":imageSource);


                // channelSource is stored as given, with a null or empty value becoming "".
                String channelSource = extraDic.get("channelSource");
                SpUtils.putString("image_channel_source",TextUtils.isEmpty(channelSource)?"":channelSource);
            }

        }
    }

    public static String getGameId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2694, new Class[0], String.class);
        return result.isSupported?(String)result.result:SpUtils.getString("image_game_id");
    }

    public static String getChannelId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2695, new Class[0], String.class);
        return result.isSupported?(String)result.result:SpUtils.getString("image_channel_id");
    }

    public static String getWorld(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2696, new Class[0], String.class);
        return result.isSupported?(String)result.result:SpUtils.getString("image_world_id");
    }


    public static String getActorId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2697, new Class[0], String.class);
        return result.isSupported?(String)result.result:SpUtils.getString("image_actor_id");
    }


    public static String getActorName(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2698, new Class[0], String.class);
        return result.isSupported?(String)result.result:SpUtils.getString("image_actor_name");
    }

    /**
     * No default is passed here, unlike in getCompressMaxFile, so for an unset key the result is
     * whatever SpUtils.getInt returns.
     */
    public static int getImageSize(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2699, new Class[0], Integer.TYPE);
        return result.isSupported?((Integer)result.result).intValue():SpUtils.getInt("image_limit_memory_size");
    }

    public static String getImageId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2700, new Class[0], String.class);
        return result.isSupported?(String)result.result:SpUtils.getString("image_id");
    }

    public static boolean isCrop(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2701, new Class[0], Boolean.TYPE);
        return result.isSupported?((Boolean)result.result).booleanValue():SpUtils.getBoolean("is_crop");
    }

    /**
     * Writes an empty string instead of removing the key, so getImageId returns "" afterwards.
     */
    public static void clearImageId(){
        if(PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2702, new Class[0], Void.TYPE).isSupported){
            return;
        }else {
            SpUtils.putString("image_id", "");
        }
    }

    public static OSSData getOSSData(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2703, new Class[0], OSSData.class);
        // Returns the object stored by saveSelectImageParameter, rebuilt by Q1CacheUtils as
        // OSSData.class.
        return result.isSupported?(OSSData)result.result:(OSSData)Q1CacheUtils.getSPreferencesData("oss_data", OSSData.class);
    }

    public static int getCompressMaxFile(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2704, new Class[0], Integer.TYPE);
        // Defaults to 5 when no request has saved a value.
        return result.isSupported?((Integer)result.result).intValue():SpUtils.getInt("compress_max_file",5);
    }

    public static int getCompressType(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2705, new Class[0], Integer.TYPE);
        // Defaults to 2 when no request has saved a value.
        return result.isSupported?((Integer)result.result).intValue():SpUtils.getInt("compress_type",2);
    }

    /**
     * After any save whose extra map lacks an imageSource, this returns "1" because of the
     * fallback in saveSelectImageParameter.
     */
    public static String getImageSource(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2706, new Class[0], String.class);
        return result.isSupported?(String)result.result:SpUtils.getString("image_source");
    }

    public static String getChannelSource(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2707, new Class[0], String.class);
        return result.isSupported?(String)result.result:SpUtils.getString("image_channel_source");
    }

    public static int getValidTime(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2708, new Class[0], Integer.TYPE);
        return result.isSupported?((Integer)result.result).intValue():SpUtils.getInt("image_valid_time");
    }

    /**
     * Resets the validity time to 0 instead of removing it, so getValidTime then returns 0.
     */
    public static void clearValidTime(){
        if(PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2709, new Class[0], Void.TYPE).isSupported){
            return;
        }else {
            SpUtils.putInt("image_valid_time", 0);
        }
    }

}
