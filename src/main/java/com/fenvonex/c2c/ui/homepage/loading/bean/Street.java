/*
 * Serializable holder of one district's streets as key-value pairs. It has only getters, so name
 * and list stay null unless a deserializer fills them.
 */
package com.fenvonex.c2c.ui.homepage.loading.bean;

import com.fenvonex.c2c.base.KeyValue;

import java.io.Serializable;
import java.util.List;

/**
 * 一个行政区下的片区（街道）列表，name 为行政区名称
 */
public class Street implements Serializable {

    private String name;
    private List<KeyValue> list;

    public String getName() {
        return name;
    }

    public List<KeyValue> getList() {
        return list;
    }
}
