package com.fenvonex.c2c.ui.homepage.housebook.model;

import java.io.Serializable;

/**
 * Answer to adding or editing a house book: the address of the published page.
 */
public class AddHouseBookResult implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
