// Stand-in for MobTech's com.mob.MobSDK: initialises the Mob services (ShareSDK) with the app's key and
// secret; the stand-in's share platforms need neither, so it keeps nothing.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static synchronized void init(Context context, String appKey, String appSecret) {
    }
}
