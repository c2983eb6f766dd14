/*
 * A plain row of the Departments table, with getters and setters only and no checks. Ids are
 * Strings, so the root's "0" and "-1" must be compared with equals, not ==.
 */
package com.norveto.alvitra.database;

/**
 * A row of the Departments table. The root department has id "0" and parent id "-1".
 */
public class Departments {
    private String departmentId;
    private String name;
    /**
     * An int that starts at 0 until a value is set.
     */
    private int count;
    private String orgId;
    private String parentId;
    /**
     * A long that is set and read as given; its unit is not fixed here.
     */
    private long time;
    /**
     * An int order key that stays 0 until set.
     */
    private int sortIndex;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
