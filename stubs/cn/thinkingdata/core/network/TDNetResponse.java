/*
 * Stand-in for the ThinkingData SDK's TDNetResponse: the status and body of an answer.
 */
package cn.thinkingdata.core.network;

public class TDNetResponse {
    public int statusCode;
    public String responseData;
}
