/*
 * Builds and signs the query parameters and headers that SDK HTTP calls send, and hands each
 * request to HttpUtils with a callback that carries the request's context. A subclass usually
 * calls getPublicParams for the common fields, then putSignParams or a variant to add a "sign"
 * entry and URL-encode the values, then wrapperUrl to join them onto the route. The send methods
 * then set headers in the shared mHeaders map and send. Because mHeaders and viewID live on the
 * instance, values set for one request stay for the next unless a setter removes them.
 */
package com.q1.sdk.common.http;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.HttpUtils;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.helper.EmulatorHelper;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.helper.ParentalControlHelper;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.TimeUtils;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class BaseApiRequest {

    //显示加载弹窗提示
    protected final boolean sShowLoading = true;
    //不显示加载弹窗提示
    protected final boolean sUnShowLoading = false;

    //请求头
    protected final Map<String, Object> mHeaders = new HashMap<>();

    //访问令牌
    public abstract String accessToken();

    /**
     * Copied into each callback when it is built, so it must be set before the send method is
     * called.
     */
    protected String viewID = "";

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    /**
     * The sign covers the sorted common parameters plus, when the body is non-empty, the body as
     * one JSON string under the key "body". The body is not added to commonParams. The raw values
     * are signed first and only then URL-encoded in place, so the server must decode before it
     * checks the sign. The sign value is encoded too.
     */
    public String putSignParams(Map<String, Object> commonParams, Map<String, Object> bodyParams) {
        // The copy keeps keys in ascending String order whatever map type the caller passes. The
        // raw compare(Object, Object) casts each key to String, so a non-String key throws
        // ClassCastException.
        Map<String, Object> signTreeMap = new TreeMap<>(new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compare((String) o1, (String) o2);
            }

            public int compare(String key1, String key2) {
                //JDK 中String类中实现的接口comparable，重写了compareTo()方法,是按自然顺序排序，默认会按照自然顺序升序（如果不降序，需要比较的key转成byte，判断大小比较）
                return key1.compareTo(key2);
            }
        });
        //公共参数
        signTreeMap.putAll(commonParams);
        //请求参数
        if (bodyParams != null && bodyParams.size() > 0) {
            // A null or empty body adds no "body" entry at all, so the sign then covers only the
            // common parameters.
            String bodyJsonStr = GsonUtils.toJson(bodyParams);
            signTreeMap.put("body", bodyJsonStr);
        }
        String treeMapString = StringUtil.convertMap2String(signTreeMap);
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "convertMap2String:" + treeMapString);
        // Q1MetaUtils.appKey() is the HMAC key, so client and server must share it.
        String sign = HMACSHA256Helper.sha256_HMAC(treeMapString, Q1MetaUtils.appKey());
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "convertMap2String sign:" + sign);
        commonParams.put("sign", sign);
        urlEncodeParams(commonParams);
        return sign;
    }

    //  拼接字符串 在md5得出签名
    public void putCouponSign(Map<String, Object> commonParams, String secretKey) {
        // Keys are ordered ignoring case, and TreeMap treats keys that differ only by case as one
        // entry, so the later value wins. For example, "Amt" and "amt" leave only one of them in
        // the signed string.
        Map<String, Object> signTreeMap = new TreeMap<>(new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compare((String) o1, (String) o2);
            }

            public int compare(String key1, String key2) {
                //忽略大小写比较
                return key1.toLowerCase().compareTo(key2.toLowerCase());
            }
        });
        //公共参数
        signTreeMap.putAll(commonParams);
        String treeMapString = StringUtil.convertMap2String(signTreeMap);
        // When secretKey is null or empty, nothing is appended and the sign covers the parameters
        // alone.
        if (secretKey != null && !secretKey.isEmpty())
            treeMapString += secretKey;
        // The whole string, secret included, is lower-cased before hashing. No URL-encoding
        // follows, unlike putSignParams.
        String sign = HMACSHA256Helper.getMD5(treeMapString.toLowerCase());
        commonParams.put("sign", sign);
    }


    /**
     * Same as putSignParams, except the body JSON is URL-encoded before it is signed, so the sign
     * covers the encoded form of the body.
     */
    public String putSignParamsWithUrlEncode(Map<String, Object> commonParams, Map<String, Object> bodyParams) {
        Map<String, Object> signTreeMap = new TreeMap<>(new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compare((String) o1, (String) o2);
            }

            public int compare(String key1, String key2) {
                //JDK 中String类中实现的接口comparable，重写了compareTo()方法,是按自然顺序排序，默认会按照自然顺序升序（如果不降序，需要比较的key转成byte，判断大小比较）
                return key1.compareTo(key2);
            }
        });
        //公共参数
        signTreeMap.putAll(commonParams);
        //请求参数
        if (bodyParams != null && bodyParams.size() > 0) {
            String bodyJsonStr = GsonUtils.toJson(bodyParams);
            signTreeMap.put("body", URLEncoder.encode(bodyJsonStr));
        }
        String treeMapString = StringUtil.convertMap2String(signTreeMap);
        String sign = HMACSHA256Helper.sha256_HMAC(treeMapString, Q1MetaUtils.appKey());
        commonParams.put("sign", sign);
        urlEncodeParams(commonParams);
        return sign;
    }

    /**
     * Each value is replaced by URLEncoder.encode of its toString(). For example, "a b&c" becomes
     * "a+b%26c". Calling it twice on the same map encodes the values twice.
     */
    public void urlEncodeParams(Map<String, Object> params) {
        if (params == null) {
            Q1LogUtils.e(getTag(), "urlEncodeParams() params is null");
            return;
        }
        Set<Map.Entry<String, Object>> set = params.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            if (entry != null) {
                String key = entry.getKey();
                Object objValue = entry.getValue();
                String strValue = null;
                if (objValue != null) {
                    strValue = URLEncoder.encode(objValue.toString());
                } else {
                    Q1LogUtils.e(getTag(), "urlEncodeParams() params的value 为空, key为" + key);
                }
                // A put on a key that is already present only replaces the value, so HashMap and
                // TreeMap go on iterating without a ConcurrentModificationException. A null value
                // is put back as null.
                params.put(key, strValue);
            }
        }
    }

    private Q1Tag getTag() {
        return Q1Object.Q1HttpObject.getTag();
    }

    /**
     * Each call builds a new map and reads a new timestamp. Ascending key order gives appid,
     * clienttype, encryptflag, pid, timestamp, uuid.
     */
    public Map<String, Object> getPublicParams() {
        Map<String, Object> commonParams = new TreeMap<>(new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compare((String) o1, (String) o2);
            }

            public int compare(String key1, String key2) {
                //JDK 中String类中实现的接口comparable，重写了compareTo()方法,是按自然顺序排序，默认会按照自然顺序升序（如果不降序，需要比较的key转成byte，判断大小比较）
                return key1.compareTo(key2);
            }
        });
        commonParams.put("pid", CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        commonParams.put("appid", Q1MetaUtils.appId());
        String uuid = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
        commonParams.put("uuid", uuid);
        commonParams.put("clienttype", 2);
        commonParams.put("timestamp", TimeUtils.getNowTimeStamp());
        commonParams.put("encryptflag", 4);
        return commonParams;
    }

    /**
     * 获取请求URL
     */
    public String wrapperUrl(Router.Cmd cmd, Map<String, Object> publicParams) {
        // The "?" is appended even when publicParams is empty. Values should already be
        // URL-encoded by the sign methods.
        String url = Router.makeUrl(cmd);
        url += "?";
        url += StringUtil.convertMap2String(publicParams);
        return url;
    }
    /**
     * 设置请求头 Header Token
     */
    public void setHeaderToken() {
        // Overwrites any earlier token with the current value of accessToken() from the subclass.
        mHeaders.put("Authorization", "Bearer " + accessToken());
    }

    /**
     * 防模拟器设置请求头 Header Login
     */
    public void setEmulatorLogin() {
        // The remove branches clear headers left over from an earlier call on this instance.
        // Without them a ban that has been lifted would still be sent.
        if (EmulatorHelper.isForbidLogin()) {
            mHeaders.put("simulatorLogin", 0);
            Q1LogUtils.i(getTag(), "http 不允许登录" + mHeaders.toString());
        } else {
            mHeaders.remove("simulatorLogin");
        }
        if (EmulatorHelper.isForbidRegister()) {
            mHeaders.put("simulatorRegister", 0);
            Q1LogUtils.i(getTag(), "http 不允许注册" + mHeaders.toString());
        } else {
            mHeaders.remove("simulatorRegister");
        }
    }

    /**
     * 设置家长控制状态请求头
     */
    public void setParentalControlActive() {
        // With no context the method returns early and leaves any earlier isParentalControlActive
        // header unchanged.
        if (Q1ContextWrapper.getContext() == null) {
            Q1LogUtils.i(getTag(), "上下文对象为空, 还不能设置家长控制状态请求头");
            return;
        }
        if (ParentalControlHelper.isParentalControlActive(Q1ContextWrapper.getContext())) {
            mHeaders.put("isParentalControlActive", 1);
            Q1LogUtils.i(getTag(), "http 设置家长控制(儿童模式)状态" + mHeaders.toString());
        } else {
            mHeaders.remove("isParentalControlActive");
        }
    }

    /**
     * Patch 设置请求头, 并发送请求
     */
    public <T> void patchJsonWithHeaders(String url, boolean sShowLoading, Map<String, Object> map, InnerCallback<T> mInterface) {
        //设置请求头token,重要
        setHeaderToken();
        // The token and parental headers are refreshed right before sending, so the request
        // carries their current state together with any emulator headers still in mHeaders.
        setParentalControlActive();
        HttpUtils.patchJson(url, map, mHeaders, getQ1ResponseCallback(url, sShowLoading, "patch", map, mInterface));
    }

    public <T> void postJson(String url, boolean sShowLoading, Map<String, Object> map, InnerCallback<T> mInterface) {
        setParentalControlActive();
        // Sent without mHeaders, so no custom headers go with this request.
        HttpUtils.postJson(url, map, getQ1ResponseCallback(url, sShowLoading, "post", map, mInterface));
    }

    /**
     * Post 设置请求头, 并发送请求
     */
    public <T> void postJsonWithHeaders(String url, boolean sShowLoading, Map<String, Object> map, InnerCallback<T> mInterface) {
        //设置请求头token,重要
        setHeaderToken();
        setParentalControlActive();
        HttpUtils.postJson(url, map, mHeaders, getQ1ResponseCallback(url, sShowLoading, "post", map, mInterface));
    }

    public <T> void getJson(String url, boolean sShowLoading, Map<String, Object> map, InnerCallback<T> mInterface) {
        setParentalControlActive();
        // Sent without mHeaders; map is passed to HttpUtils.get as the request parameters.
        HttpUtils.get(url, map, getQ1ResponseCallback(url, sShowLoading, "get", map, mInterface));
    }

    /**
     * 设置请求头, 并发送GET请求
     */
    public <T> void getJsonWithHeaders(String url, boolean sShowLoading, Map<String, Object> map, InnerCallback<T> mInterface) {
        //设置请求头token,重要
        setHeaderToken();
        setParentalControlActive();
        // The log prints the full header map, including the Authorization token.
        Q1LogUtils.d(getTag(), "getJsonWithHeaders to url:" + url + ", mHeaders: " + mHeaders.toString());
        HttpUtils.get(url, map, mHeaders, getQ1ResponseCallback(url, sShowLoading, "get", map, mInterface));
    }

    /**
     * 返回通用处理的Callback
     */
    public <T> DefaultResponseCallback<Response<Object>> getQ1ResponseCallback(String url, boolean sShowLoading, String method, Map<String, Object> map, InnerCallback<T> mInterface) {
        // The method string and map are stored only in the callback, which receives them with the
        // response together with the viewID read at this moment.
        return new Q1ResponseCallback.Builder<T>()
                .url(url)
                .showLoading(sShowLoading)
                .method(method)
                .callback(mInterface)
                .viewId(viewID)
                .params(map)
                .builder();
    }

    /**
     * 返回带String的Callback
     */
    public <T> DefaultResponseCallback<T> getStringResponseCallback(String url, boolean sShowLoading, String method, Map<String, Object> map, InnerCallback<T> mInterface) {
        // Same fields as getQ1ResponseCallback, but typed on T directly instead of
        // Response<Object>.
        return new Q1StringResponseCallback.Builder<T>()
                .url(url)
                .showLoading(sShowLoading)
                .method(method)
                .callback(mInterface)
                .viewId(viewID)
                .params(map)
                .builder();
    }

    /**
     * 返回处理加密响应的Callback
     */
    public <T> DefaultResponseCallback<T> getEncryptResponseCallback(String url, boolean sShowLoading, String method, Map<String, Object> map, InnerCallback<T> mInterface) {
        // Built like the other two callbacks, but with the Q1EncryptResponseCallback builder.
        return new Q1EncryptResponseCallback.Builder<T>()
                .url(url)
                .showLoading(sShowLoading)
                .method(method)
                .callback(mInterface)
                .viewId(viewID)
                .params(map)
                .builder();
    }
}
