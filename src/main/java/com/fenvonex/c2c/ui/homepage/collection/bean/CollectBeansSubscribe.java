/*
 * Serializable holder that pairs a list of CollectBean entries with two integer counters, count
 * and read_count. It has no logic and stores whatever values its setters receive, with no check
 * that the counters match the list size.
 */
package com.fenvonex.c2c.ui.homepage.collection.bean;

import java.io.Serializable;
import java.util.List;

public class CollectBeansSubscribe implements Serializable {
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CollectBean> getData() {
        return data;
    }

    public void setData(List<CollectBean> data) {
        this.data = data;
    }

    List<CollectBean> data;
    int read_count;

    public int getRead_count() {
        return read_count;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }


}
