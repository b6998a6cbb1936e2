package com.fenvonex.c2c.ui.homepage.homepage.bean;

import java.io.Serializable;

/**
 * 首页广告层：闪屏广告和角标
 * Travels to FirstAdActivity as the "ad" extra, so it stays Serializable. Status fields are 1
 * for on, anything else for off.
 */
public class AdBean implements Serializable {

    private int ad_status;//闪屏广告 1展示
    private String ad_title;
    private String big_url;//闪屏大图
    private String small_url;
    private String href;//点击跳转的网页
    private int icon_layer_status;//1 点击闪屏打开网页
    private int icon_status;//角标 1展示
    private String icon_url;

    public int getAd_status() {
        return ad_status;
    }

    public String getAd_title() {
        return ad_title;
    }

    public String getBig_url() {
        return big_url;
    }

    public String getSmall_url() {
        return small_url;
    }

    public String getHref() {
        return href;
    }

    public int getIcon_layer_status() {
        return icon_layer_status;
    }

    public int getIcon_status() {
        return icon_status;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
