// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener: the result of a platform action
// (e.g. Platform.ACTION_SHARE), reported on the main thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
