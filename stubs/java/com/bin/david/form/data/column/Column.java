// Stand-in for com.bin.david.form.data.column.Column (SmartTable, not served here): a table column
// titled columnName whose cells show the row object's field at fieldName (a dotted path such as
// "sendData.audioData"), or a group of child columns under one title.
package com.bin.david.form.data.column;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Column<T> {

    private final String columnName;
    private final String fieldName;
    private final List<Column> children;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
        this.children = Collections.emptyList();
    }

    public Column(String columnName, Column... children) {
        this.columnName = columnName;
        this.fieldName = null;
        this.children = Arrays.asList(children);
    }

    public String getColumnName() {
        return columnName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public List<Column> getChildren() {
        return children;
    }

    public boolean isParent() {
        return !children.isEmpty();
    }

    /**
     * The cell text of this (leaf) column for {@code row}; "" where a value on the path is null.
     */
    public String format(Object row) {
        Object value = row;
        for (String name : fieldName.split("\\.")) {
            if (value == null) {
                break;
            }
            value = read(value, name);
        }
        return value == null ? "" : String.valueOf(value);
    }

    private static Object read(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
