/*
 * Binds VIP packages to list rows showing title, price in 房豆 and a buy button, with no selection
 * state. Only the buy button has a handler, and it forwards the row's VipItem to the listener,
 * which may be left unset.
 */
package com.fenvonex.c2c.ui.homepage.change_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.change_center.bean.VipItem;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.List;

/**
 * VIP packages that can be bought with credit. The 兑换 button hands the row's item to the
 * ClickListener.
 */
public class VipAdapter extends BaseListAdapter<VipItem> {

    /**
     * Null until setListener is called; buy taps are then ignored.
     */
    private ClickListener listener;

    public interface ClickListener {
        void itemClick(VipItem vip);
    }

    /**
     * A null list gives an empty list view.
     */
    public VipAdapter(List<VipItem> list, Context context) {
        super(context);
        addAll(list);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vip, parent, false);
            holder.title_textview = (TextView) convertView.findViewById(R.id.title_textview);
            holder.credit_textview = (TextView) convertView.findViewById(R.id.credit_textview);
            holder.buy_textview = (TextView) convertView.findViewById(R.id.buy_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the handler set below captures this row's item.
        final VipItem vip = list.get(position);
        // A null title shows blank; credit is an int and always prints, e.g. 300 becomes "300房豆".
        holder.title_textview.setText(vip.getTitle() == null ? "" : vip.getTitle());
        holder.credit_textview.setText(vip.getCredit() + "房豆");
        // A fresh handler is set on every bind so a recycled row's button reports the item it now
        // shows, not the one it held before.
        holder.buy_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(vip);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView title_textview;
        TextView credit_textview;
        TextView buy_textview;
    }
}
