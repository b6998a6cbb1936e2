// Stand-in for ShareSDK's one-key share UI, cn.sharesdk.onekeyshare.OnekeyShare: collects what to share,
// then show() opens a dialog listing the platforms (微信, 朋友圈, QQ, QQ空间, 新浪微博) and shares on the
// one picked, reporting to the callback (or, without one, with a toast).
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    /**
     * The choices are fixed to these five, in this order, whatever platforms the app has set up;
     * ShareSDK's own OnekeyShare builds its list from the platforms registered with ShareSDK.
     * PLATFORM_NAMES and PLATFORM_LABELS must stay aligned by index.
     */
    private static final String[] PLATFORM_NAMES = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
    private static final String[] PLATFORM_LABELS = {"微信", "朋友圈", "QQ", "QQ空间", "新浪微博"};

    private final Platform.ShareParams params = new Platform.ShareParams();
    private PlatformActionListener callback;

    /** Authorises through the web page instead of the platform's app (no effect on sharing here). */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setComment(String comment) {
        params.setComment(comment);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(final Context context) {
        // A plain text list dialog stands in for ShareSDK's grid of platform icons.
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(PLATFORM_LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(context, PLATFORM_NAMES[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(final Context context, String name) {
        Platform platform = ShareSDK.getPlatform(context, name);
        if (platform == null) {
            return;
        }
        platform.setPlatformActionListener(callback != null ? callback : new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
            }
        });
        platform.share(params);
    }
}
