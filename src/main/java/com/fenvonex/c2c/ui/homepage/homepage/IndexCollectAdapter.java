/*
 * Lists IndexCollectBean entries as rows with a sale or rent label image, a shortened block name,
 * room, area, price, unit and time. Rows are recycled through a ViewHolder kept in the view tag,
 * and getItem supplies the bean for each position; a null bean leaves the recycled row's old
 * contents in place.
 */
package com.fenvonex.c2c.ui.homepage.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.homepage.bean.IndexCollectBean;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

public class IndexCollectAdapter extends BaseListAdapter<IndexCollectBean>{
    public IndexCollectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            // Inflating against the parent without attaching keeps the row layout's own params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_collect, parent, false);
            holder = new ViewHolder();
            holder.type = (ImageView) convertView.findViewById(R.id.type);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.room = (TextView) convertView.findViewById(R.id.room);
            holder.area = (TextView) convertView.findViewById(R.id.area);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.danwei = (TextView) convertView.findViewById(R.id.danwei);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        IndexCollectBean bean = getItem(position);
        if (bean != null){
            // Any cooperate type other than the exact text "出售" gets the rent image, unexpected
            // values included.
            if (bean.getCooperate_type().equals("出售")){
                holder.type.setImageResource(R.drawable.sell_txt);
            }else {
                holder.type.setImageResource(R.drawable.rent_txt);
            }
            String blcok_name = bean.getBlock_name();
            // Names over 12 characters are cut to their first 10 plus "...", so a 15-character
            // name shows 10 characters and the dots; names of 11 or 12 characters are shown whole.
            if (blcok_name.length() > 12){
                blcok_name = blcok_name.substring(0, 10);
                holder.name.setText(blcok_name+"...");
            }else {
                holder.name.setText(blcok_name);
            }

            holder.room.setText(bean.getRoom());
            holder.area.setText(bean.getArea());
            holder.price.setText(bean.getPrice());
            holder.time.setText(bean.getTime());
            holder.danwei.setText(bean.getUnit());
        }
        return convertView;
    }
    class ViewHolder{
        ImageView type;
        TextView name,room,area, price,danwei,time;
    }
}
