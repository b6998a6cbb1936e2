/*
 * Pages a list of AdvertBean entries in a ViewPager, one full-size image per page, and turns a tap
 * into navigation. instantiateItem loads the picture, adds it to the container and returns the
 * ImageView itself as the page key, so isViewFromObject compares by identity and destroyItem
 * removes that same view. A tap first reports the ad id through sendAdTongji, then picks a screen
 * from the ad's click type; one type also requires login through isLogin.
 */
package com.fenvonex.c2c.ui.homepage.homepage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.authhouse.AuthHouseListActivity;
import com.fenvonex.c2c.ui.homepage.collection.CollectionsActivity;
import com.fenvonex.c2c.ui.homepage.homepage.bean.AdvertBean;
import com.fenvonex.c2c.ui.homepage.login.LoginActivity;
import com.fenvonex.c2c.ui.homepage.loupan.LoupanListActivity;

import java.util.List;

public class ADAdapter extends PagerAdapter {
    private Context context;
    private List<AdvertBean> data;

    public ADAdapter(Context context,
                     List<AdvertBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount()
    {
        // The list given to the constructor must be non-null; its size is the page count.
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);//删除页卡
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        final AdvertBean bean = data.get(position);
        ImageView photoView = new ImageView(container.getContext());
        // FIT_XY stretches the picture to fill the page whatever its aspect ratio.
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderUtil.getInstance().displayImage(context, bean.getPic_url(), photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);// 添加页卡
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report goes out before any navigation, including for click types with no
                // matching case, which report and then do nothing else.
                sendAdTongji(bean.getAd_id());
                switch (bean.getClick_type()){
                    case 0:
                        //跳转到内嵌网页
                        Intent web = new Intent(context, WebViewActivity.class);
                        web.putExtra("title", bean.getTitle());
                        web.putExtra("isshare", false);
                        String url = bean.getClick_url();
                        System.out.println("url:"+url);
                        web.putExtra("path", url);
                        context.startActivity(web);
                        break;
                    case 1:
                        //跳转到热点
                        Intent hot = new Intent(context, MainActivity.class);
                        // Types 1 and 3 both open MainActivity and pass the page number, 1 or 3,
                        // under the same extra key.
                        hot.putExtra("MainActivity.PageInfo", 1);
                        context.startActivity(hot);
                        break;
                    case 2:
                        //跳转到我的收藏夹
                        Intent more = new Intent(context, CollectionsActivity.class);
                        context.startActivity(more);
                        break;
                    case 3:
                        //跳转到签约服务
                        Intent signman = new Intent(context, MainActivity.class);
                        signman.putExtra("MainActivity.PageInfo", 3);
                        context.startActivity(signman);
                        break;
                    case 4:
                        //跳转到看新盘
                        Intent loupan = new Intent(context, LoupanListActivity.class);
                        context.startActivity(loupan);
                        break;
                    case 6:
                        //跳转到签约信息
                        if (!isLogin()) {
                            return;
                        }
                        Intent message = new Intent(context, AuthHouseListActivity.class);
                        context.startActivity(message);
                }
            }
        });
        return photoView;
    }

    /**
     * Both overridden callbacks are empty, so this adapter ignores the outcome and the tap goes
     * ahead either way.
     */
    private void sendAdTongji(String ad_id) {
        HttpMethods.getInstance().adTongji(new RxSubscribe<HasHeadResult>(context)
        {
            @Override
            protected void _onNext(HasHeadResult result)
            {

            }

            @Override
            protected void _onError(String msg, int ResultType)
            {

            }
        }, ad_id);
    }

    //判断是否登录
    protected boolean isLogin()
    {
        // A broker id of "0" is treated as not logged in; the login screen opens as a side effect
        // before false is returned.
        if (BaseApplication.getInstans().getBroker_id().equals("0"))
        {
            // 跳转到登录界面
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        } else
        {
            return true;
        }
    }

}
