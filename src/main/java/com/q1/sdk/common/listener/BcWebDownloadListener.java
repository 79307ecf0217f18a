/*
 * Handles downloads started from BcWebView pages. A data:text URL is written as a text file into
 * the app's external Downloads directory, and the page is then told through a JavaScript call. Any
 * other URL is handed to an external browser through an ACTION_VIEW intent.
 */
package com.q1.sdk.common.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.FileIOUtils;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;

public class BcWebDownloadListener implements DownloadListener {

    private Context mContext;
    private BcWebView mBcWebView;

    public BcWebDownloadListener(Context context, BcWebView bcWebView) {
        mContext = context;
        mBcWebView = bcWebView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        if (TextUtils.isEmpty(url)) return;

        if (url.startsWith("data:text")) {
            // 保存文本到本地，并通知H5已保存

            // 获取 text / 剩余部分
            int start = url.indexOf(",") + 1;
            // Everything after the first comma is the file content. Without a comma, indexOf gives
            // -1 and start is 0, so the whole URL becomes the text. A URL ending in a comma has no
            // content and is dropped.
            if (start >= url.length()) return;

            String text = url.substring(start);

            // 设置默认值
            String defaultText = "h5_loading.txt";

            // 查找自定义文件名
            int nameStart = url.indexOf("[") + 1;
            // The optional name sits between the first '[' and the next ']'; for example
            // data:text;[notes.txt],abc gives notes.txt. Only the last path segment is kept and
            // ".." is rejected; otherwise the default h5_loading.txt is used.
            if (nameStart > 0 && nameStart < url.length()) {
                String name = url.substring(nameStart);
                int end = name.indexOf("]");
                if (end >= 0) {
                    String custom = new File(name.substring(0, end)).getName();
                    if (!"..".equals(custom)) {
                        defaultText = custom;
                    }
                }
            }

            File logFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), defaultText);

            FileIOUtils.writeString(logFile, text);

            // 通知H5已经保存好了
            if (mBcWebView != null) {
                // The saved file name is passed to the page's downloadFinish function.
                String javaScript = "javascript:downloadFinish('" + defaultText + "')";
                mBcWebView.loadUrl(javaScript);
            }
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "在线字数统计 file path = " + logFile.getAbsolutePath());
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "在线字数统计 长度 = " + url.length());
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "在线字数统计 text 长度 = " + text.length() + ",\t" + text);
        } else {
            //使用系统的浏览器来下载
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            mContext.startActivity(intent);
        }
    }

}
