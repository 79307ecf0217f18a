/*
 * Reads files packaged under the app's assets: one method tests whether a path can be opened, the
 * other parses it as an X.509 certificate. Both first consult PatchProxy and return its result
 * when it reports support, and both close the stream they open.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Assets 的小工具
 * <p>
 */

public class AssetsUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 判断 assets 下的文件是否存在
	 *
	 * @param context application context
	 * @param assetsPath assets 路径
	 * @return 是否存在
	 */
	public static boolean doesFileExist(Context context, String assetsPath) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, assetsPath}, null, changeQuickRedirect, true, 2472, new Class[]{Context.class, String.class}, Boolean.TYPE);
		if(result.isSupported) {
			return ((Boolean)result.result).booleanValue();
		} else {
			AssetManager assetManager = context.getAssets();
			InputStream inputStream = null;

			boolean exists;
			try {
				// Existence is judged by whether open succeeds; any IOException, including a
				// missing file, yields false, and the finally closes the stream either way.
				inputStream = assetManager.open(assetsPath);
				exists = true;
			} catch (IOException e) {
				exists = false;
			} finally {
				if(inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						// ignore close failure
					}
				}

			}

			return exists;
		}
	}

	/**
	 * 获取pem文件的证书
	 *
	 * @param context application context
	 * @param assetsPath assets 路径
	 * @return 证书
	 */
	public static X509Certificate getPemPeriod(Context context, String assetsPath) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, assetsPath}, null, changeQuickRedirect, true, 2473, new Class[]{Context.class, String.class}, X509Certificate.class);
		if(result.isSupported) {
			return (X509Certificate)result.result;
		} else {
			AssetManager assetManager = context.getAssets();
			InputStream inputStream = null;
			X509Certificate cert = null;

			try {
				inputStream = assetManager.open(assetsPath);
				CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
				// generateCertificate reads one certificate, PEM or binary DER, from the stream;
				// an IOException or CertificateException is printed and leaves cert null.
				cert = (X509Certificate)certificateFactory.generateCertificate(inputStream);
			} catch (IOException | CertificateException e) {
				e.printStackTrace();
			}

			// The stream is closed after parsing, including after a caught failure, and null is
			// then returned.
			if(inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return cert;
		}
	}
}
