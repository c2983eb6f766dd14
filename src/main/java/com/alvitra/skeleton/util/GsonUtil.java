/*
 * Thin wrappers over Gson that parse JSON into objects or lists and serialize objects back to
 * JSON.
 */
package com.alvitra.skeleton.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * description: gson 类处理
 *
 */

public class GsonUtil {

    public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(jsonData, type);
    }

    /**
     * 将json转为list
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        // Parsing to JsonObject first and then converting each element with clazz gets around
        // generic type erasure, which would otherwise leave the elements as maps rather than T.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, clazz));
        }
        return arrayList;
    }

    public static <T> String toJson(T data) {
        // A null input returns null rather than the string "null" that Gson would produce.
        if (data != null) {
            return new Gson().toJson(data);
        } else {
            return null;
        }
    }
}
