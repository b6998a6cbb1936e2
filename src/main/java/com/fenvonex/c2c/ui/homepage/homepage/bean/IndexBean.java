/*
 * Serializable holder for a list of IndexCollectBean entries and a today_house_num value kept as a
 * String; both fields also have package access beside their accessors.
 */
package com.fenvonex.c2c.ui.homepage.homepage.bean;

import java.io.Serializable;
import java.util.List;

public class IndexBean implements Serializable{

    List<IndexCollectBean> data;
    String today_house_num;

    public List<IndexCollectBean> getData() {
        return data;
    }

    public void setData(List<IndexCollectBean> data) {
        this.data = data;
    }

    public String getToday_house_num() {
        return today_house_num;
    }

    public void setToday_house_num(String today_house_num) {
        this.today_house_num = today_house_num;
    }
}
