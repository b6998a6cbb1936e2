package com.fenvonex.c2c.ui.homepage.collection.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.collection.bean.ReportBean;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.List;

/**
 * 举报理由列表adapter. One reason can be checked at a time; nothing is checked until
 * setSelected is called.
 */
public class ReportAdapter extends BaseListAdapter<ReportBean> {

    /**
     * -1 means no reason is checked.
     */
    private int selected = -1;

    public ReportAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the reasons, clears the check and refreshes the list.
     */
    public void setList(List<ReportBean> list) {
        addAllDate(list);
        selected = -1;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.report_listview_item, parent, false);
            holder = new ViewHolder();
            holder.reason = (TextView) convertView.findViewById(R.id.reason_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReportBean bean = getItem(position);
        holder.reason.setText(bean.getText());
        // The check mark is the left compound drawable; setCompoundDrawables draws nothing
        // without bounds.
        Drawable drawable = context.getResources().getDrawable(
                position == selected ? R.drawable.report_on : R.drawable.collect_report_select);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.reason.setCompoundDrawables(drawable, null, null, null);
        return convertView;
    }

    class ViewHolder {
        TextView reason;
    }
}
