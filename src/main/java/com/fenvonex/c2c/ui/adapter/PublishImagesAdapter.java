/*
 * Binds a grid or list of picked images for publishing, where an item flagged with addMark is the
 * tile for adding a picture and every other item is a photo. Photo tiles can show a close button
 * that reports the item and its position to OnDeleteListener. setNoShowDeleteImage hides that
 * button, for example when the images are only shown, not edited.
 */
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

public class PublishImagesAdapter extends BaseListAdapter<ImageItem> {
    private OnDeleteListener mOnDeleteListener;
    /**
     * When true, photo tiles get no visible close button; the add tile is not affected.
     */
    private boolean noShowDeleteImage;

    public void setNoShowDeleteImage(boolean noShowDeleteImage) {
        this.noShowDeleteImage = noShowDeleteImage;
    }

    public interface OnDeleteListener {
        void delete(ImageItem imageItem, int position);
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        mOnDeleteListener = deleteListener;
    }

    public PublishImagesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.image_list_item, null);
            viewHolder.photo_imageview = (ImageView) convertView.findViewById(R.id.photo_imageview);
            viewHolder.close_imageview = (ImageView) convertView.findViewById(R.id.close_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageItem imageItem = list.get(position);
        // The add tile keeps its close button INVISIBLE rather than GONE, so it takes the same
        // space as on photo tiles. It is also disabled so it cannot be tapped. Its image path
        // loads with add_image_selecter as the fallback.
        if (imageItem.isAddMark()) {
            viewHolder.close_imageview.setVisibility(View.INVISIBLE);
            viewHolder.close_imageview.setEnabled(false);
            ImageLoaderUtil.getInstance().displayImage(context, imageItem.getImagePath(), viewHolder.photo_imageview, R.drawable.add_image_selecter);
        } else {
            if(noShowDeleteImage){
                viewHolder.close_imageview.setVisibility(View.GONE);
            }else {
                viewHolder.close_imageview.setVisibility(View.VISIBLE);
                viewHolder.close_imageview.setVisibility(View.VISIBLE);
                viewHolder.close_imageview.setEnabled(true);
                // The listener is set again on every bind, so after recycling it reports the
                // current position. It reads list.get(position) when tapped, not when bound.
                viewHolder.close_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDeleteListener != null) {
                            mOnDeleteListener.delete(list.get(position), position);
                        }
                    }
                });
            }

            // Photos load with default_bg as the fallback image.
            ImageLoaderUtil.getInstance().displayImage(context, imageItem.getImagePath(), viewHolder.photo_imageview, R.drawable.default_bg);

        }
        return convertView;
    }


    class ViewHolder {
        ImageView photo_imageview;
        ImageView close_imageview;
    }
}
