/*
 * Carries an int realPay and a list of RuleEntity entries. Each entry has an int reportPay, a
 * double reportPayDouble and a double percentage. All behaviour is getters and setters plus
 * toString, and each toString asks PatchProxy for a replacement before building its own text.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.List;

public class PurchaseReportEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int realPay;
    /**
     * This is null until setRule is called. The getter returns the stored list itself, not a copy.
     */
    private List<RuleEntity> rule;

    public int getRealPay() {
        return realPay;
    }

    public void setRealPay(int realPay) {
        this.realPay = realPay;
    }

    public List<RuleEntity> getRule() {
        return rule;
    }

    public void setRule(List<RuleEntity> rule) {
        this.rule = rule;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 725, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "TouTiaoReportEntity{" +
                "realPay=" + realPay +
                ", rule=" + rule +
                '}';
    }


    /**
     * A static nested class, so it can be created on its own. Its PatchProxy hook is independent
     * of the outer class's.
     */
    public static class RuleEntity {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int reportPay;
        /**
         * Holds the same amount as reportPay, but as a double, so non-integer values can be kept.
         */
        private double reportPayDouble;
        private double percentage;

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 726, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // This prints reportPay and percentage but not reportPayDouble, so a logged entry
            // shows only the int amount.
            return "RuleEntity{" +
                    "reportPay=" + reportPay +
                    ", percentage=" + percentage +
                    '}';
        }

        public int getReportPay() {
            return reportPay;
        }

        public void setReportPay(int reportPay) {
            this.reportPay = reportPay;
        }

        public double getPercentage() {
            return percentage;
        }

        public void setPercentage(double percentage) {
            this.percentage = percentage;
        }

        public double getReportPayDouble() {
            return reportPayDouble;
        }

        public void setReportPayDouble(double reportPayDouble) {
            this.reportPayDouble = reportPayDouble;
        }
    }
}
