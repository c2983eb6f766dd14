package com.norveto.alvitra.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.norveto.alvitra.config.ParamConfig;

import java.io.File;
import java.util.Set;

/**
 * 存取之前的数据
 */
public class SharedData {

	/**
	 * Reassigned on every call, so it only holds the last opened instance; every method opens the
	 * same file name.
	 */
	private static SharedPreferences sharedPreferences;

	/**
	 * 存储 boolean
	 * @param context
	 * @param key
	 * @param value
     */
	public static void addBoolean(Context context, String key, boolean value) {
		// Mode 0 is MODE_PRIVATE.
		sharedPreferences = context.getSharedPreferences("alvitra_share_2_0_xml", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously on the calling thread, and its success result is ignored.
		editor.commit();
	}

	/**
	 * 存储浮点数据
	 * @param context
	 * @param key
	 * @param value
     */
	public static void addFloat(Context context, String key, float value) {
		sharedPreferences = context.getSharedPreferences("alvitra_share_2_0_xml", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	/**
	 * 存储整形数据
	 * @param context
	 * @param key
	 * @param value
     */
	public static void addInt(Context context, String key, int value) {
		sharedPreferences = context.getSharedPreferences("alvitra_share_2_0_xml", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 存储长整形数据
	 * @param context
	 * @param key
	 * @param value
     */
	public static void addLong(Context context, String key, long value) {
		sharedPreferences = context.getSharedPreferences("alvitra_share_2_0_xml", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 存储字符串
	 * @param context
	 * @param key
	 * @param value
     */
	public static void addString(Context context, String key, String value) {
		sharedPreferences = context.getSharedPreferences("alvitra_share_2_0_xml", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 存储集合
	 * @param context
	 * @param key
	 * @param value
     */
	public static void addStringSet(Context context, String key, Set<String> value) {
		sharedPreferences = context.getSharedPreferences("alvitra_share_2_0_xml", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putStringSet(key, value);
		editor.commit();
	}

	/**
	 * 读取 boolean
	 * @param context
	 * @param key
	 * @return
     */
	public static boolean readBoolean(Context context, String key) {
		sharedPreferences = context.getSharedPreferences("alvitra_share_2_0_xml", 0);
        // Only "is_first_start" defaults to true when missing; every other key, the named ones
        // included, defaults to false.
        if(ParamConfig.IS_MUTE_AUDIO.equals(key)){
            return sharedPreferences.getBoolean(key, false);
        }else if(ParamConfig.IS_MUTE_VIDEO.equals(key)){
            return sharedPreferences.getBoolean(key, false);
        }else if("is_first_start".equals(key)){
			return sharedPreferences.getBoolean(key, true);
		}else if("mic_open".equals(key) || "video_open".equals(key)){
			return sharedPreferences.getBoolean(key, false);
		}else{
            return sharedPreferences.getBoolean(key, false);
        }
	}

	/**
	 * 读取 整形
	 * @param context
	 * @param key
	 * @return
     */
	public static int readInt(Context context, String key) {
		sharedPreferences = context.getSharedPreferences("alvitra_share_2_0_xml", 0);
		// A missing key gives -1, so a stored -1 cannot be told apart from absence.
		return sharedPreferences.getInt(key, -1);
	}

	/**
	 * 读取 浮点
	 * @param context
	 * @param key
	 * @return
     */
	public static float readFloat(Context context, String key) {
		sharedPreferences = context.getSharedPreferences("alvitra_share_2_0_xml", 0);
		// Missing keys give -1, as in readInt.
		return sharedPreferences.getFloat(key, -1);
	}

	/**
	 * 读取 长整形
	 * @param context
	 * @param key
	 * @return
     */
	public static long readLong(Context context, String key) {
		sharedPreferences = context.getSharedPreferences("alvitra_share_2_0_xml", 0);
		// Missing keys give -1, as in readInt.
		return sharedPreferences.getLong(key, -1);
	}

	/**
	 * 读取 字符串
	 * @param context
	 * @param key
	 * @return
     */
	public static String readString(Context context, String key) {
		// A null context gives null, whereas a missing key gives an empty string.
		if(context != null){
			sharedPreferences = context.getSharedPreferences("alvitra_share_2_0_xml", 0);
			return sharedPreferences.getString(key, "");
		}
		return null;
	}

	/**
	 * 读取 集合
	 * @param context
	 * @param key
	 * @return
     */
	public static Set<String> readStringSet(Context context, String key) {
		sharedPreferences = context.getSharedPreferences("alvitra_share_2_0_xml", 0);
		// A missing key gives null, so callers must check before iterating.
		return sharedPreferences.getStringSet(key, null);
	}

	/**
	 * 删除 内容
	 * @param context
	 * @param key
     */
	public static void delValue(Context context, String key) {
		sharedPreferences = context.getSharedPreferences("alvitra_share_2_0_xml", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 清空内容
	 * @param context
     */
	public static void clear(Context context) {
		sharedPreferences = context.getSharedPreferences("alvitra_share_2_0_xml", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Removes every key in the shared file, not only the ones this caller wrote.
		editor.clear();
		editor.commit();
	}

	/**
	 * 删除 shared 文件
	 * @param packageName
	 * @param fileName
     */
	public static void delShareFile(String packageName, String fileName) {
		String sharefileStr = Environment.getDataDirectory() + "/data/" + packageName
				+ "/shared_prefs/" + fileName + ".xml";
		File sharefile = new File(sharefileStr);
		if (sharefile.exists()) {
			// The delete result is ignored; nothing happens if the file is missing.
			sharefile.delete();
		}
	}

}
