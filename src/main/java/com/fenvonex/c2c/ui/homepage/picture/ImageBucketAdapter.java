/*
 * Binds each ImageBucket from the inherited list to a grid cell built from item_image_bucket, and
 * reuses the Holder kept in a recycled cell's tag. The picture count comes from the bucket's image
 * list, and the cover falls back to default_bg when the folder has no pictures.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.List;

/**
 * Grid of album folders: the folder's first (newest) picture as cover, its name and picture
 * count.
 */
public class ImageBucketAdapter extends BaseListAdapter<ImageBucket> {

    public ImageBucketAdapter(Context context) {
        super(context);
    }

    class Holder {
        private ImageView cover;
        private TextView name, count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // View.inflate with a null root, so the cell root's layout_* attributes are not
            // applied against the grid.
            convertView = View.inflate(context, R.layout.item_image_bucket, null);
            holder.cover = (ImageView) convertView.findViewById(R.id.bucket_cover);
            holder.name = (TextView) convertView.findViewById(R.id.bucket_name);
            holder.count = (TextView) convertView.findViewById(R.id.bucket_count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageBucket bucket = list.get(position);
        List<ImageItem> images = bucket.getImageList();
        // A null image list counts as zero pictures. For example, null shows "(0)" and a list of
        // three images shows "(3)".
        int size = images == null ? 0 : images.size();
        holder.name.setText(bucket.getBucketName() == null ? "" : bucket.getBucketName());
        holder.count.setText("(" + size + ")");
        // Element 0 is the cover. AlbumHelper adds pictures newest first, so this is the folder's
        // newest picture.
        if (size > 0) {
            ImageLoaderUtil.getInstance().displayImage(context, images.get(0).getImagePath(),
                    holder.cover, R.drawable.default_bg);
        } else {
            // Set directly rather than through the loader, so a reused cell drops the previous
            // folder's cover.
            holder.cover.setImageResource(R.drawable.default_bg);
        }
        return convertView;
    }
}
