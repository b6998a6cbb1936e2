/*
 * Serializable wrapper that holds one SubscribeBean in a field named list, with a plain getter and
 * setter.
 */
package com.fenvonex.c2c.ui.homepage.collection.bean;

import java.io.Serializable;

public class SubscribeBeanBody implements Serializable {
    SubscribeBean list;

    public SubscribeBean getList() {
        return list;
    }

    public void setList(SubscribeBean list) {
        this.list = list;
    }

}
