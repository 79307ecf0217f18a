/*
 * Models a VIP query response. The outer VipEntity carries a success flag, an error code, a
 * message, a raw data string and a ResultBean, and ResultBean holds the values that decide how VIP
 * information is shown. Both classes are plain mutable beans with no validation, so any field may
 * be null, zero or false until set. Only ResultBean.toString goes through the PatchProxy hook.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.Arrays;

public class VipEntity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * succeed and errorCode are set independently and nothing here keeps them consistent, so
     * callers should check both.
     */
    private boolean succeed;
    private String data;
    private String message;
    /**
     * Null until setResult is called; callers reading getResult must handle that.
     */
    private ResultBean result;
    private int errorCode;

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Static nested, so it can be created without a VipEntity instance; its int fields start at 0,
     * reached at false and the text fields and array at null.
     */
    public static class ResultBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int vipIsPreShow;
        private boolean reached;
        private int diffAmount;
        private String vipShowText;
        private String vipSDKShowText;
        private int vipContactType;
        private String vipContactInfo;
        /**
         * Stored and returned by reference with no copy, so changes made to the array after
         * setVipEntranceLocation or through getVipEntranceLocation are seen by every holder of it.
         */
        private int[] vipEntranceLocation;

        public int getVipIsPreShow() {
            return vipIsPreShow;
        }

        public void setVipIsPreShow(int vipIsPreShow) {
            this.vipIsPreShow = vipIsPreShow;
        }

        public boolean isReached() {
            return reached;
        }

        public void setReached(boolean reached) {
            this.reached = reached;
        }

        public int getDiffAmount() {
            return diffAmount;
        }

        public void setDiffAmount(int diffAmount) {
            this.diffAmount = diffAmount;
        }

        public String getVipShowText() {
            return vipShowText;
        }

        public void setVipShowText(String vipShowText) {
            this.vipShowText = vipShowText;
        }

        public String getVipSDKShowText() {
            return vipSDKShowText;
        }

        public void setVipSDKShowText(String vipSDKShowText) {
            this.vipSDKShowText = vipSDKShowText;
        }

        public int getVipContactType() {
            return vipContactType;
        }

        public void setVipContactType(int vipContactType) {
            this.vipContactType = vipContactType;
        }

        public String getVipContactInfo() {
            return vipContactInfo;
        }

        public void setVipContactInfo(String vipContactInfo) {
            this.vipContactInfo = vipContactInfo;
        }

        public int[] getVipEntranceLocation() {
            return vipEntranceLocation;
        }

        public void setVipEntranceLocation(int[] vipEntranceLocation) {
            this.vipEntranceLocation = vipEntranceLocation;
        }

        @Override
        public String toString() {

            // A registered patch can supply the string instead; otherwise the fields are
            // concatenated, with the text fields wrapped in single quotes.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 735,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // Arrays.toString prints the elements, for example [1, 2], and prints null for a null
            // array, where plain concatenation would show only the array's type and hash.
            return "ResultBean{" +
                    "vipIsPreShow=" + vipIsPreShow +
                    ", reached=" + reached +
                    ", diffAmount=" + diffAmount +
                    ", vipShowText='" + vipShowText + '\'' +
                    ", vipSDKShowText='" + vipSDKShowText + '\'' +
                    ", vipContactType=" + vipContactType +
                    ", vipContactInfo='" + vipContactInfo + '\'' +
                    ", vipEntranceLocation=" + Arrays.toString(vipEntranceLocation) +
                    '}';
        }
    }
}
