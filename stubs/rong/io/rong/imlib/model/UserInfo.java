// Stand-in for RongCloud IMLib's io.rong.imlib.model.UserInfo: id and display name of a chat user (the
// portrait is taken and not kept: no screen of the stand-in shows it).
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String userId;
    private final String name;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
