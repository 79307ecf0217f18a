package example;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The example game run: the backend stand-in, the game's Application, UnityPlayerActivity as launcher under
 * Robolectric, then Unity's calls, separated by '|': "DoInit {}", "DoLogin {}", "DoPay {...}",
 * "GetPhoneInfo model", ..., "click <view id name>" (a person tapping a view of a shown window), "back" and
 * "recreate" (the Activity made anew, as on a configuration change); "${files}" in a call is the app's files
 * folder. Every message Unity receives is printed by the Unity stand-in; each window and page shown is printed here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GameExample {
    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader: the calls reach it as a system property.
        System.setProperty("example.calls", String.join(" ", args));
        Result result = JUnitCore.runClasses(GameExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        GameHost.backend();
    }

    @Test
    public void play() throws Exception {
        UnityPlayerActivity activity = GameHost.launch();
        print();
        for (String call : System.getProperty("example.calls", "").split("\\|")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            // The game's data folder (Unity's persistent data path) is the app's files folder: "${files}" names it.
            call = call.replace("${files}", activity.getFilesDir().getPath());
            System.out.println("unity -> " + call);
            if (call.startsWith("click ")) {
                if (!GameHost.click(call.substring(6).trim())) {
                    System.out.println("no such view is shown");
                }
            } else if (call.equals("back")) {
                activity.onBackPressed();
            } else if (call.equals("recreate")) {
                activity = GameHost.recreate();
            } else {
                System.out.println("unity <- returned " + GameHost.call(call));
            }
            print();
        }
    }

    private static void print() throws InterruptedException {
        for (String shown : GameHost.settle()) {
            System.out.println("shown: " + shown);
        }
    }
}
