/*
 * Holds a recharge rule set: a dateLimit string, int type and statType, and a list of RulesBean
 * entries, each pairing a double payment total with a report count. Only toString has logic. It
 * first defers to PatchProxy, then prints dateLimit, type and rules, and the list is rendered
 * through each RulesBean.toString.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.List;

public class PayRechargeEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is kept as a string, and the class neither parses nor validates it.
     */
    private String dateLimit;
    private int type;
    private int statType;
    /**
     * This is null until setRules is called. getRules returns the stored list itself, so changes
     * made by a caller affect this entity.
     */
    private List<RulesBean> rules;

    public String getDateLimit() {
        return dateLimit;
    }

    public void setDateLimit(String dateLimit) {
        this.dateLimit = dateLimit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatType() {
        return statType;
    }

    public void setStatType(int statType) {
        this.statType = statType;
    }

    public List<RulesBean> getRules() {
        return rules;
    }

    public void setRules(List<RulesBean> rules) {
        this.rules = rules;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 721, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "PayRechargeEntity{" +
                "dateLimit=" + dateLimit +
                ", type=" + type +
                ", rules=" + rules +
                '}';
    }


    /**
     * Declared as a static nested class, so it can be created without an outer PayRechargeEntity.
     */
    public static class RulesBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Stored as a double, so a total such as 0.1 + 0.2 comes out as 0.30000000000000004.
         */
        private double payTotalDouble;
        private int numberOfReport;

        public double getPayTotalDouble() {
            return payTotalDouble;
        }

        public void setPayTotalDouble(double payTotalDouble) {
            this.payTotalDouble = payTotalDouble;
        }

        public int getNumberOfReport() {
            return numberOfReport;
        }

        public void setNumberOfReport(int numberOfReport) {
            this.numberOfReport = numberOfReport;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 722, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "RulesBean{" +
                    "payTotalDouble=" + payTotalDouble +
                    ", numberOfReport=" + numberOfReport +
                    '}';
        }
    }

}
