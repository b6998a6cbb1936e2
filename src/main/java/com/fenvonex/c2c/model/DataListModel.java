package com.fenvonex.c2c.model;

import java.io.Serializable;
import java.util.List;

/**
 * 列表接口返回数据的基类
 * Endpoints put their rows under one of three keys; DataListSubscriber checks list, then lists,
 * then customer_list and shows the first non-empty one. Subclasses fix the row type and add their
 * own fields.
 */
public class DataListModel<T> implements Serializable {

    private List<T> list;
    private List<T> lists;
    private List<T> customer_list;

    public List<T> getList() {
        return list;
    }

    public List<T> getLists() {
        return lists;
    }

    public List<T> getCustomer_list() {
        return customer_list;
    }
}
