package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

/**
 * One person the broker invited, as InvitePersonListAdapter shows it: avatar, name and the time
 * they joined.
 */
public class InvitePersonModel implements Serializable {

    private String photo;
    private String username;
    private String create_time;

    public String getPhoto() {
        return photo;
    }

    public String getUsername() {
        return username;
    }

    public String getCreate_time() {
        return create_time;
    }
}
