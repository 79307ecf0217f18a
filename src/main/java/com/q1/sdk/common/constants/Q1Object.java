/*
 * Maps a set of marker classes to log-system tags. Each nested class implements IQ1Object and
 * declares a static getTag() that returns one fixed Q1Tag constant. Java does not inherit
 * interface static methods and binds static calls at compile time. So a tag is obtained by naming
 * the concrete class, as in Q1PayObject.getTag() giving Q1Tag.Q1_PAY; there is no dispatch through
 * an IQ1Object reference. None of the twenty classes holds state.
 */
package com.q1.sdk.common.constants;

import com.q1.common.logsys.entity.Q1Tag;

/**
 * Q1的Tag标签组
 */
public class Q1Object {

    /**
     * The interface has no abstract methods, so it serves only as a shared type for the marker
     * classes. Its own getTag() can be reached only by writing IQ1Object.getTag().
     */
    public interface IQ1Object {
        public static Q1Tag getTag() {
            // The interface-level tag is null, so code that names IQ1Object instead of a concrete
            // class gets no tag.
            return null;
        }
    }

    /**
     * Each class below follows this shape. Its getTag() neither overrides nor hides the
     * interface's static method, because that method is not inherited; it simply returns one
     * constant.
     */
    public static class Q1InitObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_INIT;
        }
    }

    public static class Q1LoginObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_LOGIN;
        }
    }

    public static class Q1PayObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_PAY;
        }
    }

    public static class Q1UserCenterObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_USER_CENTER;
        }
    }

    public static class Q1RedPacketObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_RED_PACKET;
        }
    }

    public static class Q1HttpObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_HTTP;
        }
    }

    public static class Q1ReportObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_REPORT;
        }
    }

    public static class Q1JsWebObject implements IQ1Object {
        public static Q1Tag getTag() {
            // The class name says JsWeb, but the tag returned is Q1_JS_BRIDGE.
            return Q1Tag.Q1_JS_BRIDGE;
        }
    }

    public static class Q1AdObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_AD;
        }
    }

    public static class Q1PushObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_PUSH;
        }
    }

    public static class Q1ShareObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_SHARE;
        }
    }

    public static class Q1LocaleObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_LOCALE;
        }
    }

    public static class Q1ApmObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_APM;
        }
    }

    public static class Q1MenderObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_MENDER;
        }
    }

    public static class Q1DeviceObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_DEVICE;
        }
    }

    public static class Q1UtilsObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_UTILS;
        }
    }

    public static class Q1PrivacyObject implements IQ1Object {
        public static Q1Tag getTag() {
            // The privacy marker returns Q1_CMP.
            return Q1Tag.Q1_CMP;
        }
    }

    public static class Q1U8Object implements IQ1Object {
        public static Q1Tag getTag() {
            // The U8 marker returns Q1_UNITED.
            return Q1Tag.Q1_UNITED;
        }
    }

    public static class Q1CustomerObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_CUSTOMER;
        }
    }


    public static class Q1OtherObject implements IQ1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_OTHER;
        }
    }

}
