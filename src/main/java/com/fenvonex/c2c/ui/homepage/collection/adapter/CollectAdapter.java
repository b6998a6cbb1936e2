/*
 * Fills list rows of saved listings from the CollectBean items in the inherited list, reusing each
 * row's views through a ViewHolder kept as the row's tag. setList replaces the whole data set and
 * refreshes the list. setSell picks the price unit for every row at once but does not refresh by
 * itself, so it should be called before setList or followed by a refresh. Each row shows the name,
 * time, price with unit and trend arrow, area, source, a layout summary and up to three tag icons.
 */
package com.fenvonex.c2c.ui.homepage.collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectBean;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.List;

/**
 * 降价提醒adapter
 */
public class CollectAdapter extends BaseListAdapter<CollectBean> {

	/**
	 * True shows prices in 万 and false in 元/月; this one flag applies to all rows, unlike a
	 * per-item type.
	 */
	private boolean isSell = true;

	public CollectAdapter(Context context) {
		super(context);
	}

	/**
	 * Copies the given items into the inherited list instead of keeping the caller's list, so
	 * later changes to the argument do not reach the adapter.
	 */
	public void setList(List<CollectBean> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void setSell(boolean sell) {
		isSell = sell;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_collection, parent, false);
			holder = new ViewHolder();

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.danwei = (TextView) convertView.findViewById(R.id.danwei);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.street = (TextView) convertView.findViewById(R.id.street);
			holder.from = (TextView) convertView.findViewById(R.id.from);
			holder.tag_pic = (ImageView) convertView.findViewById(R.id.tag_pic);
			holder.tag_refresh = (ImageView) convertView
					.findViewById(R.id.tag_refresh);
			holder.tag_new = (ImageView) convertView.findViewById(R.id.tag_new);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CollectBean model = getItem(position);
		if (model != null) {
			String name = model.getHouse_name();
			// A name of up to 18 characters is shown whole, but a 19-character name is cut to its
			// first 17, so the name must be non-null.
			if (name.length() > 18) {
				name = name.substring(0, 17);
			}
			holder.name.setText(name);
			holder.time.setText(model.getCreatetime());

			String str_price;
			if (isSell) {
				str_price = "万";
			} else {
				str_price = "元/月";
			}
			// Price change values 0 and 1 both use red, with 1 adding an up arrow, and 2 uses
			// green with a down arrow. For example, 2 with isSell false gives the unit "元/月 ↓".
			// Any other value sets no colour, so a reused row keeps the colours of the item it
			// showed before.
			if (model.getPrice_change() == 0) {
				holder.price.setTextColor(context.getResources().getColor(
						R.color.red_ef4e4f));
				holder.danwei.setTextColor(context.getResources().getColor(
						R.color.red_ef4e4f));
			} else if (model.getPrice_change() == 1) {
				holder.price.setTextColor(context.getResources().getColor(
						R.color.red_ef4e4f));
				str_price = str_price + " ↑";
				holder.danwei.setTextColor(context.getResources().getColor(
						R.color.red_ef4e4f));
			} else if (model.getPrice_change() == 2) {
				str_price = str_price + " ↓";
				holder.price.setTextColor(context.getResources().getColor(
						R.color.green_65c07a));
				holder.danwei.setTextColor(context.getResources().getColor(
						R.color.green_65c07a));
			}
			holder.danwei.setText(str_price);
			holder.price.setText("" + model.getPrice());

			holder.from.setText(model.getSource_from_str());
			holder.street.setText(model.getDistrict() + "-" + model.getBlock());
			// For example, room 3, hall 2, toilet 1 and area 89 give "3室2厅1卫  \t89m²".
			holder.info.setText(model.getRoom() + "室" + model.getHall() + "厅"
					+ model.getToilet() + "卫  \t" + model.getBuildarea()
					+ "m²");

			if (model.getPic() == 1)
				holder.tag_pic.setVisibility(View.VISIBLE);
			else
				holder.tag_pic.setVisibility(View.GONE);

			// History 1 shows only the refresh tag, 2 shows only the new tag, and any other value
			// hides both; every branch sets both icons because rows are reused.
			if (model.getHistory() == 1) {
				holder.tag_refresh.setVisibility(View.VISIBLE);
				holder.tag_new.setVisibility(View.GONE);
			} else if (model.getHistory() == 2) {
				holder.tag_new.setVisibility(View.VISIBLE);
				holder.tag_refresh.setVisibility(View.GONE);
			} else {
				holder.tag_new.setVisibility(View.GONE);
				holder.tag_refresh.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView price;
		TextView danwei;
		TextView name;
		TextView info;
		TextView time;
		TextView street;
		TextView from;
		ImageView tag_pic;
		ImageView tag_refresh;
		ImageView tag_new;
	}
}
