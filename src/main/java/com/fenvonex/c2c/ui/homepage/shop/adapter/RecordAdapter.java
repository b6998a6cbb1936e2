/*
 * Binds each RecordBean of the adapter's list to a list row. The first call for a row inflates the
 * layout and caches its four text views in a ViewHolder kept as the view's tag; later calls reuse
 * a recycled row and only rebind it. Every null field becomes empty text.
 */
package com.fenvonex.c2c.ui.homepage.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.shop.bean.RecordBean;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

/**
 * Exchange records from shop/get_exchange_list/. It is the same answer MyExchangeListAdapter
 * shows, so the rows reuse its layout: item title, time, credit spent and account.
 */
public class RecordAdapter extends BaseListAdapter<RecordBean> {

    public RecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.myexchange_listview_item, null);
            viewHolder.task_textview = (TextView) convertView.findViewById(R.id.task_textview);
            viewHolder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
            viewHolder.score_textview = (TextView) convertView.findViewById(R.id.score_textview);
            viewHolder.account_textview = (TextView) convertView.findViewById(R.id.account_textview);
            // The holder rides on the row view, so a recycled convertView finds its views without
            // calling findViewById again.
            convertView.setTag(viewHolder);
        } else {
            // Precondition: convertView was made by this method, so its tag is a ViewHolder; a
            // view from anywhere else would fail this cast.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RecordBean bean = list.get(position);
        // Every field is set on every call, even when empty, because a recycled row still shows
        // the previous record's text until it is overwritten.
        viewHolder.task_textview.setText(bean.getTitle() == null ? "" : bean.getTitle());
        viewHolder.time_textview.setText(bean.getCreate_time() == null ? "" : bean.getCreate_time());
        // Shown as a deduction: "50" becomes "-50房豆"; a value already starting with "-" keeps
        // its own sign. A missing credit shows no amount.
        String credit = bean.getCredit() == null ? "" : bean.getCredit();
        if (credit.length() == 0) {
            viewHolder.score_textview.setText("");
        } else if (credit.startsWith("-")) {
            viewHolder.score_textview.setText(credit + "房豆");
        } else {
            viewHolder.score_textview.setText("-" + credit + "房豆");
        }
        viewHolder.account_textview.setText(bean.getAccount() == null ? "" : bean.getAccount());
        return convertView;
    }

    /**
     * Non-static inner class holding the four views found once per inflated row.
     */
    class ViewHolder {
        TextView task_textview;
        TextView time_textview;
        TextView score_textview;
        TextView account_textview;
    }
}
