/*
 * Serializable pair of a report count starting at 0 and a money total starting at 0.0, with a
 * toString that defers to PatchProxy first.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PayReportEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * As long as this value stays the same, serialized instances keep matching this class. If it
     * changes, reading older serialized data fails with InvalidClassException.
     */
    private static final long serialVersionUID = 5755103112224129984L;


    private int reportCount = 0;
    /**
     * The total is a double, so repeated additions can build up binary rounding error.
     */
    private double totalMoney = 0.00;

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 723, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "PayReportEntity{" +
                "reportCount=" + reportCount +
                ", totalMoney=" + totalMoney +
                '}';
    }
}
