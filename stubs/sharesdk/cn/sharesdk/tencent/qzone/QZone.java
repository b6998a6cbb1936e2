// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone: the QQ空间 (QZone) share platform.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * This class adds no QZone-specific sharing code of its own, unlike ShareSDK's QZone class.
 */
public class QZone extends Platform {

    public static final String NAME = "QZone";

    public static class ShareParams extends Platform.ShareParams {
    }

    public QZone(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
