package com.q1.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;

/**
 * The activity WeChat starts with its answer; the answer is handed to the WeChat use case, which
 * calls back and finishes this activity.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).doWXHandleIntent(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).doWXHandleIntent(this);
    }
}
