// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ: the QQ share platform.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * This class adds no QQ-specific sharing code of its own, unlike ShareSDK's QQ class.
 */
public class QQ extends Platform {

    public static final String NAME = "QQ";

    public static class ShareParams extends Platform.ShareParams {
    }

    public QQ(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
