package com.norveto.alvitra.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class StringHelper {

    /**
     * 汉字转换拼音
     */
    public static String getPingYin(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        char[] chars = src.toCharArray();
        String[] pinyins = new String[chars.length];
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder builder = new StringBuilder();
        int length = chars.length;
        try {
            for (int i = 0; i < length; i++) {
                // 判断能否为汉字字符
                if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);// 将汉字的几种全拼都存到pinyins数组中
                    // A character in the CJK range that has no reading is dropped, not copied.
                    if (pinyins != null && pinyins.length > 0 && pinyins[0] != null)
                        builder.append(pinyins[0]);// 取出该汉字全拼的第一种读音并连接到builder后
                } else {
                    // 如果不是汉字字符，直接取出字符并连接到builder后
                    builder.append(Character.toString(chars[i]));
                }
            }
            return builder.toString();
        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            e1.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * 获取拼音，首字符不是英文字母时返回#
     */
    public static String getPingYinForPengchat(String inputString) {
        if (TextUtils.isEmpty(inputString)) {
            return "";
        }
        String pingYin = getPingYin(inputString).toLowerCase();
        String HeadChar = "";
        if (!TextUtils.isEmpty(pingYin)) {
            HeadChar = pingYin.substring(0, 1);
        }
        // A one-character string is tested, so "张三" returns "zhangsan" whole, while "3号" starts
        // with 3 and returns "#". An empty pinyin fails the match and is returned empty.
        return HeadChar.matches("[^A-Za-z]") ? "#" : pingYin;
    }

    /***
     * return string head pinyin char
     */
    public static String getHeadChar(String inputstr) {
        if (TextUtils.isEmpty(inputstr)) {
            return "";
        }
        char firstChar = inputstr.charAt(0);
        // The default output format is used, so readings carry a tone digit, but only the first
        // letter is kept and uppercased; e.g. "zhang1" gives "Z", and "apple" has no reading and
        // gives "A".
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(firstChar);
        String headchar = "";
        if (null != pinyins) {
            headchar += pinyins[0].charAt(0);
        } else {
            headchar += firstChar;
        }
        return headchar.toUpperCase();
    }

    public static String getLastChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        return str.substring(str.length() - 1, str.length());
    }

    /**
     * 获取字符串中各汉字拼音及各英文单词的首字母，数字原样保留
     */
    public static String getPinYinHeadChar(String inputString) {
        if (TextUtils.isEmpty(inputString)) {
            return "";
        }
        StringBuilder HeadChar = new StringBuilder();

        // lastChar holds the previous character that is neither CJK nor a digit, and starting it
        // as a space makes the first Latin letter count as a word start.
        char lastChar = ' ';
        for (int i = 0; i < inputString.length(); i++) {
            char word = inputString.charAt(i);
            // 判断是否为中文字符
            if (Character.toString(word).matches("[\\u4E00-\\u9FA5]+")) {
                // 将汉字的几种全拼都存到pinyins数组中
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(word);
                if (pinyins != null) {
                    HeadChar.append(pinyins[0].charAt(0));
                } else {
                    HeadChar.append(word);
                }
                lastChar = ' ';
            } else if (Character.toString(word).matches("[0-9]+")) {
                HeadChar.append(word);
                lastChar = ' ';
            } else {
                // 英文字符 只添加空格后的第一个
                if (word != ' ' && lastChar == ' ') {
                    HeadChar.append(word);
                }
                lastChar = word;
            }
        }

        return HeadChar.toString().toLowerCase();
    }

    /**
     * 处理字符串
     */
    public static String doReplaceNullStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        // Only the literal "null" in any letter case is blanked, and null or empty input is
        // returned as it came.
        if (str.equalsIgnoreCase("null")) {
            str = "";
        }
        return str;
    }

    /**
     * 处理手机号码
     */
    public static String dealWithMobileStr(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        value = value.replace(" ", "");
        return value.replace("-", "");
    }

    /**
     * 将字符串转化为Unicode码
     */
    public static String string2Unicode(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }

        StringBuffer unicode = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            // 取出每一个字符
            char c = string.charAt(i);
            // 转换为unicode
            unicode.append("\\u" + Integer.toHexString(c));
        }

        return unicode.toString();
    }

    /**
     * 将Unicode码转化为字符串
     */
    public static String unicode2String(String unicode) {
        if (TextUtils.isEmpty(unicode)) {
            return "";
        }

        StringBuffer string = new StringBuffer();

        String[] hex = unicode.split("\\\\u");

        for (int i = 1; i < hex.length; i++) {
            // 转换出每一个代码点
            int data = Integer.parseInt(hex[i], 16);
            // 追加成string
            string.append((char) data);
        }
        return string.toString();
    }
}
