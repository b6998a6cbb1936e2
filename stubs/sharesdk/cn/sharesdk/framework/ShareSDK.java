// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: gives the share platforms by NAME. It also keeps
// a record of the last share (platform, params, whether it was accepted) where a test or the phone's
// user can look at it.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    /** NAME of the platform of the last share, null before any share. */
    public static volatile String lastSharePlatform;
    /** Params of the last share (see Platform.ShareParams.toMap()). */
    public static volatile HashMap<String, Object> lastShareParams;
    /** Whether the last share was accepted (onComplete) or refused (onError). */
    public static volatile boolean lastShareSucceeded;

    /** The platform named name (Wechat.NAME, QQ.NAME, ...), or null for an unknown name. */
    public static Platform getPlatform(Context context, String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        } else if (QQ.NAME.equals(name)) {
            return new QQ(context);
        } else if (QZone.NAME.equals(name)) {
            return new QZone(context);
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(context);
        }
        return null;
    }

    static synchronized void recordShare(String platform, HashMap<String, Object> params, boolean succeeded) {
        lastShareParams = new HashMap<>(params);
        lastShareSucceeded = succeeded;
        lastSharePlatform = platform;
    }
}
