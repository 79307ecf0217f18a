/*
 * Splits one video into at most five time slices, each re-encoded in parallel at a chosen size and
 * bitrate, and joins clip files back into one MP4 by copying their samples without re-encoding.
 * splitVideo reads the source metadata, reports the first frame and the size to the callback, and
 * picks the output size and bitrate from the type. It cuts the duration with getSliceList, runs
 * one VideoProcessor job per slice on ThreadPoolUtil, waits for all of them, and sorts the results
 * by the digits in their names. mergeVideos filters its inputs with validateVideo and builds the
 * muxer tracks from the first valid file. It then has copyTrackEnhanced copy each file's video and
 * then its audio, shifted by a running time offset, and checks the finished file again.
 */
package com.hw.videoprocessor;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.hw.videoprocessor.util.VideoInfoCallback;
import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 视频处理工具类
 * 包括视频拆分、合并、画质调整等功能
 */
public class Q1VideoUtils {
    /**
     * 60000 ms. splitVideo uses it as the slice length, and getSliceList adds it to the slice
     * length on each retry.
     */
    private static final int second_60 = 60 * 1000;
    /**
     * LOW, MIDDLE and HIGH hold the same values, 1 to 3, that splitVideo tests its type argument
     * against.
     */
    public static final int LOW = 1;
    public static final int MIDDLE = 2;
    public static final int HIGH = 3;
    private static final String TAG = "Q1VideoUtils";
    
    // 合并相关常量
    private static final int BUFFER_SIZE = 1 * 1024 * 1024; // 1MB缓冲区

    /**
     * 获取分片列表，每60s为一个分片，最多max个分片
     *
     * @param allTime    视频总时长(ms)
     * @param cutTime    每个分片的时长(ms)
     * @param max        最大分片数
     * @return 分片结果列表，每个分片原始时间信息，左闭右开，单位ms
     */
    private static List<Pair<Integer, Integer>> getSliceList(int allTime, int cutTime, int max) {
        // A remainder shorter than half a slice is folded into the previous slice. With
        // allTime=130000 and cutTime=60000: 70000 remains, so (0,60000) is added; then 10000
        // remains, which is below 30000, so the last slice is (60000,130000), 70 s long.
        int half = cutTime / 2;
        List<Pair<Integer, Integer>> sliceList = new LinkedList<>();
        int startTimeMs = 0;
        int remainingTime = allTime;
        
        // When allTime is zero or negative the loop never runs and an empty list is returned.
        // Otherwise the loop always ends through the break, because the remainder eventually drops
        // below half.
        while (remainingTime > 0) {
            remainingTime -= cutTime;
            // 剩余不足半个分片时并入最后一个分片
            if (remainingTime < half) {
                // remainingTime here may be negative. With allTime=150000 the third pass leaves
                // -30000, so the last slice is (120000, 120000+60000-30000) = (120000,150000).
                sliceList.add(new Pair<>(startTimeMs,startTimeMs + cutTime + remainingTime));
                break;
            }
            int endTimeMs = startTimeMs + cutTime;
            sliceList.add(new Pair<>(startTimeMs,endTimeMs));
            startTimeMs = endTimeMs;
        }
        
        // Too many slices makes it retry with the slice 60 s longer. With allTime=400000 and
        // max=5, 60 s slices give 7 slices. The retry with 120000 ms gives (0,120000),
        // (120000,240000) and (240000,400000), because the 40000 left over is below half.
        if (sliceList.size() > max) {
            return getSliceList(allTime, cutTime + second_60, max);
        } else {
            return sliceList;
        }
    }

    /**
     * 根据视频名称不同获取后缀
     *
     * @param input 文件名
     * @return 小写的后缀（含'.'），没有后缀时返回空字符串
     */
    public static String getFileExtension(String input) {
        // The result keeps the dot and is lower-cased, so "Clip.MP4" gives ".mp4". A dot at index
        // 0, as in ".hidden", or a trailing dot gives "".
        if (input == null || input.isEmpty()) {
            return "";
        }
        // 1. 查找最后一个 '.' 的索引
        int lastDotIndex = input.lastIndexOf('.');
        // 2. 检查点是否存在且不是最后一个字符
        if (lastDotIndex > 0 && lastDotIndex < input.length() - 1) {
            return input.substring(lastDotIndex).toLowerCase();
        }
        return "";
    }


