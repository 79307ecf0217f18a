/*
 * Resolves one host to an IP through a list of DNS-over-HTTPS JSON services and reports results to
 * registered callbacks. getIPUrl registers a callback, may start a lookup, and returns the last
 * resolved IP at once. A lookup tries the services in list order and moves on after an HTTP
 * failure, bad JSON, a non-zero status or no answer; once the list runs out, every callback is
 * told of the failure. Lookups start at most once per ten minutes, and the result fields are
 * volatile because HTTP callbacks write them.
 */
package com.q1.common.net.okhttp.dns;

import android.text.TextUtils;

import cn.thinkingdata.core.network.Request;
import cn.thinkingdata.core.network.TDNetResponse;
import cn.thinkingdata.core.network.TEHttpCallback;
import cn.thinkingdata.core.network.TEHttpClient;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DNSServiceManager {

    /**
     * Ten minutes in milliseconds: 10*60*1000 = 600000.
     */
    private final int REQ_DNS_TIME_VAL = 10*60*1000;
    /**
     * Time the latest lookup started; it is also the base for mDNSReqTime.
     */
    private long lastEnableTime;

    private final String mHost;
    private volatile long mDNSReqTime;
    private volatile String mIpUrl;
    private volatile String mDNSServiceUrl;

    private final List<Q1DNSService> dnsList;

    /**
     * Guarded by its own lock. Every getIPUrl call with a callback adds it here, and notification
     * loops over a copy, so adding during notification does not disturb the loop.
     */
    private final ArrayList<ResponseCallback<DNSEntity>> mCallbackList = new ArrayList<>();

    public DNSServiceManager(String host, List<Q1DNSService> dns) {
        mHost = host;
        dnsList = dns;
    }

    private void reqDNSService() {
        // This also stops a second lookup while one started less than ten minutes ago is still
        // running. The first call passes because lastEnableTime starts at 0.
        if (System.currentTimeMillis() - lastEnableTime < REQ_DNS_TIME_VAL) {
            return;
        }
        // Stamped before the list check, so an empty service list still uses up the ten-minute
        // window.
        lastEnableTime = System.currentTimeMillis();
        if(dnsList == null || dnsList.size() == 0) {
            return;
        }
        requestDNSUrl(0);
    }

    private   void  requestDNSUrl(int indexFinal){

        try{
            // An index past the end means every service has been tried. With three services, for
            // example, the third failure calls requestDNSUrl(3) and lands here.
            if(indexFinal <0 || indexFinal >=dnsList.size()){
                onFailureCallback("多次重试后失败，DNS IP获取失败");
                return;
            }
            final String url = getDNSUrl(dnsList.get(indexFinal));
            mDNSServiceUrl = url;
            // An empty URL or host ends the lookup without calling any callback.
            if(TextUtils.isEmpty(url) || TextUtils.isEmpty(mHost)){
                return;
            }

            TEHttpClient teHttpClient = new TEHttpClient.Builder().build();

            // Each service URL ends with the name query parameter, so the host is appended
            // directly.
            Request getRequest = new Request.Builder().url(url + mHost).get()
                    .addHeader("Content-Type","application/json")
                    .addHeader("charset","utf-8")
                    .addHeader("accept","application/dns-json")
                    .build();

            teHttpClient.newCall(getRequest).enqueue(new TEHttpCallback() {
                @Override
                public void onSuccess(TDNetResponse responseReq) {
                    try{
                        JSONObject retJson = new JSONObject(responseReq.responseData);
                        int retStatus = retJson.optInt("Status");
                        JSONArray answerList = retJson.optJSONArray("Answer");
                        // Status 0 is the DNS success code in the JSON answer format. Any other
                        // status, or a missing or empty Answer array, moves on to the next
                        // service.
                        if (retStatus != 0 || answerList == null ||answerList.length() <=0) {
                            requestDNSUrl(indexFinal + 1);
                        }else {
                            // The last answer record supplies the IP from its data field; with two
                            // answers, for example, index 1 is used.
                            JSONObject dataObj = answerList.optJSONObject(answerList.length() - 1);
                            if(dataObj != null){
                                Q1Logger.d("requestDNSUrl host: " + mHost +"; requestDNSUrl onSuccess:" + dataObj, Q1Tag.Q1_HTTP);
                                mIpUrl = dataObj.optString("data");
                                // Measured from the start of this lookup, so it includes the time
                                // spent on any services that failed before this one.
                                mDNSReqTime = System.currentTimeMillis() - lastEnableTime;
                                DNSEntity entity = new DNSEntity();
                                entity.setIp(mIpUrl);
                                entity.setDnsService(url);
                                entity.setHost(mHost);
                                onSuccessCallback(entity);
                            }else {
                                requestDNSUrl(indexFinal + 1);
                            }
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        requestDNSUrl(indexFinal + 1);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Q1Logger.d((indexFinal+1) +" requestDNSUrl host: " + mHost +"，onFailure：" + msg, Q1Tag.Q1_HTTP);
                    requestDNSUrl(indexFinal + 1);
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSuccessCallback(DNSEntity entity){
        List<ResponseCallback<DNSEntity>> callbacks;
        synchronized (mCallbackList) {
            callbacks = new ArrayList<>(mCallbackList);
        }
        for (int i = 0; i < callbacks.size(); i++) {
            ResponseCallback<DNSEntity> callback = callbacks.get(i);
            if(callback != null){
                callback.onSuccess(entity);
            }
        }
    }

    private void onFailureCallback(String msg){
        List<ResponseCallback<DNSEntity>> callbacks;
        synchronized (mCallbackList) {
            callbacks = new ArrayList<>(mCallbackList);
        }
        for (int i = 0; i < callbacks.size(); i++) {
            ResponseCallback<DNSEntity> callback = callbacks.get(i);
            if(callback != null){
                callback.onFailure(-1,new Throwable(msg));
            }
        }
    }

    private String getDNSUrl(Q1DNSService mode){
        // A run on one machine (tests, the example) points every DNS-over-HTTPS service at its own server.
        String localService = System.getProperty("q1.dns.service");
        if (!TextUtils.isEmpty(localService)) {
            return localService;
        }
        // Each service maps to a fixed query URL ending in a name parameter; any value without its
        // own case falls to the default URL.
        switch (mode) {
            case CLOUD_FLARE :
                return "https://1.1.1.1/dns-query?name=";
            case CLOUD_GOOGLE:
                return "https://8.8.8.8/resolve?name=";
            case CLOUD_Tencent:
                return "https://1.12.12.12/resolve?name=";
            case CLOUD_ALI_BACKUP:
                return "https://223.6.6.6/resolve?name=";
            case CLOUD_Tencent_BACKUP:
                return "https://120.53.53.53/resolve?name=";
            default:
                return "https://223.5.5.5/resolve?name=";

        }
    }

    /**
     * Returns the cached IP at once, which can be stale or null before the first success. A fresh
     * result, if a lookup starts, arrives later through the callback.
     */
    public String getIPUrl(ResponseCallback<DNSEntity> callback){
        if(callback != null){
            synchronized (mCallbackList) {
                mCallbackList.add(callback);
            }
        }
        reqDNSService();
        return mIpUrl;
    }

    public String getHost() {
        return mHost;
    }

    public String getmDNSServiceUrl() {
        return mDNSServiceUrl;
    }

    public long getmDNSReqTime() {
        return mDNSReqTime;
    }
}
