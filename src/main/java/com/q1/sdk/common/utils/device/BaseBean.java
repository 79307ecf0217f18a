/*
 * Serializable base that keeps its data in a JSONObject and writes that object as its JSON text
 * during Java serialization. It also has helpers that put "unknown" in place of missing strings.
 */
package com.q1.sdk.common.utils.device;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseBean implements Serializable {

    /**
     * Transient because JSONObject is not Serializable; writeObject and readObject carry it as a
     * string instead.
     */
    protected transient JSONObject jsonObject = new JSONObject();

    public JSONObject toJSONObject() {
        // Returns the live field, so changes made by the caller affect this bean.
        return jsonObject;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(jsonObject == null ? null : jsonObject.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        try {
            jsonObject = json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            // Malformed JSON text becomes a deserialization error instead of a JSONException.
            throw new InvalidObjectException(e.getMessage());
        }
    }

    public String isEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            return "unknown";
        }
        return text;
    }

    /**
     * Only null maps to "unknown" here, so an empty CharSequence gives "". The String overload
     * also treats "" as missing, and a String argument selects that overload.
     */
    public String isEmpty(CharSequence text) {
        if (text == null) {
            return "unknown";
        }
        return text.toString();
    }
}
