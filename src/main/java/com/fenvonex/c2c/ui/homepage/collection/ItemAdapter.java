/*
 * Adapter that draws each KeyValue as one text row from house_search_item, reusing rows through a
 * ViewHolder stored in the view tag. The row whose key equals the static
 * SearchItemSelectActivity.id is drawn dark at size 18 with its up and down views visible. Every
 * other row is lighter at size 14 with both views hidden.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

class ItemAdapter extends BaseListAdapter<KeyValue> {

	private Context context;
	

	public ItemAdapter(Context context) {

		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hold = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.house_search_item, parent, false);
			hold = new ViewHolder();
			hold.value = (TextView) convertView.findViewById(R.id.house_search_item_string);
			hold.up = convertView.findViewById(R.id.up);
			hold.down = convertView.findViewById(R.id.down);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}

		// Both branches set all four properties, so a reused row never keeps the styling of its
		// previous position.
		if (SearchItemSelectActivity.id == getItem(position).getKey()) {
			hold.value.setTextColor(context.getResources().getColor(
					R.color.black_333333));
			hold.up.setVisibility(View.VISIBLE);
			hold.down.setVisibility(View.VISIBLE);
			hold.value.setTextSize(18);
		} else {
			hold.value.setTextColor(context.getResources().getColor(
					R.color.black_666666));
			hold.value.setTextSize(14);
			hold.up.setVisibility(View.GONE);
			hold.down.setVisibility(View.GONE);
		}
		KeyValue kv = list.get(position);
		hold.value.setText(kv.getName());
		return convertView;
	}

	

}
