/*
 * Shows each ImageItem's path in a zoomable PhotoView and reuses rows through ViewHolder. The
 * optional tap listener is attached to every bound view; with the one-argument constructor it is
 * null, which clears any listener. The list and context come from BaseListAdapter.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFlowAdapter extends BaseListAdapter<ImageItem> {

    private LayoutInflater mInflater;

    private PhotoViewAttacher.OnViewTapListener onTapListener;

    public ImageFlowAdapter(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
    }

    public ImageFlowAdapter(Context context,
                            PhotoViewAttacher.OnViewTapListener onTapListener) {
        super(context);
        this.onTapListener = onTapListener;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout params declared on the item layout's root
            // are not applied.
            convertView = mInflater.inflate(R.layout.imageflow_item, null);

            holder.flow_photoview = (PhotoView) convertView
                    .findViewById(R.id.flow_photoview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled view still holds the listener it was last given.
        holder.flow_photoview.setOnViewTapListener(onTapListener);
        ImageLoaderUtil.getInstance().displayImage(context,
                list.get(position).getImagePath(), holder.flow_photoview);
        return convertView;
    }

    class ViewHolder {
        PhotoView flow_photoview;
    }

}
