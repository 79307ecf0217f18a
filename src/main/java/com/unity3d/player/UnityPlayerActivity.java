/*
 * Hosts the Unity player as the activity's only content view and connects it to the platform SDK
 * in both directions. The public string-taking methods are the game-facing entry points. Most of
 * them parse a JSON argument, post the work to the UI thread with runOnUiThread and return 0 at
 * once, so their int result never reflects the outcome. Results come back asynchronously: the
 * static SDK callback and onRequestPermissionsResult forward login, payment, logout and permission
 * outcomes to Unity through UnityMsgSender. Lifecycle, configuration and focus events go to both
 * the UnityPlayer and the SDK, while memory and input events go only to the player.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.q1.sdk.Advertiser;
import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.taptap.sdk.achievement.TapTapAchievementResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    private static final String TAG = "UnityPlayerActivity";
    /**
     * A single constant is used both when asking for storage permissions and in the
     * onRequestPermissionsResult switch, which is how that switch recognises the answer to this
     * request among any other request codes.
     */
    private static final int PhoneDiskWritePowerRequestCode = 100;

    private String appkey = "YOUR_APP_KEY";
    protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code


    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {

        // Window features must be requested before any content is added, so this runs ahead of
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Q1PlatformSDK.onCreate(savedInstanceState);

        // The Unity command line travels as the "unity" intent extra. Subclasses may rewrite it
        // through updateUnityCommandLineArguments, and the result is written back into the intent
        // before the UnityPlayer is constructed below.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // The activity is passed both as the context and as the IUnityPlayerLifecycleEvents
        // listener, which is why this class implements onUnityPlayerQuitted and
        // onUnityPlayerUnloaded.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        Log.d(TAG, "unity onCreate...........................");

        if(mQ1Callback == null){
            Log.e("YzTag", "mQ1Callback == null");
        }
        // Registers this activity together with the static callback. The callback holds no
        // reference to any activity instance and reports only through static UnityMsgSender calls,
        // so it stays usable when the activity is recreated.
        Q1PlatformSDK.setMainActivity(this, mQ1Callback);


    }

    /**SDK输出回调
     * One for the process: the SDK keeps every callback it is given, so an Activity made anew must not add a
     * second one (Unity would hear each result twice).
     */
    private static Q1Callback mQ1Callback  = new DefaultCallback(){
        // A nonzero result code means failure and ends handling here. On zero, isChannel chooses
        // between the channel path, which also validates the token, and the account-center path.
        @Override
        public void onLoginCallback(LoginResult loginResult) {
            super.onLoginCallback(loginResult);


            if  (loginResult.getResult() != 0)
            {
                handleLoginFailed(loginResult);
                return;
            }

            //处理渠道登录结果
            if (loginResult.isChannel()) {
                handleChannelLoginSuccess(loginResult.getUserInfo());
            } else { //Q1用户中心登录结果
                handleOfficialLoginSuccess(loginResult.getUserInfo());
            }
        }

        // The failure message goes to Unity and the numeric code is tracked as a string, so a
        // result of 3 is recorded as "3".
        private void handleLoginFailed(LoginResult loginResult) {
            UnityMsgSender.sendLoginFailed(loginResult.getMessage());
            Q1SdkHelper.trackSdkLoginError(loginResult.getResult() + "");
        }

        private void handleChannelLoginSuccess(UserInfo userInfo) {
            UserInfo.U8Token u8Token = userInfo.getU8Token();

            // A channel login without a successful token is reported to Unity as a failed login.
            if (u8Token == null || !u8Token.isSuc())
            {
                UnityMsgSender.sendLoginFailed("渠道登录失败");
                return;
            }

            String guid = userInfo.getUserId();
            String sessionId = userInfo.getSession();
            Log.d(TAG, "onLoginCallback: " + guid);
            Q1SdkHelper.trackSdkLogin(guid);
            // The channel path takes the SDK user id and user name from the token and ends with
            // flag 1. The account-center path below ends with 0, and that flag is the only
            // argument telling Unity which path produced the login.
            UnityMsgSender.sendLoginSucess(guid, u8Token.getSdkUserID(), u8Token.getSdkUsername(),  sessionId,  userInfo.getUserName(),  1);

        }

        private void handleOfficialLoginSuccess(UserInfo userInfo) {
            String guid = userInfo.getUserId();
            String sessionId = userInfo.getSession();
            Log.d(TAG, "onLoginCallback: " + guid);
            Q1SdkHelper.trackSdkLogin(guid);
            // There is no channel token on this path, so guid fills both user-id slots and the
            // account's user name fills both name slots.
            UnityMsgSender.sendLoginSucess(guid, guid, userInfo.getUserName(),  sessionId,  userInfo.getUserName(), 0);
        }

        @Override
        public void onPaymentCallback(PaymentResult paymentResult) {
            super.onPaymentCallback(paymentResult);
            // Unity receives the same call shape on success and on failure. The first argument is
            // the SDK result code, and on failure it is also logged with its message before
            // returning.
            int result = paymentResult.getResult();
            String message = paymentResult.getMessage();
            if  (result != 0) {
                Log.e(TAG, "Pay Failure. msg: " + message);
                UnityMsgSender.sendPay(result, message);
                return;
            }

            UnityMsgSender.sendPay(0, message);
        }

        // The channel's logout (and the logout half of a switch) reaches the game here; Unity
        // hears it as msgtype 3.
        @Override
        public void onSwitchAccountCallback() {
            super.onSwitchAccountCallback();
            UnityMsgSender.sendLogout(1, "登出成功");
        }
    };

    //不要改后面的包名方法名
    public int DoInit(final String jsonParas) {
        Log.d(TAG, "开始初始化sdk...........................");
        // The SDK is not called here. The method only posts an init-success message to Unity and
        // ignores its argument. If the caller is already on the UI thread, runOnUiThread runs the
        // message immediately; otherwise 0 is returned before the message is sent.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            UnityMsgSender.sendInit(1,"sdk初始化成功");
            }
        });
        return 0;
    }

    public int DoLogin(String jsonParas) {
        Log.d(TAG, "开始登陆sdk...........................");


        // The login outcome does not come back through this return value. It arrives later in
        // onLoginCallback. Any exception thrown while starting the login is only logged, so Unity
        // hears nothing in that case.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 调用SDK登录
                try {
                    Q1SdkHelper.login();
                }catch (Exception e)
                {
                    Log.d("YZTag","Q1Login Fail");
                }

            }
        });
        return 0;
    }

    public int DoLogout(String jsonParas) {
        // As with login, an exception thrown while starting the logout is logged and swallowed,
        // and the argument is ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Q1SdkHelper.logout();
                }catch (Exception e)
                {
                    Log.d("YZTag","LogOut Fail");
                }
            }
        });
        return 0;
    }

    public int DoPay(final String jsonParas) {
        // A null or empty argument returns the same 0 as a real request, so Unity cannot tell from
        // the return value that no payment was started.
        if (TextUtils.isEmpty(jsonParas)) {
            Log.d(TAG,"lua请求的为null");
            return 0;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Dopay:" + jsonParas);
                // Missing integer keys read as 0 through getIntValue. The amount is read as an int
                // and passed on as a decimal string, so {"money":30} becomes "30". The currency is
                // fixed to "CNY", and the signing, payload and notify-url fields are read from the
                // nested "extParas" object.
                JSONObject jsonobject = JSON.parseObject(jsonParas);
                int serverid = jsonobject.getIntValue("serverId");
                String payOrderNo = jsonobject.getString("orderId");
                String gameUserId = jsonobject.getString("userId");
                String roleId = jsonobject.getString("roleId");
                int amount = jsonobject.getIntValue("money");
                String productID = jsonobject.getString("orderItem");
                JSONObject extdic = jsonobject.getJSONObject("extParas");
                String orderSign  = extdic.getString("orderSign");
                String developerPayload = extdic.getString("developerPayload");
                String notifyurl = extdic.getString("notifyurl");
                String productDesc = jsonobject.getString("productDesc");
                String roleName = jsonobject.getString("roleName");
                String serverName = jsonobject.getString("serverName");
                // The helper's argument order differs from the read order: server id, role id,
                // user id, order id, amount, product id, sign, currency, payload, notify url,
                // description, role name, server name.
                Q1SdkHelper.pay(serverid,roleId,gameUserId,payOrderNo,amount+"",productID,orderSign,"CNY",developerPayload,notifyurl,productDesc,roleName,serverName);
            }
        });
        return 0;
    }

    public int DoReport(final String jsonParas) {
        if (TextUtils.isEmpty(jsonParas)) {
            Log.d(TAG,"lua请求的为null");
            return 0;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // reportType selects the tracking call. Any value not matched below, including a
                // missing type (each equals call on null returns false), falls through to
                // trackUserEvent with the type itself as the event name.
                JSONObject jsonobject = JSON.parseObject(jsonParas);
                Log.d(TAG, "DoReport：: " + jsonParas);
                String reportType = jsonobject.getString("reportType");
                int serverId = jsonobject.getIntValue("serverId");
                String userId = jsonobject.getString("userId");
                String roleId = jsonobject.getString("roleId");
                String roleName = jsonobject.getString("roleName");
                int roleLevel = jsonobject.getIntValue("roleLevel");



                if ("upgrade".equals(reportType)) {
                    Q1SdkHelper.trackLevelUp(serverId, userId, roleId, roleName, roleLevel);
                } else if ("OpenSdkView".equals(reportType)) {
                    // This branch passes the literal report type as the event name, with an empty
                    // second argument.
                    Q1SdkHelper.trackStartEvent(reportType, "");
                }else if ("userLogin".equals(reportType)) {
                    Q1SdkHelper.trackUserLogin(userId);
                }else if ("userLoginError".equals(reportType)) {
                    Q1SdkHelper.trackUserLoginError(userId,"");
                }else if ("selectServer".equals(reportType)) {
                    Q1SdkHelper.trackSelectServer(serverId,userId);
                }else if ("create".equals(reportType)) {
                    Q1SdkHelper.trackCreateRole(serverId, userId, roleId, roleName, roleLevel );
                }else if ("login".equals(reportType)) {
                    Q1SdkHelper.trackRoleLogin(serverId, userId, roleId, roleName, roleLevel );
                }else if ("loginError".equals(reportType)) {
                    Q1SdkHelper.trackRoleLoginError(serverId, userId, roleId, roleName, roleLevel, ""  );
                }else {
                    Q1SdkHelper.trackUserEvent(serverId, userId, roleId, roleName, roleLevel, reportType, "" );
                }

            }
        });
        return 0;
    }

    public int DoSdkMethodByType(String jsonParas) {
        // Parsing happens on the calling thread. The parsed object is final so the posted
        // runnables can capture it. An unrecognised method type posts nothing and still returns 0.
        final JSONObject jsonobject = JSON.parseObject(jsonParas);
        String methodType = jsonobject.getString("methodType");
        if (methodType.equals("CancelSdkTip")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } else if (methodType.equals("ReportByDrpf")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    jsonobject.getString("reportJsonStr");
                }
            });
        } else if (methodType.equals("ShowAgeUi")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A missing "isShow" key reads as 0, so only an explicit nonzero value opens
                    // the age UI; 0 or absent closes it.
                    if (jsonobject.getIntValue("isShow") == 0) {
                        Q1SdkHelper.closeAgeUi();
                    } else {
                        Q1SdkHelper.showAgeUi();
                    }
                }
            });
        } else if (methodType.equals("ShowPrivacyPolicyView")) {
            // policyType is read on the calling thread before posting, so the runnable captures a
            // plain int rather than looking it up again later.
            final int policyType = jsonobject.getIntValue("policyType");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Q1SdkHelper.showPrivacyPolicyView(policyType);
                }
            });
        } else if (methodType.equals("TapUpdateGame")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Of the update callbacks, only cancellation is logged. No outcome of the
                    // update flow is sent back to Unity.
                    Q1PlatformSDK.updateGame(new IQ1ThirdCallback() {
                        @Override
                        public void onAchievementFailure(String message, int code, String extra) {
                        }

                        @Override
                        public void onAchievementSuccess(int code, TapTapAchievementResult achievementResult) {
                        }

                        @Override
                        public void onCallback(int code, String message) {
                        }

                        @Override
                        public void onCancel() {
                            Log.d(TAG, "TapUpdateGame onCancel");
                        }

                        @Override
                        public void onTapRepResultCallback(int code, String message) {
                        }
                    });
                }
            });
        }
        return 0;
    }


    /**
     * The argument is ignored. If both read and write storage permissions are already held, Unity
     * hears result 1 immediately. Otherwise both are requested together and the answer reaches
     * Unity from onRequestPermissionsResult. An exception during the check also falls back to
     * making the request.
     */
    public int RequestPhoneDiskWritePower(final String jsonParas){
        Log.d(TAG,"RequestPhoneDiskWritePower: " );
        //申请读写权限
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    //检测是否有写的权限
                    if (ContextCompat.checkSelfPermission(UnityPlayer.currentActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(UnityPlayer.currentActivity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)

                    {
                        //有读写权限了已经
                        Log.d(TAG,"有手机读写权限了已经" );
                        UnityMsgSender.sendPhoneDiskPowerResult(1,"");

                    }else
                    {
                        ActivityCompat.requestPermissions(UnityPlayer.currentActivity, new
                                String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PhoneDiskWritePowerRequestCode);
                    }
                }catch (Exception e)
                {
                    ActivityCompat.requestPermissions(UnityPlayer.currentActivity, new
                            String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PhoneDiskWritePowerRequestCode);
                }
            }
        });
        return 0;
    }

    public int SetEnvironment(final String jsonParas)
    {
        Log.d(TAG, "SetEnvironment: " + jsonParas);

        // Unlike most entry points, this runs on the calling thread without runOnUiThread. A
        // missing "reginCode" key reads as 0 and is passed to the SDK as is.
        JSONObject jsonobject = JSON.parseObject(jsonParas);
        int reginCode = jsonobject.getIntValue("reginCode");
        Log.d(TAG, "SetEnvironment  reginCode: " + reginCode);
        Q1PlatformSDK.setEnvironment(reginCode);

        return 0;

    }
    public int SetPurchase(final String jsonParas)
    {
        Log.d(TAG, "SetPurchase: " + jsonParas);

        JSONObject jsonobject = JSON.parseObject(jsonParas);
        int payNum = jsonobject.getIntValue("payNum");
        Log.d(TAG, "SetPurchase  payNum: " + payNum);
        // Also runs on the calling thread. A missing "payNum" key reaches the Advertiser singleton
        // as 0.
        Advertiser.getInstance().purchase(payNum);

        return 0;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are forwarded to the SDK for every request code, after the framework's own
        // handling.
        Q1PlatformSDK.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // To support deep linking, we need to make sure that the client can get access to
        // the last sent intent. The clients access this through a JNI api that allows them
        // to get the intent set on launch. To update that after launch we have to manually
        // replace the intent with the one caught here.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
        Log.d(TAG, "unity onNewIntent...........................");
        // The SDK sees the new intent only after both the activity and the player have been
        // updated with it.
        Q1PlatformSDK.onNewIntent(intent);
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        // The player is torn down first, then the framework, and the SDK is notified last.
        mUnityPlayer.destroy();
        super.onDestroy();
        Q1PlatformSDK.onDestroy();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Android calls attachBaseContext before onCreate, so the SDK receives the activity and
        // its base context before its own onCreate call.
        Q1PlatformSDK.attachBaseContext(this, base);
    }
    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        Q1PlatformSDK.onPause();
        // When resizable windows are allowed, the player is paused in onStop and resumed in
        // onStart instead, so it keeps running while visible but unfocused in multi-window mode.
        if (MultiWindowSupport.getAllowResizableWindow(this))
            return;
        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        Q1PlatformSDK.onResume();
        // Same split as onPause: with resizable windows, the player is not resumed here;
        // onStart resumes the player.
        if (MultiWindowSupport.getAllowResizableWindow(this))
            return;
        mUnityPlayer.resume();
    }

    @Override protected void onStart()
    {
        super.onStart();
        Q1PlatformSDK.onStart();
        // This is the inverse of the test in onPause and onResume. The player is resumed here only
        // when resizable windows are allowed, so exactly one of the two hooks drives it.
        if (!MultiWindowSupport.getAllowResizableWindow(this))
            return;
        mUnityPlayer.resume();
    }

    @Override protected void onStop()
    {
        super.onStop();
        Q1PlatformSDK.onStop();
        // The player is paused here only in the resizable-window case, mirroring onStart.
        if (!MultiWindowSupport.getAllowResizableWindow(this))
            return;
        mUnityPlayer.pause();
    }

    // Low Memory Unity
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the running-critical trim level reaches the player, as a low-memory signal; every
        // other level is ignored here.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    // Configuration Changes Unity
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        Q1PlatformSDK.onConfigurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        Q1PlatformSDK.onWindowFocusChanged(hasFocus);
    }

    // For some reason the multiple keyevent type is not supported by the ndk.
    // Force event injection by overriding dispatchKeyEvent().
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {

        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)       { return mUnityPlayer.injectEvent(event); }
    /**
     * Returning the player's injectEvent result means the superclass handlers for these events are
     * never consulted.
     */
    @Override public boolean onTouchEvent(MotionEvent event)            { return mUnityPlayer.injectEvent(event); }
    /*API12*/ public boolean onGenericMotionEvent(MotionEvent event)    { return mUnityPlayer.injectEvent(event); }

    // Channel SDKs handle the exit themselves
    @Override
    public void onBackPressed() {
        // When a channel SDK is active, the SDK's exit flow runs and super is not called, so the
        // back key does not finish the activity. Otherwise default back handling runs first, then
        // the SDK is notified.
        if(Q1PlatformSDK.isChannelSDK()){
            Q1PlatformSDK.exitProject();
        }else {
            super.onBackPressed();
            Q1PlatformSDK.onBackPressed();
        }
    }
    @Override public void onUnityPlayerQuitted() {}
    @Override public void onUnityPlayerUnloaded() {
        // When the player unloads, the task moves to the background instead of the activity
        // finishing, so the activity instance stays alive.
        moveTaskToBack(true);
    }

    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        // The default hook returns the command line unchanged, including null when the launch
        // intent carries no "unity" extra. Subclasses override it to add arguments.
        return cmdLine;
    }

    private String getAvailableMemory() {

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes, returned as its decimal string.
        return String.valueOf(memoryInfo.availMem);

    }

    private String getTotalMemory()
    {
        // Only the first line of /proc/meminfo is read and split on whitespace. For example,
        // "MemTotal:  3809348 kB" splits into ["MemTotal:", "3809348", "kB"] and returns
        // "3809348", a kilobyte count. A read or number-parse failure, an empty file, or fewer
        // than two fields all yield "0".
        try (BufferedReader buffer = new BufferedReader(new FileReader("/proc/meminfo"), 8192)) {

            String[] memories = buffer.readLine().split("\\s+");
            if (memories.length >= 2)
            {
                return String.valueOf( Long.parseLong( memories[1] ));
            }

        } catch (Exception e) {
            return "0";
        }
        return "0";
    }

    private String getCpuName()
    {
        try (BufferedReader buffer = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192))
        {
            // Only the first line is used, split once at the first colon followed by whitespace,
            // with each part logged. For example, "Hardware\t: Foo SoC" returns "Foo SoC". A line
            // without such a separator, an empty file or a read error gives "".
            String[] cpuInfos = buffer.readLine().split(":\\s+", 2);
            for (String s : cpuInfos) {
                Log.d(TAG,"cpu信息" + s);
            }
            return cpuInfos.length >= 2 ? cpuInfos[1] : "";
        } catch (Exception e) {
            return  "";
        }
    }



    private String getTelephonyId(boolean isMeid)
    {
        // getImei and getMeid exist only from API 26. Older devices, a missing READ_PHONE_STATE
        // grant, an absent telephony service and a SecurityException from the call each return "".
        // The check and the service lookup use UnityPlayer.currentActivity rather than this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return "";

        int result = ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, android.Manifest.permission.READ_PHONE_STATE);
        if (result != PackageManager.PERMISSION_GRANTED)
            return "";

        TelephonyManager manager = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);

        if (manager == null)
            return "";

        try {
            return (isMeid ? manager.getMeid() : manager.getImei());
        } catch (SecurityException e) {
            return "";
        }
    }

    public String GetPhoneInfo(String paraName ) {


        String returnData = "";
        // Unknown names fall through to default and return "". The memory values keep the
        // different units of their helpers: bytes for available memory and kilobytes for total
        // memory.
        switch (paraName) {
            case "mobileIMEI":
                returnData = getTelephonyId(false);
                break;
            case "mobileMEID":
                returnData = getTelephonyId(true);
                break;
            case "androidVersion":
                returnData = Build.VERSION.RELEASE;
                break;
            case "mobileCanUseMemory":
                returnData = getAvailableMemory();
                break;
            case "mobileTotalMemory":
                returnData = getTotalMemory();
                break;
            case "cpuName":
                returnData = getCpuName();
                break;
            default:
                break;
        }

        return returnData;
    }


    public String GetSdkConfig(String paraName){
        String returnStr = "";
        // Only the PID key fills the result, with the SDK pid as a decimal string. If that lookup
        // throws, the result stays "", as it does for any other name.
        if (paraName.equals("gameId"))
        {
        }
        else if(paraName.equals("Q1PID"))
            {
                try{
                    int pid = Q1SdkHelper.getPid();
                    returnStr = pid+"";
                }catch (Exception e)
                {
                    Log.d("JXTag", "Q1PID not");
                }
        }
        return returnStr;
    }

    public String GetSdkConfig1(String jsonParas) {
        String returnStr = "";
        // e.g. {"type":"reviewNickName","content":"..."}
        JSONObject jsonobject = JSON.parseObject(jsonParas);
        String type = jsonobject.getString("type");

        if (type.equals("reviewNickName"))
        {

        }else if (type.equals("reviewSpeakWord"))
        {

        }

        return returnStr;
    }


    public int InstallApk(final String apkPath){
     runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "开始安装APK" + apkPath);
                File file = new File(apkPath);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // 由于没有在Activity环境下启动Activity,设置下面的标签
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Uri apkUri = FileProvider.getUriForFile(UnityPlayerActivity.this.getApplicationContext(), UnityPlayer.currentActivity.getPackageName()+".fileprovider", file);

                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                }else {

                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                UnityPlayer.currentActivity.startActivity(intent);

            }
        });



        return 0;
    }


    /**
     * 权限申请返回结果回调
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("Q1SDK_SDK", "onRequestPermissionsResult" + requestCode + permissions.toString() + grantResults.toString());
        // The SDK sees every permission result before this activity's own handling.
        Q1PlatformSDK.onRequestPermissionsResult(requestCode,permissions,grantResults);
        switch ( requestCode ) {
            case PhoneDiskWritePowerRequestCode:
                // Only grantResults[0] is examined, which is the read permission because it was
                // requested first. An empty array, which Android delivers when the request is
                // interrupted, is reported to Unity as a denial (result 0) with the same message.
                if (grantResults.length > 0){
                    if( grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户同意磁盘读写权限
                        UnityMsgSender.sendPhoneDiskPowerResult(1,"");
                        Log.d(TAG,"申请手机磁盘读写权限成功");
                    } else{//权限被用户拒绝
                        UnityMsgSender.sendPhoneDiskPowerResult(0,"必须同意磁盘读写权限，否则无法继续游戏(若点击禁止不在提示请去设置页面手动授予权限方可进行游戏)");
                        Log.d(TAG,"申请手机磁盘读写权限失败");
                    }
                }else
                {
                    UnityMsgSender.sendPhoneDiskPowerResult(0,"必须同意磁盘读写权限，否则无法继续游戏(若点击禁止不在提示请去设置页面手动授予权限方可进行游戏)");
                    Log.d(TAG,"申请手机磁盘读写权限失败,grantResults长度为0");
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Forwarding restart to the SDK completes the set of lifecycle callbacks it receives
        // alongside onStart.
        Q1PlatformSDK.onRestart();
        Log.d(TAG, "onRestart() called");
    }

}
