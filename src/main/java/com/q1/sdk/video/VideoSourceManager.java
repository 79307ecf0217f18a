/*
 * Copies the bundled mp4 asset into a temporary file and keeps that file in a static field. init
 * does the copy from a given activity's assets. getVideoPath runs init lazily with the cached
 * activity when no file exists yet. When no copy could be made, the field stays null, and the
 * resulting NullPointerException is caught so callers get an empty string. Null checks on the
 * activity, its assets and its cache directory log a warning and leave the field unchanged.
 */
package com.q1.sdk.video;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoSourceManager {

    /**
     * Stays null until a copy completes, and only init assigns it.
     */
    private static File videoSource = null;

    public static String getVideoPath() {
        try {
            if (videoSource == null) {
                VideoSourceManager.init(
                        CacheFactory.obtainRepository(ContextRepository.class).getActivity());
            }
            return videoSource.getAbsolutePath();
        } catch (NullPointerException e) {
            return "";
        }
    }

    public static void init(Activity activity) {
        try {
            if (activity == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN,"实名视频背景功能初始化失败，Activity为空");
                return;
            }

            if (activity.getAssets() == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN,"实名视频背景功能初始化失败，getAssets为空");
                return;
            }

            // If the asset cannot be opened, the IOException is caught below and the previous
            // file, if any, is kept.
            AssetFileDescriptor assetFileDescriptor = activity.getAssets().openFd("sdkVideoBg.mp4");
            InputStream inputStream = assetFileDescriptor.createInputStream();

            if (activity.getCacheDir() == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN,"实名视频背景功能初始化失败，getCacheDir is null");
                return;
            }

            File tempFile;
            // The asset stream is closed when this block ends, even if the copy throws.
            try (InputStream in = inputStream) {
                // Each successful init makes a new, uniquely named temp file, and the field points
                // to the latest one.
                tempFile = File.createTempFile("temp_video", ".mp4");

                try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                    copyFile(in, fileOutputStream);
                }
            }
            // The assignment happens only after the copy finishes, so a failed copy never replaces
            // an existing path.
            videoSource = tempFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private static void copyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Copies in 1024-byte chunks until read returns -1. Each write uses the count actually
        // read, so 2500 bytes go out as 1024, 1024 and 452.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
    }
}
