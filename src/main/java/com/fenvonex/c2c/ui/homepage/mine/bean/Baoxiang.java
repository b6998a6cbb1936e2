package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

/**
 * 宝箱 (lucky-draw) entry of the mine page, part of MineInfo. status 0 hides the entry; ad_url is
 * the page the entry opens.
 */
public class Baoxiang implements Serializable {

    private int status;
    private String ad_url;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }
}
