package com.q1.sdk.apm.core;

import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.CrashInfo;

/**
 * Told of each crash (and main-thread block) the APM module sees.
 */
public interface ExceptionListener {

    void onCrash(CrashInfo crashInfo);

    void onBlock(BlockInfo blockInfo);
}
