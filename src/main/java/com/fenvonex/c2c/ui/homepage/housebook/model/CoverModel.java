package com.fenvonex.c2c.ui.homepage.housebook.model;

import java.io.Serializable;

/**
 * One house-book cover. The server sends only url; thumb, name and custom are filled on the
 * client (HouseBookUtils derives thumb by dropping "big" from url). custom marks the
 * "自定义" entry whose picture the user uploads.
 */
public class CoverModel implements Serializable {

    private String url;
    private String thumb;
    private String name;
    private boolean custom;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }
}
