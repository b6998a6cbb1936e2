/*
 * Lists street entries as a multi-choice list that allows up to MAX selections, with the current
 * selection taken from select_list. A street whose key matches a selected region's street_id gets
 * the orange icon and orange text, while the others get the gray icon and black text. A tap never
 * changes select_list itself. It only works out whether the street is already chosen and asks the
 * nested OnItemClickListener to add or remove it. The caller must then update its selection and
 * pass it back through setSelect_list so the rows redraw.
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
 * 降价提醒街道adapter
 */
public class CollectStreetAdapter extends BaseAdapter {

    Context context;
    List<KeyValue> list;
    /**
     * Key of the last tapped street, kept as a string so it can be compared with street_id.
     */
    private String select_id = "";
    private OnItemClickListener onItemClickListener;
    /**
     * Filled only through setSelect_list; its size is what the MAX limit is checked against.
     */
    List<CollectRegion> select_list = new ArrayList<>();
    String name;

    /**
     * An add is reported only while fewer than 3 streets are selected.
     */
    public static final int MAX = 3;


    public CollectStreetAdapter(Context context, List<KeyValue> list) {
        this.context = context;
        this.list = list;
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
                    // The position comes from the tag set in getView. The key is turned into a
                    // string, so key 7 becomes "7" and can match a street_id of "7".
                    int pos = (Integer) v.getTag();
                    KeyValue bean = getItem(pos);
                    select_id = bean.getKey() + "";
                    // With no listener registered, a tap does nothing beyond updating select_id.
                    if (onItemClickListener != null) {
                        boolean add = true;
                        if (select_list.size() > 0) {
                            for (CollectRegion k : select_list) {
                                if (select_id.equals(k.getStreet_id())) {
                                    // 存在，删除
                                    add = false;
                                    break;
                                }
                            }
                        }
                        // Tapping a new street when 3 are already selected is dropped silently,
                        // and no callback fires.
                        if (add && select_list.size() < MAX) {
                            onItemClickListener.onItemClick(v, pos, add);
                        }
                        // 删除
                        if (!add) {
                            // For a removal, the second argument is the item's key rather than its
                            // row position, so the listener must read it according to isAdd.
                            onItemClickListener.onItemClick(v, bean.getKey(),
                                    add);
                        }
                    }

                }
            };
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
                    R.layout.item_collection_street, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.bg = (LinearLayout) convertView.findViewById(R.id.bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KeyValue bean = getItem(position);
        if (bean != null) {
            holder.bg.setTag(position);
            holder.bg.setOnClickListener(onClickListener);
            holder.name.setText(bean.getName());
            // The default look is set on every bind, so a reused row does not keep the orange
            // state of an earlier street.
            holder.iv.setImageResource(R.drawable.collect_select_gray);
            holder.name.setTextColor(context.getResources().getColor(
                    R.color.black));
            if (select_list.size() > 0) {
                for (CollectRegion k : select_list) {
                    if (("" + bean.getKey()).equals(k.getStreet_id())) {
                        holder.iv.setImageResource(R.drawable.collect_select_orange);
                        holder.name.setTextColor(context.getResources().getColor(
                                R.color.orange_ff8200));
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

    /**
     * 选中状态改变监听接口
     */
    public interface OnItemClickListener {
        /**
         * Inside this class this nested interface takes the place of the package-level one.
         * position holds a row position when isAdd is true and an item key when it is false.
         */
        public void onItemClick(View view, int position, boolean isAdd);
    }
}
