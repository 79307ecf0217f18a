/*
 * Static entry points for the Unity side: each takes plain values, builds PayParams or EventParams
 * from them where needed, and calls the matching Q1PlatformSDK method straight away on the
 * caller's thread. The role-based reports share one builder, role, and add their own extra or
 * action on top; login and logout pass through unchanged.
 */
package com.unity3d.player;

import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.PayParams;

/**
 * What UnityPlayerActivity asks of the SDK, turned into Q1PlatformSDK calls: the plain arguments
 * the Unity side sends become PayParams and EventParams.
 */
public class Q1SdkHelper {

    public static void login() {
        Q1PlatformSDK.login();
    }

    public static void logout() {
        Q1PlatformSDK.logout();
    }

    public static void pay(int serverId, String roleId, String userId, String orderNo, String money,
                           String orderItem, String orderSign, String currencyType,
                           String developerPayload, String notifyurl, String productDesc,
                           String roleName, String serverName) {
        // Each argument is copied to the PayParams field of the same name; the parameter order
        // differs from the field order, with roleName and serverName last.
        PayParams payParams = new PayParams();
        payParams.serverId = serverId;
        payParams.serverName = serverName;
        payParams.roleId = roleId;
        payParams.roleName = roleName;
        payParams.userId = userId;
        payParams.orderNo = orderNo;
        payParams.money = money;
        payParams.orderItem = orderItem;
        payParams.orderSign = orderSign;
        payParams.currencyType = currencyType;
        payParams.developerPayload = developerPayload;
        payParams.notifyurl = notifyurl;
        payParams.productDesc = productDesc;
        Q1PlatformSDK.pay(payParams);
    }

    /**
     * The pid in force (game config first, then the manifest); throws when it is not a number.
     */
    public static int getPid() {
        // Null and "" throw too, as does a number beyond int range such as "3000000000".
        return Integer.parseInt(Q1Utils.getPid());
    }

    //region ------------------------ reports ------------------------
    public static void trackSdkLogin(String userId) {
        // Tagged with the SDK_LOGIN action; the user id goes in as the game user id.
        Q1PlatformSDK.trackSdkLogin(new EventParams.Builder()
                .action(ActionConstants.SDK_LOGIN)
                .gameUserId(userId)
                .build());
    }

    public static void trackSdkLoginError(String code) {
        // The code is put in extra as "code=" plus the code, e.g. "1001" gives "code=1001".
        Q1PlatformSDK.trackSdkLoginError(new EventParams.Builder()
                .action(ActionConstants.SDK_LOGIN_ERROR)
                .extra("code=" + code)
                .build());
    }

    public static void trackStartEvent(String action, String extra) {
        // Action and extra are passed straight on, with no EventParams built.
        Q1PlatformSDK.trackStartEvent(action, extra);
    }

    public static void trackUserLogin(String userId) {
        // No action is set here, unlike trackSdkLogin; only the game user id is filled.
        Q1PlatformSDK.trackUserLogin(new EventParams.Builder()
                .gameUserId(userId)
                .build());
    }

    public static void trackUserLoginError(String userId, String extra) {
        Q1PlatformSDK.trackUserLoginError(new EventParams.Builder()
                .gameUserId(userId)
                .extra(extra)
                .build());
    }

    public static void trackSelectServer(int serverId, String userId) {
        Q1PlatformSDK.trackSelectServer(new EventParams.Builder()
                .serverId(serverId)
                .gameUserId(userId)
                .build());
    }

    public static void trackCreateRole(int serverId, String userId, String roleId, String roleName, int roleLevel) {
        // Create-role, role-login and level-up reports send the same five role fields, built by
        // role.
        Q1PlatformSDK.trackCreateRole(role(serverId, userId, roleId, roleName, roleLevel).build());
    }

    public static void trackRoleLogin(int serverId, String userId, String roleId, String roleName, int roleLevel) {
        Q1PlatformSDK.trackRoleLogin(role(serverId, userId, roleId, roleName, roleLevel).build());
    }

    public static void trackRoleLoginError(int serverId, String userId, String roleId, String roleName, int roleLevel, String extra) {
        Q1PlatformSDK.trackRoleLoginError(role(serverId, userId, roleId, roleName, roleLevel)
                .extra(extra)
                .build());
    }

    public static void trackLevelUp(int serverId, String userId, String roleId, String roleName, int roleLevel) {
        Q1PlatformSDK.trackLevelUp(role(serverId, userId, roleId, roleName, roleLevel).build());
    }

    public static void trackUserEvent(int serverId, String userId, String roleId, String roleName, int roleLevel,
                                      String action, String extra) {
        // Besides the role fields, the caller picks the action and extra.
        Q1PlatformSDK.trackUserEvent(role(serverId, userId, roleId, roleName, roleLevel)
                .action(action)
                .extra(extra)
                .build());
    }

    /**
     * Returns the builder unbuilt so each caller can add fields before build; server id, user id
     * and role id, name and level are set.
     */
    private static EventParams.Builder role(int serverId, String userId, String roleId, String roleName, int roleLevel) {
        return new EventParams.Builder()
                .serverId(serverId)
                .gameUserId(userId)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel);
    }
    //endregion

    //region ------------------------ views ------------------------
    public static void showAgeUi() {
        // Showing and closing are separate calls; nothing here tracks whether the age view is up.
        Q1PlatformSDK.showAgeUi();
    }

    public static void closeAgeUi() {
        Q1PlatformSDK.closeAgeUi();
    }

    public static void showPrivacyPolicyView(int policyType) {
        // policyType is passed through unchecked.
        Q1PlatformSDK.showPrivacyPolicyView(policyType);
    }
    //endregion
}
