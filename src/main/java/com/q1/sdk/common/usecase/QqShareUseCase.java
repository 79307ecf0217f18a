/*
 * Sends QQ shares as ACTION_SEND intents bound to one package. doShareFriends targets QQ, and
 * doShareZone targets QZone when the package lookup finds it. Both go through share, which builds
 * a text, image or combined title/text/link payload from ThirdShareInfo, starts the activity and
 * reports on the callback. isInstalled asks the package manager of the application context from
 * ContextRepository. An image share writes the bytes to one cache file and passes a FileProvider
 * URI with read permission. The WeChat entry and activity results are only logged.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IShare;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * QQ share through the system share intent sent to the QQ app (friends) or the QZone app (zone,
 * QQ itself when QZone is missing). The share counts as done once QQ has taken the intent.
 */
public class QqShareUseCase implements IUseCase, IShare {

    public static final String TAG = "QqShareUseCase";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QZONE_PACKAGE = "com.qzone";

    @Override
    public void doShareFriends(Activity activity, ThirdShareInfo info, InnerCallback<String> callback) {
        share(activity, QQ_PACKAGE, info, callback);
    }

    @Override
    public void doShareZone(Activity activity, ThirdShareInfo info, InnerCallback<String> callback) {
        // The choice is made on each call, so installing QZone takes effect on the next share.
        share(activity, isInstalled(QZONE_PACKAGE) ? QZONE_PACKAGE : QQ_PACKAGE, info, callback);
    }

    @Override
    public void doWXHandleIntent(WXEntryActivity wxEntryActivity) {
        // WeChat answers go to WeChatOpenCommunityUseCase; QQ has none.
        Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + " doWXHandleIntent is not for QQ");
    }

    @Override
    public boolean isAppInstalled() {
        return isInstalled(QQ_PACKAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Q1LogUtils.d(Q1Tag.Q1_SHARE, "qq onActivityResult requestCode" + requestCode + "," + "resultCode：" + resultCode);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, and that is read
     * as not installed.
     */
    private boolean isInstalled(String packageName) {
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 1：文本  2：图片  其他：网页 (title, text and link as text), as in the WeChat share.
     */
    private void share(Activity activity, String packageName, ThirdShareInfo info, InnerCallback<String> callback) {
        // A null info fails at once with code -1, before any intent is built.
        if (info == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + " share info is null");
            callback.onFailure(-1, "分享内容为空");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // setPackage keeps the system chooser out. Only the named app can take the intent; when it
        // has no matching activity, startActivity throws ActivityNotFoundException, which is
        // caught below.
        intent.setPackage(packageName);
        try {
            switch (info.getContentType()) {
                case 1:
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, info.getContent());
                    break;
                case 2:
                    intent.setType("image/*");
                    // imageUri may throw IOException while writing, or IllegalArgumentException
                    // from FileProvider; both fall into the catch below.
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri(activity, info.getImageData()));
                    // Lets the receiving app read the content URI without a storage permission of
                    // its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    break;
                default:
                    intent.setType("text/plain");
                    // Example: title "A", content "B" and link "u" give "A\nB\nu". An empty title
                    // or content adds no line. The link is always appended as it is, so a null
                    // link adds the text "null".
                    StringBuilder text = new StringBuilder();
                    if (!TextUtils.isEmpty(info.getTitle())) {
                        text.append(info.getTitle()).append('\n');
                    }
                    if (!TextUtils.isEmpty(info.getContent())) {
                        text.append(info.getContent()).append('\n');
                    }
                    text.append(info.getLinkUrl());
                    intent.putExtra(Intent.EXTRA_SUBJECT, info.getTitle());
                    intent.putExtra(Intent.EXTRA_TEXT, text.toString());
                    break;
            }
            // startActivity returns once the intent is handed over; what happens in QQ afterwards
            // is not awaited.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | IOException | IllegalArgumentException e) {
            Q1LogUtils.e(Q1Tag.Q1_SHARE, TAG + " share failed:" + e.getMessage());
            callback.onFailure(-1, "分享失败：" + e.getMessage());
            return;
        }
        // Reached only when startActivity did not throw; the success result carries an empty first
        // value.
        callback.onSuccess("", "分享成功");
    }

    /**
     * Writes the image to the cache and hands it out through the app's FileProvider.
     */
    private Uri imageUri(Activity activity, byte[] imageData) throws IOException {
        // A fixed file name means each image share overwrites the previous image.
        File file = new File(activity.getCacheDir(), "q1_share_image.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(imageData);
        }
        // The authority is the host app's package name plus ".fileprovider". The app must declare
        // a FileProvider with that authority whose paths cover the cache directory; otherwise
        // getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }
}
