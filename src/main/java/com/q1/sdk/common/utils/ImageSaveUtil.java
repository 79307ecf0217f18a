/*
 * Saves a Bitmap as a PNG into the shared DCIM image collection through MediaStore, and offers two
 * helpers: a status bar height lookup and the bitmap emptiness check that the save uses as its
 * precondition. Each method first asks the Robust PatchProxy, through the shared
 * changeQuickRedirect field, whether a patch replaces it, and returns the patched result if so.
 * The save inserts a pending row, streams the compressed bytes into it, deletes the row on any
 * failure, and clears the pending flag on success.
 */
package com.q1.sdk.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageSaveUtil {
    /**
     * Hook consulted by every method's PatchProxy call; when a patch result is supported, it
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将Bitmap保存至相册
     * @param context    上下文
     * @param bitmap     图片
     * @return           是否保存成功
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bitmap}, null, changeQuickRedirect, true, 2549,
                new Class[]{Context.class, Bitmap.class}, boolean.class);
        // A supported patch result short-circuits the method, so nothing below runs.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isEmptyBitmap(bitmap)) {
            return false;
        }

        //获取当前时间
        Date createDate=new Date();
        // One timestamp feeds the file name and all three date columns, so they agree.
        long date=createDate.getTime();

        //文件名格式化
        String format = "yyyyMMdd-HHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The name has one-second resolution, so two saves within the same second produce the same
        // display name.
        String fileName = sdf.format(new Date(date)) + "_reg.png";

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // MediaStore date columns hold seconds, so the millisecond time is divided by 1000.
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, date / 1000);
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, date / 1000);
        // DAY_IN_MILLIS is 86,400,000 ms, so the expiry lands 86,400 seconds after DATE_ADDED; it
        // only matters while the item stays pending.
        contentValues.put(MediaStore.MediaColumns.DATE_EXPIRES, (date + DateUtils.DAY_IN_MILLIS) / 1000);
        // Pending keeps the new item hidden from other apps until the write finishes and the flag
        // is cleared below.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

        //获取contentResolver对象
        ContentResolver contentResolver = context.getContentResolver();
        //获取insert的uri
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // A null insert means no row exists, so there is nothing to delete.
        if (uri == null) {
            return false;
        }

        try (OutputStream outputStream = contentResolver.openOutputStream(uri)) {
            //将bitmap转为文件流保存至指定路径
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                Q1SDKExceptionManager.getInstance().onException("Failed to compress", Q1Tag.Q1_OTHER);
                // Removes the pending row so that a failed save leaves no empty entry.
                contentResolver.delete(uri, null, null);
                return false;
            }
        } catch (IOException e) {
            contentResolver.delete(uri, null, null);
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "图片存储异常,msg:"+e.getMessage());
            return false;
        }

        //写入完成后取消待定状态
        contentValues.clear();
        // Clearing the pending flag and nulling the expiry publishes the image and keeps it from
        // being purged as abandoned; the update's result is not checked, so true is returned
        // either way.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
        contentValues.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
        contentResolver.update(uri, contentValues, null, null);
        return true;
    }

    /**
     * 获取状态栏高度（px）
     * @return 状态栏高度，未找到时为0
     */
    public static int getStatusBarHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2550,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform has no such dimension, which leaves the height
        // at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static boolean isEmptyBitmap(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 2551,
                new Class[]{Bitmap.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The null test comes first so that the later calls never run on a null bitmap.
        return bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

}
