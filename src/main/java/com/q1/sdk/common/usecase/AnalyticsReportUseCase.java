/*
 * Collects SDK analytics events and sends them through Q1Logger. UI actions and local-prompt
 * actions are buffered as strings in static lists that every instance shares. uploadSdkActions
 * turns the buffered strings of one event type into UploadActionEntity objects, serializes them
 * into an "sdkdata" extra, tracks the batch, then clears both lists of that type. Request info is
 * tracked at once, without buffering. The class also maps known local error texts to two-digit
 * codes, and keeps an insertion-ordered registry of open dialog classes whose last entry gives the
 * top page id.
 */
package com.q1.sdk.common.usecase;

import android.app.Dialog;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.enums.SmallDialogEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.report.HttpUploadEntity;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.entity.UploadActionEntity;
import com.q1.sdk.common.usecase.interf.IAnalyticsReportUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsReportUseCase implements IUseCase, IAnalyticsReportUseCase {
    public static final String TAG = "ReportDataMangerImpl";
    /**
     * The entity list is refilled from the string list on each upload and emptied with it
     * afterwards, so the two stay paired per event type.
     */
    private final static ArrayList<UploadActionEntity> uploadUserActionList = new ArrayList<UploadActionEntity>();
    private final static ArrayList<String> userActionList = new ArrayList<String>();

    private final static ArrayList<UploadActionEntity> uploadLocalActionList = new ArrayList<UploadActionEntity>();
    private final static ArrayList<String> localActionList = new ArrayList<String>();

    /**
     * Insertion order matters because getTopDialogPageId returns the last entry. Putting a class
     * that is already present replaces its id but keeps its original position.
     */
    private static final LinkedHashMap<Class<? extends Dialog>, String> topDialogMap = new LinkedHashMap<>();


    /**
     * Only USER_ACTION_CODE and LOCAL_ACTION_CODE do anything; any other event type falls through
     * both ifs. Each buffered string becomes one entity whose view id is that string. For example,
     * a buffer of two strings yields an extra of "sdkdata=" followed by a JSON array of two
     * entities.
     */
    private void actionsUpload(int eventType) {
        Q1LogUtils.i(getTag(), "uploadSdkActions eventType：" + eventType);
        StringBuilder extra = new StringBuilder();
         String actionId="";
        if (eventType == CommConstants.USER_ACTION_CODE){
            //用户行为
                for (int i = 0; i < userActionList.size(); i++) {
                    UploadActionEntity uploadActionEntity = new UploadActionEntity();
                    uploadActionEntity.setViewID(userActionList.get(i));
                    uploadUserActionList.add(uploadActionEntity);
                }
              extra.append("sdkdata").append("=").append(GsonUtils.toJson(uploadUserActionList));
                actionId = "userAction";
            // With an empty buffer nothing is tracked or cleared. The loop above added no
            // entities, so the entity list stays empty as well.
            if (userActionList.size()>0){
                uploadInfo(eventType,actionId, extra.toString(),userActionList);
            }else{
                Q1LogUtils.w(getTag(), "uploadSdkActions 用户行为数据集为空，不上报：");
            }
        }
        if (eventType== CommConstants.LOCAL_ACTION_CODE){
            //本地提示行为
                for (int i = 0; i < localActionList.size(); i++) {
                    UploadActionEntity uploadActionEntity = new UploadActionEntity();
                    uploadActionEntity.setViewID(localActionList.get(i));
                    uploadLocalActionList.add(uploadActionEntity);
                }
                extra.append("sdkdata").append("=").append(GsonUtils.toJson(uploadLocalActionList));
                actionId="localAtion";
                if (localActionList.size()>0){
                    uploadInfo(eventType,actionId,extra.toString(),localActionList);
                }else{
                    Q1LogUtils.w(getTag(), "uploadSdkActions 本地提示数据集为空，不上报：");
                }
            }
    }
    private Q1Tag getTag(){
        return Q1Object.Q1ReportObject.getTag();
    }

    /**
     * ReportUtils splits the "key=value" extra into the ext map, and the raw string list is also
     * sent as the sdkdata param to both BC_USER and THINKING_SDK. The lists are cleared only after
     * track(). Without this clearing, the same actions would be sent again with the next batch.
     */
    private void uploadInfo(int eventType, String actionId, String extra, ArrayList<String> actionList) {
        Q1LogUtils.d(getTag(), "uploadInfo extra："+extra+",actionList:"+actionList.toString());
        Map<String, Object> map = ReportUtils.decomposeExtra(actionId, extra);
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action(actionId)
                .params("eventType", eventType)
                .params("sdkdata",actionList.toString())
                .params("TypeName", "SdkDataLog")
                .ext(map)
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .track();
        if (eventType== CommConstants.USER_ACTION_CODE){
            uploadUserActionList.clear();
            userActionList.clear();
        }
        if (eventType== CommConstants.LOCAL_ACTION_CODE){
            uploadLocalActionList.clear();
            localActionList.clear();
        }
    }

    /**
     * Empty or null actions are ignored. Accepted actions are buffered for the batch upload and
     * also passed at once to ReportTraceUseCase.
     */
    @Override
    public void addUiAction(String actionStr) {
        if (TextUtils.isEmpty(actionStr)) {
            return;
        }
        Q1LogUtils.i(getTag(), "uploadSdkActions 添加行为：" + actionStr);
        userActionList.add(actionStr);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportUiUserAction(actionStr);
    }

    /**
     * Unlike addUiAction, this only buffers; nothing is reported until uploadSdkActions runs with
     * LOCAL_ACTION_CODE.
     */
    @Override
    public void addLocalAction(String actionStr) {
        if (TextUtils.isEmpty(actionStr)) {
            return;
        }
        localActionList.add(actionStr);
    }

    @Override
    public void uploadSdkActions(int eventType) {
        Q1LogUtils.i(getTag(), "uploadSdkActions 开始上报：" + userActionList.toString());
        actionsUpload(eventType);

    }

    /**
     * 请求信息上报
     * @param httpUploadEntity 请求信息
     */
    @Override
    public void actionsUploadHttp(HttpUploadEntity httpUploadEntity) {
        // An entity whose API string is empty is not reported.
        if (httpUploadEntity !=null){
            //url为空则不上报
            if(TextUtils.isEmpty(httpUploadEntity.getApi())){
                Q1LogUtils.d(getTag(), "当前url非预定上报的url :"+httpUploadEntity.getApi());
                return;
            }
        }
        // The single entity is wrapped in a list so that sdkdata is a JSON array, matching the
        // action batches. It goes only to THINKING_SDK.
        List<HttpUploadEntity> uploadList = new ArrayList<>();
        uploadList.add(httpUploadEntity);
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("requestInfo")
                .ext("sdkdata",GsonUtils.toJson(uploadList))
                .params("eventType", CommConstants.REQUEST_INFO_CODE)
                .params("sdkdata",uploadList.toString())
                .params("TypeName", "SdkDataLog")
                .target(ReportTarget.THINKING_SDK)
        .track();
    }

    /**
     * 返回 Router 命令对应的路径
     * @param stateType Router 命令
     * @return 路径
     */
    public  String makeUrl(Router.Cmd stateType){
        return stateType.getPath();
    }


    /**
     * 方法作用：截取字符串
     * 参数 Str:需要截取的字符串
     * {@param splitstr} 截取的字符
     * 返回值String
     */
    private String split(String Str,String splitstr) {
        String url="";
        String[] str_Result = Str.split(splitstr);
            if (str_Result.length>=2){
                Q1LogUtils.d(getTag(), "getHttpUploadApi split:"+str_Result[1]);
                if (str_Result[1].contains("?")){
                    String[] str_Result2 = str_Result[1].split("\\?");
                    if (str_Result2.length>1){
                        url = str_Result2[0];
                    }
                }else{
                    url = str_Result[1];
                }
            }
        return url;
    }


    /**
     * 本地预定错误提示映射
     */
    @Override
    public Map<String, String> addLocalMap() {
        // A new map is built on each call from localized resource strings, so the values follow
        // the current locale. Key "11" has no entry.
        Map<String,String> mMap = new HashMap<>();
        mMap.put("01", ResUtils.getString(R.string.q1_common_agreement));
        mMap.put("02", ResUtils.getString(R.string.q1_enter_phone_number));
        mMap.put("03", ResUtils.getString(R.string.q1_phone_number_format_error));
        mMap.put("04", ResUtils.getString(R.string.q1_enter_verification_code));
        mMap.put("05", ResUtils.getString(R.string.q1_enter_correct_verification_code));
        mMap.put("06", ResUtils.getString(R.string.q1_enter_account));
        mMap.put("07", ResUtils.getString(R.string.q1_account_format_err));
        mMap.put("08", ResUtils.getString(R.string.q1_enter_pass));
        mMap.put("09", ResUtils.getString(R.string.q1_pass_verify_tip));
        mMap.put("10", ResUtils.getString(R.string.q1_six_sixteen));
        mMap.put("12", ResUtils.getString(R.string.q1_enter_real_name));
        mMap.put("13", ResUtils.getString(R.string.q1_enter_id_card));
        mMap.put("14", ResUtils.getString(R.string.q1_wrong_format_id_card));
        mMap.put("15", ResUtils.getString(R.string.q1_enter_existing_account));
        return mMap;
    }

    /**
     * 本地错误原因转换为预定错误原因（01-15）,其他类型错误上报
     */
    @Override
    public String getLocalErrMsgState(String localState, String errMsg) {
        // Returns "" when errMsg is empty or matches no mapped text. Otherwise it returns
        // localState followed by the two-digit code. For example, localState "L" and errMsg equal
        // to the q1_enter_pass string give "L08".
        Q1LogUtils.d(getTag(), "get LocalErrMsgState errMsg："+errMsg);
        String msgType = "";
        if (TextUtils.isEmpty(errMsg)){
            return msgType;
        }
        msgType = findLocalMsgId(errMsg);
        Q1LogUtils.d(getTag(), "当前吐司为非预定上报的：" + errMsg);
        if (TextUtils.isEmpty(msgType)){
            return msgType;
        }
        Q1LogUtils.d(getTag(), "get LocalErrMsgState："+msgType);
        return localState+msgType;
    }

    /**
     * Matching is an exact equals on the localized text. HashMap iteration order is not fixed, so
     * if two resources held the same text, which key is returned is not defined.
     */
    private String findLocalMsgId(String errMsg){
        String msgType = "";
        Map<String, String> mMap = addLocalMap();
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            if (entry.getValue().equals(errMsg)){
                msgType = entry.getKey();
                break;
            }
        }

        return msgType;
    }

    /**
     * 添加顶部Dialog
     *
     * @param dialog
     */
    @Override
    public void addTopDialogMap(Class<? extends Dialog> dialog) {
        //匹配对于界面Id
        SmallDialogEnum smallDialogEnum = SmallDialogEnum.obtain(dialog);
        // Only dialog classes that SmallDialogEnum recognizes are registered; others are ignored.
        if (smallDialogEnum != null)
            topDialogMap.put(dialog, smallDialogEnum.getPageId());

    }

    @Override
    public void addTopDialogMap(Class<? extends Dialog> dialog, String pageId) {
        // Registers any class with the given id, regardless of SmallDialogEnum.
        topDialogMap.put(dialog, pageId);
    }

    /**
     * 移除Dialog
     *
     * @param dialog
     */
    @Override
    public void removeTopDialogMap(Class<? extends Dialog> dialog) {
        topDialogMap.remove(dialog);
    }

    /**
     * 获取最上界面的界面id
     *
     * @return
     */
    @Override
    public String getTopDialogPageId() {
        // Walks the whole map and keeps the last value, which is the most recently first-inserted
        // dialog; an empty map gives "". For example, adding A then B returns B's id, and after
        // removing B it returns A's id.
        String _pageId = "";
        Iterator it = topDialogMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Class<? extends Dialog>, String> entry = (Map.Entry<Class<? extends Dialog>, String>) it.next();
            _pageId = entry.getValue();
        }
        return _pageId;
    }
}
