/*
 * Binds exchange items into grid cells and keeps one highlighted position. A tap goes through the
 * cell's click handler, which first moves currentPos and refreshes the grid, then calls the
 * listener, so the highlight is already set when the listener runs. setList and setCurrentPos both
 * refresh at once, so callers need not call notifyDataSetChanged.
 */
package com.fenvonex.c2c.ui.homepage.change_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.change_center.bean.ExchangeItem;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.List;

/**
 * Grid of exchangeable items (phone bill or data) with their credit price. A tapped item is
 * highlighted and handed to the ShopClickListener; setCurrentPos(-1) clears the highlight.
 */
public class ShopItemAdapter extends BaseListAdapter<ExchangeItem> {

    /**
     * Highlighted position, -1 for none.
     */
    private int currentPos = -1;
    /**
     * Optional; when null a tap still moves the highlight.
     */
    private ShopClickListener listener;

    public interface ShopClickListener {
        void itemClick(ExchangeItem bean);
    }

    /**
     * A null list gives an empty grid.
     */
    public ShopItemAdapter(List<ExchangeItem> list, Context context) {
        super(context);
        addAll(list);
    }

    public void setListener(ShopClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the items, clears the highlight and refreshes.
     */
    public void setList(List<ExchangeItem> list) {
        // The old highlight is dropped because its index would refer to a different item in the
        // new list.
        addAllDate(list);
        currentPos = -1;
        notifyDataSetChanged();
    }

    public void setCurrentPos(int currentPos) {
        // No bounds check: a position outside the list highlights nothing, since no cell matches
        // it.
        this.currentPos = currentPos;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exchange_grid, parent, false);
            holder.item_layout = convertView.findViewById(R.id.item_layout);
            holder.title_textview = (TextView) convertView.findViewById(R.id.title_textview);
            holder.credit_textview = (TextView) convertView.findViewById(R.id.credit_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position and bean are final so the handler made for this bind reports this cell's own
        // item.
        final ExchangeItem bean = list.get(position);
        holder.title_textview.setText(bean.getTitle() == null ? "" : bean.getTitle());
        holder.credit_textview.setText(bean.getCredit() + "房豆");
        // Both branches set background and title colour, so a recycled cell is fully repainted;
        // the credit text keeps the layout's colour.
        if (position == currentPos) {
            holder.item_layout.setBackgroundResource(R.drawable.orange_border_text_bg);
            holder.title_textview.setTextColor(context.getResources().getColor(R.color.orange_ff8200));
        } else {
            holder.item_layout.setBackgroundResource(R.drawable.gray_border_text_bg);
            holder.title_textview.setTextColor(context.getResources().getColor(R.color.black_333333));
        }
        // Replaced on each bind, so a recycled cell never reports its old item; e.g. tapping cell
        // 3 sets currentPos to 3, redraws, then passes item 3.
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentPos(position);
                if (listener != null) {
                    listener.itemClick(bean);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        View item_layout;
        TextView title_textview;
        TextView credit_textview;
    }
}
