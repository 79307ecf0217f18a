/*
 * Records SDK calls and callbacks for automated testing and writes the accumulated log to disk.
 * Each record goes through setSDKData. That method drops the record unless the stored flag
 * q1_auto_test equals "1". Otherwise it appends the record to a static array shared by every
 * caller. It then rewrites the whole array, wrapped with fixed OS and sdkType fields, into one
 * file in the app's external cache directory. The six Call/Callback wrappers only choose the event
 * type and sort id. The two download helpers are independent of the log and write arbitrary bytes
 * to the public Downloads folder.
 */
package com.q1.sdk.autotest;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.SpUtils;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述: SDK接口调用数据收集与导出：
 */
public class ApiTestingData {

    /**
     * Event type stored in each record: 0 for an outgoing call, 1 for a callback from the SDK.
     */
    private static final int CALL_TYPE = 0;
    private static final int CALL_BACK_TYPE = 1;
    /**
     * Grows for the life of the process and is never cleared here, so every write contains the
     * full history. It is also the lock object in setSDKData.
     */
    private static JSONArray jsonArray;
    /**
     * Sort ids group records by flow (init 1000, login 2000, pay 3000) and are stored exactly as
     * passed, not incremented per record.
     */
    public static final int SORT_INIT = 1000;
    public static final int SORT_LOGIN = 2000;
    public static final int SORT_PAY = 3000;


    static {
        jsonArray = new JSONArray();
    }

    /**
     * Index 0 of a fresh Throwable's trace is this method, so index 1 is its caller. A caller
     * named run, for example, yields "run". A trace shorter than two frames falls back to
     * "UnknownCaller".
     */
    public static String getCurrentMethodName() {
        // 获取当前线程的堆栈跟踪数组
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        // 第 0 个元素是当前方法本身，第 1 个才是调用它的方法
        if (stackTraceElements.length >= 2) {
            return stackTraceElements[1].getMethodName();
        }
        return "UnknownCaller";
    }

    public static void setSDKInitDataCall(String functionName, String callbackParams) {
        setSDKData(functionName, callbackParams, CALL_TYPE, SORT_INIT);
    }

    public static void setSDKLoginDataCall(String functionName, String callbackParams) {
        setSDKData(functionName, callbackParams, CALL_TYPE, SORT_LOGIN);
    }

    public static void setSDKPayDataCall(String functionName, String callbackParams) {
        setSDKData(functionName, callbackParams, CALL_TYPE, SORT_PAY);
    }

    public static void setSDKInitDataCallback(String functionName, String callbackParams) {
        setSDKData(functionName, callbackParams, CALL_BACK_TYPE, SORT_INIT);
    }

    public static void setSDKLoginDataCallback(String functionName, String callbackParams) {
        setSDKData(functionName, callbackParams, CALL_BACK_TYPE, SORT_LOGIN);
    }

    public static void setSDKPayDataCallback(String functionName, String callbackParams) {
        setSDKData(functionName, callbackParams, CALL_BACK_TYPE, SORT_PAY);
    }

