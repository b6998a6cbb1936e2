/*
 * Shows a finished poster and lets the user share it. The image comes from the local path passed
 * in when there is one, from the helper's cache when it already holds the URL, or from a download
 * shown behind a loading dialog. The flag has keeps the share button inactive until a local file
 * is known. Share completion, the top-bar left button and the system back key each open
 * PosterListActivity.
 */
package com.fenvonex.c2c.ui.homepage.poster;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.dialog.LoadingDialog;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.tools.SDFileHelper;
import com.fenvonex.c2c.ui.homepage.share.model.ShareModel;
import com.fenvonex.c2c.views.Topbar;

import java.util.HashMap;

public class PosterDisplayActivity extends BaseActivity{

    ImageView poster;
    Topbar topbar;
    ShareModel shareModel = new ShareModel();
    /**
     * Local file path of the poster, used both for display and for sharing.
     */
    String local;
    /**
     * Set to true once a local file is known, whether from the extra, the cache check or the
     * download callback; share taps do nothing while it is false.
     */
    boolean has;
    LoadingDialog loadingDialog;
    SDFileHelper helper;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_poster_display);
        // initData uses helper and loadingDialog, so both must exist before it runs.
        helper = new SDFileHelper();
    }

    @Override
    protected void initView() {
        poster = (ImageView) findViewById(R.id.poster);
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("投资首选");
        topbar.getRightTV1().setBackgroundResource(R.drawable.share_button_selecter);
        topbar.getRightTV1().setVisibility(View.VISIBLE);

        topbar.getRightTV1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        if(has) {
                            showShare(shareModel, local, new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    // A finished share leaves for the poster list, while errors
                                    // and cancels keep the user on this screen.
                                    Intent goPosterList = new Intent(thisInstance, PosterListActivity.class);
                                    startActivity(goPosterList);
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(Platform platform, int i) {

                                }
                            });
                        }
            }
        });

        topbar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goPosterList = new Intent(thisInstance, PosterListActivity.class);
                startActivity(goPosterList);
            }
        });

        loadingDialog = new LoadingDialog(this, R.style.dialog, R.string.loading);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the poster list is started.
        super.onBackPressed();
        Intent goPosterList = new Intent(thisInstance, PosterListActivity.class);
        startActivity(goPosterList);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // Every "thumb" in the path becomes "initial" before the cache lookup and the download.
        url = url.replace("thumb","initial");

        local = getIntent().getStringExtra("local");

        // An empty local extra means no rendered file was handed over, so the image is found by
        // URL instead.
        if (TextUtils.isEmpty(local)) {
            has = helper.HasImage(url);

            if (has) {
                local = helper.getLocalName(url);
                ImageLoaderUtil.getInstance().displayFileImage(thisInstance, local, poster);
            } else {
                loadingDialog.show();
                // The callback stores the file path and sets has before it shows the image and
                // closes the dialog.
                helper.savePicture(PosterDisplayActivity.this, url, new SDFileHelper.DownLaodFinishLisner() {
                    @Override
                    public void downloadFinish(String f) {
                        PosterDisplayActivity.this.local = f;
                        has = true;
                        ImageLoaderUtil.getInstance().displayFileImage(thisInstance, local, poster);
                        loadingDialog.dismiss();
                    }
                });
            }
        }else{
            has = true;
            ImageLoaderUtil.getInstance().displayFileImage(thisInstance, local, poster);
        }

    }
}
