// Stand-in for Umeng Push's com.umeng.message.UmengMessageHandler: what the app does with an arriving
// push. A custom message goes to dealWithCustomMessage (nothing by default); a notification is built by
// getNotification (title and text with the app icon by default) and shown through NotificationManager,
// a tap on it going to the PushAgent's UmengNotificationClickHandler.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** Called by the push service for every message that arrives. */
    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        if (notification == null) {
            notification = defaultNotification(context, msg);
        }
        PushAgent.getInstance(context).showNotification(msg, notification);
    }

    public Notification getNotification(Context context, UMessage msg) {
        return defaultNotification(context, msg);
    }

    @SuppressWarnings("deprecation")
    private static Notification defaultNotification(Context context, UMessage msg) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(context, PushAgent.ensureChannel(context));
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.title)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        return builder.build();
    }
}
