/*
 * Lists posters in a ListView, binding each PosterItem's picture, title and creation time into a
 * recycled row. A shared showDel flag sets every row's delete icon visibility; tapping the icon
 * opens a confirmation dialog whose onNegative callback passes the poster's id to the registered
 * DelPosterListener. setListDate replaces the content and refreshes the list.
 */
package com.fenvonex.c2c.ui.homepage.poster.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.poster.beans.PosterItem;
import com.fenvonex.c2c.views.ConfirmDialogListener;
import com.fenvonex.c2c.views.CustomDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class PosterAdapter extends BaseAdapter {
	Context context;
	List<PosterItem> data;
	boolean showDel;
	DelPosterListener listener;

	public void setListener(DelPosterListener listener) {
		this.listener = listener;
	}

	/**
	 * Copies the items into the adapter's own list, so later edits to the caller's list are not
	 * seen; a null argument throws from addAll.
	 */
	public void setListDate(List<PosterItem> listDate) {
		data.clear();
		data.addAll(listDate);
		notifyDataSetChanged();
	}

	public PosterAdapter(Context context) {
		this.context = context;
		showDel = false;
		data = new ArrayList<PosterItem>();
	}

	public boolean isShowDel() {
		return showDel;
	}

	/**
	 * Refreshes every row so the delete icons follow the new flag at once.
	 */
	public void setShowDel(boolean showDel) {
		this.showDel = showDel;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PosterItem getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when setListDate changes the content.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only for newly inflated rows; recycled rows reuse the
		// ViewHolder kept in the view's tag.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_poster, parent, false);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.del = (ImageView) convertView.findViewById(R.id.del);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PosterItem bean = data.get(position);

		if (null != bean) {
			if (showDel) {
				holder.del.setVisibility(View.VISIBLE);
			} else {
				holder.del.setVisibility(View.GONE);
			}
			ImageLoaderUtil.getInstance().displayImage(context, bean.getPic(),
					holder.pic);
			holder.title.setText(bean.getTitle());
			holder.time.setText(bean.getCreate_time());
			// The click listener is set again on each bind, so a recycled row acts on the poster
			// it now shows, not one bound earlier.
			holder.del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomDialogUtil.showCustomerDialog(context, "是否删除该海报？",
							"删除后不可恢复！", "取消", "删除", new ConfirmDialogListener() {

								@Override
								public void onPositive(DialogInterface dialog) {
								}

								// Removal is requested only from this callback and only if a
								// listener is set; onPositive does nothing.
								@Override
								public void onNegative(DialogInterface dialog) {
									if (listener != null) {
										listener.delPoter(bean.getId());
									}
								}
							});

				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView pic;
		TextView title;
		TextView time;
		ImageView del;
	}

	public interface DelPosterListener {
		void delPoter(String posterId);
	}

}
