// Stand-in for MobTech's com.mob.MobSDK: initialises the Mob services (ShareSDK) with the app's key and
// secret; the stand-in keeps them with the application context.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;
    private static String sAppKey;
    private static String sAppSecret;

    public static synchronized void init(Context context, String appKey, String appSecret) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
        sAppKey = appKey;
        sAppSecret = appSecret;
    }
}
