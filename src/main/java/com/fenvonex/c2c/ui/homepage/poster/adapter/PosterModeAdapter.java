/*
 * Shows poster templates in a list, one recycled row per PosterModeItem. Items of type 1 show an
 * image loaded from the item's id plus a button, and a tap on either passes the item to the
 * registered OnItemSelector. Any other type shows a placeholder image and text instead. setData
 * replaces the whole content and refreshes.
 */
package com.fenvonex.c2c.ui.homepage.poster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.poster.beans.PosterModeItem;

import java.util.ArrayList;
import java.util.List;

public class PosterModeAdapter extends BaseAdapter {

	List<PosterModeItem> list;
	Context context;
	OnItemSelector onItemSelector;

	public PosterModeAdapter(Context context) {
		this.context = context;
		list = new ArrayList<PosterModeItem>();
	}

	/**
	 * Copies entries into the adapter's own list; a null argument throws from addAll.
	 */
	public void setData(List<PosterModeItem> data) {
		list.clear();
		list.addAll(data);
		notifyDataSetChanged();
	}

	public void setOnItemSelector(OnItemSelector onItemSelector) {
		this.onItemSelector = onItemSelector;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PosterModeItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and their child views cached in a ViewHolder tag; recycled rows
		// reuse it.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_poster_mode, parent, false);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.tobe = (ImageView) convertView.findViewById(R.id.tobe);
			holder.btn = (ImageView) convertView.findViewById(R.id.btn);
			holder.txt = (TextView) convertView.findViewById(R.id.txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PosterModeItem bean = list.get(position);
		if (bean != null) {
			// Both branches set all four views' visibility because a recycled row keeps the
			// previous item's state; a row that showed type 1 and now binds type 2 must hide pic
			// and btn again.
			if (bean.getType() == 1) {
				ImageLoaderUtil.getInstance().displayImage(context,
						bean.getId(), holder.pic);
				holder.pic.setVisibility(View.VISIBLE);
				holder.tobe.setVisibility(View.GONE);
				holder.btn.setVisibility(View.VISIBLE);
				holder.txt.setVisibility(View.GONE);
			} else {
				holder.pic.setVisibility(View.GONE);
				holder.tobe.setVisibility(View.VISIBLE);
				holder.btn.setVisibility(View.GONE);
				holder.txt.setVisibility(View.VISIBLE);
			}
			// Listeners are set for every type, but the views holding them are GONE unless the
			// type is 1, so only type 1 rows can fire a selection.
			holder.btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onItemSelector != null) {
						onItemSelector.onItemSelected(bean);
					}

				}
			});
			holder.pic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onItemSelector != null) {
						onItemSelector.onItemSelected(bean);
					}

				}
			});
		}
		return convertView;
	}

	public interface OnItemSelector {
		void onItemSelected(PosterModeItem bean);
	}

	class ViewHolder {
		ImageView pic;
		ImageView tobe;
		ImageView btn;
		TextView txt;
	}

}
