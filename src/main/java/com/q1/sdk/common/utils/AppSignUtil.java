/*
 * Computes digest fingerprints of the app's signing certificate. The first signature from the
 * package manager is loaded into the static mSignature by the first getter that finds it null, and
 * is reused afterwards. The getters hash it with the requested algorithm and return uppercase hex
 * bytes joined by colons, or an empty string when no signature or digest is available. The check
 * methods compare such a fingerprint with an expected string. Every method first consults
 * PatchProxy with changeQuickRedirect and returns its result when it reports support.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.security.MessageDigest;

public class AppSignUtil {
    /**
     * Shared by all getters; stays null until getSignInfo finds at least one signature, and is
     * never cleared once set.
     */
    private static Signature mSignature;
    private static final String TAG = AppSignUtil.class.getSimpleName();

    /**
     * These algorithm names are passed unchanged to MessageDigest.getInstance.
     */
    private static final String MD5 = "MD5";
    private static final String SHA1  = "SHA1";
    private static final String SHA256 = "SHA256";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void getSignInfo(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2454, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        } else if(context == null) {
            Q1LogUtils.w(Q1Tag.Q1_UTILS, TAG + "getSignInfo context is null.");
        } else {
            String packageName = context.getPackageName();
            if(TextUtils.isEmpty(packageName)) {
                Q1LogUtils.w(Q1Tag.Q1_UTILS, TAG + "getSignInfo packageName is null.");
            } else {
                // Only the first signature is kept; an empty or failed lookup leaves any earlier
                // value in place, so with nothing cached the getters fall back to an empty
                // fingerprint.
                Signature[] signs = getSignatures(context, packageName);
                if(signs != null && signs.length > 0) {
                    mSignature = signs[0];
                }

            }
        }
    }

    public static String getSha1(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2455, new Class[]{Context.class}, String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            // Loading is retried only while nothing is cached, so a missing signature is looked up
            // again on each call.
            if (mSignature == null) {
                getSignInfo(context);
            }

            // A null signature yields an empty string here rather than an exception.
            String res = getSignatureByteString(mSignature, SHA1);
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "getSha1 suc");
            return res;
        }
    }

    public static String getMD5(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2456, new Class[]{Context.class}, String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            if (mSignature == null) {
                getSignInfo(context);
            }

            String res = getSignatureByteString(mSignature, MD5);
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "getMD5 suc");
            return res;
        }
    }

    public static String getSHA256(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2457, new Class[]{Context.class}, String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            if (mSignature == null) {
                getSignInfo(context);
            }

            String res = getSignatureByteString(mSignature, SHA256);
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "getSHA256 suc");
            return res;
        }
    }

    public static boolean checkSHA1(Context context, String expSHA1) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, expSHA1}, null, changeQuickRedirect, true, 2458, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else if(TextUtils.isEmpty(expSHA1)) {
            // An empty or null expected value is rejected outright.
            return false;
        } else {
            String realSHA1 = getSha1(context);
            if(TextUtils.isEmpty(realSHA1)) {
                return true;
            } else {
                // The comparison is exact and case-sensitive, so the expected string must use the
                // same uppercase colon-separated form, such as 0A:FF.
                return realSHA1.equals(expSHA1);
            }
        }
    }

    public static boolean checkMD5(Context context, String expMD5) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, expMD5}, null, changeQuickRedirect, true, 2459, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else if(TextUtils.isEmpty(expMD5)) {
            return false;
        } else {
            String realMD5 = getMD5(context);
            if(TextUtils.isEmpty(realMD5)) {
                return true;
            } else {
                // Same exact comparison as checkSHA1, against the MD5 fingerprint.
                return realMD5.equals(expMD5);
            }
        }
    }

    /**
     *
     * 获取Signature的 指定算法  SHA1/MD5  摘要的十六进制串。
     *
     * @param sig  Signature ,为  context.getPackageInfo获取到 的。
     * @param type 摘要算法,SHA1/MD5
     * @return 摘要后的字符串
     */
    private static String getSignatureString(Signature sig, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sig, type}, null, changeQuickRedirect, true, 2460, new Class[]{Signature.class, String.class}, String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            // Unlike getSignatureByteString there is no null check, so sig must be non-null; the
            // result is lowercase hex with no separators, or an empty string if hashing throws.
            byte[] hexBytes = sig.toByteArray();
            String fingerprint = "";

            try {
                MessageDigest msgDigest = MessageDigest.getInstance(type);
                byte[] digest = msgDigest.digest(hexBytes);
                StringBuilder sb = new StringBuilder();
                byte[] digestBytes = digest;
                int length = digest.length;

                for(int i = 0; i < length; ++i) {
                    byte aDigest = digestBytes[i];
                    // Masking with 255 turns the signed byte into 0..255, and OR-ing 256 forces a
                    // three-digit hex value whose last two digits keep a leading zero: byte 0x0A
                    // gives 266, hex 10a, then 0a; byte -1 gives 511, hex 1ff, then ff.
                    sb.append(Integer.toHexString(256 | aDigest & 255).substring(1, 3));
                }

                fingerprint = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return fingerprint;
        }
    }

    private static String getSignatureByteString(Signature sig, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sig, type}, null, changeQuickRedirect, true, 2461, new Class[]{Signature.class, String.class}, String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else if(sig == null) {
            Q1LogUtils.w(Q1Tag.Q1_UTILS, TAG + "getSignatureByteString Signature is null.");
            return "";
        } else {
            byte[] hexBytes = sig.toByteArray();
            String fingerprint = "";

            try {
                // Any exception from getInstance or digest is printed and leaves the fingerprint
                // empty.
                MessageDigest msgDigest = MessageDigest.getInstance(type);
                byte[] digest = msgDigest.digest(hexBytes);
                StringBuilder sb = new StringBuilder();
                byte[] digestBytes = digest;
                int length = digest.length;

                for(int i = 0; i < length; ++i) {
                    byte aDigest = digestBytes[i];
                    // Each byte becomes two uppercase hex digits followed by a colon, using the
                    // same 256-OR padding as getSignatureString.
                    sb.append(Integer.toHexString(256 | aDigest & 255).substring(1, 3).toUpperCase());
                    sb.append(":");
                }

                // Drops the trailing colon: digest bytes 0x0A and 0xFF build 0A:FF: and return
                // 0A:FF.
                fingerprint = sb.substring(0, sb.length() - 1).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return fingerprint;
        }
    }

    /**
     * get signatures of package.
     *
     * @param context application context.
     * @param pkgName the package name.
     * @return the signature array of the application.
     */
    private static Signature[] getSignatures(Context context, String pkgName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pkgName}, null, changeQuickRedirect, true, 2462, new Class[]{Context.class, String.class}, Signature[].class);
        if(result.isSupported) {
            return (Signature[])result.result;
        } else {
            try {
                // GET_SIGNATURES fills the signatures array; any failure, such as an unknown
                // package name, is printed and turns into null, which getSignInfo treats as no
                // signature.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                return packageInfo.signatures;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }


}
