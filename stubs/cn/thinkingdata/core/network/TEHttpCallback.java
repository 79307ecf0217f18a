/*
 * Stand-in for the ThinkingData SDK's TEHttpCallback: the end of an enqueued request.
 */
package cn.thinkingdata.core.network;

public interface TEHttpCallback {

    void onSuccess(TDNetResponse response);

    void onFailure(int errorCode, String msg);
}
