/*
 * Builds rows for a list of cooperation listings, each from one CooperateModel, in one of two
 * modes. In the normal list, tapping a row calls the registered OnItemClickListener. In LouShu
 * mode, tapping opens HouseBookStylesActivity in import mode instead. getView formats a type tag
 * and a title and summary laid out by cooperate_type, then shows commission and either date or
 * state depending on isJoin, and an embedded match list capped at three lines. The setters only
 * store flags that getView reads on each draw, so a change shows on rows drawn afterwards.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.cooperation.MatchExpandableListView;
import com.fenvonex.c2c.ui.homepage.cooperation.model.CooperateModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.MatchModel;
import com.fenvonex.c2c.ui.homepage.housebook.HouseBookStylesActivity;
import com.fenvonex.c2c.ui.homepage.housebook.InputHouseBookInfoActivity;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.List;

public class MyCooperateListAdapter extends BaseListAdapter<CooperateModel> {

	/**
	 * Receives the row position when a row's content area is tapped outside LouShu mode.
	 */
	public interface OnItemClickListener{
		void onItemClick(int position);
	}
	
	/**
	 * When true, rows show the close icon for unshared items, the commission price and the
	 * creation time; when false, the commission and the cooperation state.
	 */
	private boolean isJoin;
	/**
	 * Tabs 0 and 1 pass isHouse true to the match list; any other value passes false.
	 */
	private int tabIndex;
	
	public OnItemClickListener listener;
	
	/**
	 * Line limit handed to the match list for every row.
	 */
	private static final int MAX_MATCH_LINE = 3;
	/**
	 * LouShu mode changes the tap target, hides the cooperation count and the match list, and
	 * shows the loushu label.
	 */
	private boolean isFromLouShu;
	
	public void setJoin(boolean isJoin){
		this.isJoin = isJoin;
	}
	
	public void setTabIndex(int tabIndex){
		this.tabIndex = tabIndex;
	}
	
	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}
	
	public MyCooperateListAdapter(Context context) {
		super(context);
	}
	
	public void setFromLouShu(boolean isFromLouShu){
		this.isFromLouShu = isFromLouShu;
	}
	
	public OnItemClickListener getOnItemClickListener(){
		return listener;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mycooperate_list_item, null);
			viewHolder.tag_textview = (TextView) convertView.findViewById(R.id.tag_textview);
			viewHolder.title_textview = (TextView) convertView.findViewById(R.id.title_textview);
			viewHolder.num_textview = (TextView) convertView.findViewById(R.id.num_textview);
			viewHolder.content_textview = (TextView) convertView.findViewById(R.id.content_textview);
			viewHolder.fenyong_textview = (TextView) convertView.findViewById(R.id.fenyong_textview);
			viewHolder.date_textview = (TextView) convertView.findViewById(R.id.date_textview);
			viewHolder.close_imageview = (ImageView) convertView.findViewById(R.id.close_imageview);
			viewHolder.newhouse_tag = (TextView) convertView.findViewById(R.id.newhouse_tag);
			viewHolder.match_listview = (MatchExpandableListView) convertView.findViewById(R.id.match_listview);
			viewHolder.content_view = (RelativeLayout) convertView.findViewById(R.id.content_view);
			viewHolder.loushu = (TextView) convertView.findViewById(R.id.loushu);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CooperateModel cooperateModel = list.get(position);
		int type = cooperateModel.getCooperate_type();
		// Only types 1 to 4 set text and colors: sale (1) and buying requests (3) use orange, rent
		// (2) and renting requests (4) use blue; zero or a negative type hides the tag.
		if(type > 0){
			viewHolder.tag_textview.setVisibility(View.VISIBLE);
			switch (type) {
			case 1:					//type=1出售
				viewHolder.tag_textview.setText("出售");
				viewHolder.tag_textview.setBackgroundResource(R.drawable.orange_round_text_bg);
				viewHolder.tag_textview.setTextColor(context.getResources().getColor(R.color.orange_ff8200));
				break;
			case 2:					//type=2出租
				viewHolder.tag_textview.setText("出租");
				viewHolder.tag_textview.setBackgroundResource(R.drawable.bule_round_text_bg);
				viewHolder.tag_textview.setTextColor(context.getResources().getColor(R.color.blue_59b3ff));
				break;
			case 3:					//type=3求购
				viewHolder.tag_textview.setText("求购");
				viewHolder.tag_textview.setBackgroundResource(R.drawable.orange_round_text_bg);
				viewHolder.tag_textview.setTextColor(context.getResources().getColor(R.color.orange_ff8200));
				break;
			case 4:					//type=4求租
				viewHolder.tag_textview.setText("求租");
				viewHolder.tag_textview.setBackgroundResource(R.drawable.bule_round_text_bg);
				viewHolder.tag_textview.setTextColor(context.getResources().getColor(R.color.blue_59b3ff));
				break;
			default:
				break;
			}
		}else{
			viewHolder.tag_textview.setVisibility(View.GONE);
		}
		viewHolder.content_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Outside LouShu mode the listener is called directly, so it must be set before
				// rows can be tapped, or the tap throws a NullPointerException.
				if(!isFromLouShu){
					listener.onItemClick(position);
				}else{
					// The item's fields are read from the list at tap time, using the position
					// captured when the row was drawn.
					Intent intent = new Intent(context, HouseBookStylesActivity.class);
					intent.putExtra(InputHouseBookInfoActivity.INPUT_MODE, InputHouseBookInfoActivity.MODE_IMPORT);
					intent.putExtra("cooperate_house_id", list.get(position).getRowid());
					intent.putExtra("cooperate_type", list.get(position).getCooperate_type());
					intent.putExtra("cooperate_house_type", list.get(position).getHouse_type());
					context.startActivity(intent);
				}
			}
		});
		//广州 - 番禹|2室 |122m² |120万
		String area = "" + cooperateModel.getArea();
		String price = "" + cooperateModel.getPrice();
		String rooms = "" + cooperateModel.getRoom();
		String rentType = "" + cooperateModel.getRent_type();
		// Strips every ".00" and shortens the units: an area of 122.00平米 becomes 122m² and a price
		// of 120.00万元 becomes 120万.
		area = area.replaceAll("\\.00","").replaceAll("平米", "m\u00B2");
		price = price.replaceAll("\\.00","").replaceAll("万元", "万");
		// An empty district gives 不限 (no limit); an empty street gives district-不限; otherwise the
		// result is district-street.
		String region = "";
		if(TextUtils.isEmpty(cooperateModel.getDistrict())){
			region = "不限";
		}else if(TextUtils.isEmpty(cooperateModel.getStreet())){
			region = cooperateModel.getDistrict() + "-" +"不限";
		}else{
			region = cooperateModel.getDistrict() + "-"  + cooperateModel.getStreet();
		}
		// Offers (types 1 and 2) use the block name as title and put the region first in the
		// summary; requests (type 3 and any other type) put size, rooms and price in the title and
		// the intended block below.
		if(cooperateModel.getCooperate_type() == 1){
			String title = cooperateModel.getBlock_name();
			// Block names over 12 characters keep their first 12 and gain an ellipsis.
			if(!TextUtils.isEmpty(title) && title.length() > 12){
				title = title.substring(0, 12) + "...";
			}
			viewHolder.title_textview.setText(title);
			viewHolder.content_textview.setText(region + " \t" + rooms + " \t" + area + " \t" + price);
		}else if(cooperateModel.getCooperate_type() == 2){
			String title = cooperateModel.getBlock_name();
			if(!TextUtils.isEmpty(title) && title.length() > 12){
				title = title.substring(0, 12) + "...";
			}
			viewHolder.title_textview.setText(title);
			viewHolder.content_textview.setText(region + " \t" + rooms + " \t" + price + " \t" + rentType);
		}else if(cooperateModel.getCooperate_type() == 3){
			viewHolder.title_textview.setText(area + " \t" + rooms + " \t" + price);
			viewHolder.content_textview.setText("意向楼盘：" + cooperateModel.getBlock_name());
		}else{
			viewHolder.title_textview.setText(rooms + " \t" + price + " \t" + rentType);
			viewHolder.content_textview.setText("意向楼盘：" + cooperateModel.getBlock_name());
		}
		// The close icon appears only in join mode, for items whose is_share is 0.
		if(isJoin && cooperateModel.getIs_share() == 0){
			viewHolder.close_imageview.setVisibility(View.VISIBLE);
		}else{
			viewHolder.close_imageview.setVisibility(View.GONE);
		}
		// The cooperation count shows only when it is positive and LouShu mode is off.
		if(cooperateModel.getCooperate_num() > 0){
			if(!isFromLouShu){
				viewHolder.num_textview.setVisibility(View.VISIBLE);
				viewHolder.num_textview.setText(""+ cooperateModel.getCooperate_num());	
			}else{
				viewHolder.num_textview.setVisibility(View.GONE);
			}
		}else{
			viewHolder.num_textview.setVisibility(View.GONE);
		}
		if(isJoin){		// 我参与的合作
			viewHolder.fenyong_textview.setText("" + cooperateModel.getCommission_price());
			viewHolder.date_textview.setText("" + cooperateModel.getCreate_time());
			viewHolder.date_textview.setTextColor(context.getResources().getColor(R.color.light_gray_text_color));
		}else{			// 我发布的合作
			viewHolder.fenyong_textview.setText("" + cooperateModel.getCommission());
			viewHolder.date_textview.setText("" + cooperateModel.getCoop_state());
			viewHolder.date_textview.setTextColor(context.getResources().getColor(R.color.orange_ff8200));
		}
		// The tag is reset first so a recycled row loses it; it shows only for a sale (type 1)
		// whose house_type converts to 2.
		viewHolder.newhouse_tag.setVisibility(View.GONE);
		if(cooperateModel.getCooperate_type() == 1 && CommonUtils.getInt(cooperateModel.getHouse_type()) == 2){
			viewHolder.newhouse_tag.setVisibility(View.VISIBLE);
		}
		viewHolder.match_listview.setTag(String.valueOf(position));
		// The match list is hidden before the checks, so it shows only when this item has matches
		// and LouShu mode is off.
		viewHolder.match_listview.setVisibility(View.GONE);
		if(!isFromLouShu){
			List<MatchModel> matchlList = cooperateModel.getMatches();
			if(!CommonUtils.isEmpty(matchlList)){
				viewHolder.match_listview.setVisibility(View.VISIBLE);
				//为false求，为true放
				boolean isHouse = false;
				if(tabIndex == 0 || tabIndex == 1){
					isHouse = true;
				}
				viewHolder.match_listview.updateListView(matchlList, MAX_MATCH_LINE,isHouse);
			}
		}
		// With the match list hidden, the content keeps its 15dp bottom padding; when the list is
		// shown, the bottom padding drops to 0 so the list sits directly below.
		if(viewHolder.match_listview.getVisibility() != View.VISIBLE){
			viewHolder.content_view.setPadding(CommonUtils.dp2px(context, 15), CommonUtils.dp2px(context, 15), CommonUtils.dp2px(context, 15), CommonUtils.dp2px(context, 15));
		}else{
			viewHolder.content_view.setPadding(CommonUtils.dp2px(context, 15), CommonUtils.dp2px(context, 15), CommonUtils.dp2px(context, 15), 0);
		}
		if(isFromLouShu){
			viewHolder.loushu.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView tag_textview;
		TextView title_textview;
		TextView num_textview;
		TextView content_textview;
		TextView fenyong_textview;
		TextView date_textview;
		ImageView close_imageview;
		TextView newhouse_tag;
		TextView loushu;
		MatchExpandableListView match_listview;
		RelativeLayout content_view;
	}
}
