/*
 * Shows a list of matched listings, one row each, with a colored tag for the cooperation type and
 * a line built from the block name, area and price. Each row's padding depends on its place in the
 * list, so that the first and last rows get the extra top and bottom space. Tapping a row opens
 * CooperateHouseDetailActivity for that listing, identified by its cooperation type and row id.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.cooperation.CooperateHouseDetailActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.model.MatchModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

/**
 * List adapter over MatchModel items, using the list and context held by BaseListAdapter.
 */
public class MatchListAdapter extends BaseListAdapter<MatchModel> {

    public MatchListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // views are always inflated fresh, recycled rows are not reused
        if (true) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.match_listview_item, null);
            viewHolder.content_layout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            viewHolder.tag_textview = (TextView) convertView.findViewById(R.id.tag_textview);
            viewHolder.content_textview = (TextView) convertView.findViewById(R.id.content_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Padding is set in dp and converted to pixels. With three rows, row 0 gets 12 on top and
        // 0 below, row 1 gets 10 and 0, and row 2 gets 10 and 12. A single row gets 10 on top and
        // 12 below, since it is both first and last.
        if(list.size() > 1) {
            if (position == 0) {
                viewHolder.content_layout.setPadding(CommonUtils.dp2px(context, 10), CommonUtils.dp2px(context, 12), CommonUtils.dp2px(context, 10), CommonUtils.dp2px(context, 0));
            } else if(position == list.size()-1) {
                viewHolder.content_layout.setPadding(CommonUtils.dp2px(context, 10), CommonUtils.dp2px(context, 10), CommonUtils.dp2px(context, 10), CommonUtils.dp2px(context, 12));
            }else{
                viewHolder.content_layout.setPadding(CommonUtils.dp2px(context, 10), CommonUtils.dp2px(context, 10), CommonUtils.dp2px(context, 10), 0);
            }
        }else{
            viewHolder.content_layout.setPadding(CommonUtils.dp2px(context, 10), CommonUtils.dp2px(context, 10), CommonUtils.dp2px(context, 10), CommonUtils.dp2px(context, 12));
        }

        final MatchModel matchModel = list.get(position);

        // Types 1 to 4 map to sale, rent out, want to buy and want to rent. Any other value keeps
        // the "sale" label set as the default.
        int type = CommonUtils.getInt(matchModel.getCooperate_type());
        String type_str = "出售";
        switch (type) {
            case 1:
                type_str = "出售";
                break;
            case 2:
                type_str = "出租";
                break;
            case 3:
                type_str = "求购";
                break;
            case 4:
                type_str = "求租";
                break;
        }

        viewHolder.tag_textview.setText(type_str);

        // Each field that is not empty is appended followed by a tab and a space, and empty fields
        // are skipped with no gap. A block "A", an empty area and a price "100" give "A\t 100\t ".
        StringBuilder content_sb = new StringBuilder();
        if(!TextUtils.isEmpty(matchModel.getBlock_name())) {
            content_sb.append(matchModel.getBlock_name());
            content_sb.append("\t ");
        }
        if(!TextUtils.isEmpty(matchModel.getArea())) {
            content_sb.append(matchModel.getArea());
            content_sb.append("\t ");
        }
        if(!TextUtils.isEmpty(matchModel.getPrice())) {
            content_sb.append(matchModel.getPrice());
            content_sb.append("\t ");
        }

        viewHolder.content_textview.setText(content_sb.toString());
        viewHolder.content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CooperateHouseDetailActivity.class);
                // The detail screen receives the type and row id as they are in the model, without
                // the int conversion used for the label.
                intent.putExtra("cooperate_type", matchModel.getCooperate_type());
                intent.putExtra("rowid", matchModel.getRowid());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches one row's container and its two text views.
     */
    class ViewHolder{
        LinearLayout content_layout;
        TextView tag_textview;
        TextView content_textview;
    }
}
