/*
 * Decides which third-party ad events get reported, asking AdReportUseCase for each decision.
 * needInitAdPlatform fetches the init limit and stores it in needInitReport, and every other check
 * returns false once that stored value is false, so it acts as a gate over all event reports.
 * Login uses a second limit type when data retention rules apply and the per-event setting
 * otherwise.
 */
package com.q1.sdk.common.platform.ad;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.platform.ad.constants.ThirdAdEventEnum;
import com.q1.sdk.common.platform.ad.interf.IAdConfigManager;
import com.q1.sdk.common.usecase.AdReportUseCase;

public class AdConfigManager implements IAdConfigManager {


    /**
     * Limit type passed to parseNeedReport to decide whether the ad platform is initialised at
     * all.
     */
    private static final int LIMIT_TYPE_INIT = 1;
    /**
     * Limit type passed to useDataRetentionRules and parseNeedReport for the login decision only.
     */
    private static final int LIMIT_TYPE_REPORT = 2;

    /**
     * Fallback handed to the use case for every lookup, so a missing setting means report.
     */
    private static final boolean DEFAULT_REPORT = true;

    /**
     * Starts true, so event checks made before needInitAdPlatform runs depend only on their own
     * per-event settings.
     */
    private boolean needInitReport = DEFAULT_REPORT;

    @Override
    public boolean needInitAdPlatform() {
        // Overwritten on each call, so a later call can close or reopen the gate for all event
        // checks.
        needInitReport = CacheFactory.obtainUseCase(AdReportUseCase.class).parseNeedReport(LIMIT_TYPE_INIT, DEFAULT_REPORT);
        return needInitReport;
    }

    @Override
    public boolean needRegisterReport() {
        if (!needInitReport) return false;
        return CacheFactory.obtainUseCase(AdReportUseCase.class).isEventReport(ThirdAdEventEnum.Q1_THIRD_REGISTER, DEFAULT_REPORT);
    }

    @Override
    public boolean needLoginReport() {
        if (!needInitReport) return false;
        boolean needLoginReport;
        // When retention rules apply, the login decision comes from the report limit rather than
        // the Q1_THIRD_LOGIN event setting.
        if (CacheFactory.obtainUseCase(AdReportUseCase.class).useDataRetentionRules(LIMIT_TYPE_REPORT)) {
            needLoginReport = CacheFactory.obtainUseCase(AdReportUseCase.class).parseNeedReport(LIMIT_TYPE_REPORT, DEFAULT_REPORT);
        } else {
            needLoginReport = CacheFactory.obtainUseCase(AdReportUseCase.class).isEventReport(ThirdAdEventEnum.Q1_THIRD_LOGIN, DEFAULT_REPORT);
        }
        return needLoginReport;
    }

    @Override
    public boolean needCreateRoleReport() {
        if (!needInitReport) return false;
        return CacheFactory.obtainUseCase(AdReportUseCase.class).isEventReport(ThirdAdEventEnum.Q1_THIRD_CREATE_ROLE, DEFAULT_REPORT);
    }

    @Override
    public boolean needRoleLoginReport() {
        if (!needInitReport) return false;
        return CacheFactory.obtainUseCase(AdReportUseCase.class).isEventReport(ThirdAdEventEnum.Q1_THIRD_ROLE_LOGIN, DEFAULT_REPORT);
    }

    @Override
    public boolean needLevelUpReport() {
        if (!needInitReport) return false;
        return CacheFactory.obtainUseCase(AdReportUseCase.class).isEventReport(ThirdAdEventEnum.Q1_THIRD_LEVEL_UP, DEFAULT_REPORT);
    }

    @Override
    public boolean needPayReport() {
        if (!needInitReport) return false;
        return CacheFactory.obtainUseCase(AdReportUseCase.class).isEventReport(ThirdAdEventEnum.Q1_THIRD_PURCHASE, DEFAULT_REPORT);
    }

    @Override
    public boolean needSetUserUniqueId() {
        if (!needInitReport) return false;
        return CacheFactory.obtainUseCase(AdReportUseCase.class).isEventReport(ThirdAdEventEnum.Q1_THIRD_USER_UNIQUE_ID, DEFAULT_REPORT);
    }
}
