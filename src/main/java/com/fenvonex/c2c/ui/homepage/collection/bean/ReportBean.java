/*
 * One report reason, held as a read-only id and its display text.
 */
package com.fenvonex.c2c.ui.homepage.collection.bean;

import java.io.Serializable;

/**
 * 举报原因
 */
public class ReportBean implements Serializable {

    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
