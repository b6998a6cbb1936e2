/*
 * Renders a report's progress history as list rows. Each row shows a status label for its numeric
 * step, the time of the step and its content text, with the list and context coming from
 * BaseListAdapter. Only the row at position 0 gets a colour that depends on the step: black_333333
 * for step 1, green_36c192 for the even steps 2 to 10, and red_ef4e4f for the odd steps 3 to 11.
 * Every other row uses black_333333 for every step. The last row also shows a bottom view, which
 * all the other rows hide.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanReportFlowModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoupanReportFlowListAdapter extends BaseListAdapter<LoupanReportFlowModel>{

    public LoupanReportFlowListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated and given a holder only when no recycled view is offered; otherwise
        // the holder is read back from the tag.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.report_flow_listview_item, null);
            viewHolder.status_textview = (TextView)convertView.findViewById(R.id.status_textview);
            viewHolder.date_textview = (TextView)convertView.findViewById(R.id.date_textview);
            viewHolder.reseaon_textview = (TextView)convertView.findViewById(R.id.reseaon_textview);
            viewHolder.bottom_view = convertView.findViewById(R.id.bottom_view);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        // Only the last index shows bottom_view. Visibility is set in both branches because a
        // recycled row may still carry the other state.
        if(position == list.size()-1){
            viewHolder.bottom_view.setVisibility(View.VISIBLE);
        }else{
            viewHolder.bottom_view.setVisibility(View.GONE);
        }
        
        LoupanReportFlowModel model = list.get(position);
        // Parsed with CommonUtils.getInt. A step outside 1 to 11 matches no case, so the status
        // text, its colour and the content keep their previous binding or their layout defaults;
        // only the date is refreshed.
        int step = CommonUtils.getInt(model.getStep());
        // The dateline is treated as seconds and multiplied by 1000, because Date takes
        // milliseconds: 1500000000 becomes 1500000000000.
        long datetime = CommonUtils.getLong(((LoupanReportFlowModel)model).getDateline())*1000;
        // A new formatter is made on each bind, using the default locale and time zone. The
        // pattern gives the year, month and day, then hours on the 24-hour clock and minutes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        viewHolder.date_textview.setText(sdf.format(new Date(datetime)));
        // Row 0 is the only row whose status colour depends on the step; the labels are the same
        // in both branches.
        if(position == 0){
            switch (step) {
                // Step 1 keeps black_333333 even in row 0, the same colour the other rows use.
                case 1:
                    viewHolder.status_textview.setText("报备中");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.black_333333));
                    // The "" prefix shows a null content as the text "null"; every case sets the
                    // content the same way.
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                // Steps 2 and 3 are a success/failure pair for one stage, like 4/5, 6/7, 8/9 and
                // 10/11. In row 0 the success side of each pair is green_36c192.
                case 2:
                    viewHolder.status_textview.setText("报备成功");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.green_36c192));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                // In row 0 the failure side of each pair, the odd steps 3 to 11, is red_ef4e4f.
                case 3:
                    viewHolder.status_textview.setText("报备失败");
                    
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.red_ef4e4f));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 4:
                    viewHolder.status_textview.setText("带看成功");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.green_36c192));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 5:
                    viewHolder.status_textview.setText("带看失败");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.red_ef4e4f));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 6:
                    viewHolder.status_textview.setText("认购成功");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.green_36c192));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 7:
                    viewHolder.status_textview.setText("认购失败");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.red_ef4e4f));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 8:
                    viewHolder.status_textview.setText("签约成功");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.green_36c192));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 9:
                    viewHolder.status_textview.setText("签约失败");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.red_ef4e4f));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 10:
                    viewHolder.status_textview.setText("结佣成功");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.green_36c192));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 11:
                    viewHolder.status_textview.setText("结佣失败");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.red_ef4e4f));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                
            }
        }else{
            // Same eleven labels as the row-0 switch, but every case uses black_333333, so past
            // row 0 only the label tells success from failure.
            switch (step) {
                case 1:
                    viewHolder.status_textview.setText("报备中");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.black_333333));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 2:
                    viewHolder.status_textview.setText("报备成功");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.black_333333));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 3:
                    viewHolder.status_textview.setText("报备失败");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.black_333333));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 4:
                    viewHolder.status_textview.setText("带看成功");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.black_333333));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 5:
                    viewHolder.status_textview.setText("带看失败");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.black_333333));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 6:
                    viewHolder.status_textview.setText("认购成功");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.black_333333));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 7:
                    viewHolder.status_textview.setText("认购失败");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.black_333333));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 8:
                    viewHolder.status_textview.setText("签约成功");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.black_333333));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 9:
                    viewHolder.status_textview.setText("签约失败");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.black_333333));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 10:
                    viewHolder.status_textview.setText("结佣成功");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.black_333333));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
                case 11:
                    viewHolder.status_textview.setText("结佣失败");
                    viewHolder.status_textview.setTextColor(context.getResources().getColor(R.color.black_333333));
                    viewHolder.reseaon_textview.setText(""+model.getContent());
                    break;
            }
        }
        return convertView;
    }
    
    /**
     * Holds the views found once at inflation, so that recycled rows skip repeated findViewById
     * calls.
     */
    class ViewHolder{
        TextView status_textview;
        TextView date_textview;
        TextView reseaon_textview;
        /**
         * Made visible only on the final row, and hidden on every other row.
         */
        View bottom_view;
    }

}