    public static void setSDKData(String functionName, String callbackParams, int eventType, int sortId) {
        SDKLogUtils.d("ApiTestingData.setSDKData functionName = " + functionName);
        SDKLogUtils.d("ApiTestingData.setSDKData callbackParams = " + callbackParams);
        // Read on every record, so any value other than exactly "1" skips recording from that call
        // on.
        String isAutoTestOpen = SpUtils.getString("q1_auto_test");
        if (!"1".equals(isAutoTestOpen)) {
            Log.d("TAG", "ApiTestingData.saveOrUpdateJsonToCache,没有开启自动化测试");
            return;
        }
        // Any exception, including callbackParams text that is not a JSON object, is only printed.
        // That record is then neither stored nor written.
        try {
            JSONObject publicJson = new JSONObject();
            JSONObject resultJson = new JSONObject();
            publicJson.put("OS", "Android");
            publicJson.put("sdkType", "CN");
            resultJson.put("sortId", sortId);
            resultJson.put("functionName", functionName);
            resultJson.put("eventType", eventType);
            resultJson.put("time", System.currentTimeMillis());
            // 回调参数为空时记录空对象
            JSONObject jsonObject = (callbackParams == null || callbackParams.isEmpty())
                    ? new JSONObject() : new JSONObject(callbackParams);
            resultJson.put("callbackParams", jsonObject);
            // Appending and writing share one lock, so concurrent callers cannot interleave and
            // each write sees a complete array. The file I/O therefore runs while the lock is
            // held.
            synchronized (jsonArray) {
                jsonArray.put(resultJson);
                publicJson.put("result", jsonArray);
                Context context = Q1ContextWrapper.getContext();
                saveJsonToCache(context, publicJson.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String FILE_NAME = "sdkApiData.json";

    /**
     * Overwrites a single file instead of appending, because the JSON passed in already holds the
     * full history. Returns without writing when getExternalCacheDir returns null.
     */
    private static void saveJsonToCache(Context context, String json) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            SDKLogUtils.d("ApiTestingData.saveJsonToCache, cacheDir is null");
            return;
        }
        File file = new File(cacheDir, FILE_NAME);
        FileOutputStream fos = null;

        try {
            // 如果文件不存在，手动创建
            if (!file.exists()) {
                // A false result is only logged. The FileOutputStream below still opens the path,
                // creating the file itself or throwing into the catch.
                boolean created = file.createNewFile();
                if (created) {
                    SDKLogUtils.d("ApiTestingData.saveOrUpdateJsonToCache 文件创建成功");
                } else {
                    SDKLogUtils.d("ApiTestingData.saveOrUpdateJsonToCache 文件创建失败");
                }
            } else {
                SDKLogUtils.d("ApiTestingData.saveOrUpdateJsonToCache, 文件已存在，准备更新");
            }

            // 用覆盖模式打开（false = 覆盖；true = 追加）
            fos = new FileOutputStream(file, false);
            fos.write(json.getBytes("UTF-8"));
            fos.flush();
            SDKLogUtils.d("ApiTestingData.saveOrUpdateJsonToCache JSON写入成功，路径：" + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            SDKLogUtils.e("ApiTestingData.saveOrUpdateJsonToCache  写入失败：" + e.getMessage());
        } finally {
            if (fos != null) {
                try { fos.close(); } catch (IOException ignored) {}
            }
        }
    }

    /**
     * Encodes text with the platform default charset and delegates to saveBytesToDownload. text
     * must not be null.
     */
    public static Object saveTextToDownload(Context context,
                                            String fileName,
                                            String text,
                                            String subDir) {
        return saveBytesToDownload(context, fileName, text.getBytes(), "text/plain", subDir);
    }

    /**
     * Writes to Downloads, or to Downloads/subDir when subDir is non-blank, replacing any file of
     * the same name. Returns that File, or null when opening or writing throws an IOException.
     */
    public static Object saveBytesToDownload(Context context,
                                             String fileName,
                                             byte[] data,
                                             String mimeType,
                                             String subDir) {

        File downloadsDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (subDir != null && !subDir.trim().isEmpty()) {
            downloadsDir = new File(downloadsDir, subDir);
        }
        // The mkdirs result is ignored. If the directory cannot be made, opening the stream fails
        // and the method returns null.
        if (!downloadsDir.exists()) {
            downloadsDir.mkdirs();
        }

        File file = new File(downloadsDir, fileName);

        try (FileOutputStream fos = new FileOutputStream(file, false)) {
            fos.write(data);
            fos.flush();
            SDKLogUtils.d("ApiTestingData.saveOrUpdateJsonToCache JSON写入成功，路径：" + file.getAbsolutePath());
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            SDKLogUtils.e("ApiTestingData.saveOrUpdateJsonToCache  写入失败：" + e.getMessage());
        }

        return null;
    }

}
