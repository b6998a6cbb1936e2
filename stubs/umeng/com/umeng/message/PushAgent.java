// Stand-in for Umeng Push's com.umeng.message.PushAgent: this device's link to the push service.
// register() gives the device a token (a generated UUID, kept across starts); enable()/disable() switch
// receiving on and off (kept across starts). A push arrives through deliver(UMessage), as the push
// service would send it, and reaches the app's UmengMessageHandler; a tap on a shown notification
// reaches the app's UmengNotificationClickHandler.
package com.umeng.message;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    private static final String TAG = "PushAgent";
    private static final String PREFS = "umeng_push_agent";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_ENABLED = "enabled";
    private static final String CHANNEL_ID = "umeng_push";
    private static final String EXTRA_MSG_ID = "msg_id";

    private static PushAgent sInstance;

    private final Context context;
    private final SharedPreferences prefs;
    private final Map<String, UMessage> shown = new HashMap<>();
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;
    private boolean debugMode;
    private BroadcastReceiver clickReceiver;

    private PushAgent(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.context != app) {
            sInstance = new PushAgent(app);
        }
        return sInstance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** Registers this device with the push service; the callback gets the device token on the main thread. */
    public void register(final IUmengRegisterCallback callback) {
        String token = prefs.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            // The token is made on the device, a random UUID with its hyphens removed (32 hex
            // characters), rather than issued by Umeng's servers. It is kept in preferences, so it
            // survives restarts but not a clearing of app data. Registration here always succeeds
            // and never calls onFailure.
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        log("registered, device token " + token);
        if (callback != null) {
            final String deviceToken = token;
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(deviceToken);
                }
            });
        }
    }

    /** Launch statistics: the push service counts the start of the app. */
    public void onAppStart() {
        // Only writes a debug log line; unlike the real agent, it sends no launch statistics.
        log("app start");
    }

    public void enable(IUmengCallback callback) {
        setEnabled(true, callback);
    }

    public void disable(IUmengCallback callback) {
        setEnabled(false, callback);
    }

    private void setEnabled(boolean enabled, final IUmengCallback callback) {
        // Only a local flag is stored, which deliver() reads, and success is always reported. The
        // real agent asks the push service and can call onFailure.
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
        log(enabled ? "enabled" : "disabled");
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    /**
     * A push arriving from the push service. It is handed to the message handler on the main thread
     * (a custom message to dealWithCustomMessage, a notification is shown). Returns false, dropping the
     * message, when the device never registered or receiving is disabled.
     */
    public boolean deliver(final UMessage msg) {
        if (msg == null || !prefs.contains(KEY_DEVICE_TOKEN) || !prefs.getBoolean(KEY_ENABLED, true)) {
            return false;
        }
        if (msg.msg_id == null) {
            msg.msg_id = UUID.randomUUID().toString().replace("-", "");
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                UmengMessageHandler handler = messageHandler != null ? messageHandler : new UmengMessageHandler();
                handler.handleMessage(context, msg);
            }
        });
        return true;
    }

    /** The user tapping the notification of msg: the notification goes away and the click handler gets msg. */
    private void click(final UMessage msg) {
        if (msg == null) {
            return;
        }
        synchronized (shown) {
            if (msg.msg_id != null && shown.remove(msg.msg_id) != null) {
                notificationManager().cancel(notificationId(msg));
            }
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                UmengNotificationClickHandler handler = clickHandler != null ? clickHandler : new UmengNotificationClickHandler();
                handler.handleMessage(context, msg);
            }
        });
    }

    /** Shows a push notification whose tap comes back to click(msg). */
    void showNotification(UMessage msg, Notification notification) {
        if (Build.VERSION.SDK_INT >= 26 && notification.getChannelId() == null) {
            notification = Notification.Builder.recoverBuilder(context, notification)
                    .setChannelId(ensureChannel(context)).build();
        }
        registerClickReceiver();
        Intent tap = new Intent(clickAction()).setPackage(context.getPackageName()).putExtra(EXTRA_MSG_ID, msg.msg_id);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        notification.contentIntent = PendingIntent.getBroadcast(context, notificationId(msg), tap, flags);
        synchronized (shown) {
            shown.put(msg.msg_id, msg);
        }
        notificationManager().notify(notificationId(msg), notification);
    }

    static String ensureChannel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return CHANNEL_ID;
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private synchronized void registerClickReceiver() {
        if (clickReceiver != null) {
            return;
        }
        clickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                UMessage msg;
                synchronized (shown) {
                    msg = shown.get(intent.getStringExtra(EXTRA_MSG_ID));
                }
                if (msg != null) {
                    click(msg);
                }
            }
        };
        IntentFilter filter = new IntentFilter(clickAction());
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(clickReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(clickReceiver, filter);
        }
    }

    private String clickAction() {
        return context.getPackageName() + ".umeng.message.NOTIFICATION_CLICK";
    }

    private static int notificationId(UMessage msg) {
        return msg.msg_id == null ? 0 : msg.msg_id.hashCode();
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void log(String text) {
        if (debugMode) {
            Log.d(TAG, text);
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
