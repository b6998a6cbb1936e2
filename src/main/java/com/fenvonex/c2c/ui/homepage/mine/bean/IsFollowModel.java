/*
 * Wraps a single int flag that is read and written through one getter and setter, and it reads 0
 * until set.
 */
package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

public class IsFollowModel implements Serializable {
    private int is_follow;

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_follow() {
        return is_follow;
    }
}
