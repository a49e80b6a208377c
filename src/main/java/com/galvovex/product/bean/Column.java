/*
 * Column settings: a name, a type, an integer link style and a casNames string, set once in the
 * constructor and read through getters. It is Serializable so it can travel in a Bundle, as the
 * home screen passes it.
 */
package com.galvovex.product.bean;

import java.io.Serializable;

//栏目
public class Column implements Serializable {
    private String columnName;
    private String columnType;
    private int linkStyle;
    private String casNames;

    public Column(String columnName, String columnType, int linkStyle, String casNames) {
        this.columnName = columnName;
        this.columnType = columnType;
        this.linkStyle = linkStyle;
        this.casNames = casNames;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnType() {
        return columnType;
    }

    public int getLinkStyle() {
        return linkStyle;
    }

    public String getCasNames() {
        return casNames;
    }
}
