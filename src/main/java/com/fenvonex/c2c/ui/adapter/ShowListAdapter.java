/*
 * Binds house viewing records into list rows: the showing broker's avatar, name and badge, the
 * viewing time and remark, and a nested photo grid. Each bind gives the grid a new PicsAdapter
 * filled with that record's photo strings. It also sets a click listener that captures the same
 * list, so a tapped photo opens ShowBigPicActivity with the photo's index and a copy of the
 * record's photos. Row views are reused through the ViewHolder kept in each row's tag.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.cooperation.model.ShowModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.VIPBean;
import com.fenvonex.c2c.ui.homepage.picture.ShowBigPicActivity;
import com.fenvonex.c2c.views.CircleImageView;
import com.fenvonex.c2c.views.MyGridView;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewing records of a house: the broker who showed it, when, the remark, and the photos taken.
 * Tapping a photo opens the big-picture viewer on that photo.
 */
public class ShowListAdapter extends BaseListAdapter<ShowModel> {

    public ShowListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once; a recycled row reads them back
        // from its tag, so every field below must be reset on each bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.show_list_item, null);
            viewHolder.header_imageview = (CircleImageView) convertView.findViewById(R.id.header_imageview);
            viewHolder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
            viewHolder.auth_imageview = (ImageView) convertView.findViewById(R.id.auth_imageview);
            viewHolder.vip_imageview = (ImageView) convertView.findViewById(R.id.vip_imageview);
            viewHolder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
            viewHolder.remark_textview = (TextView) convertView.findViewById(R.id.remark_textview);
            viewHolder.pics_gridview = (MyGridView) convertView.findViewById(R.id.pics_gridview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShowModel model = list.get(position);
        ImageLoaderUtil.getInstance().displayImage(context, model.getBroker_face(),
                viewHolder.header_imageview, R.drawable.default_headimg);
        viewHolder.name_textview.setText("" + model.getBroker_name());
        // The VIP badge takes precedence over the real-name badge.
        VIPBean vipBean = model.getVip();
        // Only vip_status 1 counts as VIP; a null VIPBean or any other status falls through to the
        // member-auth check. Both badges are set in either branch, so a reused row never keeps the
        // previous record's badges.
        if (vipBean != null && vipBean.getVip_status() == 1) {
            viewHolder.vip_imageview.setVisibility(View.VISIBLE);
            viewHolder.auth_imageview.setVisibility(View.GONE);
        } else {
            viewHolder.vip_imageview.setVisibility(View.GONE);
            // member_auth 1 shows the real-name badge; any other value hides it.
            viewHolder.auth_imageview.setVisibility(model.getMember_auth() == 1 ? View.VISIBLE : View.GONE);
        }
        // A null time or remark shows as an empty label.
        viewHolder.time_textview.setText(model.getLook_time() == null ? "" : model.getLook_time());
        viewHolder.remark_textview.setText(model.getLook_remark() == null ? "" : model.getLook_remark());

        // A record without photos hides the grid. Otherwise the grid gets a fresh adapter for
        // this record, since the row may be recycled from another one.
        final List<String> pics = model.getLook_pics();
        if (CommonUtils.isEmpty(pics)) {
            viewHolder.pics_gridview.setVisibility(View.GONE);
            // Clearing the adapter and listener drops the photos and clicks that a reused row may
            // still hold from another record.
            viewHolder.pics_gridview.setAdapter(null);
            viewHolder.pics_gridview.setOnItemClickListener(null);
        } else {
            viewHolder.pics_gridview.setVisibility(View.VISIBLE);
            PicsAdapter picsAdapter = new PicsAdapter(context);
            picsAdapter.addAll(pics);
            viewHolder.pics_gridview.setAdapter(picsAdapter);
            // The listener captures this bind's pics, so a tap refers to the record now shown in
            // the row.
            viewHolder.pics_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int picPosition, long id) {
                    Intent intent = new Intent(context, ShowBigPicActivity.class);
                    // picPosition is the tapped photo's index within this record's photos, not the
                    // row position.
                    intent.putExtra("position", picPosition);
                    // Copied into an ArrayList so the extra is always Serializable.
                    intent.putExtra("data", new ArrayList<String>(pics));
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * The row's views, looked up once at inflation and kept in the row's tag.
     */
    class ViewHolder {
        CircleImageView header_imageview;
        TextView name_textview;
        ImageView auth_imageview;
        ImageView vip_imageview;
        TextView time_textview;
        TextView remark_textview;
        MyGridView pics_gridview;
    }

    /**
     * Thumbnails of one record's photos.
     */
    private static class PicsAdapter extends BaseListAdapter<String> {

        /**
         * One instance is created and filled through addAll on each bind of a row that has photos.
         */
        PicsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Because there is only one view to look up, the ImageView itself is stored as the tag
            // instead of a holder object.
            ImageView photo_imageview;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.picture_gridview_item, null);
                photo_imageview = (ImageView) convertView.findViewById(R.id.photo_imageview);
                convertView.setTag(photo_imageview);
            } else {
                photo_imageview = (ImageView) convertView.getTag();
            }
            ImageLoaderUtil.getInstance().displayImage(context, list.get(position), photo_imageview, R.drawable.default_bg);
            return convertView;
        }
    }
}
