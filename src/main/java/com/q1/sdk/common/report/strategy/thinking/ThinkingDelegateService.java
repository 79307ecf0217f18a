/*
 * Supplies ThinkingData reporting with a distinct id, static app properties and per-event dynamic
 * properties, shaped either for the SDK's own reports or for the game's reports depending on the
 * ReportTarget passed to init. init must run before onInitSuc, thinkingSDKCustomConfig or
 * getDynamicProperties, since all three read mReportTarget, and thinkingSDKCustomConfig also needs
 * the SDK instance stored by onInitSuc. Property values are read fresh from cached repositories,
 * GameDataManager, user data and sensors on every call. The user, super-property, login and
 * tracking hooks here do nothing, and the id getters return empty strings.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.biz.report.entity.PropertiesThinking;
import com.q1.common.biz.report.interf.IThinkingDelegate;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ZXIDEntity;
import com.q1.sdk.common.report.ReportRepository;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.mender.MenderUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.SensorHelper;

import org.json.JSONObject;

public class ThinkingDelegateService implements IThinkingDelegate {
    private InitConfig mConfig;
    private Context context;
    private ThinkingAnalyticsSDK thinkingAnalyticsSDK;
    /**
     * Chooses between SDK-style and game-style behaviour; it stays null until init runs, so any
     * method that compares it must come after init.
     */
    private ReportTarget mReportTarget;

    public ThinkingDelegateService(InitConfig initConfig) {
        mConfig = initConfig;
    }

    @Override
    public void init(Context context, InitConfig initConfig, ReportTarget reportTarget) {
        this.context = context;
        this.mReportTarget = reportTarget;
    }

    @Override
    public void userAdd(String key, Number value) {

    }

    @Override
    public void userSet(JSONObject properties) {

    }

    @Override
    public void userSetOnce(JSONObject properties) {

    }

    @Override
    public void setSuperProperties(JSONObject properties) {

    }

    @Override
    public void clearSuperProperties() {

    }

    @Override
    public String getInitSucEvent() {
        return "initThinkingData";
    }

    @Override
    public void onInitSuc(ThinkingAnalyticsSDK thinkingAnalyticsSDK) {
        // Kept so that thinkingSDKCustomConfig can call identify on this instance.
        this.thinkingAnalyticsSDK = thinkingAnalyticsSDK;
        // Only the SDK target sets the repository's thinking-init flag and posts thinkingInitSuc
        // on the bus; a game-target instance stores the SDK and signals nothing.
        if (mReportTarget.equals(ReportTarget.THINKING_SDK)){
            CacheFactory.obtainRepository(ReportRepository.class).setThinkingInit(true);
            LiveDataBus.get().with(BusForeverConstant.Report.thinkingInitSuc, Boolean.class).postValue(true);
        }
    }

    @Override
    public void login(String userid) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void trackOther(ThinkingAnalyticsEvent thinkingAnalyticsEvent) {

    }

    @Override
    public String getDistinctId() {
        return "";
    }

    @Override
    public String getPresetProperties() {
        return "";
    }

    @Override
    public String getThinkingDeviceId() {
        return "";
    }

    @Override
    public void customTDConfig(TDConfig config) {

    }

    @Override
    public void thinkingSDKCustomConfig() {
        // The SDK target always sets an identity; the game target does so only when the meta
        // identify flag is 1 or 2, so a flag of 0 or 3 skips identify entirely.
        boolean isSetIdentify = true;
        if (mReportTarget==ReportTarget.THINKING_GAME){
            isSetIdentify = Q1MetaUtils.getThinkingIdentify()==1 || Q1MetaUtils.getThinkingIdentify()==2;
        }

        if (isSetIdentify) {
            // The old uuid becomes the distinct id, the same value that getAppStaticProperties
            // reports as old_uuid.
            String uuid = CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid();
            thinkingAnalyticsSDK.identify(uuid);
        }
    }

    /**
     * get static properties
     */
    @Override
    public PropertiesThinking.AppStaticProperties getAppStaticProperties() {
        // A new object is built on each call, so later changes to repository values show up in the
        // next call.
        PropertiesThinking.AppStaticProperties appStaticProperties = new PropertiesThinking.AppStaticProperties();
        appStaticProperties.appid = CacheFactory.obtainRepository(GameConfigRepository.class).getAppId();
        appStaticProperties.pid = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
        appStaticProperties.area_id = CommConstants.AREA_ID;
        appStaticProperties.old_uuid = CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid();
        appStaticProperties.sdk_version = AppUtils.getVersion();
        appStaticProperties.packageName = AppUtils.getPackName();
        appStaticProperties.sdkVer = AppUtils.getVersion();
        String chid = CacheFactory.obtainRepository(AppRepository.class).getCheckId();
        // checkid is assigned only when the cached check id is non-empty; otherwise it keeps the
        // field's default.
        if (!TextUtils.isEmpty(chid)) {
            appStaticProperties.checkid = chid;
        }
        return appStaticProperties;
    }

    /**
     * get dynamic properties
     */
    @Override
    public PropertiesThinking.DynamicProperties getDynamicProperties() {
        PropertiesThinking.DynamicProperties dynamicProperties;
        // THINKING_GAME gets the game set; every other target, including THINKING_SDK, gets the
        // SDK set.
        if (mReportTarget.equals(ReportTarget.THINKING_GAME)){
            dynamicProperties = getGameDynamicProperties();
        } else {
            dynamicProperties = getSDKDynamicProperties();
        }
        return dynamicProperties;
    }

    /**
     * 游戏管理端上报的动态值
     */
    private PropertiesThinking.DynamicProperties getGameDynamicProperties(){
        // Uses the nested subclass so that the zx_* fields can be filled in alongside the
        // inherited ones.
        DynamicProperties dynamicProperties = new DynamicProperties();
        // Both ids stay 0 when the string is empty; a non-empty value goes through stringToLong
        // with 0L as the fallback, so "12345" gives 12345L.
        long gameUserId = 0;
        long roleId = 0;
        String gameUserIdStr = GameDataManager.getInstance().getGameUserId();
        if (!TextUtils.isEmpty(gameUserIdStr)) {
            gameUserId = ParseUtils.stringToLong(gameUserIdStr, 0L);
        }
        String roleIdStr = GameDataManager.getInstance().getRoleId();
        if (!TextUtils.isEmpty(roleIdStr)) {
            roleId = ParseUtils.stringToLong(roleIdStr, 0L);
        }

        // The game set reports numeric game_user_id and role_id plus VIP level and rsid, and
        // carries no local time, user id, patch or sensor data.
        dynamicProperties.uuid = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
        dynamicProperties.game_user_id = gameUserId;
        dynamicProperties.role_id = roleId;
        dynamicProperties.role_name = GameDataManager.getInstance().getRoleName();
        dynamicProperties.role_level = GameDataManager.getInstance().getRoleLevel();
        dynamicProperties.server_id = GameDataManager.getInstance().getServerId();
        dynamicProperties.role_vip_level = GameDataManager.getInstance().getVipLevel();
        dynamicProperties.radid = CacheFactory.obtainRepository(AdInfoRepository.class).getRadid();
        dynamicProperties.rsid = CacheFactory.obtainRepository(AdInfoRepository.class).getRsid();
        dynamicProperties.drmid = CacheFactory.obtainRepository(DeviceRepository.class).getDrmId();
        ZXIDEntity zxidEntity = CacheFactory.obtainRepository(DeviceRepository.class).getZXIDEntity();
        // With no ZXID entity, the zx fields keep their defaults: null strings and an expiry of 0.
        if (zxidEntity!=null){
            dynamicProperties.zx_id = zxidEntity.getZxid();
            dynamicProperties.zx_aaid = zxidEntity.getAaid();
            dynamicProperties.zx_vaid = zxidEntity.getVaid();
            dynamicProperties.zx_expired_time = zxidEntity.getExpiredTime();
        }
        // Tells the receiver whether the reporting time has been calibrated, as held by
        // ReportRepository.
        dynamicProperties.calibrateTime = CacheFactory.obtainRepository(ReportRepository.class).isCalibrateTime();
        return dynamicProperties;
    }

    /**
     * sdk的动态值
     */
    private PropertiesThinking.DynamicProperties getSDKDynamicProperties(){
        // The SDK set keeps role id, name, level and server as the strings from GameDataManager,
        // with no numeric parsing.
        DynamicProperties dynamicProperties = new DynamicProperties();
        dynamicProperties.uuid = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
        // localTime is captured when the properties are built, not when the event is sent.
        dynamicProperties.localTime = TimeUtils.currentTime();
        dynamicProperties.roleId = GameDataManager.getInstance().getRoleId();
        dynamicProperties.roleName = GameDataManager.getInstance().getRoleName();
        dynamicProperties.roleLevel = GameDataManager.getInstance().getRoleLevel();
        dynamicProperties.serverid = GameDataManager.getInstance().getServerId();
        // The name getUserIdOrEmpty suggests an empty string rather than null when no user is
        // logged in.
        dynamicProperties.userid = UserData.getInstance().getUserIdOrEmpty();
        dynamicProperties.radid = CacheFactory.obtainRepository(AdInfoRepository.class).getRadid();
        dynamicProperties.patch_version = MenderUtils.patchVersion();
        // The installed flag is sent as the string "true" or "false", not as a boolean.
        dynamicProperties.patchInstalled = String.valueOf(MenderUtils.isMenderInstalled());

        dynamicProperties.drmid = CacheFactory.obtainRepository(DeviceRepository.class).getDrmId();
        ZXIDEntity zxidEntity = CacheFactory.obtainRepository(DeviceRepository.class).getZXIDEntity();
        if (zxidEntity!=null){
            dynamicProperties.zx_id = zxidEntity.getZxid();
            dynamicProperties.zx_aaid = zxidEntity.getAaid();
            dynamicProperties.zx_vaid = zxidEntity.getVaid();
            dynamicProperties.zx_expired_time = zxidEntity.getExpiredTime();
        }

        // The last and current gyroscope and accelerometer attitudes are copied from SensorHelper
        // at build time.
        dynamicProperties.lastGyroAttitude = SensorHelper.getInstance().getLastGyroAttitude();
        dynamicProperties.lastAccAttitude = SensorHelper.getInstance().getLastAccAttitude();
        dynamicProperties.nowAccAttitude = SensorHelper.getInstance().getNowAccAttitude();
        dynamicProperties.nowGyroAttitude = SensorHelper.getInstance().getNowGyroAttitude();
        dynamicProperties.calibrateTime = CacheFactory.obtainRepository(ReportRepository.class).isCalibrateTime();
        return dynamicProperties;
    }

    /**
     * Extends the shared dynamic properties with ZXID fields; the private constructor means only
     * this service creates instances.
     */
    public static class DynamicProperties  extends PropertiesThinking.DynamicProperties{
        public String zx_id;
        public String zx_aaid;
        public String zx_vaid;
        public long zx_expired_time;

        private DynamicProperties() {
        }
    }

}
