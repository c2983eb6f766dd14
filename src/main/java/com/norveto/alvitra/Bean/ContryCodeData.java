package com.norveto.alvitra.Bean;

/**
 * One country of the dialling-code list: name, code ("+86") and the name's pinyin.
 */
public class ContryCodeData {
    private String name;
    private String code;
    private String pinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * The section letter: the pinyin's first letter upper-cased, "{" for the often-used group and
     * "#" for anything else.
     */
    public String getSortKey() {
        if (pinyin == null || pinyin.length() == 0) {
            return "#";
        }
        String key = pinyin.substring(0, 1).toUpperCase();
        return key.matches("[A-Z{]") ? key : "#";
    }
}
