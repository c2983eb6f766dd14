/*
 * Holds one department node, parsed with its nested children from the server and stored one row
 * per department. The Departments constructor and convertToDBBean copy the same seven scalar
 * fields both ways but never the children list. A bean read back from a row therefore has no
 * children, and any tree must be rebuilt by linking beans through parentId.
 */
package com.norveto.alvitra.Bean;

import com.norveto.alvitra.database.Departments;

import java.util.List;

/**
 * A department of the organisation tree (department list, children nested) and its Departments
 * row. The root department has id "0" and parent id "-1".
 */
public class ContactDepBean {
    private String id;
    private String name;
    private int count;
    private String orgId;
    private String parentId;
    private long time;
    private int sortIndex;
    /**
     * Filled only when Gson parses the nested list; stays null for beans built from a row or with
     * the no-argument constructor.
     */
    private List<ContactDepBean> children;

    public ContactDepBean() {
    }

    /**
     * Copies the seven scalar columns; children stays null because a row holds no nesting.
     */
    public ContactDepBean(Departments departments) {
        id = departments.getDepartmentId();
        name = departments.getName();
        count = departments.getCount();
        orgId = departments.getOrgId();
        parentId = departments.getParentId();
        time = departments.getTime();
        sortIndex = departments.getSortIndex();
    }

    /**
     * Writes only this node; to store a whole tree the caller must walk getChildren and convert
     * each child separately, since nothing here recurses.
     */
    public Departments convertToDBBean() {
        Departments departments = new Departments();
        departments.setDepartmentId(id);
        departments.setName(name);
        departments.setCount(count);
        departments.setOrgId(orgId);
        departments.setParentId(parentId);
        departments.setTime(time);
        departments.setSortIndex(sortIndex);
        return departments;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public List<ContactDepBean> getChildren() {
        return children;
    }

    public void setChildren(List<ContactDepBean> children) {
        this.children = children;
    }
}
