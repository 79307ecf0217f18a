/*
 * Holds three string values for an ad click (radid, adid, visit), filled either through the plain
 * setters or through the nested Builder, whose chained calls write straight into one AdClickParams
 * created up front. toString and the builder's setters first ask PatchProxy whether a patch
 * handles the call, while the outer getters and setters always run their own bodies.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class AdClickParams {
    /**
     * Static hook handed to PatchProxy.proxy in toString; the proxy's answer decides whether the
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String radid;
    private String adid;
    private String visit;

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 686, new Class[0], String.class);
        // When the proxy reports support, its result replaces the formatted string and the
        // concatenation below is skipped.
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "AdClickParams{" +
                "radid='" + radid + '\'' +
                ", adid='" + adid + '\'' +
                ", visit='" + visit + '\'' +
                '}';
    }

    public String getRadid() {
        return radid;
    }

    public void setRadid(String radid) {
        this.radid = radid;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getVisit() {
        return visit;
    }

    public void setVisit(String visit) {
        this.visit = visit;
    }

    public static class Builder{
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created together with the builder, so every chained call changes this same object.
         */
        AdClickParams mParams = new AdClickParams();

        public Builder radid(String radid) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{radid}, this, changeQuickRedirect, false, 687, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // Writing the private field directly works because Builder is nested inside
            // AdClickParams.
            mParams.radid = radid;
            return this;
        }

        public Builder adid(String adid) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adid}, this, changeQuickRedirect, false, 688, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mParams.adid = adid;
            return this;
        }

        public Builder visit(String visit) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{visit}, this, changeQuickRedirect, false, 689, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mParams.visit = visit;
            return this;
        }

        public AdClickParams build() {
            // Returns the builder's own instance, not a copy, so calling radid, adid or visit
            // after build still changes the object already returned, and a second build returns
            // that same object.
            return mParams;
        }
    }

}
