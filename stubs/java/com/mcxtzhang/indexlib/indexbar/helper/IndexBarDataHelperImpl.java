// Stand-in for the SuspensionIndexBar data helper (not served here): fills each item's pinyin and
// index tag, and sorts the items by them.
package com.mcxtzhang.indexlib.indexbar.helper;

import com.github.promeg.pinyinhelper.Pinyin;
import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexBarDataHelperImpl {

    /**
     * Items that need no pinyin keep their tag and come first, in their order; the others get the
     * upper-case pinyin of their target and its first letter as tag ("#" when it is no letter),
     * and follow sorted by pinyin, "#" last.
     */
    public IndexBarDataHelperImpl sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (!bean.isNeedToPinyin()) {
                continue;
            }
            StringBuilder pinyin = new StringBuilder();
            String target = bean.getTarget() == null ? "" : bean.getTarget();
            for (int i = 0; i < target.length(); i++) {
                pinyin.append(Pinyin.toPinyin(target.charAt(i)).toUpperCase());
            }
            bean.setBaseIndexPinyin(pinyin.toString());
            char first = pinyin.length() > 0 ? pinyin.charAt(0) : '#';
            bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
        }
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean lhs, BaseIndexPinyinBean rhs) {
                if (!lhs.isNeedToPinyin() || !rhs.isNeedToPinyin()) {
                    return Boolean.compare(lhs.isNeedToPinyin(), rhs.isNeedToPinyin());
                }
                boolean lhsOther = "#".equals(lhs.getBaseIndexTag());
                boolean rhsOther = "#".equals(rhs.getBaseIndexTag());
                if (lhsOther != rhsOther) {
                    return lhsOther ? 1 : -1;
                }
                return lhs.getBaseIndexPinyin().compareTo(rhs.getBaseIndexPinyin());
            }
        });
        return this;
    }
}
