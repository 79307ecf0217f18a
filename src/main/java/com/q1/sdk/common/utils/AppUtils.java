/*
 * Static helpers that read app and device facts: package name, URL-encoded app label, version code
 * and name, a coarse last-known location string, application metadata, whether a fixed URI has a
 * handling activity, and the calling method's name. PackageInfo and ApplicationInfo are fetched
 * once and kept in static fields; a failed lookup stores nothing, so the next call retries.
 * Contexts come either from the caller or from ContextRepository obtained through CacheFactory.
 * Apart from the constructor and the three plain getters, each method first consults PatchProxy
 * and returns its result when it reports support.
 */
package com.q1.sdk.common.utils;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AppUtils {
    /**
     * Filled by getCurPackageInfo with flags 0, so optional arrays such as signatures are not
     * requested.
     */
    private static PackageInfo sPackageInfo;
    /**
     * Filled by getCurApplicationInfo with GET_META_DATA, so its metaData bundle is populated.
     */
    private static ApplicationInfo sApplicationInfo;
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppUtils() {
    }

    public static String getVersion() {
        return "3.30.0.2606";
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getPackName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2463, new Class[0], String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            // Returns an empty string while ContextRepository holds no application context.
            return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext() != null
                    ? CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext().getPackageName()
                    : "";
        }
    }

    public static String getApplicationName(Application application) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 2464, new Class[]{Application.class}, String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            // application is dereferenced outside the try blocks, so it must be non-null.
            Context context = application.getApplicationContext();
            PackageManager packageManager = null;
            ApplicationInfo applicationInfo = null;

            String applicationName;
            try {
                packageManager = context.getPackageManager();
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                // The label is cast to String; a label of another CharSequence type throws
                // ClassCastException, caught below, giving an empty name.
                applicationName = (String)packageManager.getApplicationLabel(applicationInfo);
            } catch (Exception e) {
                e.printStackTrace();
                applicationName = "";
            }

            try {
                // URL-encoding turns spaces into plus signs and non-ASCII characters into
                // percent-escaped UTF-8 bytes, so My Game becomes My+Game.
                applicationName = URLEncoder.encode(applicationName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // keep the unencoded name
            }

            return applicationName;
        }
    }

    /**
     * Static synchronized, so it shares the AppUtils class lock with getVersionName.
     */
    public static synchronized int getVersionCode(Application application) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 2465, new Class[]{Application.class}, Integer.TYPE);
        if(result.isSupported) {
            return ((Integer)result.result).intValue();
        } else {
            try {
                PackageInfo packageInfo = getCurPackageInfo(application);
                // If getCurPackageInfo returns null, reading versionCode throws
                // NullPointerException, which is caught and yields 0.
                return packageInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    public static synchronized String getVersionName(Application application) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 2466, new Class[]{Application.class}, String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            try {
                PackageInfo packageInfo = getCurPackageInfo(application);
                // A null PackageInfo makes this throw, and the catch returns an empty string.
                return packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public static String location(Application application) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 2467, new Class[]{Application.class}, String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            String location = "0,0";
            LocationManager lm = null;
            Criteria criteria = new Criteria();
            // These are Criteria's coarse accuracy (2) and low power (1) constants, with altitude
            // and bearing not required and cost allowed.
            criteria.setAccuracy(2);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(1);
            Location info = null;

            // Both Exception and Error are caught below, so any failure in this lookup leaves the
            // default 0,0.
            try {
                lm = (LocationManager) application.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                // Only enabled providers are considered; a null provider name or missing location
                // permission makes the next call throw, which keeps 0,0.
                String providerName = lm.getBestProvider(criteria, true);
                info = lm.getLastKnownLocation(providerName);
                if (info != null) {
                    // US symbols force a dot decimal separator in any locale, and four decimals
                    // are kept: 22.543096, 114.057865 gives 22.5431,114.0579.
                    DecimalFormat df = new DecimalFormat("#####0.0000", new DecimalFormatSymbols(Locale.US));
                    location = df.format(info.getLatitude()) + "," + df.format(info.getLongitude());
                }
            } catch (Exception e) {
                // fall back to "0,0"
            } catch (Error e) {
                // fall back to "0,0"
            }

            Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for location:" + location);
            return location;
        }
    }

    public static PackageInfo getCurPackageInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2468, new Class[]{Context.class}, PackageInfo.class);
        if(result.isSupported) {
            return (PackageInfo)result.result;
        } else if(sPackageInfo != null) {
            return sPackageInfo;
        } else {
            try {
                PackageManager pm = context.getApplicationContext().getPackageManager();
                // NameNotFoundException leaves the cache null and null is returned, so callers
                // must handle null.
                sPackageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return sPackageInfo;
        }
    }

    public static ApplicationInfo getCurApplicationInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2469, new Class[]{Context.class}, ApplicationInfo.class);
        if(result.isSupported) {
            return (ApplicationInfo)result.result;
        } else if(sApplicationInfo != null) {
            return sApplicationInfo;
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                // Same caching rule as getCurPackageInfo: the first success stays in the static
                // field, and a failure returns null and is retried on the next call.
                sApplicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return sApplicationInfo;
        }
    }

    public static boolean isAlipayInstalled() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2470, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            boolean installed = false;
            String url = "alipays://platformapi/startApp";
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction("android.intent.action.VIEW");
            // Resolution uses the activity held by ContextRepository, which must be non-null; a
            // null ComponentName means no activity can handle the URI.
            ComponentName componentName = intent.resolveActivity(CacheFactory.obtainRepository(ContextRepository.class).
                    getActivity().getPackageManager());
            installed = componentName != null;
            return installed;
        }
    }

    public static String getCurrentMethodName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2471, new Class[0], String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            StackTraceElement[] stackTraceElements = (new Throwable()).getStackTrace();
            // Frame 0 is this method and frame 1 its caller, so the caller's name is returned;
            // UnknownCaller covers a stack too short to have one.
            return stackTraceElements.length >= 2?stackTraceElements[1].getMethodName():"UnknownCaller";
        }
    }
}
