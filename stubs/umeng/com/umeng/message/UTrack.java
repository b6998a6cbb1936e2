// Stand-in for Umeng Push's com.umeng.message.UTrack: reports what became of a push message (clicked or
// dismissed) to the push service's statistics; the stand-in writes the report to the log (tag UTrack).
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {

    private static final String TAG = "UTrack";
    private static UTrack sInstance;

    private final Context context;

    private UTrack(Context context) {
        this.context = context;
    }

    public static synchronized UTrack getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.context != app) {
            sInstance = new UTrack(app);
        }
        return sInstance;
    }

    public void trackMsgClick(UMessage msg) {
        if (msg != null) {
            Log.i(TAG, "click " + msg.msg_id + " (" + context.getPackageName() + ")");
        }
    }

    public void trackMsgDismissed(UMessage msg) {
        if (msg != null) {
            Log.i(TAG, "dismiss " + msg.msg_id + " (" + context.getPackageName() + ")");
        }
    }
}
