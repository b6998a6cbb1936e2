/*
 * Binds a list of building entries for a customer, where each row is either an add slot or an
 * existing building that can be deleted. Row 0 alone shows the section label, and every row's hint
 * counts down the slots left from 3. Delete taps go to OnDeleteListener with the row position,
 * unless setIsCooperate has locked editing.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.search.model.SearchBlockModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

/**
 * 客源  楼盘  添加   删除
 */
public class CustomerBlockListAdapter extends BaseListAdapter<SearchBlockModel> {
	/**
	 * When true, delete taps are ignored even though the delete icon still shows as enabled.
	 */
	private boolean is_cooperate;

	private OnDeleteListener mListener;
	public interface OnDeleteListener{
		void onDelete(int position);
	}

	public CustomerBlockListAdapter(Context context) {
		super(context);
	}

	public void setOnDeleteListener(OnDeleteListener listener) {
		this.mListener = listener;
	}
	public void setIsCooperate(boolean cooperate) {
		is_cooperate = cooperate;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.customer_block_list_item, null);
			viewHolder.customer_loupan_txt = (TextView) convertView.findViewById(R.id.customer_loupan_txt);
			viewHolder.customer_loupan_textview = (TextView) convertView.findViewById(R.id.customer_loupan_textview);
			viewHolder.customer_loupan_right_arrow = (ImageView) convertView.findViewById(R.id.customer_loupan_right_arrow);
			viewHolder.customer_loupan_layout = convertView.findViewById(R.id.customer_loupan_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Other rows use INVISIBLE, not GONE, so the label's space stays and the rows line up.
		if(position == 0){
			viewHolder.customer_loupan_txt.setVisibility(View.VISIBLE);
		}else{
			viewHolder.customer_loupan_txt.setVisibility(View.INVISIBLE);
		}
		// An add-mark row shows the add icon and is disabled. It gets no new listener here, so a
		// recycled view keeps any earlier one.
		if(list.get(position).isAddMark()){
			viewHolder.customer_loupan_right_arrow.setImageResource(R.drawable.add_button_selecter);
			viewHolder.customer_loupan_right_arrow.setEnabled(false);
		}else{
			viewHolder.customer_loupan_right_arrow.setImageResource(R.drawable.delete_button_selecter);
			viewHolder.customer_loupan_right_arrow.setEnabled(true);
			viewHolder.customer_loupan_right_arrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null && !is_cooperate) {
						mListener.onDelete(position);
					}
				}
			});
		}
		// The hint counts down by position: row 0 reads 3, row 1 reads 2 and row 2 reads 1.
		viewHolder.customer_loupan_textview.setHint("可添加"+( 3-position)+"个楼盘");
		viewHolder.customer_loupan_textview.setText(list.get(position).getCmt_name());
		viewHolder.customer_loupan_layout.setBackgroundColor(context.getResources().getColor(R.color.transparence));
		return convertView;
	}

	class ViewHolder {
		TextView customer_loupan_txt;
		TextView customer_loupan_textview;
		ImageView customer_loupan_right_arrow;
		View customer_loupan_layout;
	}
}
