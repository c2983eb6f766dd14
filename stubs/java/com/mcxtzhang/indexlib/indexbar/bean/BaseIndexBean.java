// Stand-in for com.mcxtzhang.indexlib.indexbar.bean.BaseIndexBean (SuspensionIndexBar, not served
// here): an item of an indexed list with its index tag (e.g. "A", "#").
package com.mcxtzhang.indexlib.indexbar.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

public abstract class BaseIndexBean implements ISuspensionInterface {

    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
