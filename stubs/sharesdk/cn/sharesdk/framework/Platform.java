// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: one share target (Wechat, QQ, ...). share()
// hands the params to the platform and reports to the listener on the main thread: onComplete when the
// params carry something to share (text, title, a link or an image), onError when they carry nothing,
// as the service refuses an empty share. Every share is recorded in ShareSDK.lastShare*.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    /** What to share; sub-platforms extend it as XXX.ShareParams. */
    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setComment(String comment) {
            params.put("comment", comment);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        /** A copy of the params, keyed "title", "text", "url", "imageUrl", "imagePath", "imageData", ... */
        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }

    private PlatformActionListener listener;

    protected Platform(Context context) {
    }

    /** The platform's NAME, e.g. "Wechat". */
    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final HashMap<String, Object> map = params == null ? new HashMap<String, Object>() : params.toMap();
        final boolean shareable = hasContent(map);
        ShareSDK.recordShare(getName(), map, shareable);
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shareable) {
                    l.onComplete(Platform.this, ACTION_SHARE, map);
                } else {
                    l.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("没有可分享的内容"));
                }
            }
        });
    }

    private static boolean hasContent(HashMap<String, Object> map) {
        for (String key : new String[]{"text", "title", "url", "titleUrl", "imageUrl"}) {
            Object value = map.get(key);
            if (value instanceof String && !TextUtils.isEmpty(((String) value).trim())) {
                return true;
            }
        }
        Object path = map.get("imagePath");
        if (path instanceof String && !TextUtils.isEmpty((String) path) && new File((String) path).isFile()) {
            return true;
        }
        return map.get("imageData") instanceof Bitmap;
    }
}
