/*
 * Fills a plain list of reported customers, one row per MyCustomerModel, showing the report time,
 * customer name and phone, block name and status. Recycled rows reuse their ViewHolder, and every
 * row writes all five text fields, so no stale values remain.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.model.MyCustomerModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

public class MyCustomerListAdapter extends BaseListAdapter<MyCustomerModel> {

	public MyCustomerListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.myreport_customer_item, null);
			viewHolder.apply_time = (TextView) convertView.findViewById(R.id.apply_time);
			viewHolder.apply_username = (TextView) convertView.findViewById(R.id.apply_username);
			viewHolder.apply_telphone = (TextView) convertView.findViewById(R.id.apply_telphone);
			viewHolder.house_name = (TextView) convertView.findViewById(R.id.house_name);
			viewHolder.apply_status = (TextView) convertView.findViewById(R.id.apply_status);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MyCustomerModel model = list.get(position);
		// Concatenating with an empty string turns each value into text before display, so
		// non-string fields such as numbers can be shown directly.
		viewHolder.apply_time.setText(""+model.getCreate_time());
		viewHolder.apply_username.setText(""+model.getCustomer());
		viewHolder.apply_telphone.setText(""+model.getCustomer_phone());
		viewHolder.house_name.setText(""+model.getBlock_name());
		viewHolder.apply_status.setText(""+model.getStatus());
		return convertView;
	}
	
	class ViewHolder{
		TextView apply_time;
		TextView apply_username;
		TextView apply_telphone;
		TextView house_name;
		TextView apply_status;
	}

}
