package com.q1.sdk.common.usecase.interf;

import android.app.Activity;
import android.content.Intent;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.wxapi.WXEntryActivity;

/**
 * A share channel (WeChat, QQ): share to friends or to the zone, and its answers.
 */
public interface IShare {

    void doShareFriends(Activity activity, ThirdShareInfo info, InnerCallback<String> callback);

    void doShareZone(Activity activity, ThirdShareInfo info, InnerCallback<String> callback);

    void doWXHandleIntent(WXEntryActivity wxEntryActivity);

    boolean isAppInstalled();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
