/*
 * Binds PicModel photos to grid cells with the image, a tappable name caption, a delete icon and a
 * marker shown only on the first cell. Taps on the delete icon and on the caption are passed by
 * index to two listeners that the caller registers. After the caller picks a new name it calls
 * setNameTextview, which stores the name in the model and redraws the grid.
 */
package com.fenvonex.c2c.ui.homepage.housebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.housebook.model.PicModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

public class HouseBookPhotosAdapter extends BaseListAdapter<PicModel> {

    private OnDeleteClickListener deleteClickListener;
    private OnNameClickListener nameClickListener;

    public HouseBookPhotosAdapter(final Context context) {
        super(context);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setOnNameClickListener(OnNameClickListener nameClickListener) {
        this.nameClickListener = nameClickListener;
    }

    /**
     * The loop changes only the item at position, so a position outside the list changes nothing
     * yet still triggers a redraw.
     */
    public void setNameTextview(int position, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setName(name);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.loushu_photos_gridview_item, null);
            viewHolder.photo_imageview = (ImageView) convertView.findViewById(R.id.photo_imageview);
            viewHolder.default_imageview = (ImageView) convertView.findViewById(R.id.default_imageview);
            viewHolder.delete_imageview = (ImageView) convertView.findViewById(R.id.delete_imageview);
            viewHolder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Name and image are read from the model on every bind, so changes made through
        // setNameTextview show after the redraw.
        viewHolder.name_textview.setText(list.get(position).getName());

        ImageLoaderUtil.getInstance().displayImage(
                context, list.get(position).getUrl(), viewHolder.photo_imageview);

        // Only the item at index 0 carries the default marker; the other branch hides it on
        // recycled cells.
        if (position == 0) {
            viewHolder.default_imageview.setVisibility(View.VISIBLE);
        } else {
            viewHolder.default_imageview.setVisibility(View.GONE);
        }

        // Each bind sets fresh listeners that capture this position; if no listener is registered
        // the tap does nothing.
        viewHolder.delete_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener != null) {
                    deleteClickListener.onDelete(position);
                }
            }
        });

        viewHolder.name_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameClickListener != null) {
                    nameClickListener.chooseName(position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView photo_imageview;
        ImageView default_imageview;
        ImageView delete_imageview;
        TextView name_textview;
    }

    /**
     * Both listener types are package-private, so only classes in this package can implement them.
     */
    interface OnDeleteClickListener {
        void onDelete(int position);
    }

    interface OnNameClickListener {
        void chooseName(int position);
    }
}
