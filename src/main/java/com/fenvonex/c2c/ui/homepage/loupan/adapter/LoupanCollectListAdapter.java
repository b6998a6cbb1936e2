/*
 * Adapter for the list of saved buildings, built on BaseListAdapter, which supplies the context
 * used here for inflation. getView inflates the row layout only when no recycled view is given. It
 * then looks up the title, three feature tags, price, address and the two commission views, and
 * caches them in a ViewHolder stored as the view's tag. Recycled rows take that holder back from
 * the tag instead of repeating the lookups.
 */
package com.fenvonex.c2c.ui.homepage.loupan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

public class LoupanCollectListAdapter extends BaseListAdapter<LoupanModel>{
    public LoupanCollectListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a fresh row must be inflated; otherwise the row's tag already
        // holds its ViewHolder.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.newhouse_collect_listview_item,null);
            viewHolder.title_textview= (TextView) convertView.findViewById(R.id.title_textview);//楼盘标题
            viewHolder.property_tag1_textview= (TextView) convertView.findViewById(R.id.property_tag1_textview);//楼盘特征
            viewHolder.property_tag2_textview= (TextView) convertView.findViewById(R.id.property_tag2_textview);
            viewHolder.property_tag3_textview= (TextView) convertView.findViewById(R.id.property_tag3_textview);
            viewHolder.price_textview= (TextView) convertView.findViewById(R.id.price_textview);//楼盘价格
            viewHolder.region_textview= (TextView) convertView.findViewById(R.id.region_textview);//楼盘地址
            viewHolder.vip_textview= (TextView) convertView.findViewById(R.id.vip_textview);//vip佣金
            viewHolder.noraml_textview= (TextView) convertView.findViewById(R.id.noraml_textview);//普通佣金
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        return convertView;
    }
    /**
     * Caches the row's child views so that each lookup by id happens once per inflated row.
     */
    class  ViewHolder{
        TextView title_textview;//标题
        TextView property_tag1_textview;//房源特征
        TextView property_tag2_textview;
        TextView property_tag3_textview;
        TextView price_textview;//楼盘价格
        TextView region_textview;//楼盘地址
        TextView vip_textview;//vip佣金
        TextView noraml_textview;//普通佣金
    }
}
