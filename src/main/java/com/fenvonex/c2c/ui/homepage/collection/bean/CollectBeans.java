/*
 * One server page of collected listings together with the subscription that filtered it; both
 * fields lack setters and stay null when absent.
 */
package com.fenvonex.c2c.ui.homepage.collection.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 采集房源一页数据，collect_set 为当前的订阅条件（id 为 "0" 表示没有订阅）
 */
public class CollectBeans implements Serializable {

    private List<CollectBean> data;
    private SubscribeBean collect_set;

    public List<CollectBean> getData() {
        return data;
    }

    public SubscribeBean getCollect_set() {
        return collect_set;
    }
}
