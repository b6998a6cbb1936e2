/*
 * Shows a grid of five share targets (WeChat, Moments, QQ, QZone, Weibo) for a ShareModel passed
 * in the intent and shares it through ShareSDK to the one tapped. initData reads the model and
 * flags, supplies a bundled bitmap when the model has no image URL, and fills the grid. A tap
 * finishes the screen, records the platform in share_type and calls the matching share2 method.
 * Each of those builds the platform's ShareParams, attaches a listener that turns SDK callbacks
 * into message codes, and shares. shareHandler turns those codes into toasts and, for successful
 * shares started from the cooperation detail screen, sends a cooperateShare request.
 */
package com.fenvonex.c2c.ui.homepage.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.ui.homepage.share.model.ShareModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * -------------------------------分享-------------------------------------------
 */
public class ShareActivity extends BaseActivity {


    /**
     * 从合作详情跳转来的分享
     */
    public static final int COOPERATE_HOUSE_DETAIL = 1;


    /**
     * Intent extra keys read in initData. SHAREMODEL carries a Serializable ShareModel, ISVIDEO
     * and ISPERSON booleans defaulting to false, and SHARE_FROM an int defaulting to 0.
     */
    public final static String SHAREMODEL = "shareModel";      //分享model
    public final static String ISVIDEO = "is_video";           //是否是视频分享
    public final static String SHARE_FROM = "share_from";     //分享从哪里跳过来
    public final static String ISPERSON = "is_person";         //是否是个人

    /**
     * These platform codes double as grid positions. initShareItems builds items in imageRes and
     * names order, so position 0 is WeChat through position 4 for Weibo, and the click switch
     * matches on position.
     */
    private final static int TYPE_WEIXIN = 0;           //微信
    private final static int TYPE_WEIXIN_FRIENDS = 1;   //朋友圈
    private final static int TYPE_QQ = 2;               //QQ
    private final static int TYPE_QZONE = 3;            //空间
    private final static int TYPE_WEIBO = 4;            //微博

