/*
 * Lists district entries as a single-choice column: the row at selectedPos gets a white background
 * and the others get the yinying colour. A tap reads the position stored in the row background's
 * tag, makes that row the selected one, refreshes, and reports the position through the
 * package-level OnItemClickListener. setSelect_list separately supplies regions already chosen,
 * and a district matching one of them shows a marker icon, so the highlighted row and the marked
 * rows are independent of each other.
 */
package com.fenvonex.c2c.ui.homepage.collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * 降价提醒选择区域adapter
 */
public class CollectDistricAdapter extends BaseAdapter {

    Context context;
    List<KeyValue> list;
    /**
     * Starts at 0, so the first district is highlighted until a tap or setSelectedPosition changes
     * it.
     */
    private int selectedPos = 0;// 被选中的position
    private OnItemClickListener onItemClickListener;
    /**
     * The adapter's own copy, filled only through setSelect_list; taps never change it.
     */
    List<CollectRegion> select_list = new ArrayList<>();

    public CollectDistricAdapter(Context context, List<KeyValue> list) {
        this.context = context;
        this.list = list;
        // Builds the single click listener shared by all rows before getView needs it.
        init();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelect_list(List<CollectRegion> select_list) {
        this.select_list.clear();
        this.select_list.addAll(select_list);
        notifyDataSetChanged();
    }

    private View.OnClickListener onClickListener;

    private void init() {
        if (onClickListener == null) {
            onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag is the position set in getView, so the handler knows which row was
                    // tapped even when row views are reused.
                    selectedPos = (Integer) v.getTag();
                    setSelectedPosition(selectedPos);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, selectedPos);
                    }
                }
            };
        }
    }

    /**
     * 设置默认选中值
     *
     * @param pos
     */
    public void setSelectedPosition(int pos) {
        // A position at or past the list size is ignored and triggers no refresh.
        if (list != null && pos < list.size()) {
            selectedPos = pos;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public KeyValue getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_collection_district, parent, false);
            holder = new ViewHolder();

            holder.bg = (LinearLayout) convertView.findViewById(R.id.bg);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KeyValue bean = getItem(position);
        if (bean != null) {
            // The tag and listener are set on every bind, so a reused row points at its current
            // position.
            holder.bg.setTag(position);
            holder.name.setText(bean.getName());
            holder.bg.setOnClickListener(onClickListener);
            if (selectedPos == position) {
                // 如果该项被选中，更改颜色
                holder.bg.setBackgroundResource(R.color.white);
            } else {
                holder.bg.setBackgroundResource(R.color.yinying);
            }
            // The marker is hidden first so a reused row does not keep it. It is then shown if any
            // selected region's dist_id equals the key as a string, so key 12 matches "12".
            holder.iv.setVisibility(View.GONE);
            if (select_list.size() > 0) {
                for (CollectRegion k : select_list) {
                    if (("" + bean.getKey()).equals(k.getDist_id())) {
                        holder.iv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout bg;
        TextView name;
        ImageView iv;
    }
}
