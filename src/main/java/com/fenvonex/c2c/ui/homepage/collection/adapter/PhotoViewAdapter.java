/*
 * Pages through a list of image URLs, creating one zoomable PhotoView per page, loading its image
 * through ImageLoaderUtil and adding it to the pager container. instantiateItem returns the view
 * itself as the page key, so isViewFromObject compares by identity and destroyItem removes that
 * same view. Tapping any page opens ShowBigPicActivity at that page with the full list and the
 * hideDownload flag.
 */
package com.fenvonex.c2c.ui.homepage.collection.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.picture.ShowBigPicActivity;

import java.io.Serializable;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewAdapter extends PagerAdapter {
    private int video_pos = -1;

    private List<String> allpic;
    /**
     * When true, every "thumb/" is removed from each URL before loading, so "a/thumb/b.jpg"
     * becomes "a/b.jpg".
     */
    private boolean mIsBig;
    private Context context;
    private boolean hideDownload = false;

    public PhotoViewAdapter(Context context, List<String> allpic, boolean isBig) {
        this.allpic = allpic;
        this.context = context;
        mIsBig = isBig;
    }

    public PhotoViewAdapter(Context context, List<String> allpic, boolean isBig, int video_pos) {
        this.allpic = allpic;
        this.context = context;
        mIsBig = isBig;
        this.video_pos = video_pos;
    }

    /**
     * The flag is read at tap time, so a change also applies to pages that already exist.
     */
    public void setHideDownload(boolean hideDownload) {
        this.hideDownload = hideDownload;
    }

    @Override
    public int getCount() {
        return allpic.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        String photo_url;
        if (mIsBig)
            photo_url = allpic.get(position).replace("thumb/", "");
        else
            photo_url = allpic.get(position);


        PhotoView photoView = new PhotoView(container.getContext());
        ImageLoaderUtil.getInstance().displayImage(context, photo_url,
                photoView);
        // Now just add PhotoView to ViewPager and return it
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {

                Intent i = new Intent(context, ShowBigPicActivity.class);
                i.putExtra("position", position);
                // The cast requires the list to be Serializable, such as an ArrayList, or it
                // throws ClassCastException. The URLs are sent as stored, with any thumb/ still in
                // them.
                i.putExtra("data", (Serializable) allpic);
                i.putExtra("hideDownload", hideDownload);
                context.startActivity(i);
            }
        });

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
