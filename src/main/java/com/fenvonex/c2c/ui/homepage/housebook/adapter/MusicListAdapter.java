package com.fenvonex.c2c.ui.homepage.housebook.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.housebook.model.MusicModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

/**
 * Background music choices. The row at the selected position gets a checked icon left of its
 * name, every other row an unchecked one.
 */
public class MusicListAdapter extends BaseListAdapter<MusicModel> {

	/**
	 * Defaults to 0. The setter does not refresh, so the caller notifies after changing it.
	 */
	private int selectedPosition;

	public MusicListAdapter(Context context) {
		super(context);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.music_listview_item, null);
			viewHolder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.name_textview.setText("" + list.get(position).getName());

		Drawable left = context.getResources().getDrawable(
				selectedPosition == position ? R.drawable.h5_checked : R.drawable.h5_unchecked);
		left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		viewHolder.name_textview.setCompoundDrawables(left, null, null, null);

		return convertView;
	}

	class ViewHolder {
		TextView name_textview;
	}
}
