package example;

import android.app.Application;

import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.entity.SdkConfig;

/** The example game's Application: it starts the SDK as a game does, with the game's config. */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Q1PlatformSDK.onAppCreate(this);
        SdkConfig config = new SdkConfig();
        config.setPid(2002);
        config.setEnvironment(0);
        DefaultCallback callback = new DefaultCallback() {
            @Override
            public void onGetConfigCallback(boolean success) {
                System.out.println("game <- config " + (success ? "fetched" : "failed"));
            }

            @Override
            public void onAgreePriCallback(boolean agreed) {
                System.out.println("game <- privacy " + (agreed ? "agreed" : "refused"));
            }
        };
        config.setCallback(callback);
        Q1PlatformSDK.init(this, config);
        // The agreement reaches only callbacks given to setQ1Callback (the SDK's sticky privacy observer).
        Q1PlatformSDK.setQ1Callback(callback);
    }
}
