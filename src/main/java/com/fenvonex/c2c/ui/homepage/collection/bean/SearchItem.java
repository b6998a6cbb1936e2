package com.fenvonex.c2c.ui.homepage.collection.bean;

import com.fenvonex.c2c.base.KeyValue;

import java.io.Serializable;

/**
 * 选中的一个筛选项
 * arguKey names the request argument the item fills (for example "price" or "district").
 */
public class SearchItem implements Serializable {

    private int key;
    private String name;
    private String arguKey;

    /**
     * Takes key and name from the config item; its display text goes into arguKey, which
     * SubscribeActivity shows until the user picks another item.
     */
    public void initFromKeyvalue(KeyValue kv) {
        this.key = kv.getKey();
        this.name = kv.getName();
        this.arguKey = kv.getShowText();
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

    public String getArguKey() {
        return arguKey;
    }

    public void setArguKey(String arguKey) {
        this.arguKey = arguKey;
    }
}
