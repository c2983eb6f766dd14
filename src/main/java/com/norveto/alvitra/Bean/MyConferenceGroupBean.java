package com.norveto.alvitra.Bean;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * One group of the user's rooms (public, private, department) with the count the server gives.
 */
public class MyConferenceGroupBean extends ExpandableGroup<MyConferenceBean> {
    private int type;
    private int count;

    public MyConferenceGroupBean(String title, List<MyConferenceBean> items) {
        super(title, items);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
