// Stand-in for Umeng Push's com.umeng.message.entity.UMessage: one push message as the push service
// delivers it; a "notification" (title/text shown in the status bar) or a "custom" message (custom
// string handed to the app), with what to do on a tap (after_open) and the sender's extra key/values.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_URL = "go_url";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    /** Id given by the push service (the stand-in generates one on delivery when missing). */
    public String msg_id;
    /** DISPLAY_TYPE_NOTIFICATION (default) or DISPLAY_TYPE_CUSTOM. */
    public String display_type;
    public String title;
    public String text;
    /** The payload of a custom message, or of a go_custom notification. */
    public String custom;
    /** What a tap on the notification does: one of the NOTIFICATION_GO_* values (go_app by default). */
    public String after_open;
    /** Address opened for go_url. */
    public String url;
    /** Activity class name opened for go_activity. */
    public String activity;
    /** Notification style chosen by the sender, for UmengMessageHandler.getNotification. */
    public int builder_id;
    /** The sender's extra key/values. */
    public Map<String, String> extra;
}
