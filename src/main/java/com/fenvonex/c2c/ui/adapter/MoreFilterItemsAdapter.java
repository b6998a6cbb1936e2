package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.List;

/**
 * Option grid of one MoreFiterAdapter group. At most one option is highlighted; -1 highlights
 * none.
 */
public class MoreFilterItemsAdapter extends BaseListAdapter<KeyValue> {

    /**
     * Starts at -1, so nothing is highlighted until an option is chosen. The setter does not
     * refresh; MoreFiterAdapter notifies after changing it.
     */
    private int selectedPosition = -1;

    /**
     * A null option list gives an empty grid.
     */
    public MoreFilterItemsAdapter(Context context, List<KeyValue> items) {
        super(context);
        if (items != null) {
            addAll(items);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tags_gridview_item, null);
            viewHolder.tag_textview = (TextView) convertView.findViewById(R.id.tag_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tag_textview.setText("" + list.get(position).getName());
        if (position == selectedPosition) {
            viewHolder.tag_textview.setBackgroundResource(R.drawable.orange_border_text_bg);
            viewHolder.tag_textview.setTextColor(context.getResources().getColor(R.color.orange_ff8200));
        } else {
            viewHolder.tag_textview.setBackgroundResource(R.drawable.gray_border_text_bg);
            viewHolder.tag_textview.setTextColor(context.getResources().getColor(R.color.black_666666));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tag_textview;
    }
}
