/*
 * Builds the rows of a broker appraisal list: position 0 shows a header view passed in by the
 * caller, and every later position shows one BrokerAppraiseModel from the inherited list. For an
 * appraisal row, getView inflates a new item layout and fills a ViewHolder. It then sets the VIP
 * or auth badge, the avatar (tapping it opens the broker's shop), the name, time and text, three
 * star counts and a verdict icon with a colored label. The header, context and list are shared by
 * every call.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.mine.MyShopActivity;
import com.fenvonex.c2c.ui.homepage.mine.bean.BrokerAppraiseModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.VIPBean;
import com.fenvonex.c2c.views.CircleImageView;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

public class MyAppraiseListAdapter extends BaseListAdapter<BrokerAppraiseModel> {

	private View headerView;
	
	public MyAppraiseListAdapter(Context context,View header_view) {
		super(context);
		this.headerView = header_view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		// The passed convertView is replaced by a freshly inflated layout, so each appraisal row
		// gets its own views rather than a recycled row's.
		convertView = LayoutInflater.from(context).inflate(R.layout.myappraise_listview_item, null);
		viewHolder.header_imageview = (CircleImageView) convertView.findViewById(R.id.header_imageview);
		viewHolder.auth_imageview = (ImageView) convertView.findViewById(R.id.auth_imageview);
		viewHolder.vip_imageview = (ImageView) convertView.findViewById(R.id.vip_imageview);
		viewHolder.estimate_imageview = (ImageView) convertView.findViewById(R.id.estimate_imageview);
		viewHolder.pingjia_imageview = (ImageView) convertView.findViewById(R.id.pingjia_imageview);
		viewHolder.pingjia_textview = (TextView) convertView.findViewById(R.id.pingjia_textview);
		viewHolder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
		viewHolder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
		viewHolder.appraise_textview = (TextView) convertView.findViewById(R.id.appraise_textview);
		viewHolder.info_ratingbar = (RatingBar) convertView.findViewById(R.id.info_ratingbar);
		viewHolder.attitude_ratingbar = (RatingBar) convertView.findViewById(R.id.attitude_ratingbar);
		viewHolder.pro_ratingbar = (RatingBar) convertView.findViewById(R.id.pro_ratingbar);
		convertView.setTag(viewHolder);
		viewHolder = (ViewHolder) convertView.getTag();
		// The header is returned here and the item inflated above is dropped, so this adapter does
		// not draw list element 0.
		if(position == 0){
			return headerView;
		}else{
			final BrokerAppraiseModel model = list.get(position);
			VIPBean vipBean = model.getVip();
			// VIP status 1 shows the VIP badge; otherwise the auth badge appears only when
			// member_auth is 1.
			if(vipBean != null && vipBean.getVip_status() == 1){
				viewHolder.vip_imageview.setVisibility(View.VISIBLE);
			}else{
				viewHolder.vip_imageview.setVisibility(View.GONE);
				if(model.getMember_auth() == 1){
					viewHolder.auth_imageview.setVisibility(View.VISIBLE);
				}else{
					viewHolder.auth_imageview.setVisibility(View.GONE);
				}
			}
			viewHolder.header_imageview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only a positive from_broker_id opens the shop screen, passed as the brokerId
					// extra; zero or negative ids make the tap do nothing.
					if(model.getFrom_broker_id() > 0){
						Intent intent = new Intent(context, MyShopActivity.class);
						intent.putExtra("brokerId", model.getFrom_broker_id());
						context.startActivity(intent);
					}
				}
			});
			String url = model.getPhoto();
			// An empty photo URL skips loading, leaving whatever avatar image the inflated layout
			// has.
			if(!TextUtils.isEmpty(url)){
				ImageLoaderUtil.getInstance().displayImage(context, url, viewHolder.header_imageview, R.drawable.default_headimg);
			}
			if(!TextUtils.isEmpty(model.getBroker_name())){
				String nickName = model.getBroker_name();
				// Names over 12 characters keep their first 11 and gain an ellipsis, so a
				// 15-character name shows as 11 characters plus "..."; a 12-character name is
				// shown whole.
				if(nickName.length() > 12){
					nickName = nickName.substring(0,11) + "...";
				}
				viewHolder.name_textview.setText(""+nickName);
			}
			if(!TextUtils.isEmpty(model.getCreate_time())){
				viewHolder.time_textview.setText(""+model.getCreate_time());
			}
			if(!TextUtils.isEmpty(model.getContent())){
				viewHolder.appraise_textview.setText(""+model.getContent());
			}
			// Each score is truncated to an int and used as the number of stars drawn: an honesty
			// of 4.8 gives four stars.
			viewHolder.info_ratingbar.setNumStars((int)model.getHonesty());
			viewHolder.pro_ratingbar.setNumStars((int)model.getAbility());
			viewHolder.attitude_ratingbar.setNumStars((int)model.getEnthusiasm());
			// judge picks the verdict: 1 is good in red, 2 is neutral in orange, 3 is bad in gray;
			// any other value leaves the icon and label as inflated.
			int judge = (int) model.getJudge();
			if(judge == 1){
				viewHolder.pingjia_imageview.setImageResource(R.drawable.good_estimate);
				viewHolder.pingjia_textview.setText("好评");
				viewHolder.pingjia_textview.setTextColor(context.getResources().getColor(R.color.red_ef4e4f));
			}else if(judge == 2){
				viewHolder.pingjia_imageview.setImageResource(R.drawable.normal_estimate);
				viewHolder.pingjia_textview.setText("中评");
				viewHolder.pingjia_textview.setTextColor(context.getResources().getColor(R.color.orange_ff8200));
			}else if(judge == 3){
				viewHolder.pingjia_imageview.setImageResource(R.drawable.bad_estimate);
				viewHolder.pingjia_textview.setText("差评");
				viewHolder.pingjia_textview.setTextColor(context.getResources().getColor(R.color.light_gray_text_color));
			}
		}
		return convertView;
	}
	
	class ViewHolder{
		CircleImageView header_imageview;
		ImageView auth_imageview;
		ImageView vip_imageview;
		ImageView estimate_imageview;
		ImageView pingjia_imageview;
		TextView pingjia_textview;
		TextView time_textview;
		TextView name_textview;
		TextView appraise_textview;
		RatingBar info_ratingbar;
		RatingBar attitude_ratingbar;
		RatingBar pro_ratingbar;
	}
}
