/*
 * Converts between UTF-8 text and Base64 with Android's Base64 using flags 0; null or empty input
 * gives an empty string, and both methods first consult PatchProxy.
 */
package com.q1.sdk.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

public class Base64Util {
	public static ChangeQuickRedirect changeQuickRedirect;

	public Base64Util() {
	}

	public static String encode(String content) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 2474, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else if (TextUtils.isEmpty(content)) {
			return "";
		} else {
			try {
				// Flags 0 is the default encoder, which wraps lines and ends with a newline: hi
				// becomes aGk= followed by a newline.
				return Base64.encodeToString(content.getBytes("UTF-8"), 0);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return "";
			}
		}
	}

	public static String decode(String content) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 2475, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else if (TextUtils.isEmpty(content)) {
			return "";
		} else {
			// Malformed input throws IllegalArgumentException from decode, which is not caught
			// here.
			byte[] contentByte = Base64.decode(content, 0);
			try {
				return new String(contentByte, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return "";
			}
		}
	}
}
