/*
 * Runs a single HTTP GET on a background thread as an AsyncTask and hands the response text to a
 * callback once it finishes. sharedInstance reuses the cached task only while it is still PENDING,
 * because an AsyncTask can execute once; any started or finished task is replaced by a new one. A
 * caller sets the callback and then executes the task with the URL as its first argument.
 * doInBackground returns either the body or an exception message, and onPostExecute passes that
 * string to onSuccess either way.
 */
package com.q1.sdk.common.utils;

import android.os.AsyncTask;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.exception.Q1SdkError;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Q1HttpUtils extends AsyncTask<String, Float, String> {

    private static Q1HttpUtils sInstance;

    public static Q1HttpUtils sharedInstance() {
        // Checked again inside the class lock so that two threads seeing a used task do not both
        // replace it.
        if (sInstance == null || sInstance.getStatus() != AsyncTask.Status.PENDING) {
            synchronized (Q1HttpUtils.class) {
                if (sInstance == null || sInstance.getStatus() != AsyncTask.Status.PENDING) {
                    sInstance = new Q1HttpUtils();
                }
            }
        }
        return sInstance;
    }

    private InnerCallback<String> mInnerCallback;

    private HttpURLConnection connection = null;
    private BufferedReader reader = null;

    @Override
    public String doInBackground(String... strings) {
        try {
            // Only strings[0] is read; an empty argument array throws inside the try, and that
            // exception's message becomes the result.
            URL url = new URL(strings[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            // Connect timeout is 1 s and read timeout 6 s; a timeout throws, and its message is
            // returned as the result.
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(6000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Gets the input stream returned by the server
                InputStream in = connection.getInputStream();
                // Buffered reading is used to read the input stream
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops line terminators, so a multi-line body is joined with no
                // separators.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                return response.toString();
            } else {
                // Any status other than 200, including other 2xx codes, goes through this
                // exception and comes back as its message string.
                throw new Q1SdkError("http error:" + connection.getResponseCode() + "," +
                        connection.getResponseMessage(), UnknownEnum.OtherModule.Network);
            }
        } catch (Exception e) {
            return e.getMessage();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            // Runs after the reader is closed, so the connection is released even when reading
            // failed partway.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    @Override
    public void onPreExecute() {
    }

    @Override
    public void onProgressUpdate(Float... values) {
    }

    @Override
    public void onPostExecute(String s) {
        Q1LogUtils.i(Q1Tag.Q1_UTILS, "Reporter adUrl onPostExecute: " + s);
        // Without a callback the result is only logged; the second argument is always an empty
        // string.
        if (mInnerCallback != null) {
            mInnerCallback.onSuccess(s, "");
        }
    }

    @Override
    public void onCancelled() {
        // Reached when the task is cancelled, reporting code -1 with a fixed failure message.
        if (mInnerCallback != null) {
            mInnerCallback.onFailure(-1, "请求失败");
        }
    }

    /**
     * Must be set before execute to receive results; each new task from sharedInstance starts with
     * no callback.
     */
    public void setCallBack(InnerCallback<String> mInnerCallback) {
        this.mInnerCallback = mInnerCallback;
    }
}
