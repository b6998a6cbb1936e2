/*
 * Shows saved search strings as list rows. It uses the search_block_item layout from the block
 * search list, always with the history icon shown and the region line hidden.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

public class SearchHistoryListAdapter extends BaseListAdapter<String> {

    public SearchHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_block_item, null);
            viewHolder.histroy_imageview = (ImageView) convertView.findViewById(R.id.histroy_imageview);
            viewHolder.block_name_textview = (TextView) convertView.findViewById(R.id.block_name_textview);
            viewHolder.region_textview = (TextView) convertView.findViewById(R.id.region_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String history = list.get(position);
        // The "" prefix converts the string to text, so a null entry shows as "null" rather than
        // throwing.
        viewHolder.block_name_textview.setText("" + history);
        // Both visibilities are set on every bind, although they never change, so any row from
        // this adapter always has the icon visible and the region hidden.
        viewHolder.histroy_imageview.setVisibility(View.VISIBLE);
        viewHolder.region_textview.setVisibility(View.GONE);


        return convertView;
    }

    class ViewHolder {
        ImageView histroy_imageview;
        TextView block_name_textview;
        TextView region_textview;
    }
}
