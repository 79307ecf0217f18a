/*
 * Loads config.json from the app's assets, parses it into a DouYinConfigEntity, and exposes its
 * fields through static getters on ConfigJson. Loading runs from init, or from getAppId, which
 * fetches the activity from ContextRepository. Every other getter only reads what an earlier
 * successful init stored and otherwise returns a default: 0, false, package type 1, or an empty
 * key. An empty file or unparseable JSON is reported to the game exception listener and leaves
 * isInit false, so the next init call reads the file again.
 */
package com.q1.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.entity.DouYinConfigEntity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class DouYinConfigInfo {

    public static void init(Context context) {
        ConfigJson.init(context);
    }

    /**
     * Sizes the buffer with available() and decodes the bytes as UTF-8. Any exception, including a
     * missing asset, is printed and yields "", which init reports as a missing config.json.
     */
    private static String readJson(Context context, String fileName) {
        String jsonStr = "";
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            try {
                byte[] bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
                jsonStr = new String(bytes, StandardCharsets.UTF_8);
            } catch (Throwable readError) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    readError.addSuppressed(closeError);
                }

                throw readError;
            }
            // Closes the stream after a successful read.
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }


    public static class ConfigJson {

        private static final String CONFIG_JSON_FILE = "config.json";
        private static final String KEY_DOUYIN_KEY   = "douyin_key";

        private static boolean               isInit      = false;
        private static DouYinConfigEntity mDouYinConfig = null;

        public static void init(Context context) {
            // Once isInit is true, later calls neither read nor parse the file again.
            if (!isInit) {
                String jsonStr = DouYinConfigInfo.readJson(context, CONFIG_JSON_FILE);
                if (TextUtils.isEmpty(jsonStr)) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "抖音包必须配置config.json，请检查分包后台是否上传config.json文件");
                    return;
                }
                // A null result means the JSON could not be mapped onto the entity, which is
                // reported as a malformed file.
                mDouYinConfig = GsonUtils.toBean(jsonStr, DouYinConfigEntity.class);
                if (mDouYinConfig == null) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "config.json文件配置有误，请检查分包后台上传的config.json文件格式是否正确");
                    return;
                }
                isInit = true;
            }
        }

        public static String getAppId() {
            // getAppId is the only getter that triggers loading itself, so it works even if init
            // was never called, provided ContextRepository already holds an activity.
            init(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
            if (isInit && mDouYinConfig != null) {
                return mDouYinConfig.getApp_id();
            }
            return "";
        }

        /**
         * The isUnionMode methods read 1 as live and 2 as CPS. Before a successful init this
         * returns 0, so both read false.
         */
        public static int getUnionMode() {
            if (isInit && mDouYinConfig != null) {
                return mDouYinConfig.getUnion_mode();
            }
            return 0;
        }

        public static boolean isUnionModeLive() {
            return getUnionMode() == 1;
        }

        public static boolean isUnionModeCps() {
            return getUnionMode() == 2;
        }

        /**
         * The osdk_type checks compare whole strings with case; TextUtils.equals treats a null
         * type as matching none of them.
         */
        public static boolean isAndroidMerge() {
            if (isInit && mDouYinConfig != null) {
                return TextUtils.equals(mDouYinConfig.getOsdk_type(), "Android_Merge");
            }
            return false;
        }

        public static boolean isAndroidGameId() {
            if (isInit && mDouYinConfig != null) {
                return TextUtils.equals(mDouYinConfig.getOsdk_type(), "Android_GameId");
            }
            return false;
        }

        public static boolean isAndroidOfficial() {
            if (isInit && mDouYinConfig != null) {
                return TextUtils.equals(mDouYinConfig.getOsdk_type(), "Android_Official");
            }
            return false;
        }

        public static boolean isAndroidConvert() {
            if (isInit && mDouYinConfig != null) {
                return TextUtils.equals(mDouYinConfig.getOsdk_type(), "Android_Convert");
            }
            return false;
        }

        public static boolean isDataLink() {
            if (isInit && mDouYinConfig != null) {
                return TextUtils.equals(mDouYinConfig.getOsdk_type(), "Omnichannel_DataLink");
            }
            return false;
        }

        public static boolean isActivityLink() {
            if (isInit && mDouYinConfig != null) {
                return TextUtils.equals(mDouYinConfig.getOsdk_type(), "Omnichannel_ActivityLink");
            }
            return false;
        }

        public static boolean isAndroidOmnichannel() {
            return isDataLink() || isActivityLink();
        }

        /**
         * True for any type other than Merge, GameId and Official, including Convert, the two
         * Omnichannel types, a null type, and the state before config has loaded.
         */
        public static boolean isAndroidElse() {
            return !isAndroidMerge() && !isAndroidGameId() && !isAndroidOfficial();
        }

        /**
         * The fallback of 1 makes an unloaded config read as a test package: isTest returns true
         * and isFormal returns false.
         */
        public static int getOsdkPkgType() {
            if (isInit && mDouYinConfig != null) {
                return mDouYinConfig.getOsdk_pkg_type();
            }
            return 1;
        }

        public static boolean isFormal() {
            return getOsdkPkgType() == 0;
        }

        public static boolean isTest() {
            return getOsdkPkgType() == 1;
        }

        /**
         * Before a successful init this returns "", not defaultKey. After init, a missing
         * client_key object or a missing douyin_key entry returns defaultKey.
         */
        public static String getDouyinClientKey(String defaultKey) {
            if (isInit && mDouYinConfig != null) {
                JSONObject client_key = mDouYinConfig.getClient_key();
                if (client_key == null) {
                    client_key = new JSONObject();
                }
                return client_key.optString(KEY_DOUYIN_KEY, defaultKey);
            }
            return "";
        }
    }

}
