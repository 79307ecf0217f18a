/*
 * Holds process-wide report state in a lazily created singleton: three independent sequence
 * counters, a start timestamp in seconds and the listener that supplies dynamic report properties.
 * Each counter starts at 1, and each getter returns the current value and increments it
 * atomically. The listener returns empty property objects until ReportModule replaces it during
 * initialisation.
 */
package com.q1.common.biz.report;

import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.biz.report.entity.PropertiesBc;
import com.q1.common.biz.report.interf.IDynamicPropertiesListener;

import java.util.concurrent.atomic.AtomicInteger;

public class ReportRepository {

    /**
     * The holder class is loaded only on the first getInstance call, which gives lazy creation
     * guarded by the JVM's class initialisation.
     */
    private static final class SReportRepositoryHolder{
        private static final ReportRepository sReportRepository = new ReportRepository();
    }
    public static ReportRepository getInstance(){
        return SReportRepositoryHolder.sReportRepository;
    }
    private ReportRepository() {
    }
    private AtomicInteger index = new AtomicInteger(1);
    private AtomicInteger sdk_index = new AtomicInteger(1);
    private AtomicInteger game_index = new AtomicInteger(1);
    private static final long DEFAULT_DIFFERENCE = 1672502400L;
    //秒
    private long startTime;
    private IDynamicPropertiesListener dynamicListener = new IDynamicPropertiesListener(){
        @Override
        public PropertiesBc.MainThreadProperties getMainPropertiesBc() {
            return new PropertiesBc.MainThreadProperties();
        }

        @Override
        public PropertiesBc getPropertiesBc() {
            return new PropertiesBc();
        }

        @Override
        public InitConfig.SDKConfig getSDKConfig() {
            return new InitConfig.SDKConfig();
        }
    };
    public IDynamicPropertiesListener getDynamicPropertiesListener(){
        return dynamicListener;
    }

    public int getGameIndex(){
        return game_index.getAndIncrement();
    }
    public int getIndex(){
        return index.getAndIncrement();
    }
    public int getSdkIndex(){
        return sdk_index.getAndIncrement();
    }
    public long getStartTime(){
        if(startTime<=0){
            // Computed on the first call and reused while positive: e.g. 1,700,000,000,000 ms
            // gives 1,700,000,000 s, minus DEFAULT_DIFFERENCE gives 27,497,600.
            startTime = System.currentTimeMillis()/1000 - DEFAULT_DIFFERENCE;
        }
        return startTime;
    }
    public void setDynamicProperties(IDynamicPropertiesListener listener){
        // Replaces what getDynamicPropertiesListener returns; passing null makes that getter
        // return null.
        dynamicListener = listener;
    }
}
