/*
 * Full-screen ad page built from an AdBean passed in the intent under "ad". initData picks the big
 * image when the screen is wider than 720 and the small one otherwise. Back presses are swallowed,
 * so the user leaves through the close button, which clears HomeFragment.AD_SHOW, or by tapping a
 * picture marked as a link.
 */
package com.fenvonex.c2c.ui.homepage.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.homepage.bean.AdBean;

public class FirstAdActivity extends BaseActivity implements  View.OnClickListener{
    ImageView back, pic;
    AdBean ad;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_first_ad);
    }

    @Override
    protected void initView() {
        pic = (ImageView) findViewById(R.id.pic);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        pic.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // If no ad was passed, the image stays empty and taps on the picture do nothing because ad
        // is null.
        ad = (AdBean) getIntent().getSerializableExtra("ad");
        if (ad == null)
        {
            return;
        }
        //根据大小屏加载对应图片
        if (BaseApplication.getInstans().getScreenWidth() > 720)
        {
            ImageLoaderUtil.getInstance().displayImage(this, ad.getBig_url(), pic);
        } else
        {
            ImageLoaderUtil.getInstance().displayImage(this, ad.getSmall_url(), pic);
        }
    }

    @Override
    public void onBackPressed() {
        //禁止返回
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                HomeFragment.AD_SHOW = false;
                finish();
                break;
            case R.id.pic:
                if (ad != null){
                    // Only a status of 1 makes the picture a link; the base GET arguments from
                    // BaseApplication are appended directly to the href, and this page closes
                    // behind the web view.
                    if (ad.getIcon_layer_status() == 1) {
                        Intent web = new Intent(this, WebViewActivity.class);
                        web.putExtra("path", ad.getHref() + BaseApplication.getInstans().getBaseHttpGetArgus());
                        web.putExtra("isshare", false);
                        web.putExtra("title", ad.getAd_title());
                        startActivity(web);
                        finish();
                    }
                }

                break;
            default:
                break;
        }
    }
}
