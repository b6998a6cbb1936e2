/*
 * Binds cooperation entries to list rows, each drawn either as a house listing (cooperate_type 1
 * sale, 2 rent) or as a customer request (3 want-to-buy, 4 want-to-rent). getView first picks the
 * tag icon, then the title and content text, then the commission text. It resets every conditional
 * view to the customer layout and switches to the house layout only for types 1 and 2, so a
 * recycled row never keeps the previous row's visibility.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.mine.bean.MyCooperateHouseModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

public class MyHouseListAdapter extends BaseListAdapter<MyCooperateHouseModel> {

    public MyHouseListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.myhouse_listview_item, null);
            viewHolder.tag_imageview = (ImageView) convertView.findViewById(R.id.tag_imageview);
            viewHolder.title_textview = (TextView) convertView.findViewById(R.id.title_textview);
            viewHolder.yongjin_textview = (TextView) convertView.findViewById(R.id.yongjin_textview);
            viewHolder.content_textview = (TextView) convertView.findViewById(R.id.content_textview);
            viewHolder.danbao_textview = (TextView) convertView.findViewById(R.id.danbao_textview);
            viewHolder.newhouse_tag = (TextView) convertView.findViewById(R.id.newhouse_tag);
            viewHolder.region_textview = (TextView) convertView.findViewById(R.id.region_textview);
            viewHolder.house_view = convertView.findViewById(R.id.house_view);
            viewHolder.house_title_view = convertView.findViewById(R.id.house_title_view);


            viewHolder.customer_title_view = convertView.findViewById(R.id.customer_title_view);
            viewHolder.customer_tag_imageview = (ImageView) convertView.findViewById(R.id.customer_tag_imageview);
            viewHolder.customer_title_textview = (TextView) convertView.findViewById(R.id.customer_title_textview);
            viewHolder.customer_yongjin_textview = (TextView) convertView.findViewById(R.id.customer_yongjin_textview);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MyCooperateHouseModel model = list.get(position);
        // Types 1 and 2 set the house-layout icon and types 3 and 4 set the customer-layout icon;
        // any other type leaves both icons as they were.
        switch (model.getCooperate_type()) {
            case 1:
                viewHolder.tag_imageview.setImageResource(R.drawable.wshop_sale);
                break;
            case 2:
                viewHolder.tag_imageview.setImageResource(R.drawable.wshop_rent);
                break;
            case 3:
                viewHolder.customer_tag_imageview.setImageResource(R.drawable.wshop_wantbuy);
                break;
            case 4:
                viewHolder.customer_tag_imageview.setImageResource(R.drawable.wshop_wantrent);
                break;
            default:
                break;
        }
        // Both title views get the same text because only one of the two title areas is visible.
        // House types use block name and house info; every other type uses title and cmt_info.
        if (model.getCooperate_type() == 1 || model.getCooperate_type() == 2) {
            viewHolder.title_textview.setText("" + model.getBlock_name());
            viewHolder.customer_title_textview.setText("" + model.getBlock_name());
            viewHolder.content_textview.setText("" + model.getHouse_info());
        } else {
            viewHolder.title_textview.setText("" + model.getTitle());
            viewHolder.customer_title_textview.setText("" + model.getTitle());
            viewHolder.content_textview.setText("" + model.getCmt_info());
        }
        String commission_price_str = model.getCommission_price_str();
        // replaceAll takes a regex, so the dot is escaped to match only a literal ".00". Every
        // occurrence is removed: "3000.00元" becomes "3000元". A null or empty value skips the call.
        if (!TextUtils.isEmpty(commission_price_str)) {
            commission_price_str = commission_price_str.replaceAll("\\.00", "");
        }
        viewHolder.region_textview.setText("" + model.getDistrict_info());
        viewHolder.yongjin_textview.setText("" + commission_price_str);
        viewHolder.customer_yongjin_textview.setText("" + commission_price_str);
        // Default state for every bind: new-house tag, guarantee label and house body hidden,
        // customer title shown.
        viewHolder.newhouse_tag.setVisibility(View.GONE);
        viewHolder.danbao_textview.setVisibility(View.GONE);
        viewHolder.house_view.setVisibility(View.GONE);

        viewHolder.customer_title_view.setVisibility(View.VISIBLE);
        viewHolder.house_title_view.setVisibility(View.GONE);
        if (model.getCooperate_type() == 1 || model.getCooperate_type() == 2) {
            viewHolder.house_view.setVisibility(View.VISIBLE);

            viewHolder.customer_title_view.setVisibility(View.GONE);
            viewHolder.house_title_view.setVisibility(View.VISIBLE);
        }
        // A sale (type 1) with house_type 2 shows the new-house tag. The guarantee label appears
        // only if houseauth is also 1; for example, type 1, house_type 2 and houseauth 0 shows the
        // tag without the label.
        if (model.getCooperate_type() == 1 && model.getHouse_type() == 2) {
            viewHolder.newhouse_tag.setVisibility(View.VISIBLE);
            if (model.getHouseauth() == 1) {
                viewHolder.danbao_textview.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView tag_imageview;
        TextView title_textview;
        TextView yongjin_textview;
        TextView content_textview;
        TextView danbao_textview;
        TextView newhouse_tag;
        TextView region_textview;
        View house_view;
        View house_title_view;

        View customer_title_view;
        ImageView customer_tag_imageview;
        TextView customer_title_textview;
        TextView customer_yongjin_textview;
    }
}
