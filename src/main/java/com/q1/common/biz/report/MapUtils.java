/*
 * Turns any object into a HashMap by serialising it to JSON with GsonUtils and reading it back
 * through a Gson instance that has a custom deserializer. The deserializer walks the JSON tree
 * itself, so values come out as Boolean, Integer, Long, Double, String, nested HashMap, List or
 * null rather than Gson's default of Double for every number. A null bean gives null, and any
 * failure is logged through ReportLogger and also gives null.
 */
package com.q1.common.biz.report;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.q1.common.cache.reflect.TypeToken;
import com.q1.common.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapUtils {


    public static HashMap<String, Object> beanToMap(Object bean) {
        if(bean==null)return null;
        String json= GsonUtils.toJson(bean);
         HashMap<String, Object> map = null;
        try {
             // A new Gson is built on each call with the adapter registered for HashMap<String,
             // Object>; passing the same type token to fromJson routes parsing to the anonymous
             // deserializer below.
             map = new GsonBuilder()
                    .registerTypeAdapter(new TypeToken<HashMap<String, Object>>() {
                     }.getType(), new JsonDeserializer<HashMap<String, Object>>() {
                         @Override
                         public HashMap<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                                 throws JsonParseException
                         {
                             HashMap<String, Object> map = new HashMap<String, Object>();
                             // A top-level JSON value that is not an object, such as an array or a
                             // bare string, yields an empty map rather than an error.
                             if(json.isJsonObject()){
                                 JsonObject jsonObject =  json.getAsJsonObject();
                                 Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                                 for (Map.Entry<String, JsonElement> entry : entrySet) {
                                     map.put(entry.getKey(), convertJsonElement(entry.getValue()));
                                 }
                             }
                             return map;
                         }

                         private Object convertJsonElement(JsonElement value) {
                             if(value.isJsonPrimitive()){
                                 JsonPrimitive primitive = value.getAsJsonPrimitive();
                                 if(primitive.isBoolean()){
                                     return primitive.getAsBoolean();
                                 }else if(primitive.isNumber()){
                                     return parseNumber(primitive.getAsNumber());
                                 }else if(primitive.isString()){
                                     return primitive.getAsString();
                                 }
                             }else if(value.isJsonObject()){
                                 // Nested objects recurse into deserialize with a null context,
                                 // which the method never reads; the result is a plain HashMap.
                                 return deserialize(value,Map.class,null);
                             }else if(value.isJsonArray()){
                                     List<Object> list = new ArrayList<>();
                                     JsonArray array = value.getAsJsonArray();
                                     Iterator<JsonElement> iterator = array.iterator();
                                     // Each array element goes through the same conversion, so
                                     // arrays of objects become lists of maps and nested arrays
                                     // become nested lists.
                                     while(iterator.hasNext()){
                                         JsonElement next = iterator.next();
                                         list.add(convertJsonElement(next));
                                     }
                                     return list;
                             }else if(value.isJsonNull()){
                                 return null;
                             }
                             return value.toString();
                         }

                         // Whole numbers become Integer or Long, others stay Double
                         private Object parseNumber(Number value) {
                             double asDouble = value.doubleValue();
                             long asLong = value.longValue();
                             // Comparing the double and long views detects whole numbers: 3.0
                             // gives 3 for both and becomes Integer 3, 3000000000 becomes Long,
                             // and 2.5 has long value 2 so it stays Double 2.5.
                             if(asDouble==asLong){
                                 // Whole values outside the int range stay Long so that intValue
                                 // does not truncate them.
                                 if(asLong<Integer.MIN_VALUE || asLong > Integer.MAX_VALUE){
                                     return value.longValue();
                                 }else{
                                     return value.intValue();
                                 }
                             }else{
                                 return value.doubleValue();
                             }
                         }
                     }).create().fromJson(json, new TypeToken<HashMap<String, Object>>() {
                     }.getType());
        }catch (Exception e){
            ReportLogger.e("Q1ConfigValueUtils：beanToMap, conversion failed.");
            e.printStackTrace();
        }
        return map;
    }
}
