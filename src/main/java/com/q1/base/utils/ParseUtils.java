/*
 * Converts strings to int, long, boolean, float or double, giving back the caller's default when
 * the text is null or empty or cannot be parsed, so no parse exception reaches the caller.
 */
package com.q1.base.utils;

import android.text.TextUtils;

public class ParseUtils {

    public static int stringToInt(String arg,int def){
        if(TextUtils.isEmpty(arg)){
            return def;
        }else {
            try{
                // Surrounding spaces, decimals and values outside the int range throw
                // NumberFormatException, which is caught so control falls through to return def;
                // e.g. "12a" with def 0 yields 0.
                return Integer.parseInt(arg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return def;
    }
    public static long stringToLong(String arg,long def){
        if(TextUtils.isEmpty(arg)){
            return def;
        }else {
            try{
                return Long.parseLong(arg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return def;
    }
    public static boolean stringToBool(String arg,boolean def){
        if(TextUtils.isEmpty(arg)){
            return def;
        }else {
            try{
                // Boolean.parseBoolean does not throw, and any text other than a case-insensitive
                // "true" gives false, so def only applies to empty input; e.g. "yes" with def true
                // returns false.
                return Boolean.parseBoolean(arg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return def;
    }
    public static float stringToFloat(String arg,float def){
        if(TextUtils.isEmpty(arg)){
            return def;
        }else {
            try{
                return Float.parseFloat(arg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return def;
    }
    public static double stringToDouble(String arg,double def){
        if(TextUtils.isEmpty(arg)){
            return def;
        }else {
            try{
                return Double.parseDouble(arg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return def;
    }
}
