// Stand-in for the Baidu map SDK's SDKInitializer: the one-time set-up the map views require.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static volatile boolean initialized;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        initialized = true;
    }

    /** Whether initialize ran in this process; MapView refuses to start before it. */
    public static boolean isInitialized() {
        return initialized;
    }
}
