/*
 * Plain serializable holder with a getter and setter for each of its four string fields and no
 * checks. create_time stays text exactly as received: nothing here parses, orders or formats it.
 */
package com.fenvonex.c2c.ui.homepage.poster.beans;

import java.io.Serializable;

/**
 * One saved poster from the server: id, picture url, title and when it was made.
 */
public class PosterItem implements Serializable {

    private String id;
    private String pic;
    private String title;
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
