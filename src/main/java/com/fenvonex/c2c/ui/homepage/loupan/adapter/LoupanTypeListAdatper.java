/*
 * Binds floor-plan (HuXingModel) rows that show a name, a room/hall/bathroom line and a picture
 * loaded through ImageLoaderUtil. Each row's content margins depend on its position, so only the
 * list's first and last items get a 5dp edge on their outer side instead of 12dp.
 */
package com.fenvonex.c2c.ui.homepage.loupan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.loupan.model.HuXingModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

public class LoupanTypeListAdatper extends BaseListAdapter<HuXingModel> {

	public LoupanTypeListAdatper(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.newhouse_type_listview_item, null);
			
			viewHolder.huxing_title_textview = (TextView) convertView.findViewById(R.id.huxing_title_textview);
			viewHolder.room_textview = (TextView) convertView.findViewById(R.id.room_textview);
			viewHolder.huxing_imageview = (ImageView) convertView.findViewById(R.id.huxing_imageview);
			viewHolder.content_layout = (LinearLayout) convertView.findViewById(R.id.content_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		HuXingModel huXingModel = list.get(position);
		
		// New LayoutParams are built on every bind, so a reused view never keeps margins from its
		// previous position.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Example with three items: position 0 gets 5,15,12,20 dp, position 1 gets 12,15,12,20 and
		// position 2 gets 12,15,5,20. With a single item the position 0 branch wins, so its right
		// margin stays 12dp.
		if (position == 0) {
			lp.setMargins(CommonUtils.dp2px(context, 5), CommonUtils.dp2px(context, 15), CommonUtils.dp2px(context, 12),
					CommonUtils.dp2px(context, 20));
		} else if (position == list.size() - 1) {
			lp.setMargins(CommonUtils.dp2px(context, 12), CommonUtils.dp2px(context, 15),
					CommonUtils.dp2px(context, 5), CommonUtils.dp2px(context, 20));
		} else {
			lp.setMargins(CommonUtils.dp2px(context, 12), CommonUtils.dp2px(context, 15),
					CommonUtils.dp2px(context, 12), CommonUtils.dp2px(context, 20));
		}
		
		viewHolder.content_layout.setLayoutParams(lp);
		viewHolder.huxing_title_textview.setText(""+huXingModel.getName());
		// Example: room 3, hall 2, toilet 1 gives "3室2厅1卫".
		viewHolder.room_textview.setText(""+huXingModel.getRoom() + "室" + huXingModel.getHall() + "厅" +
											huXingModel.getToilet() + "卫");
		ImageLoaderUtil.getInstance().displayImage(context,huXingModel.getPic(), viewHolder.huxing_imageview);
		
		 
		return convertView;
	}
	
	class ViewHolder {
		LinearLayout content_layout;
		TextView huxing_title_textview;
		TextView room_textview;
		TextView price_textview;
		ImageView huxing_imageview;
	}

}
