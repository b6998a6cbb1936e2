/*
 * Binds exchange records to list rows, one row per item in the inherited list, showing title,
 * creation time, credit change and account. getView inflates the row layout once per new row and
 * caches its four text views in a ViewHolder stored as the view's tag, so a recycled row only has
 * its text reset.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.mine.bean.ExchageGoodsModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

public class MyExchangeListAdapter extends BaseListAdapter<ExchageGoodsModel> {

    public MyExchangeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means the list has no row to recycle, so the layout is inflated and
        // its views are looked up once; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.myexchange_listview_item, null);
            viewHolder.task_textview = (TextView) convertView.findViewById(R.id.task_textview);
            viewHolder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
            viewHolder.score_textview = (TextView) convertView.findViewById(R.id.score_textview);
            viewHolder.account_textview = (TextView) convertView.findViewById(R.id.account_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ExchageGoodsModel exchageGoodsModel = list.get(position);
        viewHolder.task_textview.setText("" + exchageGoodsModel.getTitle());
        viewHolder.time_textview.setText("" + exchageGoodsModel.getCreate_time());
        // The credit is shown as a deduction by prefixing "-": a credit of "50" becomes "-50房豆". A
        // credit that already starts with "-", such as "-50", is rewritten without the extra sign,
        // so it never shows "--50房豆". getCredit() must be non-null here because startsWith is
        // called on it.
        viewHolder.score_textview.setText("-" + exchageGoodsModel.getCredit() + "房豆");
        if (exchageGoodsModel.getCredit().startsWith("-")) {
            viewHolder.score_textview.setText(exchageGoodsModel.getCredit() + "房豆");
        }
        viewHolder.account_textview.setText("" + exchageGoodsModel.getAccount());

        return convertView;
    }

    class ViewHolder {
        TextView task_textview;
        TextView time_textview;
        TextView score_textview;
        TextView account_textview;
    }
}
