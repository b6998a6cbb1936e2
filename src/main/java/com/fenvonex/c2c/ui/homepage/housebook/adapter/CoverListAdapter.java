/*
 * Binds a list of CoverModel items to grid cells that each show a thumbnail and a caption, and
 * marks one cell as chosen with a checked drawable to the left of its caption. The caller sets the
 * chosen index with setSelectedPosition, and getView compares each row against it while binding,
 * so the mark moves only when the list is redrawn.
 */
package com.fenvonex.c2c.ui.homepage.housebook.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.housebook.model.CoverModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

public class CoverListAdapter extends BaseListAdapter<CoverModel> {

	/**
	 * Index of the marked cell; as an int field it starts at 0, so the first cell shows as checked
	 * until the caller sets another index.
	 */
	private int selectedPosition;

	public CoverListAdapter(final Context context) {
		super(context);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cover_gridview_item, null);
			viewHolder.cover_imageview = (ImageView) convertView.findViewById(R.id.cover_imageview);
			viewHolder.cover_textview = (TextView) convertView.findViewById(R.id.cover_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CoverModel model = list.get(position);

		// Custom entries get a fixed caption instead of their name and pass
		// R.drawable.custom_cover as an extra argument to the image loader.
		if (model.isCustom()) {
			ImageLoaderUtil.getInstance().displayImage(
					context, model.getThumb(), viewHolder.cover_imageview, R.drawable.custom_cover);
			viewHolder.cover_textview.setText("自定义");
		} else {
			ImageLoaderUtil.getInstance().displayImage(
					context, model.getThumb(), viewHolder.cover_imageview);
			viewHolder.cover_textview.setText(list.get(position).getName());
		}

		// Both branches set a drawable because a recycled cell keeps the drawable from its
		// previous row.
		if (selectedPosition == position) {
			setTextView(viewHolder.cover_textview, R.drawable.h5_checked);
		} else {
			setTextView(viewHolder.cover_textview, R.drawable.h5_unchecked);
		}

		return convertView;
	}

	private void setTextView(TextView cover_textview, int leftDeawable) {
		Drawable left = context.getResources().getDrawable(leftDeawable);
		// setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
		// minimum width and height first.
		left.setBounds(0,0, left.getMinimumWidth(), left.getMinimumHeight());
		cover_textview.setCompoundDrawables(left, null, null, null);
	}


	class ViewHolder {
		ImageView cover_imageview;
		TextView cover_textview;
	}

}
