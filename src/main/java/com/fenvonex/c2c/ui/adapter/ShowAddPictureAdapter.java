package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.picture.ImageItem;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.List;

/**
 * Thumbnail strip of the pictures chosen so far in the album. Taps are handled by the strip's
 * item listener in the activity.
 */
public class ShowAddPictureAdapter extends BaseListAdapter<ImageItem> {

    public ShowAddPictureAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the given list itself instead of copying it: the album adds and removes chosen
     * pictures on that same list and then only notifies, so the strip has to read it directly.
     * A null list changes nothing.
     */
    @Override
    public void addAll(List<ImageItem> data) {
        if (data != null) {
            list = data;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.picture_gridview_item, null);
            viewHolder.photo_imageview = (ImageView) convertView.findViewById(R.id.photo_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderUtil.getInstance().displayImage(context, list.get(position).getImagePath(),
                viewHolder.photo_imageview, R.drawable.default_bg);
        return convertView;
    }

    class ViewHolder {
        ImageView photo_imageview;
    }
}
