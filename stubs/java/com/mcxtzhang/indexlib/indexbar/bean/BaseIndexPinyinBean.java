// Stand-in for com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean (SuspensionIndexBar, not
// served here): an indexed item whose tag is the first letter of the pinyin of its target text.
package com.mcxtzhang.indexlib.indexbar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {

    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /**
     * False keeps the tag set by hand and the item ahead of the pinyin-indexed ones.
     */
    public boolean isNeedToPinyin() {
        return true;
    }

    /**
     * The text the item is indexed and sorted by.
     */
    public abstract String getTarget();
}
