/*
 * Builds the two withdrawal requests for the current user and relays the answers: each request
 * starts from the public params, gets sign params added and is sent with the loading flag set to
 * true, and each inner callback only forwards data or status to the caller's RedpacketCallback.
 */
package com.q1.sdk.user.internal;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.callback.RedpacketCallback;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.RedpacketInfo;
import com.q1.sdk.common.entity.RedpacketWithdrawInfo;
import com.q1.sdk.common.http.BaseApiRequest;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.usecase.interf.IUseCase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Red-packet withdrawals of the logged-in user: the list (redpacket/withdraw/list) and a new
 * withdrawal (redpacket/withdraw). The callbacks get the server message as their second argument.
 */
public class RedpacketUseCase extends BaseApiRequest implements IUseCase {

    /**
     * The session of the logged-in user, or "" when nobody is logged in, as UserRepository gives
     * it.
     */
    @Override
    public String accessToken() {
        return CacheFactory.obtainRepository(UserRepository.class).getSession();
    }

    public void queryWithdrawList(final RedpacketCallback<List<RedpacketWithdrawInfo>> callback) {
        Map<String, Object> params = getPublicParams();
        // A GET has no body, so null is passed as the body to sign.
        putSignParams(params, null);
        // The InnerCallback's type argument is what the answer is read as, here a list of
        // withdrawal records.
        getJsonWithHeaders(Router.makeUrl(Router.Cmd.REDPACKET_WITHDRAW_LIST), true, params, new InnerCallback<List<RedpacketWithdrawInfo>>() {
            @Override
            public void onSuccess(List<RedpacketWithdrawInfo> data, String msg) {
                callback.onSuccess(data, msg);
            }

            @Override
            public void onFailure(int status, String errorMsg) {
                callback.onFailure(status, errorMsg);
            }
        });
    }

    /**
     * @param callback success data is the server's result number
     */
    public void withdraw(RedpacketInfo info, final RedpacketCallback<Integer> callback) {
        // The body is complete before putSignParams sees it; typeid and wxbillno use plain string
        // keys rather than RequestKeys constants.
        Map<String, Object> body = new HashMap<>();
        body.put(RequestKeys.REDPACKET_ID, info.getRedPacketId());
        body.put(RequestKeys.AMOUNT, info.getAmount());
        body.put(RequestKeys.WITHDRAW_TYPE, info.getWithdrawType());
        body.put("typeid", info.getTypeId());
        body.put("wxbillno", info.getwXBillNo());
        Map<String, Object> params = getPublicParams();
        putSignParams(params, body);
        // Unlike the list query, the params go into the URL through wrapperUrl and the body is
        // posted as JSON.
        String url = wrapperUrl(Router.Cmd.REDPACKET_WITHDRAW, params);
        postJsonWithHeaders(url, true, body, new InnerCallback<Integer>() {
            @Override
            public void onSuccess(Integer data, String msg) {
                callback.onSuccess(data, msg);
            }

            @Override
            public void onFailure(int status, String errorMsg) {
                callback.onFailure(status, errorMsg);
            }
        });
    }
}
