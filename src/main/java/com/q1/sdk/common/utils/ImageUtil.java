package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Camera, album and crop intents for the image upload, and turning their results into files.
 */
public class ImageUtil {

    /** Request code of the crop page; UploadImageUseCase uploads in its 6709 branch. */
    public static final int REQUEST_CROP = 6709;

    public static boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /** Where the camera writes its photo. */
    public static Uri imageUri;
    /** File path of the camera photo below Android Q. */
    public static String mCameraImagePath;

    private static final ImageUtil INSTANCE = new ImageUtil();

    public static ImageUtil getIntance() {
        return INSTANCE;
    }

    public static boolean hasCamera() {
        return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext()
                .getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * Starts the camera, writing into imageUri (a media-store entry on Android Q and later, else
     * a file in the app's cache whose path is mCameraImagePath).
     */
    public void openCamera(Activity activity, int requestCode) {
        if (isAndroidQ) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            File file = new File(activity.getExternalCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            mCameraImagePath = file.getAbsolutePath();
            imageUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the picker named by action (ACTION_PICK or the system photo picker) for images.
     */
    public static void openAlbum(Activity activity, String action, int requestCode) {
        Intent intent = new Intent(action);
        if (Intent.ACTION_PICK.equals(action)) {
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the system crop page: crops src into dst.
     */
    public static void cropPhoto(Uri src, Uri dst, Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, dst);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Path of an image: mode 1 copies the content behind uri into the app's cache and returns
     * that file; mode 2 is the camera's own file (mCameraImagePath). Null on failure.
     */
    public static String getFile(Activity activity, Uri uri, int mode) {
        return mode == 2 ? mCameraImagePath : copyToCache(activity, uri, ".jpg");
    }

    /**
     * As getFile, for videos.
     */
    public static String getVideoFile(Activity activity, Uri uri, int mode) {
        if (mode == 2) {
            return uri == null ? null : uri.getPath();
        }
        return copyToCache(activity, uri, ".mp4");
    }

    private static String copyToCache(Activity activity, Uri uri, String suffix) {
        if (activity == null || uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "Q1_" + System.currentTimeMillis() + suffix;
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                String displayName = new File(cursor.getString(0)).getName();
                if (!displayName.isEmpty() && !".".equals(displayName) && !"..".equals(displayName)) {
                    name = displayName;
                }
            }
            cursor.close();
        }
        File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            CloseUtils.closeIO(in, out);
        }
    }
}
