/*
 * List adapter that binds each news item to a two-text row and reuses rows through a ViewHolder
 * kept in the view's tag. The item list and the context it reads come from BaseListAdapter.
 */
package com.fenvonex.c2c.ui.homepage.loupan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanDynamicModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

/**
 * Project news (楼盘动态), newest first as the server sends them: date above, text below.
 */
public class LoupanDynamicListAdapter extends BaseListAdapter<LoupanDynamicModel> {

	public LoupanDynamicListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the root layout params from the row XML are ignored
			// and the list assigns default ones.
			convertView = LayoutInflater.from(context).inflate(R.layout.loupan_dynamic_listview_item, null);
			viewHolder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
			viewHolder.content_textview = (TextView) convertView.findViewById(R.id.content_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Reads the inherited list directly; a position outside it throws
		// IndexOutOfBoundsException, so getCount must match the list size.
		LoupanDynamicModel model = list.get(position);
		// Null fields show as empty text.
		viewHolder.time_textview.setText(model.getCreate_date() == null ? "" : model.getCreate_date());
		viewHolder.content_textview.setText(model.getContent() == null ? "" : model.getContent());

		return convertView;
	}

	class ViewHolder {
		TextView time_textview;
		TextView content_textview;
	}
}
