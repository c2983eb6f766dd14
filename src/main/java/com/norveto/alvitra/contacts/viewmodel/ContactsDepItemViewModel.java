/*
 * Wraps a department model as an index-bar list entry. It is sorted and indexed by the raw
 * department name, carries the fixed "↑" index tag, and is never converted to pinyin or shown with
 * a floating header.
 */
package com.norveto.alvitra.contacts.viewmodel;

import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.norveto.alvitra.contacts.data.ContactDepModel;

public class ContactsDepItemViewModel extends BaseIndexPinyinBean {
    private final static String INDEX_STRING_TOP = "↑";
    public ContactDepModel depModel;

    public ContactsDepItemViewModel(ContactDepModel model) {//传入实体类
        this.depModel = model;
        setBaseIndexTag(INDEX_STRING_TOP);
    }

    @Override
    public String getTarget() {//返回要显示的字段，根据该字段生成索引表和对联系人进行排序
        return depModel.getName();
    }

    @Override
    public boolean isNeedToPinyin() {//是否需要转成拼音
        return false;
    }

    @Override
    public boolean isShowSuspension() {//是否显示顶部悬停标签
        return false;
    }


}
