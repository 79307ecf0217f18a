/*
 * Splits a dot-separated token, Base64url-decodes its first two segments into UTF-8 JSON text, and
 * parses them into a HeadEntity (alg, typ) and a JwtEntity map of claims, while the third segment
 * is kept as raw signature text. The constructor runs the whole chain: decode calls splitToken,
 * then base64Decode on each of the two segments, then parseHeaderJson and parsePayloadJson. JSON,
 * Base64 and part-count problems are caught and sent to the Q1ExceptionManager listener instead of
 * being thrown, so an instance can hold partial or empty results. Before doing its own work, each
 * routed method asks PatchProxy whether a replacement result applies.
 */
package com.q1.sdk.common.entity;

import android.util.Base64;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JwtDecoder {
    /**
     * Static hook that PatchProxy reads. When isSupported comes back true, a method returns the
     * proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String ENCODING_UTF_8 = "UTF-8";

    private final String token;
    private HeadEntity header;
    private JwtEntity jwtEntity;
    private String signature;

    public JwtDecoder(String jwtToken) {
        // token is final and must be assigned here. decode reads only its argument, so running it
        // before the assignment does not matter.
        decode(jwtToken);
        this.token = jwtToken;
    }

    private void decode(String jwtToken) {
        if (PatchProxy.proxy(new Object[]{jwtToken}, this, changeQuickRedirect, false, 710, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] parts = splitToken(jwtToken);
        // splitToken always returns at least three elements, so indexes 0 to 2 are in range. A
        // failed decode passes null on to the parse step.
        parseHeaderJson(base64Decode(parts[0]));
        parsePayloadJson(base64Decode(parts[1]));
        // The signature stays Base64url text and is never decoded. It is "" for a token ending in
        // '.' or for a padded short token.
        signature = parts[2];
    }

    private void parseHeaderJson(String headerJson) {
        if (PatchProxy.proxy(new Object[]{headerJson}, this, changeQuickRedirect, false, 711, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text is null when base64Decode failed and "" when the segment was empty. Both cases
        // are reported, and parsing still goes ahead.
        if (headerJson == null || "".equals(headerJson)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.OtherModule.JwtDecoder, "header json string is null");
        }
        header = parseHeader(headerJson);
    }

    private HeadEntity parseHeader(String headerJson) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{headerJson}, this, changeQuickRedirect, false, 712, new Class[]{String.class}, HeadEntity.class);
        if (proxy.isSupported) {
            return (HeadEntity) proxy.result;
        }
        // The entity is created before parsing so the caller always gets an object back, even
        // after a JSONException.
        HeadEntity header = new HeadEntity();
        try {
            JSONObject json = new JSONObject(headerJson);

            // getString throws when the key is missing. Because alg is read first, a missing alg
            // also leaves typ unset.
            header.setAlg(json.getString("alg"));
            header.setTyp(json.getString("typ"));
        } catch (JSONException e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.OtherModule.JwtDecoder, "parseHeader() : " + e.toString());
        }
        return header;
    }

    private void parsePayloadJson(String payloadJson) {
        if (PatchProxy.proxy(new Object[]{payloadJson}, this, changeQuickRedirect, false, 713, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payloadJson == null || "".equals(payloadJson)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.OtherModule.JwtDecoder, "payload json string is null");
        }
        jwtEntity = parserJwtEntity(payloadJson);
    }

    private JwtEntity parserJwtEntity(String payloadJson) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payloadJson}, this, changeQuickRedirect, false, 714, new Class[]{String.class}, JwtEntity.class);
        if (proxy.isSupported) {
            return (JwtEntity) proxy.result;
        }
        // The map is handed to JwtEntity before it is filled. JwtEntity keeps this same reference,
        // so later puts show through, and keys added before a JSONException stay.
        Map<String, Claim> tree = new HashMap<>();

        JwtEntity jwtEntity = new JwtEntity(tree);
        try {
            JSONObject json = new JSONObject(payloadJson);

            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (json.has(key)) {
                    // The value is passed to Claim exactly as org.json produced it, for example a
                    // String, a number, a Boolean, a nested JSONObject or JSONArray, or
                    // JSONObject.NULL.
                    Object value = json.get(key);
                    tree.put(key, new Claim(value));
                }
            }
        } catch (JSONException e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.OtherModule.JwtDecoder, "parserJwtEntity() : " + e.toString());
        }

        return jwtEntity;
    }


    private String[] splitToken(String jwt) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jwt}, this, changeQuickRedirect, false, 715, new Class[]{String.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        // The dot is escaped because split takes a regex. split also drops trailing empty strings,
        // so "h.p." gives only ["h","p"].
        String[] parts = jwt.split("\\.");
        // Worked case: "h.p." splits into 2 parts and ends with '.', so it becomes ["h","p",""].
        if (parts.length == 2 && jwt.endsWith(".")) {
            //A token ending with '.' has an empty signature.
            parts = new String[]{parts[0], parts[1], ""};
        }
        // Tokens with more than three parts are reported but returned unchanged, and decode reads
        // only the first three.
        if (parts.length != 3) {

            String error = String.format("The token was expected to have 3 parts, but got %s.", parts.length);
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.OtherModule.JwtDecoder, error);
            if (parts.length < 3) {
                // Example: "h" gives ["h"], which is padded to ["h","",""]. The empty segments
                // then decode to "" and trigger the empty-JSON reports.
                String[] padded = new String[]{"", "", ""};
                System.arraycopy(parts, 0, padded, 0, parts.length);
                parts = padded;
            }
        }
        return parts;
    }

    private String base64Decode(String string) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 716, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // This stays null if either exception is caught, so callers get null instead of an
        // exception.
        String decoded = null;
        try {
            // URL_SAFE uses '-' and '_' in place of '+' and '/'. NO_PADDING and NO_WRAP match
            // segments without '=' padding or line breaks.
            byte[] bytes = Base64.decode(string, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            decoded = new String(bytes, ENCODING_UTF_8);
        } catch (IllegalArgumentException e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.OtherModule.JwtDecoder, "Received bytes didn't correspond to a valid Base64 encoded string." + e.toString());
        } catch (UnsupportedEncodingException e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.OtherModule.JwtDecoder, "Device doesn't support UTF-8 charset encoding." + e.toString());
        }
        return decoded;
    }

    public String getToken() {
        return token;
    }

    public HeadEntity getHeader() {
        return header;
    }

    /**
     * A claim name that is absent returns Claim("") from getForName, not null.
     */
    public Claim getJwtEntityValue(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 717, new Class[]{String.class}, Claim.class);
        if (proxy.isSupported) {
            return (Claim) proxy.result;
        }
        return jwtEntity.getForName(key);

    }

    public String getSignature() {
        return signature;
    }
}
