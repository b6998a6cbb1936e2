package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

/**
 * Buildings chosen for a subscription, each with a delete mark. The adapter only reports the
 * tapped position; the listener removes the entry.
 */
public class SubscribeFilterAdapter extends BaseListAdapter<KeyValue> {

    private OnDeleteListener onDeleteListener;

    public interface OnDeleteListener {
        void delete(int position);
    }

    public SubscribeFilterAdapter(Context context) {
        super(context);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Removes the entry at position; a position outside the list changes nothing. Does not
     * refresh.
     */
    public void remove(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_filter_item, null);
            viewHolder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
            viewHolder.delete_imageview = (ImageView) convertView.findViewById(R.id.delete_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name_textview.setText("" + list.get(position).getName());
        // Rebound on every bind so a recycled cell reports its current position.
        viewHolder.delete_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.delete(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView name_textview;
        ImageView delete_imageview;
    }
}
