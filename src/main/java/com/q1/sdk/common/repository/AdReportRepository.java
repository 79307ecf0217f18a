/*
 * Keeps the ad callback reporting rules: one retention rules object and a map of custom rules
 * keyed by rule name. setCallbackConfig caches the entity, rebuilds both fields and marks server
 * config as received. onStart restores the fields from the cache only while no server config has
 * arrived, so a later onStart never overrides what setCallbackConfig applied. getCustomRulesBean
 * finds a rule by the event string of a ThirdAdEventEnum.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.sdk.common.entity.CallbackConfigEntity;
import com.q1.sdk.common.platform.ad.constants.ThirdAdEventEnum;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

import java.util.HashMap;
import java.util.List;

public class AdReportRepository extends AbsRepository {


    private static final String TAG = "AdReportRepository.";
    /**
     * Set only by setCallbackConfig and read only by onStart.
     */
    private boolean isServerConfigInit = false;

    private static final String KEY_PRE = "AdReportRepository_";
    private static final String SP_KEY_CALLBACK_CONFIG_ENTITY = KEY_PRE+"CallbackConfigEntity";

    private CallbackConfigEntity.RetentionRulesBean dataRetentionRules;
    private final HashMap<String, CallbackConfigEntity.CustomRulesBean.RulesBean> customRulesMap = new HashMap<>();

    @Override
    public void onStart() {
        CallbackConfigEntity callbackConfigEntity = Q1CacheUtils.getSPreferencesData(SP_KEY_CALLBACK_CONFIG_ENTITY,
                CallbackConfigEntity.class);
        // With nothing cached, the retention rules stay null and the map stays empty.
        if (callbackConfigEntity==null){
            return;
        }
        // Once setCallbackConfig has run, the fields already hold its config and are not parsed
        // again.
        if (isServerConfigInit){
            return;
        }
        dataRetentionRules = callbackConfigEntity.getDataRetentionRules();
        parseCustomRulesList(callbackConfigEntity.getCustomRules());

    }


    public void setCallbackConfig(CallbackConfigEntity entity){
        // The entity goes to the cache before parsing, null included, so the next start's onStart
        // sees the same input.
        Q1CacheUtils.setSPreferencesData(SP_KEY_CALLBACK_CONFIG_ENTITY, entity);
        if (entity==null){
            dataRetentionRules = null;
            parseCustomRulesList(null);
        } else {
            dataRetentionRules = entity.getDataRetentionRules();
            parseCustomRulesList(entity.getCustomRules());
        }
        // Set even for a null entity, which stops onStart from restoring an older cached config
        // later.
        isServerConfigInit = true;
    }

    /**
     * setCallbackConfig 和 onStart 需要解析对应的数据
     */
    private void parseCustomRulesList(CallbackConfigEntity.CustomRulesBean customRules){
        if (customRules==null){
            customRulesMap.clear();
            return;
        }
        List<CallbackConfigEntity.CustomRulesBean.RulesBean> rulesList = customRules.getRules();
        if (rulesList==null || rulesList.isEmpty()){
            customRulesMap.clear();
            return;
        }
        // The map is cleared before every rebuild, so no rule from an earlier config survives.
        // Null beans and beans with empty names are skipped, and for duplicate names the later
        // bean replaces the earlier one.
        customRulesMap.clear();
        for (CallbackConfigEntity.CustomRulesBean.RulesBean bean: rulesList) {
            if (bean==null) continue;
            if (TextUtils.isEmpty(bean.getRuleName())) continue;
            customRulesMap.put(bean.getRuleName(), bean);
        }
    }


    public CallbackConfigEntity.RetentionRulesBean getDataRetentionRules() {
        return dataRetentionRules;
    }

    /**
     * Returns the live map rather than a copy; each parse clears and refills it in place.
     */
    public HashMap<String, CallbackConfigEntity.CustomRulesBean.RulesBean> getCustomRulesMap() {
        return customRulesMap;
    }

    public CallbackConfigEntity.CustomRulesBean.RulesBean getCustomRulesBean(ThirdAdEventEnum thirdAdEventEnum) {
        // Returns null for a null enum or for an event with no rule of that name.
        if (thirdAdEventEnum==null){
            return null;
        }
        String event = thirdAdEventEnum.obtainEvent();
        if (!customRulesMap.containsKey(event)){
            return null;
        }
        return customRulesMap.get(event);
    }
}
