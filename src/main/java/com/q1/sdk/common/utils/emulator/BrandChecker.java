package com.q1.sdk.common.utils.emulator;

import android.os.Build;
import android.util.Log;

import com.q1.sdk.common.utils.emulator.config.ConfigBean;

/**
 * 品牌列表检查
 */

public class BrandChecker {
  public static final String TAG = "BrandChecker";

  /**
   * Checks if current brand is missing from the configuration.
   *
   * @return True, if brand is not found in config.
   */
  public static boolean isCustomBrand() {
    // Matching ignores case. An empty brands list marks every device as custom.
    String brand = Build.BRAND;
    Log.d(TAG, "Build.BRAND: " + Build.BRAND + ", Build.MODEL: " + Build.MODEL);

    for (String brandItem : ConfigBean.getCurrConfig().customConfig.brands) {
      if (brand.equalsIgnoreCase(brandItem)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Checks if current brand in list for no native tab
   *
   * @return True, if brand in config for no native tab is found.
   */
  public static boolean brandNoTab() {
    // Uses the same case-insensitive matching, but returns true on a hit.
    String brand = Build.BRAND;
    Log.d(TAG, "Build.BRAND: " + Build.BRAND + ", Build.MODEL: " + Build.MODEL);

    for (String brandItem : ConfigBean.getCurrConfig().customConfig.brandsWithNoTab) {
      if (brand.equalsIgnoreCase(brandItem)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks if current brand in blackList is found
   *
   * @return True, if brand in blackList is found.
   */
  public static boolean brandInBlackList() {
    // Returns true only when the brand appears in brandsBlackList. An empty list never matches.
    String brand = Build.BRAND;
    Log.d(TAG, "Build.BRAND: " + Build.BRAND + ", Build.MODEL: " + Build.MODEL);

    for (String brandItem : ConfigBean.getCurrConfig().customConfig.brandsBlackList) {
      if (brand.equalsIgnoreCase(brandItem)) {
        return true;
      }
    }
    return false;
  }
}
