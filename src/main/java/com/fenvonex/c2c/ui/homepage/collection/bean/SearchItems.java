/*
 * Wraps a list of KeyValue options for passing as one object; setKv keeps the caller's list
 * itself, and kv is null until then.
 */
package com.fenvonex.c2c.ui.homepage.collection.bean;

import com.fenvonex.c2c.base.KeyValue;

import java.io.Serializable;
import java.util.List;

/**
 * 传给 SearchItemSelectActivity 的选项列表
 */
public class SearchItems implements Serializable {

    private List<KeyValue> kv;

    public List<KeyValue> getKv() {
        return kv;
    }

    public void setKv(List<KeyValue> kv) {
        this.kv = kv;
    }
}
