/*
 * Keeps track of saved camera preset slots. Which slots are saved is held in one persistent system
 * property as an int bitmask stored as a decimal string, with bit i standing for slot i. Each
 * slot's name is held in preferences under param_preset_name_ plus the index. Saving writes the
 * name and then sets the bit, resetting removes the name and clears the bit, and the list is
 * rebuilt from the bitmask.
 */
package com.alvitra.callcenter.utils;

import android.os.SystemProperties;
import android.util.Log;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.alvitra.skeleton.util.PengPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * vhd camera预置位工具类
 */

public class VHDCameraUtils {
    private static final String TAG = "VHDCameraUtils";

    /** 读取预置位掩码系统属性并转换为二进制字符串（不含高位0） */
    public static String getInitialPresetStr() {
        // A stored value that is not an int throws NumberFormatException to the caller. Example: a
        // stored 5 gives "101", and the default 0 gives "0".
        int preset_mask = Integer.parseInt(SystemProperties.get("persist.vhd.camera.preset_mask", "0"));
        String s = Integer.toBinaryString(preset_mask);
        Log.d(TAG, "getInitialPresetStr:" + s);
        return s;
    }

    public static void savePresetStatus(int presetIndex, String presetName) {
        if(presetIndex >= 0 && PengPreferences.getInstance() != null){
            PengPreferences.getInstance().setStringData("param_preset_name_"+presetIndex, presetName);
        }
        setPresetSystemValue(presetIndex, true);
    }
    /**重置预置位**/
    public static void resetPreset(int presetIndex) {
        PengPreferences.getInstance().removeData("param_preset_name_"+presetIndex);
        setPresetSystemValue(presetIndex, false);
    }

    /**设置预置位 preset_mask系统属性**/
    private static void setPresetSystemValue(int presetIndex, boolean isSave) {
        CustomLogUtil.d(TAG, "setPresetSystemValue, index=" + presetIndex + ", enable=" + isSave);
        // An int mask has 32 bits, so only indexes 0 to 31 are accepted; any other index is logged
        // and nothing is written.
        if (presetIndex < 0 || presetIndex >= Integer.SIZE) {
            CustomLogUtil.e(TAG, "setPresetSystemValue, index illegal!!!");
            return;
        }

        String presetBinaryStr = VHDCameraUtils.getInitialPresetStr();
        char[] presetArray = presetBinaryStr.toCharArray();

        try {

            if (isSave) {
                if(presetIndex < presetArray.length){
                    // Indexes count from the right end of the string: saving index 1 in "101"
                    // gives "111", stored as 7.
                    presetArray[presetArray.length - 1 - presetIndex] = '1';
                }else{
                    // A higher index widens the string. Saving 4 in "101" gives length 5 and diff
                    // 2, a "0" at position 1, the old digits at positions 2 to 4 and a new top
                    // "1", so "10101", stored as 21.
                    char[] newPresetArray = new char[presetIndex+1];
                    int diff = newPresetArray.length - presetArray.length;
                    for(int i=1; i<newPresetArray.length; i++){ //注意i要从1开始, 最高位在下面单独设置
                        if(i < diff){
                            newPresetArray[i] = '0';
                        }else{
                            newPresetArray[i] = presetArray[i-diff];
                        }
                    }
                    newPresetArray[0] = '1'; //给最高位置为1
                    presetArray = newPresetArray;
                }
            } else {
                if(presetIndex < presetArray.length){ //清除预置位不存在的时候直接忽略
                    presetArray[presetArray.length - 1 - presetIndex] = '0';
                }
            }

            CustomLogUtil.d(TAG, "setPresetName, presetArray=" + String.valueOf(presetArray));
            // 写入系统属性
            SystemProperties.set("persist.vhd.camera.preset_mask", String.valueOf((int) Long.parseLong(String.valueOf(presetArray), 2)));

        } catch (NumberFormatException e) {
            // A mask string that cannot be parsed clears the whole mask.
            e.printStackTrace();
            resetPresetSystemValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**复位预置位系统属性**/
    public static void resetPresetSystemValue() {
        SystemProperties.set("persist.vhd.camera.preset_mask", "0");
    }

    /**输出预置位列表**/
    public static JSONArray getPresetListJsonArray() {

        // Stays null if reading the mask throws before the array is created, so callers can
        // receive null.
        JSONArray jsonArray = null;
        try {
            String presetBinaryStr = VHDCameraUtils.getInitialPresetStr();
            char[] presetArray = presetBinaryStr.toCharArray();
            jsonArray = new JSONArray();
            JSONObject jo;

            char ch;
            int length = presetArray.length;
            for (int i = 0; i < length; i++) {
                jo = new JSONObject();
                ch = presetArray[i];
                // Entries run from the highest index down, so "101" gives indexes 2, 1, 0; unsaved
                // slots get an empty name without reading preferences.
                int presetIndex = length - 1 - i;
                jo.put("index", presetIndex);
                jo.put("name", ch == '0' ? "" : PengPreferences.getInstance().getStringData("param_preset_name_"+presetIndex));

                // 0-未保存状态, 1-已保存状态
                jo.put("status", ch);

                jsonArray.put(jo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

}
