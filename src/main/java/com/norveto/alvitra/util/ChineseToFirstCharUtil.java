package com.norveto.alvitra.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Sort keys from names: each Chinese character becomes the upper-case first letter of its
 * pinyin ("张三" gives "ZS"); every other character stays as it is ("Li Lei" stays "Li Lei").
 */
public class ChineseToFirstCharUtil {

    public static String convertTo(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = (c >= '\u4E00' && c <= '\u9FA5') ? PinyinHelper.toHanyuPinyinStringArray(c) : null;
            if (pinyins != null && pinyins.length > 0 && pinyins[0] != null && pinyins[0].length() > 0) {
                builder.append(Character.toUpperCase(pinyins[0].charAt(0)));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
