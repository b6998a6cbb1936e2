package com.fenvonex.c2c.ui.homepage.housebook.model;

import java.io.Serializable;

/**
 * One background song for a house book. url comes from the server; name is set on the client
 * ("预设音乐N", or "无音乐" with an empty url for no music).
 */
public class MusicModel implements Serializable {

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
