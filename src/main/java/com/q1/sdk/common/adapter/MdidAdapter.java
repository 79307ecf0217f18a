/*
 * Fetches the oaid, vaid and aaid device identifiers through MdidSdkHelper and passes them to the
 * AppIdsUpdater given at construction. getDeviceIds calls CallFromReflect, which first stops with
 * -1 if getPemPeriodValidity finds the certificate asset expired. It then loads a native library
 * and hands the PEM text from loadPemFromAssetFile to InitCert. The InitCert outcome, kept in
 * isCertInit, decides which listener shape goes to InitSdk, and a call that throws falls through
 * to further InitSdk attempts with other listener types after JLibrary.InitEntry. The int returned
 * is an InitSdk code or -1, while the identifiers arrive only through the listener callbacks.
 */
package com.q1.sdk.common.adapter;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.AssetsUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MdidAdapter {

    /**
     * Stores the serial number of the last expired certificate that was reported, not a flag, so
     * each distinct expired certificate is reported once.
     */
    private static final String SP_KEY_IS_REPORT = "MdidAdapterRepository_IsReport";
    private static final String KEY_PRE = "MdidAdapterRepository_";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String TAG = "MdidAdapter";
    /**
     * Every identifier callback checks this for null and skips delivery when no updater was given.
     */
    private AppIdsUpdater _listener = null;
    // 证书名称
    public static String ASSET_FILE_NAME_CERT = "com.bc.game.cert.pem";
    // 证书名类型
    public static final String NAME_CERT = ".cert.pem";
    // 标记
    private boolean isCertInit = false;

    /**
     * Receives the three identifier strings exactly as the supplier returned them, with no checks
     * on their content.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid, String vaid, String aaid);
    }

    public MdidAdapter(AppIdsUpdater callback) {
        _listener = callback;
    }

    /**
     * Returns the asset's text with each line ending turned into a single '\n', including after
     * the last line. For example, an asset holding "A\r\nB" gives "A\nB\n". Bytes are decoded with
     * the platform default charset. On an IOException, such as a missing asset, the failure is
     * logged and an empty string is returned, so callers cannot tell a read error from an empty
     * file.
     */
    public static String loadPemFromAssetFile(Context ctx, String assetName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, assetName}, null, changeQuickRedirect, true, 487,
                new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        InputStream in = null;
        try {
            in = ctx.getAssets().open(assetName);
            // Read the asset text line by line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder out = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
                out.append('\n');
            }
            return out.toString();
        } catch (IOException e) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "loadPemFromAssetFile failed:" + e.getMessage());
        } finally {
            // The finally block closes the stream on success, on failure and after the return
            // value has been built.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }

    /**
     * Returns InitSdk's code from the first attempt that does not throw, or -1 when the
     * certificate has expired or every attempt throws. isCertInit, set here, chooses between the
     * first two attempts. Identifiers reach _listener only from inside whichever listener InitSdk
     * invokes.
     */
    private int CallFromReflect(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 488,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // An expired certificate ends everything with -1, including the fallback attempts below
        // that never call InitCert.
        if (!getPemPeriodValidity(context, ASSET_FILE_NAME_CERT)) {
            return -1;
        }
        // 加载OAID方式1
        try {
            // Catching Error rather than Exception also covers UnsatisfiedLinkError when the
            // native library is absent. That leaves isCertInit false, so the else branch is tried.
            System.loadLibrary("msaoaidsec");
            String pem = ASSET_FILE_NAME_CERT;
            Q1LogUtils.d(Q1Tag.Q1_DEVICE, "packName:" + ASSET_FILE_NAME_CERT);
            // InitCert gets the PEM text, not the asset name. If the asset cannot be read, this is
            // an empty string.
            isCertInit = MdidSdkHelper.InitCert(context, loadPemFromAssetFile(context, pem));
            Log.w(TAG, "CallFromReflect: 加载OAID成功");
        } catch (Error e) {
            Log.w(TAG, "CallFromReflect: 加载OAIDs失败" + e.getMessage());
            e.printStackTrace();
            isCertInit = false;
            Q1LogUtils.d(Q1Tag.Q1_DEVICE, "InitCert exception:" + e.getMessage());
        }
        Q1LogUtils.d(Q1Tag.Q1_DEVICE, "InitCert:" + isCertInit);
        // 加载OAID方式2
        if(isCertInit){
            try {
                Q1LogUtils.d(Q1Tag.Q1_DEVICE, "移动安全联盟1.1.0及以上版本");
                Log.w(TAG, "CallFromReflect: 移动安全联盟1.1.0及以上版本");
                return MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                    }

                    // On this path only this callback delivers identifiers. isSupported and
                    // isLimited are logged but do not stop delivery.
                    @Override
                    public void onSupport(IdSupplier supplier) {
                        if (PatchProxy.proxy(new Object[]{supplier}, this, changeQuickRedirect, false, 491,
                                new Class[]{IdSupplier.class}, void.class).isSupported) {
                            return;
                        }
                        // A null supplier means nothing is delivered and the updater is not
                        // called.
                        if (supplier == null) {
                            return;
                        }
                        String oaid = supplier.getOAID();
                        String vaid = supplier.getVAID();
                        String aaid = supplier.getAAID();
                        final boolean isSupported = supplier.isSupported();
                        boolean isLimit = supplier.isLimited();
                        Q1LogUtils.i(Q1Tag.Q1_DEVICE, "isSupported:" + isSupported + ",isLimited:" +isLimit);
                        Log.w(TAG, "isSupported:" + isSupported + ",isLimited:" + isLimit);
                        Log.w(TAG, "CallFromReflect: oaid = " + oaid);
                        if(_listener != null) {
                            _listener.OnIdsAvalid(oaid, vaid, aaid);
                        }
                    }
                });
            } catch (Exception e) {
                Q1LogUtils.i(Q1Tag.Q1_DEVICE, "移动安全联盟1.1.0及以上版本," + e.getMessage());
                e.printStackTrace();
            }
        }else {
            // 1.0.23-1.0.30的版本检查
            try {
                Q1LogUtils.i(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.23至1.0.30");
                return MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isSupport ? (byte) 1 : (byte) 0), _supplier}, this,
                                changeQuickRedirect, false, 492, new Class[]{boolean.class, IdSupplier.class},
                                void.class).isSupported) {
                            return;
                        }
                        // This branch delivers from the two-argument callback and ignores
                        // isSupport.
                        if(_supplier == null) {
                            return;
                        }
                        String oaid = _supplier.getOAID();
                        String vaid = _supplier.getVAID();
                        String aaid = _supplier.getAAID();
                        if(_listener != null) {
                            _listener.OnIdsAvalid(oaid, vaid, aaid);
                        }
                    }

                    @Override
                    public void onSupport(IdSupplier _supplier) {
                    }
                });
            } catch (Exception e) {
                Q1LogUtils.w(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.23至1.0.30 异常：" + e.getMessage());
                e.printStackTrace();
            }
        }
        // 1.0.13版本检查
        try {
            Q1LogUtils.i(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.13");
            JLibrary.InitEntry(context);
            return MdidSdkHelper.InitSdk(context, true, new com.bun.supplier.IIdentifierListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnSupport(boolean isSupport, com.bun.supplier.IdSupplier _supplier) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSupport ? (byte) 1 : (byte) 0), _supplier}, this,
                            changeQuickRedirect, false, 493,
                            new Class[]{boolean.class, com.bun.supplier.IdSupplier.class}, void.class).isSupported) {
                        return;
                    }
                    if(_supplier == null) {
                        return;
                    }
                    String oaid = _supplier.getOAID();
                    String vaid = _supplier.getVAID();
                    String aaid = _supplier.getAAID();
                    if(_listener != null) {
                        _listener.OnIdsAvalid(oaid, vaid, aaid);
                    }
                }
            });
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.13 异常：" + e.getMessage());
            e.printStackTrace();
            // 1.0.10版本检查
            try {
                Q1LogUtils.i(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.10");
                JLibrary.InitEntry(context);
                return MdidSdkHelper.InitSdk(context, true, new com.bun.miitmdid.core.IIdentifierListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnSupport(boolean isSupport, com.bun.miitmdid.supplier.IdSupplier _supplier) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isSupport ? (byte) 1 : (byte) 0), _supplier}, this,
                                changeQuickRedirect, false, 494,
                                new Class[]{boolean.class, com.bun.miitmdid.supplier.IdSupplier.class},
                                void.class).isSupported) {
                            return;
                        }
                        if(_supplier == null) {
                            return;
                        }
                        String oaid = _supplier.getOAID();
                        String vaid = _supplier.getVAID();
                        String aaid = _supplier.getAAID();
                        if(_listener != null) {
                            _listener.OnIdsAvalid(oaid, vaid, aaid);
                        }
                    }
                });
            } catch (Exception e2) {
                Q1LogUtils.w(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.10 异常：" + e2.getMessage());
                e2.printStackTrace();
            }
        }
        // Reached only when the last fallback attempt also threw.
        return -1;
    }

    /**
     * Returns false only when the certificate read by AssetsUtils.getPemPeriod has reached or
     * passed its notAfter time. A null certificate counts as valid, and notBefore is used only in
     * the log. For an expired certificate, the serial is compared with the cached one. With no
     * cached value or a different serial, the new serial is stored and an OAIDEfficacy event is
     * tracked to three targets. With the same serial, the method only logs. The event names
     * ASSET_FILE_NAME_CERT rather than SdkPemName.
     */
    private boolean getPemPeriodValidity(Context context, String SdkPemName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, SdkPemName}, this, changeQuickRedirect, false,
                489, new Class[]{Context.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        X509Certificate x509Certificate = AssetsUtils.getPemPeriod(context, SdkPemName);
        if (x509Certificate != null) {
            Date start = x509Certificate.getNotBefore();
            Date end = x509Certificate.getNotAfter();
            BigInteger serialNumber = x509Certificate.getSerialNumber();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String sStr = dateFormat.format(start);
            String eStr = dateFormat.format(end);
            // 判断证书是否已过期
            long currentTimeMillis = System.currentTimeMillis();
            // Equality counts as expired: when now equals notAfter exactly, the method returns
            // false.
            if (currentTimeMillis >= end.getTime()) {
                Q1LogUtils.i(Q1Tag.Q1_DEVICE, "移动安全联盟，证书已经失效了" + "，证书结束时间：" + eStr + ",开始时间:" + sStr + ", 序列号:" + serialNumber.toString());
                BigInteger cacheSerialNumber = Q1CacheUtils.getSPreferencesData(SP_KEY_IS_REPORT, BigInteger.class);
                // compareTo compares numeric values, so a serial read back from preferences
                // matches even though it is a different BigInteger object.
                if (cacheSerialNumber != null && cacheSerialNumber.compareTo(serialNumber) == 0) {
                    Q1LogUtils.i(Q1Tag.Q1_DEVICE, "获取到缓存中的文件的序列号:" + cacheSerialNumber);
                    Q1LogUtils.i(Q1Tag.Q1_DEVICE, "获取到缓存中的文件，和当前证书的做对比，序列号一致，说明也已经上报过，不需要执行上报");
                } else {
                    Q1LogUtils.i(Q1Tag.Q1_DEVICE, "判断没有上报过，标记已上报，下次不再上报");
                    // The serial is stored before tracking, so if tracking throws, the serial
                    // stays stored and the next expired check does not report again.
                    Q1CacheUtils.setSPreferencesData(SP_KEY_IS_REPORT, serialNumber);
                    Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_DEVICE)
                            .action("OAIDEfficacy")
                            .ext("pemName", ASSET_FILE_NAME_CERT)
                            .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                            .track();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Public entry point that logs and returns CallFromReflect's code. Callers must take the
     * identifiers from the AppIdsUpdater callback, not from this value.
     */
    public int getDeviceIds(Context cxt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cxt}, this, changeQuickRedirect, false, 490,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int nres = CallFromReflect(cxt);
        Q1LogUtils.d(Q1Tag.Q1_DEVICE, "return value: " + nres);
        Log.w(TAG, "CallFromReflect: return value:" + nres);
        return nres;
    }
}
