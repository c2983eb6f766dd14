/*
 * Saves a list as one Gson JSON string under a tag in a private SharedPreferences file chosen at
 * construction, and reads it back. The constructor opens the preferences and a single editor, and
 * each write reuses them.
 */
package com.norveto.alvitra.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史输入
 */
public class ListSaveUtil {
    public static final String INPUTHISTORYLIST = "inputhistorylist";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public ListSaveUtil(Context mContext, String filename) {
        preferences = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public <T> void setDataList(String tag, List<T> datalist) {
        // A null list is ignored, so the previously stored list stays in place.
        if (null == datalist)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        // Clearing before the put removes every other key in the same file, so after a save the
        // file holds only this tag.
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();
    }

    public <T> List<T> getDataList(String tag) {
        List<T> datalist = new ArrayList<>();
        try {
            // A missing tag gives a new empty list rather than null, and a parse failure is caught
            // and also returns that empty list.
            String strJson = preferences.getString(tag, null);
            if (null == strJson) {
                return datalist;
            }
            Gson gson = new Gson();
            return gson.fromJson(strJson, new TypeToken<List<T>>() {
            }.getType());
        } catch (Exception err) {
            return datalist;
        }
    }
}
