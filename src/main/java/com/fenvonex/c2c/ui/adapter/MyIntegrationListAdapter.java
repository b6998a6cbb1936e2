/*
 * Binds credit-change records to list rows, showing the way the credit was earned, the time and
 * the signed score. It uses the mylevel_listview_item row layout and caches the three text views
 * in a ViewHolder kept in the row tag.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.mine.bean.IntegrationModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

public class MyIntegrationListAdapter extends BaseListAdapter<IntegrationModel> {

    public MyIntegrationListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mylevel_listview_item, null);
            viewHolder.task_textview = (TextView) convertView.findViewById(R.id.task_textview);
            viewHolder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
            viewHolder.score_textview = (TextView) convertView.findViewById(R.id.score_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        IntegrationModel integrationModel = list.get(position);
        viewHolder.task_textview.setText("" + integrationModel.getWay());
        viewHolder.time_textview.setText("" + integrationModel.getCreate_time());
        // The score string is shown unchanged and must be non-null, because startsWith is called
        // on it. Scores starting with "+" are red; anything else, including "-5" or an empty
        // string, is green. Both branches set the color, so recycled rows are always recolored.
        viewHolder.score_textview.setText(integrationModel.getScore());
        if (integrationModel.getScore().startsWith("+")) {
            viewHolder.score_textview.setTextColor(context.getResources().getColor(R.color.red_ef4e4f));
        } else {
            viewHolder.score_textview.setTextColor(context.getResources().getColor(R.color.green_65c07a));
        }
        return convertView;
    }

    class ViewHolder {
        TextView task_textview;
        TextView time_textview;
        TextView score_textview;
    }
}
