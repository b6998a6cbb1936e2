// Stand-in for RongCloud IMKit's io.rong.imkit.RongContext: the kit's Context (wrapping the application
// context), available once RongIM.init(context) has run, null before.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext sInstance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        Context app = context.getApplicationContext();
        sInstance = new RongContext(app != null ? app : context);
    }

    public static RongContext getInstance() {
        return sInstance;
    }
}