    private ShareModel shareModel;                      //分享model
    private GridView share_gridview;                    //分享平台列表view
    /**
     * Set by the grid click before sharing starts and read later by the -1 handler case to pick
     * which missing-client message to show.
     */
    private int share_type;                             //分享平台
    private View blank_imageview;                       //空白区域
    private Button cancel_button;                       //取消分享
    /**
     * Icons and names are paired by index, and their order must match the TYPE_ codes above.
     */
    private int[] imageRes = {R.drawable.share_chat, R.drawable.share_friends, R.drawable.share_qq, R.drawable.share_space, R.drawable.share_weibo};  //分享图标
    private String[] names = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};                                                                                   //分享名称

    private boolean isVideo;        //是否是视频分享
    private boolean isPerson;       //是否是个人分享时

    /**
     * Compared with COOPERATE_HOUSE_DETAIL when a share succeeds; any other value, including the
     * default 0, adds nothing beyond the success toast.
     */
    private int share_from;         //分享从哪里跳过来

    //本地图片
    private Bitmap locBitmap;
    /**
     * Receives the outcome codes posted by the platform listeners: 1 failure, 2 success, 3
     * cancelled, -1 client app not installed. Messages are handled on the looper of the thread
     * that created the activity, so the toasts and the follow-up request run there rather than on
     * whatever thread the SDK calls back on.
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(thisInstance, "分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // On success, only shares started from the cooperation detail screen send the
                    // extra cooperateShare request, before the success toast is shown.
                    switch (share_from) {

                        case COOPERATE_HOUSE_DETAIL:
                            cooperateShare();
                            break;

                        default:
                            break;
                    }
                    Toast.makeText(thisInstance, "分享成功", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(thisInstance, "分享被取消", Toast.LENGTH_SHORT).show();
                    break;
                // The message carries no platform, so the stored share_type decides which app is
                // named.
                case -1:
                    noClientErrorToast(share_type);
                    break;
            }
        }
    };

    /**
     * Maps a platform code to its missing-client message. WeChat and Moments share one text, and
     * QQ and QZone share another. An unknown code leaves msg empty, so an empty toast is shown.
     */
    private void noClientErrorToast(int type) {
        String msg = "";
        switch (type) {
            case TYPE_WEIXIN:
                msg = "未检测到微信客户端，无法完成分享";
                break;
            case TYPE_WEIXIN_FRIENDS:
                msg = "未检测到微信客户端，无法完成分享";
                break;
            case TYPE_QQ:
                msg = "未检测到QQ客户端，无法完成分享";
                break;
            case TYPE_QZONE:
                msg = "未检测到QQ客户端，无法完成分享";
                break;
            case TYPE_WEIBO:
                msg = "未检测到微博客户端，无法完成分享";
                break;
        }
        Toast.makeText(thisInstance, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Supplies the popup layout whose grid, blank area and cancel button initView looks up.
        setContentView(R.layout.share_poup);
    }

    @Override
    protected void initView() {

        share_gridview = (GridView) findViewById(R.id.share_gridview);
        blank_imageview = findViewById(R.id.blank_imageview);
        cancel_button = (Button) findViewById(R.id.cancel_button);
        // Tapping the blank area outside the panel, or the cancel button, closes the activity
        // without sharing.
        blank_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.finish();
            }
        });
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.finish();
            }
        });

    }

    @Override
    protected void initData() {
        shareModel = (ShareModel) getIntent().getSerializableExtra(SHAREMODEL);
        isVideo = getIntent().getBooleanExtra(ISVIDEO, false);
        isPerson = getIntent().getBooleanExtra(ISPERSON, false);
        share_from = getIntent().getIntExtra(SHARE_FROM, 0);
        // Applies only when a model exists but has no image URL. A bundled default image, the head
        // image for personal shares, is decoded into locBitmap, and a null URL becomes "". The
        // WeChat, Moments and Weibo methods then fall back to the bitmap.
        if (shareModel != null && TextUtils.isEmpty(shareModel.share_image_url)) {
            int default_image_res = R.drawable.default_share_img;
            if (isPerson) {
                default_image_res = R.drawable.my_headimg;
            }
            Bitmap bm = BitmapFactory.decodeResource(getResources(), default_image_res);
            shareModel.share_image_url = "";
            locBitmap = bm;
        }


        // Grid items are built once from the fixed icon and name arrays.
        ShareGridViewAdapter adapter = new ShareGridViewAdapter(this, initShareItems());
        share_gridview.setAdapter(adapter);
    }


    //微信分享
    public void share2Wechat(String title, String share_text, String share_url, String image_url, Bitmap locBitmap) {
        // The title is always set; text and URL only when non-empty. A non-empty image URL wins
        // over the local bitmap, which is used only when the URL is empty.
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(title);
        if (!TextUtils.isEmpty(share_text)) {
            sp.setText(share_text);
        }
        if (!TextUtils.isEmpty(share_url)) {
            sp.setUrl(share_url);
        }
        if (!TextUtils.isEmpty(image_url)) {
            sp.setImageUrl(image_url);
        } else {
            if (locBitmap != null) {
                sp.setImageData(locBitmap);
            }
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(this, Wechat.NAME);
        // Error, success and cancel callbacks each become a handler code. An error whose exception
        // class has the simple name WechatClientNotExistException becomes -1, and any other error
        // becomes 1.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = new Message();
                if (throwable.getClass().getSimpleName().equals("WechatClientNotExistException")) {
                    msg.what = -1;
                } else {
                    msg.what = 1;
                }
                // WeChat and Moments results are posted at once, while the QQ, QZone and Weibo
                // listeners post theirs with a 500 ms delay.
                shareHandler.sendMessage(msg);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = new Message();
                msg.what = 2;
                shareHandler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = new Message();
                msg.what = 3;
                shareHandler.sendMessage(msg);
            }
        });
        platform.share(sp);
    }


    //微信朋友圈分享
    public void share2WechatMoments(String title, String share_text, String share_url, String image_url, Bitmap locBitmap) {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(title);
        if (!TextUtils.isEmpty(share_text)) {
            // When text is present, it replaces the title as well, so Moments gets share_text as
            // both title and text. With no text, the title stays share_title.
            sp.setTitle(share_text);
            sp.setText(share_text);
        }
        if (!TextUtils.isEmpty(share_url)) {
            sp.setUrl(share_url);
        }
        if (!TextUtils.isEmpty(image_url)) {
            sp.setImageUrl(image_url);
        } else {
            if (locBitmap != null) {
                sp.setImageData(locBitmap);
            }
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(this, WechatMoments.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = new Message();
                if (throwable.getClass().getSimpleName().equals("WechatClientNotExistException")) {
                    msg.what = -1;
                } else {
                    msg.what = 1;
                }
                shareHandler.sendMessage(msg);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = new Message();
                msg.what = 2;
                shareHandler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = new Message();
                msg.what = 3;
                shareHandler.sendMessage(msg);
            }
        });
        platform.share(sp);
    }


    //QQ分享
    public void share2QQ(String title, String share_text, String share_url, String image_url, Bitmap locBitmap) {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(title);
        if (!TextUtils.isEmpty(share_text)) {
            // Text longer than 30 characters is cut to its first 29. A 35-character text becomes
            // 29 characters, while a text of exactly 30 stays whole.
            share_text = share_text.length() > 30 ? share_text.substring(0, 29) : share_text;
            sp.setText(share_text);
        }
        if (!TextUtils.isEmpty(share_url)) {
            // QQ takes the link as the title URL rather than through setUrl.
            sp.setTitleUrl(share_url);
        }
        // Video shares use the model's image URL directly. Otherwise a non-empty image_url is
        // used. Only URLs are passed to QQ here, so with no URL the share carries no image.
        if (isVideo) {
            sp.setImageUrl(shareModel.share_image_url);
        } else {
            if (!TextUtils.isEmpty(image_url)) {
                sp.setImageUrl(image_url);
            }
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(this, QQ.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = new Message();
                // QQ's missing-client check matches the simple class name
                // QQClientNotExistException.
                if (throwable.getClass().getSimpleName().equals("QQClientNotExistException")) {
                    msg.what = -1;
                } else {
                    msg.what = 1;
                }
                shareHandler.sendMessageDelayed(msg, 500);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = new Message();
                msg.what = 2;
                shareHandler.sendMessageDelayed(msg, 500);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = new Message();
                msg.what = 3;
                shareHandler.sendMessageDelayed(msg, 500);
            }
        });
        platform.share(sp);
    }

    //QZONE分享
    public void share2Qz(String title, String share_text, String share_url, String image_url, Bitmap locBitmap) {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(title);
        // The title URL is set even when share_url is empty; the site URL below is set only when
        // share_url is non-empty.
        sp.setTitleUrl(share_url);
        if (!TextUtils.isEmpty(share_text)) {
            sp.setTitle(title);
            sp.setText(share_text);
        }
        if (!TextUtils.isEmpty(share_url)) {
            sp.setSiteUrl(share_url);
        }
        if (isVideo) {
            // The same string is passed as both image URL and image path, taken from the model for
            // video shares or from image_url otherwise.
            sp.setImageUrl(shareModel.share_image_url);
            sp.setImagePath(shareModel.share_image_url);
        } else {
            if (!TextUtils.isEmpty(image_url)) {
                sp.setImageUrl(image_url);
                sp.setImagePath(image_url);
            }
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(this, QZone.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = new Message();
                if (throwable.getClass().getSimpleName().equals("QQClientNotExistException")) {
                    msg.what = -1;
                } else {
                    msg.what = 1;
                }
                shareHandler.sendMessageDelayed(msg, 500);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = new Message();
                msg.what = 2;
                shareHandler.sendMessageDelayed(msg, 500);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = new Message();
                msg.what = 3;
                shareHandler.sendMessageDelayed(msg, 500);
            }
        });
        platform.share(sp);
    }


    //微博分享
    public void share2Weibo(String title, String share_text, String share_url, String image_url, Bitmap locBitmap) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        if (!TextUtils.isEmpty(share_text)) {
            // With text, the title becomes the text and the body is the text followed directly by
            // the URL, with no separator. For example, text T and URL U give TU.
            sp.setTitle(share_text);
            sp.setText(share_text + share_url);
        } else {
            // This branch runs only when share_text is null or empty, so the title becomes just
            // the URL.
            sp.setTitle((share_text == null ? "" : share_text) + share_url);
        }
        if (!TextUtils.isEmpty(share_url)) {
            sp.setUrl(share_url);
            sp.setSiteUrl(share_url);
        }
        if (!TextUtils.isEmpty(image_url)) {
            // String.replace removes every "thumb/" occurrence. For example, a/thumb/b.jpg becomes
            // a/b.jpg.
            image_url = image_url.replace("thumb/", "");
            sp.setImageUrl(image_url);
        } else {
            if (locBitmap != null) {
                sp.setImageData(locBitmap);
            }
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = new Message();
                if (throwable.getClass().getSimpleName().equals("WechatClientNotExistException")) {
                    msg.what = -1;
                } else {
                    msg.what = 1;
                }
                shareHandler.sendMessageDelayed(msg, 500);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = new Message();
                msg.what = 2;
                shareHandler.sendMessageDelayed(msg, 500);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = new Message();
                msg.what = 3;
                shareHandler.sendMessageDelayed(msg, 500);
            }
        });
        platform.share(sp);
    }


    /**
     * Cuts the largest centred square. For 400x300 the side is 300, the x offset is (400-300)/2=50
     * and y is 0. For 300x400 the side is 300, x is 0 and y is 50.
     */
    private Bitmap imageCrop(Bitmap bitmap) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        int wh = w > h ? h : w;// 裁切后所取的正方形区域边长
        int retX1 = w > h ? (w - h) / 2 : 0;//基于原图，取正方形左上角x坐标
        int retY1 = w > h ? 0 : (h - w) / 2;
        Bitmap bmp = Bitmap.createBitmap(bitmap, retX1, retY1, wh, wh, null,
                false);
        return bmp;
    }


    //获得分享项
    private List<ShareItem> initShareItems() {
        // One item per icon. names is indexed with the same i, so it needs at least as many
        // entries as imageRes.
        List<ShareItem> items = new ArrayList<>();
        for (int i = 0; i < imageRes.length; i++) {
            ShareItem item = new ShareItem();
            item.image_res = imageRes[i];
            item.title = names[i];
            items.add(item);
        }
        return items;
    }


    //合作的分享
    private void cooperateShare() {
        // The subscriber is kept in the inherited subscriber field. Its callbacks ignore both the
        // result and any error, so the request's outcome changes nothing the user sees.
        subscriber = new Subscriber<HasHeadResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HasHeadResult hasHeadResult) {
            }
        };
        HttpMethods.getInstance().cooperateShare(subscriber);
    }


    /**
     * GridView数据适配器
     */
    public class ShareGridViewAdapter extends BaseAdapter {

        public List<ShareItem> items;           //分享数据

        public LayoutInflater inflater;         //视图布局转化器

        public ShareGridViewAdapter(Context context, List<ShareItem> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);                //初始化视图组件缓存信息
        }

        @Override
        public int getCount() {
            // A null or empty list gives a count of 0.
            return items != null && items.size() > 0 ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null when the list is null or empty. Otherwise position must be within
            // range.
            return items != null && items.size() > 0 ? items.get(position) : null;

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        //对于所有的getView，都将获取的视图加入到convertView中，在调用下一次getView时候可以直接使用convertView获取视图。
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ShareViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered. The holder stored as the
            // tag spares the findViewById lookups when a view is reused.
            if (convertView == null) {
                viewHolder = new ShareViewHolder();
                convertView = inflater.inflate(R.layout.share_gridview_item, null);
                //初始化视图组件
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.textview);
                viewHolder.item_view = convertView.findViewById(R.id.share_item_view);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShareViewHolder) convertView.getTag();
            }

            //加载数据
            ShareItem item = items.get(position);
            //图片
            viewHolder.imageView.setBackgroundResource(item.image_res);
            //标题
            viewHolder.textView.setText(item.title);
            //点击事件
            viewHolder.item_view.setOnClickListener(new View.OnClickListener() {
                // A new listener is attached on every bind, because a recycled row would otherwise
                // keep the position it was first bound to.
                @Override
                public void onClick(View v) {
                    // The popup closes first, then the platform for this position is called.
                    // share_type is recorded first so that a later missing-client message names
                    // the right app. Every case reads shareModel, so a tap needs the model to have
                    // come in the intent.
                    ShareActivity.this.finish();
                    switch (position) {
                        case TYPE_WEIXIN:
                            share_type = TYPE_WEIXIN;
                            share2Wechat(shareModel.share_title, shareModel.share_text, shareModel.share_url, shareModel.share_image_url, locBitmap);
                            break;
                        case TYPE_WEIXIN_FRIENDS:
                            share_type = TYPE_WEIXIN_FRIENDS;
                            share2WechatMoments(shareModel.share_title, shareModel.share_text, shareModel.share_url, shareModel.share_image_url, locBitmap);
                            break;
                        case TYPE_QQ:
                            share_type = TYPE_QQ;
                            share2QQ(shareModel.share_title, shareModel.share_text, shareModel.share_url, shareModel.share_image_url, locBitmap);
                            break;
                        case TYPE_QZONE:
                            share_type = TYPE_QZONE;
                            share2Qz(shareModel.share_title, shareModel.share_text, shareModel.share_url, shareModel.share_image_url, locBitmap);
                            break;
                        case TYPE_WEIBO:
                            share_type = TYPE_WEIBO;
                            share2Weibo(shareModel.share_title, shareModel.share_text, shareModel.share_url, shareModel.share_image_url, locBitmap);
                            break;
                    }
                }
            });
            return convertView;
        }
    }


    //分享平台项组件列表
    public class ShareViewHolder {

        public ImageView imageView; //图片
        public TextView textView;   //标题
        public View item_view;      //项组件
    }

    //分享平台项
    public class ShareItem {
        public int image_res; //图片资源
        public String title;  //标题
    }
}