    /**
     * Builds cacheDir/movie/<name>, creates it along with any missing parents, and returns it. It
     * returns the same thing whether the directory already existed or was just made.
     */
    public static File getTempMovieDir(Context context,String name) {
        File file = new File(context.getCacheDir(),"movie"+File.separator+name);
        file.mkdirs();
        return file;
    }

    /**
     * 合并回调接口
     */
    public interface MergeListener {
        /**
         * current is the 1-based index of the file now being merged and total is the count of
         * valid files. Every callback runs on the thread that called mergeVideos.
         */
        void onProgress(int current, int total, String message);
        void onSuccess(String outputPath);
        void onError(String error);
    }

    /**
     * Track信息统计类
     */
    private static class TrackInfo {
        /**
         * copyTrackEnhanced fills these counts. maxTimeUs is the largest source timestamp, taken
         * before any offset, and mergeVideos uses it to move the offset forward.
         */
        long sampleCount = 0;
        long keyFrameCount = 0;
        long maxTimeUs = 0;
    }

    /**
     * 合并视频文件列表
     *
     * @param videoFiles      要合并的视频文件列表
     * @param outputFilePath  输出文件路径
     * @param listener        合并进度监听器
     * @return 是否合并成功
     */
    public static boolean mergeVideos(List<File> videoFiles, String outputFilePath, MergeListener listener) {
        // A null or empty list only calls onError and returns false; no output is touched.
        if (videoFiles == null || videoFiles.isEmpty()) {
            if (listener != null) listener.onError("视频列表为空");
            return false;
        }

        Log.d(TAG, "========== 开始合并视频 ==========");
        Log.d(TAG, "输入文件数: " + videoFiles.size());
        Log.d(TAG, "输出路径: " + outputFilePath);

        // 预校验所有文件
        List<String> validFilePaths = new ArrayList<>();
        // Files that are missing, empty or fail validateVideo are only logged and skipped. The
        // merge goes on with the rest, so the indices reported later refer to validFilePaths, not
        // videoFiles.
        for (int i = 0; i < videoFiles.size(); i++) {
            File videoFile = videoFiles.get(i);
            Log.d(TAG, "检查文件 " + (i+1) + ": " + videoFile.getPath());
            if (!videoFile.exists()) {
                Log.w(TAG, "  ✗ 文件不存在");
                continue;
            }
            if (videoFile.length() == 0) {
                Log.w(TAG, "  ✗ 文件大小为0");
                continue;
            }
            Log.d(TAG, "  文件大小: " + videoFile.length() / 1024 + "KB");
            if (!validateVideo(videoFile.getAbsolutePath())) {
                Log.w(TAG, "  ✗ 视频验证失败");
                continue;
            }
            Log.d(TAG, "  ✓ 验证通过");
            validFilePaths.add(videoFile.getAbsolutePath());
        }

        if (validFilePaths.isEmpty()) {
            Log.e(TAG, "没有有效的视频文件！");
            if (listener != null) listener.onError("没有有效的视频文件！");
            return false;
        }

        Log.d(TAG, "有效文件数: " + validFilePaths.size());

        // 确保输出目录存在
        File outputFile = new File(outputFilePath);
        File outputDir = outputFile.getParentFile();
        if (outputDir != null && !outputDir.exists()) {
            outputDir.mkdirs();
            Log.d(TAG, "创建输出目录: " + outputDir.getPath());
        }

        // 删除已存在的输出文件
        if (outputFile.exists()) {
            // Any old output is removed before the muxer creates its file, so a failed merge
            // cannot leave stale content at that path.
            outputFile.delete();
            Log.d(TAG, "删除已存在的输出文件");
        }

        // muxerStarted tells the finally block whether stop() may be called.
        MediaMuxer muxer = null;
        boolean muxerStarted = false;
        // muxerReleased starts true and becomes false only if stop() or release() throws. In that
        // case the output is deleted and false is returned after the finally block.
        boolean muxerReleased = true;
        int rotation = 0;

        try {
            // 创建MediaMuxer
            muxer = new MediaMuxer(outputFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Log.d(TAG, "创建Muxer成功");

            int videoTrackIndex = -1;
            int audioTrackIndex = -1;
            // timeOffsetUs is where the next file's timestamp 0 lands in the output. It grows by
            // each file's largest timestamp plus 1 ms.
            long timeOffsetUs = 0;
            long totalSamples = 0;

            // 合并所有片段
            for (int fileIndex = 0; fileIndex < validFilePaths.size(); fileIndex++) {
                String filePath = validFilePaths.get(fileIndex);
                Log.d(TAG, "---------- 处理片段 " + (fileIndex + 1) + "/" + validFilePaths.size() + " ----------");
                Log.d(TAG, "文件: " + filePath);

                if (listener != null) {
                    // The percentage counts files already done. With 4 files, the second one
                    // reports current=2 and 25%.
                    int progress = (fileIndex * 100) / validFilePaths.size();
                    listener.onProgress(fileIndex + 1, validFilePaths.size(), "合并进度: " + (fileIndex + 1) + "/" + validFilePaths.size() + " (" + progress + "%)");
                }

                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(filePath);
                    Log.d(TAG, "轨道数: " + extractor.getTrackCount());

                    // 第一个文件需要配置轨道和获取旋转信息
                    if (fileIndex == 0) {
                        // 获取旋转信息
                        MediaMetadataRetriever retriever = null;
                        try {
                            // Only the first file's rotation is read. Through setOrientationHint
                            // it applies to the whole output, and later files' rotation is
                            // ignored.
                            retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(filePath);
                            String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                            if (rotationStr != null) {
                                rotation = Integer.parseInt(rotationStr);
                                Log.d(TAG, "视频旋转角度: " + rotation);
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "获取旋转信息失败", e);
                        } finally {
                            if (retriever != null) {
                                try {
                                    retriever.release();
                                } catch (Exception ignored) {
                            }
                            }
                        }

                        // 添加轨道：先视频后音频
                        int videoSourceIndex = findTrack(extractor, "video/");
                        // The first file's formats define the output tracks. Samples from later
                        // files go into these indices as they are, with no check of their formats.
                        if (videoSourceIndex >= 0) {
                            MediaFormat format = extractor.getTrackFormat(videoSourceIndex);
                            videoTrackIndex = muxer.addTrack(format);
                            Log.d(TAG, "✓ 添加视频轨道: index=" + videoTrackIndex +
                                  ", mime=" + format.getString(MediaFormat.KEY_MIME) +
                                  ", size=" + format.getInteger(MediaFormat.KEY_WIDTH) + "x" +
                                  format.getInteger(MediaFormat.KEY_HEIGHT));
                        }
                        int audioSourceIndex = findTrack(extractor, "audio/");
                        if (audioSourceIndex >= 0) {
                            MediaFormat format = extractor.getTrackFormat(audioSourceIndex);
                            audioTrackIndex = muxer.addTrack(format);
                            Log.d(TAG, "✓ 添加音频轨道: index=" + audioTrackIndex + ", mime=" + format.getString(MediaFormat.KEY_MIME));
                        }

                        // If the first valid file has neither a video nor an audio track, the
                        // whole merge aborts.
                        if (videoTrackIndex == -1 && audioTrackIndex == -1) {
                            throw new IllegalStateException("未找到有效轨道");
                        }

                        // 设置旋转
                        if (rotation != 0) {
                            // Both setOrientationHint and addTrack have to come before start();
                            // after start() the muxer accepts no more tracks.
                            muxer.setOrientationHint(rotation);
                        }

                        // Started once, for the first file only. Setting muxerStarted lets the
                        // finally block call stop(), which writes the finished MP4.
                        muxer.start();
                        muxerStarted = true;
                        Log.d(TAG, "✓ Muxer已启动");
                    }

                    // 复制视频轨道
                    TrackInfo videoInfo = null;
                    if (videoTrackIndex != -1) {
                        // The source index is looked up again for each file, because track order
                        // can differ between files.
                        int videoSourceIndex = findTrack(extractor, "video/");
                        if (videoSourceIndex >= 0) {
                            extractor.selectTrack(videoSourceIndex);
                            // Only the first file drops the video frames before its first key
                            // frame, so the output opens on a sync frame. Later files are copied
                            // from their first sample.
                            boolean skipNonKeyFramesAtStart = (fileIndex == 0);  // 只在第一个文件中跳过非关键帧
                            videoInfo = copyTrackEnhanced(extractor, muxer, videoTrackIndex, timeOffsetUs, skipNonKeyFramesAtStart);
                            extractor.unselectTrack(videoSourceIndex);
                            // Rewinds the read position to the start before the audio track is
                            // selected for its own pass.
                            extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC); // 重置
                            Log.d(TAG, "  视频: " + videoInfo.sampleCount + "帧, " + videoInfo.keyFrameCount + "关键帧, " + videoInfo.maxTimeUs / 1000 + "ms");
                        }
                    }

                    // 复制音频轨道
                    TrackInfo audioInfo = null;
                    if (audioTrackIndex != -1) {
                        int audioSourceIndex = findTrack(extractor, "audio/");
                        if (audioSourceIndex >= 0) {
                            extractor.selectTrack(audioSourceIndex);
                            // fileIndex==0 is passed here as well, but copyTrackEnhanced skips
                            // only samples whose track mime starts with "video/", so no audio is
                            // dropped.
                            audioInfo = copyTrackEnhanced(extractor, muxer, audioTrackIndex, timeOffsetUs, fileIndex == 0);
                            extractor.unselectTrack(audioSourceIndex);
                            Log.d(TAG, "  音频: " + audioInfo.sampleCount + "帧, " + audioInfo.maxTimeUs / 1000 + "ms");
                        }
                    }

                    // 累计数据和时间偏移
                    long samples = 0;
                    if (videoInfo != null) samples += videoInfo.sampleCount;
                    if (audioInfo != null) samples += audioInfo.sampleCount;
                    
                    // A file that yields no samples throws. The outer catch then deletes the
                    // output and fails the whole merge.
                    if (samples == 0) {
                        Log.e(TAG, "警告：片段 " + (fileIndex + 1) + " 没有写入任何数据！");
                        throw new RuntimeException("片段 " + (fileIndex + 1) + " 没有有效数据");
                    }
                    
                    totalSamples += samples;

                    // 更新时间偏移：使用该片段的最大时间戳
                    long maxTime = 0;
                    if (videoInfo != null) maxTime = Math.max(maxTime, videoInfo.maxTimeUs);
                    if (audioInfo != null) maxTime = Math.max(maxTime, audioInfo.maxTimeUs);
                    
                    if (maxTime == 0) {
                        throw new RuntimeException("片段 " + (fileIndex + 1) + " 时长为0");
                    }
                    
                    // Example: the first clip's last sample starts at 59,980,000 us, so the offset
                    // becomes 59,981,000 and the second clip's sample at 0 is written at
                    // 59,981,000 us. maxTimeUs is the start of the last sample, not its end.
                    timeOffsetUs += maxTime + 1000; // 增加1ms避免重叠
                    Log.d(TAG, "  累计时间偏移: " + timeOffsetUs / 1000 + "ms");

                } finally {
                    // The extractor is released for every file, including when copying throws.
                    extractor.release();
                }
            }

            Log.d(TAG, "========== 合并完成 ==========");
            Log.d(TAG, "总采样数: " + totalSamples);
            Log.d(TAG, "总时长: " + timeOffsetUs / 1000 + "ms");

            if (totalSamples == 0) {
                throw new RuntimeException("没有任何数据被写入！");
            }

            // 验证输出文件
            if (!outputFile.exists()) {
                throw new RuntimeException("输出文件不存在！");
            }
            
            long fileSize = outputFile.length();
            Log.d(TAG, "输出文件大小: " + fileSize / 1024 + "KB");
            if (fileSize == 0) {
                throw new RuntimeException("输出文件大小为0！");
            }

            // 通知进度 - 正在完成
            if (listener != null) {
                listener.onProgress(validFilePaths.size(), validFilePaths.size(), "正在完成文件写入...");
            }

        } catch (Exception e) {
            Log.e(TAG, "========================================");
            Log.e(TAG, "❌❌❌ 视频合并失败！❌❌❌");
            Log.e(TAG, "========================================");
            Log.e(TAG, "错误信息: " + e.getMessage(), e);
            // Every exception from setup, copying or the checks above ends here. The listener gets
            // the message, the output is deleted, and false is returned once the finally block has
            // closed the muxer.
            if (listener != null) listener.onError("合并失败: " + e.getMessage());
            
            if (outputFile.exists()) {
                outputFile.delete();
            }
            return false;
        } finally {
            // Calling stop() on a muxer that was never started would throw, so it is guarded. A
            // failure here or in release() is recorded rather than rethrown.
            if (muxer != null) {
                try {
                    if (muxerStarted) {
                        Log.d(TAG, ">>> 停止Muxer...");
                        muxer.stop();
                        Log.d(TAG, "✓ Muxer已停止");
                    }
                    Log.d(TAG, ">>> 释放Muxer...");
                    muxer.release();
                    Log.d(TAG, "✓ Muxer已释放");
                } catch (Exception e) {
                    Log.e(TAG, "❌ 释放Muxer失败", e);
                    muxerReleased = false;
                }
            }
        }

