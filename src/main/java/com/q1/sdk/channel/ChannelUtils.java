/*
 * Converts the SDK's own role data and payment parameters into the matching u8 SDK objects. A null
 * input returns a default-constructed target object and logs an error, so callers never receive
 * null. For payments, product id, buy count and product name can come from explicit fields or from
 * positions 0, 2 and 3 of a "*"-separated orderItem string. The order of preference differs per
 * field.
 */
package com.q1.sdk.channel;

import android.text.TextUtils;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.U8UserExtraData;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.utils.ParseUtils;
import com.u8.sdk.UserExtraData;

public class ChannelUtils {

    /**
     * Copies every field one to one with no conversion; defaults apply only when the input is
     * null.
     */
    public static UserExtraData transformUserExtraData(U8UserExtraData u8UserExtraData) {
        UserExtraData userExtraData = new UserExtraData();
        if (u8UserExtraData == null) {
            SDKLogUtils.e("transformUserExtraData failed, u8UserExtraData is null.");
            return userExtraData;
        }
        userExtraData.setExtra(u8UserExtraData.getExtra());
        userExtraData.setPower(u8UserExtraData.getPower());
        userExtraData.setVip(u8UserExtraData.getVip());
        userExtraData.setDataType(u8UserExtraData.getDataType());
        userExtraData.setRoleID(u8UserExtraData.getRoleID());
        userExtraData.setRoleName(u8UserExtraData.getRoleName());
        userExtraData.setRoleLevel(u8UserExtraData.getRoleLevel());
        userExtraData.setMoneyNum(u8UserExtraData.getMoneyNum());
        userExtraData.setPartyID(u8UserExtraData.getPartyID());
        userExtraData.setPartyMasterID(u8UserExtraData.getPartyMasterID());
        userExtraData.setPartyMasterName(u8UserExtraData.getPartyMasterName());
        userExtraData.setPartyName(u8UserExtraData.getPartyName());
        userExtraData.setProfessionID(u8UserExtraData.getProfessionID());
        userExtraData.setProfessionName(u8UserExtraData.getProfessionName());
        userExtraData.setRoleLevelUpTime(u8UserExtraData.getRoleLevelUpTime());
        userExtraData.setRoleGender(u8UserExtraData.getRoleGender());
        userExtraData.setServerID(u8UserExtraData.getServerID());
        userExtraData.setServerName(u8UserExtraData.getServerName());
        userExtraData.setRoleCreateTime(u8UserExtraData.getRoleCreateTime());
        return userExtraData;
    }

    public static com.u8.sdk.PayParams transformPayParams(PayParams payParams) {
        com.u8.sdk.PayParams u8PayParams = new com.u8.sdk.PayParams();
        if (payParams == null) {
            SDKLogUtils.e("transformPayParams failed, params is null.");
            return u8PayParams;
        }
        u8PayParams.setBuyNum(getBuyNum(payParams));
        // Money is parsed as an int, with 0 passed to ParseUtils as the fallback.
        u8PayParams.setPrice(ParseUtils.stringToInt(payParams.money, 0));
        u8PayParams.setProductId(getProductId(payParams));
        u8PayParams.setProductName(getProductName(payParams));
        u8PayParams.setOrderID(payParams.orderNo);
        u8PayParams.setRoleId(payParams.roleId);
        u8PayParams.setRoleLevel(payParams.roleLevel);
        u8PayParams.setRoleName(payParams.roleName);
        u8PayParams.setServerId(String.valueOf(payParams.serverId));
        u8PayParams.setServerName(payParams.serverName);
        // A non-empty developerPayload wins. Otherwise extension is used if it is non-null, even
        // when it is empty. If both are missing, the empty string stays.
        String extension = "";
        if (!TextUtils.isEmpty(payParams.developerPayload)) {
            extension = payParams.developerPayload;
        } else if (payParams.extension != null) {
            extension =  payParams.extension;
        }
        u8PayParams.setExtension(extension);
        SDKLogUtils.i("transformPayParams developerPayload is " + payParams.developerPayload);
        SDKLogUtils.i("transformPayParams extension is " + payParams.extension);
        u8PayParams.setPayNotifyUrl(payParams.notifyurl);
        u8PayParams.setVip(payParams.vip);
        u8PayParams.setProductDesc(payParams.productDesc);
        u8PayParams.setCoinNum(payParams.coinNum);
        return u8PayParams;
    }

    /**
     * 获取商品id，优先使用productId，为空时从orderItem中获取.
     */
    private static String getProductId(PayParams params) {
        // An explicit productId wins. With orderItem "A100*x*5*Gems" and no productId, the result
        // is "A100".
        if (!TextUtils.isEmpty(params.productId)) {
            return params.productId;
        }
        return getItem(params.orderItem, 0);
    }
    /**
     * 获取商品数量，首先尝试从orderItem中获取，获取不到时使用传入的buyNum.
     */
    private static int getBuyNum(PayParams payParams) {
        // orderItem wins here if it yields a positive count: "A100*x*5*Gems" gives 5. "A100" alone
        // gives "", which parses to 0, so payParams.buyNum is used. A zero or negative parsed
        // count also falls back to it.
        int buyNum = ParseUtils.stringToInt(getItem(payParams.orderItem, 2), 0);
        if (buyNum > 0) {
            return buyNum;
        }
        return payParams.buyNum;
    }
    /**
     * 从以"*"分隔的orderItem中取第index项，取不到时返回空串.
     */
    private static String getItem(String orderItem, int index) {
        if (TextUtils.isEmpty(orderItem)) {
            SDKLogUtils.w("orderItem is null.");
            return "";
        }
        // The asterisk is escaped because split takes a regex. String.split drops trailing empty
        // strings, so "A*B**" yields only two items.
        String[] items = orderItem.split("\\*");
        // An index past the last item returns "" rather than throwing.
        if (items != null && items.length > index) {
            SDKLogUtils.i("find order item suc , item = " + items[index]);
            return items[index];
        }
        SDKLogUtils.w("find order item failed .");
        return "";
    }
    /**
     * 获取商品名称，首先尝试从厂商传入的参数中获取，然后尝试从orderItem中获取.
     */
    private static String getProductName(PayParams payParams) {
        // An explicit productName wins. Otherwise, with "A100*x*5*Gems" the name is "Gems".
        if (!TextUtils.isEmpty(payParams.productName)) {
            return payParams.productName;
        }
        return getItem(payParams.orderItem, 3);
    }
    /**
     * int型数据的解析.
     */
    public static int parseInt(String numberStr) {
        // Null or empty input returns 0 without calling ParseUtils. Any exception during parsing
        // also yields 0.
        if (TextUtils.isEmpty(numberStr)) {
            return 0;
        }
        int number = 0;
        try {
            number = ParseUtils.stringToInt(numberStr, 0);
        } catch (Exception e) {
            number = 0;
        }
        return number;
    }
}
