package com.fenvonex.c2c.ui.homepage.housebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.housebook.model.PicModel;

import java.util.List;

/**
 * Read-only preview of a house book's photos, each with its name, shown while editing the book.
 * The photos themselves are changed on the images screen, which hands back a new list.
 */
public class HouseBookEditImagesAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setPicModels is called, which gives an empty grid.
     */
    private List<PicModel> picModels;

    public HouseBookEditImagesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list itself; the caller notifies afterwards.
     */
    public void setPicModels(List<PicModel> picModels) {
        this.picModels = picModels;
    }

    @Override
    public int getCount() {
        return picModels == null ? 0 : picModels.size();
    }

    @Override
    public PicModel getItem(int position) {
        return picModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.housebook_edit_images_item, null);
            viewHolder.photo_imageview = (ImageView) convertView.findViewById(R.id.photo_imageview);
            viewHolder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PicModel picModel = picModels.get(position);
        ImageLoaderUtil.getInstance().displayImage(context, picModel.getUrl(),
                viewHolder.photo_imageview, R.drawable.default_bg);
        viewHolder.name_textview.setText(picModel.getName() == null ? "" : picModel.getName());
        return convertView;
    }

    class ViewHolder {
        ImageView photo_imageview;
        TextView name_textview;
    }
}
