/*
 * Binds each FinanceCustomerBean from the inherited list to one row of four text views. It
 * inflates finance_customer_item only when the ListView offers no recycled row; otherwise it
 * reuses the ViewHolder stored in the row's tag. Every field is rewritten on each call, so a
 * recycled row never keeps text from the customer it showed before.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.mine.bean.FinanceCustomerBean;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

/**
 * Customers the user reported for financing (金融客户): name, phone, state and report time.
 */
public class FinanceCustomerAdapter extends BaseListAdapter<FinanceCustomerBean> {

    public FinanceCustomerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so the view lookups below run only
        // once per inflated row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the item root's layout_* attributes are not applied
            // against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_customer_item, null);
            viewHolder.apply_username = (TextView) convertView.findViewById(R.id.apply_username);
            viewHolder.apply_telphone = (TextView) convertView.findViewById(R.id.apply_telphone);
            viewHolder.apply_status = (TextView) convertView.findViewById(R.id.apply_status);
            viewHolder.apply_time = (TextView) convertView.findViewById(R.id.apply_time);
            // The else branch casts this tag back, so every row this adapter hands out must carry
            // a ViewHolder.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position indexes the inherited list directly and must be below its size.
        FinanceCustomerBean bean = list.get(position);
        // Null fields show as empty text.
        viewHolder.apply_username.setText(bean.getCustomer() == null ? "" : bean.getCustomer());
        viewHolder.apply_telphone.setText(bean.getCustomer_phone() == null ? "" : bean.getCustomer_phone());
        viewHolder.apply_status.setText(bean.getStatus() == null ? "" : bean.getStatus());
        viewHolder.apply_time.setText(bean.getCreate_time() == null ? "" : bean.getCreate_time());
        return convertView;
    }

    /**
     * Caches the four text views of one row so rebinding skips findViewById.
     */
    class ViewHolder {
        TextView apply_username;
        TextView apply_telphone;
        TextView apply_status;
        TextView apply_time;
    }
}
