/*
 * Suppresses repeated clicks by storing the time of the last accepted click as a tag on the view
 * itself, so each view keeps its own window. Both methods first consult PatchProxy and return its
 * result when it reports support.
 */
package com.q1.sdk.common.utils;

import android.view.View;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.core.R;

public class AntiShakeUtils {
	private static final long INTERNAL_TIME = 2 * 1000;
	public static ChangeQuickRedirect changeQuickRedirect;

	public static boolean isInvalidClick(View v) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 2452, new Class[]{View.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean)result.result).booleanValue();
		} else {
			return isInvalidClick(v, 2000L);
		}
	}

	public static boolean isInvalidClick(View v, long internalTime) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Long(internalTime)}, null, changeQuickRedirect, true, 2453, new Class[]{View.class, Long.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean)result.result).booleanValue();
		} else {
			long curTimeStamp = System.currentTimeMillis();
			Object lastTimeStampObj = v.getTag(R.id.last_click_time);
			if(lastTimeStampObj == null) {
				// The first click on a view finds no tag, so it is accepted and starts the window.
				v.setTag(R.id.last_click_time, curTimeStamp);
				return false;
			}

			long lastTimeStamp = ((Long)lastTimeStampObj).longValue();
			// Rejected clicks leave the stored time unchanged, so the window runs from the last
			// accepted click: with 2000 ms, clicks at 1000, 2500 and 3100 give accepted, rejected,
			// accepted.
			boolean isInvalid = curTimeStamp - lastTimeStamp < internalTime;
			if(!isInvalid) {
				v.setTag(R.id.last_click_time, curTimeStamp);
			}

			return isInvalid;
		}
	}
}
