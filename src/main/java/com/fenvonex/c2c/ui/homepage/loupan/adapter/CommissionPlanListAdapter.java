/*
 * Binds commission plans to list rows, each showing a title, a normal commission, an optional VIP
 * commission and a description. The adapter starts with an empty list, and setList swaps in a
 * caller's list. getView inflates a row only when no recycled view is given and caches its text
 * views in a ViewHolder stored as the view tag. It then resets and recomputes every commission
 * field on each call, so a reused row never keeps text from its previous plan. A type value of 1
 * selects a percentage display, and any other value selects a fixed amount in 万.
 */
package com.fenvonex.c2c.ui.homepage.loupan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.loupan.model.CommissionPlanModel;

import java.util.ArrayList;
import java.util.List;

public class CommissionPlanListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list so getCount returns 0 before setList is called.
     */
    private List<CommissionPlanModel> list;

    public CommissionPlanListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference and triggers no refresh, so the caller must notify the
     * adapter after swapping data.
     */
    public void setList(List<CommissionPlanModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the plan when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a new row; otherwise the holder saved in its tag is reused and
        // no lookups are repeated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.commission_plan_listview_item, null);
            viewHolder.title_textview = (TextView) convertView.findViewById(R.id.title_textview);//佣金标题
            viewHolder.vip_textview = (TextView) convertView.findViewById(R.id.vip_textview);//VIP佣金
            viewHolder.normal_textview = (TextView) convertView.findViewById(R.id.normal_textview);//普通佣金
            viewHolder.description_textview = (TextView) convertView.findViewById(R.id.description_textview);//描述
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommissionPlanModel model = list.get(position);

        //类型为1时按比例显示，否则按固定金额（万）显示
        int charge_type = CommonUtils.getInt(model.getCharge_type());
        int vip_charge_type = CommonUtils.getInt(model.getVip_charge_type());
        String vip_charge_ratio=model.getVip_charge_ratio();
        String vip_charge_price=model.getVip_charge_price();
        String charge_ratio=model.getCharge_ratio();
        String charge_price=model.getCharge_price();
        // Cleared first because the branches below set text only when a matching value exists.
        viewHolder.normal_textview.setText("");
        viewHolder.vip_textview.setText("");
        viewHolder.vip_textview.setVisibility(View.GONE);
        // The normal commission is wrapped in parentheses when any VIP value exists. For example,
        // ratio "3" with a VIP price gives "(3%/套)", and with no VIP values it gives "3%/套".
        if (charge_type == 1 && !TextUtils.isEmpty(charge_ratio)) {
            if(TextUtils.isEmpty(vip_charge_ratio)&&TextUtils.isEmpty(vip_charge_price)){
                viewHolder.vip_textview.setVisibility(View.GONE);
                viewHolder.normal_textview.setText(charge_ratio+"%/套");
            }else{
                viewHolder.vip_textview.setVisibility(View.VISIBLE);
                viewHolder.normal_textview.setText("("+charge_ratio+"%/套)");
            }
        }
        // This is the same rule for fixed amounts: price "2" gives "2万/套", or "(2万/套)" when a VIP
        // value exists.
        if (charge_type != 1 && !TextUtils.isEmpty(charge_price)) {
            if(TextUtils.isEmpty(vip_charge_ratio)&&TextUtils.isEmpty(vip_charge_price)){
                viewHolder.vip_textview.setVisibility(View.GONE);
                viewHolder.normal_textview.setText(charge_price+"万/套");
            }else{
                viewHolder.vip_textview.setVisibility(View.VISIBLE);
                viewHolder.normal_textview.setText("("+charge_price+"万/套)");
            }
        }
        // The VIP line runs after the normal one, so a VIP value always ends up visible with the
        // "VIP佣金" prefix.
        if (vip_charge_type == 1 && !TextUtils.isEmpty(vip_charge_ratio)) {
            viewHolder.vip_textview.setVisibility(View.VISIBLE);
            viewHolder.vip_textview.setText("VIP佣金" + vip_charge_ratio + "%/套");
        }
        if (vip_charge_type != 1 && !TextUtils.isEmpty(vip_charge_price)) {
            viewHolder.vip_textview.setVisibility(View.VISIBLE);
            viewHolder.vip_textview.setText("VIP佣金" + vip_charge_price + "万/套");
        }

        viewHolder.title_textview.setText(""+model.getCharge_title());//佣金标题

        // With no description from the model, this falls back to a generic line saying that any
        // single closed sale earns the commission above.
        if(TextUtils.isEmpty(model.getLp_chinfo())){
            viewHolder.description_textview.setText("客户成交任意一套，可获得以上佣金");//描述
        }else{
            viewHolder.description_textview.setText(""+model.getLp_chinfo());//描述
        }


        return convertView;
    }

    class ViewHolder {
        TextView title_textview;//佣金标题
        TextView vip_textview;//VIP佣金
        TextView normal_textview;//普通佣金
        TextView description_textview;//描述
    }
}
