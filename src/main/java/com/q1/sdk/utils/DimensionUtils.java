/*
 * Maps six dimension resource names to their R.dimen ids through a HashMap filled once when the
 * class loads. For example, getResourceId("q1_dp_12") returns R.dimen.q1_dp_12.
 */
package com.q1.sdk.utils;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.core.R;

import java.util.HashMap;

//根据名称获取资源id
@Deprecated
public class DimensionUtils {
    private  static HashMap<String, Integer> dimens = new HashMap<>();

    static {
        // Only the names put here resolve, so a new dimension must be added to this block or
        // lookups for it return 0.
        dimens.put("q1_dp_40", R.dimen.q1_dp_40);
        dimens.put("q1_dp_35", R.dimen.q1_dp_35);
        dimens.put("q1_dp_18", R.dimen.q1_dp_18);
        dimens.put("q1_dp_15", R.dimen.q1_dp_15);
        dimens.put("q1_dp_12", R.dimen.q1_dp_12);
        dimens.put("q1_dp_10", R.dimen.q1_dp_10);
    }

    public  static  int getResourceId(String resourceName) {
        // An unknown name is reported to the exception manager and yields 0.
        if (!dimens.containsKey(resourceName)) {
            Q1SDKExceptionManager.getInstance().onException("DimensionUtils.getResourceId(" + resourceName + ")，失败,dimens中不包含所需要的dp，请开发及时添加！！！", Q1Tag.Q1_OTHER);
            return 0;
        }
        // containsKey has already confirmed the entry, and every stored value is a resource id, so
        // unboxing the Integer here cannot meet null.
        return dimens.get(resourceName);
    }
}
