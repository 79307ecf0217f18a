package com.q1.sdk.user.internal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.BaseApiRequest;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.entity.LoginEntity;

import java.util.Map;

/**
 * Logs the current user in again with their session: the profile (profile/detail) is fetched and
 * its fields laid over the stored user, so a change such as a newly bound phone shows at once.
 */
public class LoginUseCase extends BaseApiRequest implements IUseCase {

    @Override
    public String accessToken() {
        return CacheFactory.obtainRepository(UserRepository.class).getSession();
    }

    /**
     * @param showLoading whether the loading view shows during the request
     */
    public void login(boolean showLoading, final LoginCallback callback) {
        final UserRepository repository = CacheFactory.obtainRepository(UserRepository.class);
        final UserInfo current = repository.getUserInfo();
        if (current == null) {
            callback.onError(-2, "请先登录");
            return;
        }
        Map<String, Object> params = getPublicParams();
        putSignParams(params, null);
        getJsonWithHeaders(Router.makeUrl(Router.Cmd.USERINFO), showLoading, params, new InnerCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject profile, String msg) {
                if (profile == null) {
                    callback.onError(-1, msg);
                    return;
                }
                Gson gson = new Gson();
                // Fields the profile names replace the stored ones; the rest (session, channel
                // token) stay.
                JsonObject merged = JsonParser.parseString(gson.toJson(current)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : profile.entrySet()) {
                    merged.add(entry.getKey(), entry.getValue());
                }
                UserInfo updated = gson.fromJson(merged, UserInfo.class);
                repository.setUserInfo(updated);
                callback.onSuccess(new LoginEntity(updated));
            }

            @Override
            public void onFailure(int status, String errorMsg) {
                callback.onError(status, errorMsg);
            }
        });
    }
}