        if (!muxerReleased) {
            if (outputFile.exists()) {
                outputFile.delete();
            }
            return false;
        }

        Log.d(TAG, "========================================");
        Log.d(TAG, "开始验证输出文件...");
        Log.d(TAG, "========================================");

        if (listener != null) listener.onProgress(validFilePaths.size(), validFilePaths.size(), "验证中...");

        // 延迟一下再验证
        try {
            // Waits 300 ms, then checks the output, retrying once after another 500 ms. Catching
            // InterruptedException clears the thread's interrupt flag.
            Thread.sleep(300);
        } catch (InterruptedException ignored) {}

        // 再次验证输出文件
        if (!validateVideo(outputFilePath)) {
            Log.w(TAG, "⚠️ 第一次验证失败，等待500ms后重试...");
            try {
                Thread.sleep(500);
            } catch (InterruptedException ignored) {}

            if (!validateVideo(outputFilePath)) {
                Log.e(TAG, "❌ 合并后的视频验证失败！");
                if (listener != null) listener.onError("❌ 合并后的视频验证失败！");
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                return false;
            }
        }

        Log.d(TAG, "========================================");
        Log.d(TAG, "✅✅✅ 视频合并成功！✅✅✅");
        Log.d(TAG, "========================================");
        if (listener != null) {
            listener.onSuccess(outputFilePath);
        }
        return true;
    }

    /**
     * 复制轨道数据，包含写入错误处理
     * @param skipNonKeyFramesAtStart 是否跳过开始的非关键帧
     */
    private static TrackInfo copyTrackEnhanced(MediaExtractor extractor, MediaMuxer muxer, int trackIndex, long timeOffsetUs, boolean skipNonKeyFramesAtStart) throws Exception {
        // The caller must have selected exactly one track. Samples are read until readSampleData
        // returns a negative size, and each one goes into a 1 MB heap buffer that is reused.
        TrackInfo info = new TrackInfo();
        ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        
        // Starting at -1 lets the first sample pass the ordering check whenever the offset is zero
        // or more.
        long lastPresentationTime = -1;
        int writeErrors = 0;
        boolean firstSampleWritten = false;
        
        while (true) {
            buffer.clear();
            int sampleSize = extractor.readSampleData(buffer, 0);

            if (sampleSize < 0) {
                break; // 到达文件末尾
            }

            long presentationTimeUs = extractor.getSampleTime();
            int flags = extractor.getSampleFlags();

            // 跳过时间戳小于0的帧
            if (presentationTimeUs < 0) {
                // Samples with a negative source timestamp are dropped and never counted.
                extractor.advance();
                continue;
            }

            // 写入第一帧之前跳过视频轨的非关键帧
            if (skipNonKeyFramesAtStart && !firstSampleWritten) {
                // The mime comes from the track of the current sample, so only video samples are
                // held back until a key frame.
                String mime = extractor.getTrackFormat(extractor.getSampleTrackIndex()).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")
                        && (flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == 0) {
                    extractor.advance();
                    continue;
                }
            }

            // 计算新的时间戳，应用时间偏移
            long newPresentationTimeUs = presentationTimeUs + timeOffsetUs;

            // 确保时间戳单调递增
            if (newPresentationTimeUs <= lastPresentationTime) {
                // Example: the previous sample was written at 5,000,000 us and this one works out
                // to 4,990,000, so it is written at 5,001,000 us.
                newPresentationTimeUs = lastPresentationTime + 1000; // 增加1ms
            }

            bufferInfo.offset = 0;
            bufferInfo.size = sampleSize;
            bufferInfo.presentationTimeUs = newPresentationTimeUs;
            bufferInfo.flags = flags;

            buffer.position(0);
            buffer.limit(sampleSize);

            try {
                muxer.writeSampleData(trackIndex, buffer, bufferInfo);
                lastPresentationTime = newPresentationTimeUs;
                // The original source timestamp is recorded, not the offset or bumped value. Any
                // bump therefore does not carry into the next file's offset.
                info.maxTimeUs = Math.max(info.maxTimeUs, presentationTimeUs);
                info.sampleCount++;
                
                // 统计关键帧
                if ((flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    info.keyFrameCount++;
                }
                firstSampleWritten = true;
            } catch (Exception e) {
                // Failures are counted over the whole track, not as a consecutive run. The tenth
                // one throws, and each earlier failed sample is skipped without setting
                // firstSampleWritten.
                writeErrors++;
                Log.e(TAG, "写入失败 (" + writeErrors + "/10) @" + newPresentationTimeUs + "us: " + e.getMessage());
                
                if (writeErrors >= 10) {
                    throw new RuntimeException("写入错误次数过多 (" + writeErrors + " 次)，中止合并", e);
                }
                // 继续处理下一帧
            }

            // The extractor advances after every sample, including one whose write failed.
            extractor.advance();
        }

        if (info.sampleCount == 0) {
            Log.e(TAG, "警告：没有采样数据被写入！");
        }

        return info;
    }

    /**
     * 查找指定MIME类型的音视频轨道
     */
    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        // Returns the first track whose mime starts with the prefix, or -1 if none does, for
        // example an audio-only file searched for "video/".
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 根据视频画质、宽高，给出最佳码率
     * @param width  宽
     * @param height 高
     * @param factor 因子，混合压缩率，直接控制码率的大小
     * @return 最优码率
     */
    private static int calculateOptimalBitrate(int width, int height, float factor) {
        // 基准码率设置
        int baseBitrate;
        // Example: 960x540 gives 518,400 pixels, which is at least 854*480 (409,920), so the base
        // is 2,000,000. With factor 1/4 that is 500,000, which sits exactly on the minimum.
        int pixelCount = width * height;

        if (pixelCount >= 1920 * 1080) {  // 1080p or higher
            baseBitrate = 8_000_000;      // 8 Mbps
        } else if (pixelCount >= 1280 * 720) {  // 720p
            baseBitrate = 4_000_000;      // 4 Mbps
        } else if (pixelCount >= 854 * 480) {  // 480p
            baseBitrate = 2_000_000;      // 2 Mbps
        } else {  // 360p or lower
            baseBitrate = 1_000_000;      // 1 Mbps
        }

        // 应用压缩因子
        int optimalBitrate = (int) (baseBitrate *factor);

        // 设置合理的范围限制
        int minBitrate = 500_000;   // 最小500Kbps
        int maxBitrate = 20_000_000; // 最大20Mbps

        // The result is clamped to 500,000 to 20,000,000. 1280x720 with factor 0.67 gives
        // 4,000,000*0.67 = 2,680,000, which stays as it is.
        optimalBitrate = Math.max(minBitrate, Math.min(optimalBitrate, maxBitrate));
        return optimalBitrate;
    }
    

    /**
     * 将一个视频按时长分割成若干小视频（最多5个），带有进度监听
     *
     * @param context      上下文
     * @param videoUri     输入的视频路径
     * @param outputDir    输出目录路径
     * @param listener     进度/结果监听器
     */
    public static List<File> splitVideo(Context context, String fileName, Uri videoUri, String outputDir, int maxSlices, int type, VideoProgressListener listener, VideoInfoCallback callback) throws Exception {
        // maxSlices is capped at 5; smaller values pass through unchanged.
        if (maxSlices>5){
            maxSlices = 5;
        }
        // This one MediaSource serves both the metadata read and every slice task.
        VideoProcessor.MediaSource mediaSource = new VideoProcessor.MediaSource(context, videoUri);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int width, height, duration, total_rate;
        Bitmap firstFrame = null;
        try {
        mediaSource.setDataSource(retriever);
        // A missing metadata value makes parseInt throw. The exception leaves the method after the
        // retriever is released, and nothing is submitted.
        width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)); // 总时长ms
        total_rate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)); // 总码率bit/s

        // 获取第一帧图片
        try {
            // A failure to grab the frame is only logged, and the callback then gets a null
            // bitmap.
            firstFrame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            Log.w(TAG, "提取第一帧失败: " + e.getMessage());
        }
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        
        // 回调视频信息（第一帧和尺寸）
        if (callback != null) {
            // The callback gets the source dimensions, before they are scaled by type.
            callback.onVideoInfo(firstFrame, width, height);
        }

        // A type other than 1 to 3 keeps the source size and the whole-file bitrate. Example:
        // 1920x1080 with type 1 becomes 960x540 at 500,000 bit/s.
        int bitrate = total_rate;
        if (type == 1){
            // 低画质：宽高减半，码率因子1/4
            width = width / 2;
            height = height / 2;
            bitrate = calculateOptimalBitrate(width, height,1f/4);
        }
        if (type == 2){
            // 中低画质：宽高减半，码率因子1/2
            width = width / 2;
            height = height / 2;
            bitrate = calculateOptimalBitrate(width, height,1f/2);
        }
        if (type == 3){
            // 中高画质：宽高为原来的2/3
            width = width * 2 / 3;
            height = height * 2 / 3;
            bitrate = calculateOptimalBitrate(width, height,0.67f);
        }

        // These final copies let the slice lambdas capture the chosen values.
        int finalWidth = width;
        int finalHeight = height;
        int finalBitrate = bitrate;
        // Example: a duration of 150000 ms gives (0,60000), (60000,120000) and (120000,150000).
        List<Pair<Integer, Integer>> sliceList = getSliceList(duration, second_60, maxSlices);
        // Tasks add to this list concurrently and in completion order, so it is synchronized here
        // and sorted afterwards.
        List<File> finallist = Collections.synchronizedList(new ArrayList<>(sliceList.size()));
        List<Future<?>> futures = new ArrayList<>(sliceList.size());
        // If the pool already has work, the method throws before submitting anything.
        if (ThreadPoolUtil.isThreadPoolIdle()){
            for (int i = 0; i < sliceList.size(); i++) {
                Pair<Integer, Integer> sliceinfo = sliceList.get(i);
                // Only the last slice reports progress, so the listener tracks that slice's job
                // alone.
                boolean needprogress = i == sliceList.size() - 1;
                futures.add(ThreadPoolUtil.submit(() -> {
                    // Output is named by the slice start in ms plus the source extension, so start
                    // 60000 of "a.MP4" gives "60000.mp4". Distinct starts keep the names distinct.
                    String fileName2 = sliceinfo.first + getFileExtension(fileName);
                    File outputFile = new File(outputDir, fileName2);
                    try {
                        VideoProcessor.Processor process = VideoProcessor.processor(context).input(mediaSource).output(outputFile.getAbsolutePath())
                                .outWidth(finalWidth).outHeight(finalHeight).startTimeMs(sliceinfo.first)
                                .endTimeMs(sliceinfo.second).bitrate(finalBitrate);
                        // 添加进度回调
                        if (needprogress) {
                            process.progressListener(new VideoProgressListener() {
                                @Override
                                public void onProgress(float progress) {
                                    listener.onProgress(progress);
                                }
                            });
                        }

                        // 执行处理
                        process.process();
                        finallist.add(outputFile);
                        return null;
                    } catch (Exception e) {
                        throw new RuntimeException("视频处理失败: " + outputFile.getName(),e);
                    }
                }));
            }
            // 等待所有任务完成
            for (Future<?> future : futures) {
                // Futures are awaited in submission order. The first failure throws at once, and
                // the remaining futures are neither awaited nor cancelled.
                try {
                    future.get();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new RuntimeException("任务被中断", e);
                } catch (ExecutionException e) {
                    throw new RuntimeException("任务执行失败", e);
                }
            }
        } else {
            throw new RuntimeException("视频处理失败: 线程池当前有任务");
        }

        // 对finallist中的视频按序号排序
        Collections.sort(finallist,new Comparator<File>() {
            private  int extractNumber(String filename) {
                // All digits in the name are joined, extension digits included. "0.mp4" gives 4,
                // "60000.mp4" gives 600004 and "120000.mp4" gives 1200004, and since the same
                // digit is appended to each, the order stays chronological.
                String digits = filename.replaceAll("[^0-9]", "");
                return digits.isEmpty() ? 0 : Integer.parseInt(digits);
            }
            @Override
            public int compare(File file1, File file2) {
                String name1 = file1.getName();
                String name2 = file2.getName();
                
                // 使用 Integer.compare 避免溢出问题
                int num1 = extractNumber(name1);
                int num2 = extractNumber(name2);
                return Integer.compare(num1,num2);
            }
        });
        Log.d(TAG, "所有分片处理完成，共 " + finallist.size() + " 个文件");
        return finallist;
    }


    /**
     * 验证视频文件是否可以正常打开和播放
     *
     * @param videoPath 视频文件路径
     * @return 如果视频可以正常打开返回true，否则返回false
     */
    private static boolean validateVideo(String videoPath) {
        // The file counts as valid only if it exists, is non-empty, reports a duration above 0 and
        // reports having video, so audio-only files fail. Width and height are only logged, and
        // any exception, including a bad duration, yields false.
        MediaMetadataRetriever retriever = null;
        try {
            // 首先检查文件是否存在且大小合理
            File file = new File(videoPath);
            if (!file.exists()) {
                Log.e(TAG, "验证失败：文件不存在 - " + videoPath);
                return false;
            }
            if (file.length() == 0) {
                Log.e(TAG, "验证失败：文件大小为0 - " + videoPath);
                return false;
            }

            // 尝试使用MediaMetadataRetriever打开视频
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);

            // 检查基本元数据
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String hasVideoStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            
            Log.d(TAG, "视频元数据: duration=" + durationStr + 
                  ", hasVideo=" + hasVideoStr + 
                  ", size=" + widthStr + "x" + heightStr);
            
            boolean isValid = durationStr != null && Long.parseLong(durationStr) > 0 
                    && "yes".equalsIgnoreCase(hasVideoStr);
            
            if (!isValid) {
                Log.e(TAG, "验证失败: " + videoPath);
            }
            
            return isValid;
        } catch (Exception e) {
            Log.e(TAG, "验证异常: " + videoPath, e);
            return false;
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

}
