/*
 * Binds level-point records to list rows, showing the way the points were earned, the time and the
 * signed score. getView inflates mylevel_listview_item only for new rows, caches three text views
 * in a ViewHolder held in the tag, and rebinds text and color on every call.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.mine.bean.LevelModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

public class MyLevelListAdapter extends BaseListAdapter<LevelModel> {

    public MyLevelListAdapter(Context context) {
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

        LevelModel levelModel = list.get(position);
        viewHolder.task_textview.setText("" + levelModel.getWay());
        viewHolder.time_textview.setText("" + levelModel.getCreate_time());
        // getScore() must be non-null because startsWith is called on it. A leading "+" selects
        // red and every other value selects green; "+10" is red and "-3" is green.
        viewHolder.score_textview.setText(levelModel.getScore());
        if (levelModel.getScore().startsWith("+")) {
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
