package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BrokerInfoModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.VIPBean;
import com.fenvonex.c2c.views.CircleImageView;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

/**
 * Grid of the brokers interested in a cooperation: avatar, VIP or member-auth badge and name.
 * Taps are handled by the grid's item listener in the activity.
 */
public class AllCooperateBorkerListAdapter extends BaseListAdapter<BrokerInfoModel> {

    public AllCooperateBorkerListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.all_cooperate_broker_item, null);
            viewHolder.header_imageview = (CircleImageView) convertView.findViewById(R.id.header_imageview);
            viewHolder.auth_imageview = (ImageView) convertView.findViewById(R.id.auth_imageview);
            viewHolder.vip_imageview = (ImageView) convertView.findViewById(R.id.vip_imageview);
            viewHolder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BrokerInfoModel model = list.get(position);
        // The VIP badge wins over the auth badge; both are set on every bind so a recycled cell
        // does not keep another broker's badge.
        VIPBean vipBean = model.getVip();
        if (vipBean != null && vipBean.getVip_status() == 1) {
            viewHolder.vip_imageview.setVisibility(View.VISIBLE);
            viewHolder.auth_imageview.setVisibility(View.GONE);
        } else {
            viewHolder.vip_imageview.setVisibility(View.GONE);
            if (model.getMember_auth() == 1) {
                viewHolder.auth_imageview.setVisibility(View.VISIBLE);
            } else {
                viewHolder.auth_imageview.setVisibility(View.GONE);
            }
        }
        ImageLoaderUtil.getInstance().displayImage(context, model.getBroker_face(),
                viewHolder.header_imageview, R.drawable.default_headimg);
        // A missing name shows as an empty label rather than "null".
        viewHolder.name_textview.setText(TextUtils.isEmpty(model.getBroker_name()) ? "" : model.getBroker_name());
        return convertView;
    }

    class ViewHolder {
        CircleImageView header_imageview;
        ImageView auth_imageview;
        ImageView vip_imageview;
        TextView name_textview;
    }
}
