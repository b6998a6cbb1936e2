/*
 * Holds one selectable option: a numeric key for the server, a display name, and a showText set
 * locally; being Serializable, it can be put into an Intent or Bundle.
 */
package com.fenvonex.c2c.base;

import java.io.Serializable;

/**
 * 配置项：key 为服务器使用的编号，name 为显示的名称
 * showText 只在本地使用，是筛选条件选中后在筛选栏上显示的文字
 */
public class KeyValue implements Serializable {

    private int key;
    private String name;
    private String showText;

    /**
     * The no-argument form leaves key at 0 and both strings null; strList2KvList fills it through
     * the setters.
     */
    public KeyValue() {
    }

    public KeyValue(int key, String name) {
        this.key = key;
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }
}
