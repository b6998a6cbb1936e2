/*
 * Binds report entries to list rows. Each row shows the entry's name, its on-site manager and that
 * manager's phone number, plus a LoupanReportFlowView drawn for the entry's step. The list and
 * context come from BaseListAdapter. A tap on the phone text goes to the TelphoneCallListener with
 * the manager's name and number, and a tap on the row body goes to the ItemOnClickListener with
 * the row position. Both listeners are optional.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.lp_customer.LoupanReportFlowView;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanReportModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

/**
 * @功能描述 楼盘报备listview的adapter
 */
public class LoupanReportListAdapter extends BaseListAdapter<LoupanReportModel> {

    /**
     * While it is null, taps on the phone number are ignored.
     */
    private TelphoneCallListener callListener;

    public interface TelphoneCallListener {
        public void onClick(String name, String telphone);
    }

    public void setTelphoneCallListener(TelphoneCallListener callListener) {
        this.callListener = callListener;
    }

    /**
     * While it is null, taps on the row body are ignored.
     */
    private ItemOnClickListener clickListener;

    public interface ItemOnClickListener {
        public void onClick(int position);
    }

    public void setItemOnClickListener(ItemOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public LoupanReportListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.house_report_listview_item, null);
            viewHolder.title_textview = (TextView) convertView
                    .findViewById(R.id.title_textview);
            viewHolder.manager_textview = (TextView) convertView
                    .findViewById(R.id.manager_textview);
            viewHolder.telphone_textview = (TextView) convertView
                    .findViewById(R.id.telphone_textview);
            viewHolder.reportflow_view = (LoupanReportFlowView) convertView
                    .findViewById(R.id.reportflow_view);
            viewHolder.bottom_view = convertView.findViewById(R.id.bottom_view);
            viewHolder.item_layout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the last index shows bottom_view. Both branches set visibility because recycled
        // rows keep their old state.
        if (position == list.size() - 1) {
            viewHolder.bottom_view.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottom_view.setVisibility(View.GONE);
        }
        // Final so that the listeners below read this row's model. They are replaced on each bind,
        // so a recycled row never reports an earlier entry.
        final LoupanReportModel reportModel = list.get(position);
        viewHolder.telphone_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != callListener) {
                    callListener.onClick(reportModel.getLd_name(),
                            reportModel.getLd_tel_no());
                }
            }
        });
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    // Only the position is passed, not the model.
                    clickListener.onClick(position);
                }
            }
        });
        viewHolder.title_textview.setText(""
                + ((LoupanReportModel) reportModel).getCmt_name());
        // The manager line has a fixed label in front of it. The "" prefix here and on the other
        // fields turns a null value into the text "null".
        viewHolder.manager_textview.setText("驻场经理："
                + ((LoupanReportModel) reportModel).getLd_name());
        viewHolder.telphone_textview
                .setText(""
                        + ((LoupanReportModel) reportModel).getLd_tel_no());
        // Parsed with CommonUtils.getInt and passed to createFlowView on every bind, so a recycled
        // row redraws its flow for the current entry.
        int step = CommonUtils.getInt(reportModel
                .getStep());
        viewHolder.reportflow_view.createFlowView(step);
        return convertView;
    }

    class ViewHolder {
        TextView title_textview;
        TextView manager_textview;
        TextView telphone_textview;
        LoupanReportFlowView reportflow_view;
        View bottom_view;
        View item_layout;
    }

}
