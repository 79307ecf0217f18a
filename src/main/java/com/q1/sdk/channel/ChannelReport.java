/*
 * Sends game role events to the U8 platform and payment events to Q1Logger. track maps the create,
 * login and upgrade actions to data types 2, 3 and 4. For those it sends a UserExtraData built
 * from GameDataManager's role and server fields plus the caller's map; exit and unknown actions
 * send nothing. reportPayBegin reports the params it is given. reportPayEvent instead reads the
 * order cached by ChannelPay.pay, reports it with a result code and message, and then calls
 * onDestroy on that repository.
 */
package com.q1.sdk.channel;

import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.channel.repository.ChannelPayRepository;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.interf.IReport;
import com.q1.sdk.utils.ParseUtils;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8Platform;

import java.util.HashMap;
import java.util.Map;

public class ChannelReport implements IReport {
  @Override
  public void track(String action, Map<String, Object> data) {
    // Zero means nothing is uploaded; only the three matched cases set a positive type.
    int dataType = 0;
    // Switching on a String throws NullPointerException when action is null.
    switch (action) {
      case "create":  // 创角时调用
        dataType = 2;
        break;
      case "login":   // 登录时调用
        // Marks the role as logged in on GameDataManager before uploading, whether or not a data
        // map was passed.
        GameDataManager.getInstance().setRoleLogin(true);
        dataType = 3;
        break;
      case "upgrade": // 升级时调用
        dataType = 4;
        break;
      case "exit":  // 不上报
        break;
    }
    if (dataType > 0) {
      submitExtraData(dataType, data);
    }
  }

  private void submitExtraData(int dataType, Map<String, Object> extraData) {
    UserExtraData userExtraData = new UserExtraData();
    userExtraData.setDataType(dataType);

    //---GameDataManager中的固定值
    userExtraData.setRoleCreateTime(GameDataManager.getInstance().getRoleCreateTime());
    userExtraData.setRoleID(GameDataManager.getInstance().getRoleId());
    userExtraData.setRoleName(GameDataManager.getInstance().getRoleName());
    userExtraData.setRoleLevel(String.valueOf(GameDataManager.getInstance().getRoleLevel()));
    userExtraData.setRoleLevelUpTime(GameDataManager.getInstance().getRoleLevelTime());
    userExtraData.setServerID(GameDataManager.getInstance().getServerId());
    userExtraData.setServerName(GameDataManager.getInstance().getServerName());

    //---传入参数，若有传入
    if (extraData != null) {
      // The concatenation turns a missing key into the text "null" rather than leaving the field
      // unset.
      userExtraData.setPower("" + extraData.get("power"));
      userExtraData.setVip("" + extraData.get("vip"));
      //---增加钻石数，如有对应的键值
      if (extraData.get("moneyNum") != null) {
        // The value is parsed through its string form. For example, Integer 500 becomes "500" and
        // then 500, with 0 passed as the fallback for text that does not parse.
        userExtraData.setMoneyNum(ParseUtils.stringToInt("" + extraData.get("moneyNum"), 0));
      }

      // The whole map is also attached as extra, including the keys already copied above.
      userExtraData.setExtra(extraData);
    }
    Q1LogUtils.i(Q1Tag.Q1_REPORT,
        "power =" + userExtraData.getPower() + ", vip=" + userExtraData.getVip()
            + ",moneyNum= " + userExtraData.getMoneyNum());

    Log.i("Q1SDK_Channel", "上报 U8SDK 渠道的数据：" + GsonUtils.toJson(userExtraData));
    U8Platform.getInstance().submitExtraData(userExtraData);
  }

  /**
   * 上报支付开始事件
   *
   * @param payParams 支付参数
   */
  public static void reportPayBegin(PayParams payParams) {
    // For a null order, nothing is reported and only a warning is logged.
    if (payParams == null) {
      Q1LogUtils.w("渠道支付参数为空，不进行上报");
      return;
    }

    //---增加Payment相关数据
    Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_PAY)
        .action("payBegin")
        .ext(wrapperPayExtra2Map(payParams))
        .params(ReportConstants.ORDER_NO, payParams.orderNo)
        .params(ReportConstants.ORDER_ITEM, payParams.orderItem)
        .params(ReportConstants.ORDER_SIGN, payParams.orderSign)
        .params(ReportConstants.ORDER_NUM, payParams.money)
        .target(ReportTarget.BC_USER)
        .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
        .track();
  }

  /**
   * 上报支付相关事件
   *
   * @param action 行为类型
   * @param code 错误码
   * @param message 附加消息
   */
  public static void reportPayEvent(String action, int code, String message) {
    //---从缓存中获取支付数据
    PayParams payParams = CacheFactory.obtainRepository(ChannelPayRepository.class).getPayParams();
    if (payParams == null) {
      Q1LogUtils.w("渠道支付参数为空，不进行上报");
      return;
    }

    // code and message are written twice: once as ext entries code and msg, and once as the params
    // error_code (stringified) and message. sdkOrderId carries the channel order id from the
    // cached params.
    Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_PAY)
        .action(action)
        .ext(wrapperPayExtra2Map(payParams))
        .ext("code", code)
        .ext("msg", message)
        .params("message", message)
        .params("error_code", String.valueOf(code))
        .params("sdkOrderId", payParams.channelOrderID)
        .params(ReportConstants.ORDER_NO, payParams.orderNo)
        .params(ReportConstants.ORDER_ITEM, payParams.orderItem)
        .params(ReportConstants.ORDER_SIGN, payParams.orderSign)
        .params(ReportConstants.ORDER_NUM, payParams.money)
        .target(ReportTarget.BC_USER,
            ReportTarget.THINKING_SDK,
            ReportTarget.THINKING_GAME)
        .track();

    //---释放内存: the order is released once its result is reported
    CacheFactory.obtainRepository(ChannelPayRepository.class).onDestroy();
  }

  /**
   * 包裹订单参数相关数据
   *
   * @param payParams 支付参数
   * @return 参数Map
   */
  public static Map<String, Object> wrapperPayExtra2Map(PayParams payParams) {
    // Builds a new map on each call from seven order fields. payParams must be non-null, and both
    // callers check this first; field values may be null because HashMap accepts them.
    Map<String, Object> map = new HashMap<>();
    map.put("orderNo", payParams.orderNo);
    map.put("orderItem", payParams.orderItem);
    map.put("orderSign", payParams.orderSign);
    map.put("currencyType", payParams.currencyType);
    map.put("developerPayload", payParams.developerPayload);
    map.put("serverId", payParams.serverId);
    map.put("money", payParams.money);
    return map;
  }
}
