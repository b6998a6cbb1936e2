package com.fenvonex.c2c.ui.homepage.housebook.model;

import java.io.Serializable;

/**
 * One named picture of a house book: the image url and its caption (e.g. "客厅", "规划图").
 */
public class PicModel implements Serializable {

    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
