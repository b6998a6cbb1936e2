/*
 * A read-only carousel entry: an image, a title and what a tap on it does.
 */
package com.fenvonex.c2c.ui.homepage.homepage.bean;

import java.io.Serializable;

/**
 * 首页轮播广告
 */
public class AdvertBean implements Serializable {

    private String ad_id;
    /**
     * This is a primitive int, so an absent click_type reads as 0, which is the embedded web page
     * case.
     */
    private int click_type;//0内嵌网页 1热点 2收藏夹 3签约服务 4看新盘
    private String click_url;
    private String pic_url;
    private String title;

    public String getAd_id() {
        return ad_id;
    }

    public int getClick_type() {
        return click_type;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getTitle() {
        return title;
    }
}
