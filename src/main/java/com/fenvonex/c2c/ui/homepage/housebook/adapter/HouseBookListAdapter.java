/*
 * Binds HouseBookModel items to grid cells showing a cover picture, a title, a creation time, a
 * type label and a delete icon that can be hidden. A delete-mode flag set by the caller decides
 * the icon's visibility on each bind, and taps on the icon go to an OnDeleteListener with the
 * row's index. Cover addresses are rewritten before Glide loads them.
 */
package com.fenvonex.c2c.ui.homepage.housebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.housebook.model.HouseBookModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

public class HouseBookListAdapter extends BaseListAdapter<HouseBookModel>{

    /**
     * Read only in getView, so after setDelete the caller has to refresh the list before the icons
     * appear or hide.
     */
    private boolean isDelete;
    private OnDeleteListener deleteListener;

    public HouseBookListAdapter(final Context context) {
        super(context);
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.loushu_gridview_item, null);
            viewHolder.loushu_imageview = (ImageView) convertView.findViewById(R.id.loushu_imageview);
            viewHolder.delete_imageview = (ImageView) convertView.findViewById(R.id.delete_imageview);
            viewHolder.title_textivew = (TextView) convertView.findViewById(R.id.title_textivew);
            viewHolder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
            viewHolder.type_imageview = (ImageView) convertView.findViewById(R.id.type_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both cases because the cell may be a recycled one from the other
        // mode.
        if (isDelete) {
            viewHolder.delete_imageview.setVisibility(View.VISIBLE);
        } else {
            viewHolder.delete_imageview.setVisibility(View.GONE);
        }

        HouseBookModel model = list.get(position);

        viewHolder.title_textivew.setText(model.getBlock_name() + "");
        viewHolder.time_textview.setText(model.getCreate_time() + "");

        String coverUrl = model.getPic();
        // The address is moved to its coverbig form and thumb/ is stripped; for example
        // a/cover/thumb/x.jpg becomes a/coverbig/thumb/x.jpg and then a/coverbig/x.jpg.
        // String.replace changes every occurrence, and an address that already holds coverbig is
        // left alone by the first step.
        if (coverUrl.contains("cover") && !coverUrl.contains("coverbig")) {
            coverUrl = coverUrl.replace("cover", "coverbig");
        }

        coverUrl = coverUrl.replace("thumb/", "");

        // Glide shows default_bg if loading fails, fades the image in, crops it to fill the view
        // and caches both the source and the transformed image on disk.
        Glide.with(context).load(coverUrl).error(R.drawable.default_bg).
                crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.loushu_imageview);

        // Codes 1 to 4 each pick a label. Any other value clears the label.
        int house_type = CommonUtils.getInt(model.getHouse_type());

        switch (house_type) {
            case 1:
                // 二手房
                viewHolder.type_imageview.setImageResource(R.drawable.second_house_label);
                break;
            case 2:
                // 租房
                viewHolder.type_imageview.setImageResource(R.drawable.rent_house_label);
                break;
            case 3:
                // 新房
                viewHolder.type_imageview.setImageResource(R.drawable.new_house_label);
                break;
            case 4:
                // 项目
                viewHolder.type_imageview.setImageResource(R.drawable.project_house_label);
                break;
            default:
                // Clearing the image keeps a recycled cell from showing the previous row's label.
                viewHolder.type_imageview.setImageDrawable(null);
                break;
        }

        // A new listener is set on every bind so a recycled cell reports its current row index,
        // not the one it was created for; with no listener registered the tap does nothing.
        viewHolder.delete_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView loushu_imageview;
        ImageView delete_imageview;
        TextView title_textivew;
        TextView time_textview;
        ImageView type_imageview;
    }

    /**
     * Receives the position that getView was bound with for the tapped cell.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
