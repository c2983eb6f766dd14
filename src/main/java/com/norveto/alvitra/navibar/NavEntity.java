package com.norveto.alvitra.navibar;

/**
 * One level of the navigator bar: the data it stands for (e.g. a department id) and its name.
 */
public class NavEntity {

    public Object dataId;
    public String name;

    public NavEntity(Object dataId, String name) {
        this.dataId = dataId;
        this.name = name;
    }
}
