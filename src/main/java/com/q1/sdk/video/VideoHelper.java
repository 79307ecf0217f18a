/*
 * Static gate for the authentication video. init checks that the jzvd player class loads, prepares
 * the video file and sets a flag. show and dismiss act only when that flag is set and the config
 * use case asks for the video. onBackPressed passes back presses to the player only after init.
 */
package com.q1.sdk.video;

import android.util.Log;

import cn.jzvd.Jzvd;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;

public class VideoHelper {

    private static boolean isInit = false;


    public static void init() {
        try {
            // The video feature is only enabled when the jzvd player library is present
            Class.forName("cn.jzvd.Jzvd");
           // If the class lookup throws, this call and the flag below are skipped, so isInit stays
           // false. An IOException is handled inside VideoSourceManager.init, so the flag is still
           // set when the copy fails.
           VideoSourceManager.init(
                    CacheFactory.obtainRepository(ContextRepository.class).getActivity());
            isInit = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void show() {
        if (isShowAuthenticationVideo()) {
            VideoFragmentManager.instance().show(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        }
    }

    public static void dismiss() {
        if(isShowAuthenticationVideo()){
            VideoFragmentManager.instance().close();
        }
    }

    public static boolean isInit() {
        return isInit;
    }

    /**
     * Returns false before init without reading the config.
     */
    public static boolean isShowAuthenticationVideo() {
        if(!isInit){
            return false;
        }

        // The config value is read once for the log and again for the return.
        Log.i("Q1SDK-LDQ", "isShowAuthenticationVideo = " + CacheFactory.obtainUseCase(ConfigUseCase.class).isShowAuthenticationVideo());
        return CacheFactory.obtainUseCase(ConfigUseCase.class).isShowAuthenticationVideo();
    }

    public static void onBackPressed() {
        if(!isInit){
            return;
        }
        Jzvd.backPress();
    }
}
