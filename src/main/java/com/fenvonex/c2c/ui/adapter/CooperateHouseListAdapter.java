/*
 * Binds each BaseHouseModel into a recycled cooperation list row. Display flags set before binding
 * (attention, search, new-house tag, tab index) decide which sections appear. getView keeps its
 * view lookups in a ViewHolder stored as the view's tag and ties the delete and row-click
 * callbacks to the row's position. It then calls initItemView, which fills the text by cooperate
 * type: types 1 and 2 show a price with a unit, while types 3 and 4 show a requirement summary.
 * Last, getView adds the new-house tag and the match sub-list, which shows at most MAX_MATCH_LINE
 * lines.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.cooperation.MatchExpandableListView;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BaseHouseModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.MatchModel;
import com.fenvonex.c2c.ui.homepage.loading.bean.HouseConfig;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.List;

public class CooperateHouseListAdapter extends BaseListAdapter<BaseHouseModel> {

	private boolean mIsBuy;

	/**
	 * When true, a model whose isMore is set is drawn as the "more" row, and its house fields are
	 * not filled.
	 */
	private boolean mIsSearch;
	/**
	 * When true, the cooperation block is hidden and the row gets a fixed height, with extra room
	 * for the delisted status line.
	 */
	private boolean mIsAttention;
	private boolean mIsShowNewHouseTag;
	/**
	 * Set only from HouseConfig in initHouseAuth; nothing shown sets it back to false once it is
	 * true.
	 */
	private boolean isShowHouseAuth = false;
	private OnDeleteListener mDeleteListener;
	public interface OnDeleteListener{
		void onDelete(int position);
	}
	/**
	 * Line limit passed to each row's match list.
	 */
	private final static int MAX_MATCH_LINE = 3;

	/**
	 * Read in getView: tabs 0, 1 and 2, including the default 0, make the match list treat its
	 * entries as houses.
	 */
	private int tabIndex;
	public CooperateHouseListAdapter(Context context) {
		super(context);
		// The global config is read once here, so a config loaded later takes effect only if
		// initHouseAuth is called again.
		HouseConfig houseConfig = BaseApplication.getInstans().houseConfig;
		initHouseAuth(houseConfig);
	}
	public void setTabIndex(int tabIndex){
		this.tabIndex = tabIndex;
	}
	/**
	 * Turns the auth tag on when the config exists and its houseauth is non-empty; a null config
	 * or an empty value leaves the flag as it was.
	 */
	public void initHouseAuth(HouseConfig houseConfig) {
		if (houseConfig != null) {
			if (!CommonUtils.isEmpty(houseConfig.getHouseauth())) {
				isShowHouseAuth = true;
			}
		}
	}

	public interface OnItemClickListener{
		void onItemClick(int position);
	}
	public OnItemClickListener onItemClickListener;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
	public OnItemClickListener getOnItemClickListener(){
		return onItemClickListener;
	}




	public void setBuy(boolean isBuy) {
		mIsBuy = isBuy;
	}

	public void setSearch(boolean isSearch) {
		this.mIsSearch = isSearch;
	}

	/**
	 * 我的关注
	 */
	public void setAttention(boolean isAttention) {
		this.mIsAttention = isAttention;
	}

	public void setOnDeleteListener(OnDeleteListener listener) {
		mDeleteListener = listener;
	}

	public void setShowNewHouseTag(boolean isShow) {
		this.mIsShowNewHouseTag = isShow;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a reused view keeps the last row's visibility and text, which is
		// why each section below is reset on every bind.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cooperate_house_listview_item, null);
			viewHolder.title_textview = (TextView) convertView
					.findViewById(R.id.title_textview);
			viewHolder.fenyong_textview = (TextView) convertView
					.findViewById(R.id.fenyong_textview);
			viewHolder.fenyong_price_textview = (TextView) convertView
					.findViewById(R.id.fenyong_price_textview);
			viewHolder.fenyong_price_unit_textview = (TextView) convertView
					.findViewById(R.id.fenyong_price_unit_textview);
			viewHolder.description_textview = (TextView) convertView
					.findViewById(R.id.description_textview);
			viewHolder.coopertation_num_textview = (TextView) convertView
					.findViewById(R.id.coopertation_num_textview);
			viewHolder.date_textview = (TextView) convertView
					.findViewById(R.id.date_textview);
			viewHolder.imageview = (ImageView) convertView
					.findViewById(R.id.imageview);
			viewHolder.item_view = convertView.findViewById(R.id.item_view);
			viewHolder.more_textview = (TextView) convertView.findViewById(R.id.more_textview);
			viewHolder.house_type_imageview= (TextView) convertView
					.findViewById(R.id.house_type_imageview);
			viewHolder.fenyong_layout = convertView.findViewById(R.id.fenyong_layout);
			viewHolder.cooperate_layout = convertView.findViewById(R.id.cooperate_layout);
			viewHolder.status_layout = convertView.findViewById(R.id.status_layout);
			viewHolder.status_textview = (TextView) convertView.findViewById(R.id.status_textview);
			viewHolder.delete_textview = (TextView) convertView.findViewById(R.id.delete_textview);
			viewHolder.danbao_textview = (TextView) convertView.findViewById(R.id.danbao_textview);
			viewHolder.match_listview = (MatchExpandableListView) convertView.findViewById(R.id.match_listview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The listener is replaced on every bind so the captured position matches the row now
		// shown, not the row this view first held.
		viewHolder.delete_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDeleteListener != null) {
					mDeleteListener.onDelete(position);
				}
			}
		});
		// Without a row listener the row stays unclickable, so the list's own item click (the
		// search screen's) gets the tap.
		if (onItemClickListener != null) {
			viewHolder.item_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onItemClick(position);
				}
			});
		}
		BaseHouseModel model = list.get(position);
		// Both codes are parsed to ints once and reused by initItemView and the new-house check
		// below.
		int cooperate_type = CommonUtils.getInt(model.getCooperate_type());
		int housetype = CommonUtils.getInt(model.getHouse_type());
		// Reset on every bind so a recycled row that showed the delisted status does not carry it
		// over.
		viewHolder.status_layout.setVisibility(View.GONE);
		viewHolder.cooperate_layout.setVisibility(View.VISIBLE);
		if (mIsAttention) {
			viewHolder.cooperate_layout.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp;
			// A row counts as delisted when its delete flag is 1 or its share flag is 0. It gets
			// 65 + 27 = 92 dp to fit the status line, while other rows get 65 dp.
			if (model.getIs_delete() == 1 || model.getIs_share() == 0) { // 已下架
				viewHolder.status_layout.setVisibility(View.VISIBLE);
				viewHolder.status_textview.setText("该合作已下架");
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 65+27));
			} else {
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 65));
			}
			viewHolder.item_view.setLayoutParams(lp);
		}
		if (mIsSearch) {
			if (model.isMore()) {
				viewHolder.item_view.setVisibility(View.GONE);
				viewHolder.more_textview.setVisibility(View.VISIBLE);
			} else {
				viewHolder.item_view.setVisibility(View.VISIBLE);
				viewHolder.more_textview.setVisibility(View.GONE);
				initItemView(viewHolder, model, cooperate_type, housetype);
			}
		} else {
			viewHolder.item_view.setVisibility(View.VISIBLE);
			viewHolder.more_textview.setVisibility(View.GONE);
			initItemView(viewHolder, model, cooperate_type, housetype);
		}

		//新房
		// This runs after initItemView, which hid this view or showed the auth tag; a new house
		// shows its own tag here instead.
		if (cooperate_type == 1 && housetype == 2 && mIsShowNewHouseTag) {
			viewHolder.house_type_imageview.setVisibility(View.VISIBLE);
			viewHolder.house_type_imageview.setText("新房");
		} 
		
		viewHolder.match_listview.setTag(String.valueOf(position));
		// Hidden first, so a recycled row that had matches does not show them for a row without
		// any.
		viewHolder.match_listview.setVisibility(View.GONE);
		
		List<MatchModel> matchlList = model.getMatches();
		if(!CommonUtils.isEmpty(matchlList)){
			viewHolder.match_listview.setVisibility(View.VISIBLE);
				boolean isHouse = false;
				if(tabIndex == 0 || tabIndex == 1 || tabIndex == 2){
					isHouse = true;
				}
				viewHolder.match_listview.updateListView(matchlList,MAX_MATCH_LINE,isHouse);
		}
		return convertView;
	}

	private void initItemView(ViewHolder mViewHolder, BaseHouseModel mModel,
			int mCooperateType, int mHouseType) {
		// A count of 0 or less clears the text, so a reused row shows no stale count.
		if (mModel.getWantnum() > 0) {
			mViewHolder.coopertation_num_textview
					.setText(mModel.getWantnum() + "人想合作");
		} else {
			mViewHolder.coopertation_num_textview.setText("");
		}
		String fenyong = "";
		// Only whole-number decimals are trimmed; for example "1500.00" becomes "1500".
		if (!TextUtils.isEmpty(mModel.getCommission_price())) {
			fenyong = mModel.getCommission_price();
			fenyong = fenyong.replaceAll("\\.00", "");
		}
		mViewHolder.fenyong_textview.setText(fenyong);
		// With no district the region reads "不限"; with a district but no street it reads
		// "district-不限".
		String regin;
		if (TextUtils.isEmpty(mModel.getDistrict())) {
			regin = "不限";
		} else if (TextUtils.isEmpty(mModel.getStreet())) {
			regin = mModel.getDistrict() + "-不限";
		} else {
			regin = mModel.getDistrict() + "-" + mModel.getStreet();
		}
		String area = "" + mModel.getArea();
		String price = "" + mModel.getPrice();
		String room = "" + mModel.getRoom();
		String rent_type = mModel.getRent_type();
		// Example: an area of "89.00平米" becomes "89m²", and a price of "120.00万元" becomes "120万".
		area = area.replaceAll("\\.00", "").replaceAll("平米", "m²");
		price = price.replaceAll("\\.00", "").replaceAll("万元", "万");

		// 房源认证
		mViewHolder.house_type_imageview.setVisibility(View.GONE);
		if (mModel.getCooperate_type().equals("1") || mModel.getCooperate_type().equals("2")) {
			if (mModel.getHouseauth() == 1) {
				if(isShowHouseAuth){
					mViewHolder.house_type_imageview.setVisibility(View.VISIBLE);
					mViewHolder.house_type_imageview.setText("认证");
				}
			}
		}

		// 图片
		int pic = mModel.getPic();
		// The image shows only when the pic count is positive.
		mViewHolder.imageview.setVisibility(View.GONE);
		if (pic > 0) {
			mViewHolder.imageview.setVisibility(View.VISIBLE);
		}

		//二手房担保金
		mViewHolder.danbao_textview.setVisibility(View.GONE);
		// The guarantee label shows only for cooperate type 1 with house type 2 and houseauth 1.
		if(mCooperateType == 1 && mHouseType == 2 && mModel.getHouseauth() == 1){	//二手房未认证不显示权证
			mViewHolder.danbao_textview.setVisibility(View.VISIBLE);
		}

		// For types 1 and 2 the price keeps only its number. For example "120万" becomes "120",
		// with the unit placed in its own view, and the commission moves to date_textview in
		// orange.
		if (mCooperateType == 1 || mCooperateType == 2) { // 买卖、租赁
			mViewHolder.fenyong_textview.setText("");
			price = price.replaceAll("万", "").replace("元/月", "");
			mViewHolder.fenyong_price_textview.setText(price + "");
			mViewHolder.fenyong_price_unit_textview.setText("万");
			String title = mModel.getBlock_name();
			// Names longer than 12 characters are cut. For example, a 15-character name becomes
			// its first 12 characters followed by "...".
			if(!TextUtils.isEmpty(title) && title.length() >12){
				title = title.substring(0, 12) + "...";
			}
			mViewHolder.title_textview.setText(title);
			mViewHolder.description_textview.setText(regin + " \t" + room
					+ " \t" + area);
			// Rentals replace the unit with "元/月" and swap the area for the rent type in the
			// description.
			if (mCooperateType == 2) {
				mViewHolder.fenyong_price_unit_textview.setText("元/月");
				title = mModel.getBlock_name();
				if(!TextUtils.isEmpty(title) && title.length() >12){
					title = title.substring(0, 12) + "...";
				}
				mViewHolder.title_textview.setText(title + "");
				mViewHolder.description_textview.setText(regin + " \t" + room
						+ " \t" + rent_type);
			}
			mViewHolder.date_textview.setText("" + mModel.getCommission_price());
			mViewHolder.date_textview.setTextColor(context.getResources().getColor(R.color.orange_ff8200));
		} else {
			// Every other type puts the commission in fenyong_textview, clears both price views,
			// and shows the create time in gray.
			mViewHolder.fenyong_textview.setText(""
					+ mModel.getCommission_price());
			mViewHolder.fenyong_price_textview.setText("");
			mViewHolder.fenyong_price_unit_textview.setText("");
			mViewHolder.date_textview.setText("" + mModel.getCreate_time());
			mViewHolder.date_textview.setTextColor(context.getResources().getColor(R.color.light_gray_text_color));
			if (mCooperateType == 3) {
				// Type 3 builds its title from the raw getArea value, not the trimmed "m²" form
				// built above.
				mViewHolder.title_textview.setText(mModel.getArea() + " \t"
						+ room + " \t" + price);
				mViewHolder.description_textview.setText("意向楼盘："
						+ mModel.getBlock_name());
			} else if (mCooperateType == 4) {
				// Type 4 builds its title from room, the trimmed price and rent type, and names
				// the intended building in the description.
				mViewHolder.title_textview.setText(mModel.getRoom() + " \t"
						+ price + " \t" + mModel.getRent_type());
				mViewHolder.description_textview.setText("意向楼盘："
						+ mModel.getBlock_name());
			}
		}
	}

	/**
	 * Holds the row's view references, found once at inflation and kept as the row view's tag.
	 */
	class ViewHolder {
		TextView title_textview;
		TextView fenyong_textview;
		TextView fenyong_price_textview;
		TextView fenyong_price_unit_textview;
		TextView description_textview;
		TextView coopertation_num_textview;
		TextView date_textview;
		ImageView imageview;
		View item_view;
		MatchExpandableListView match_listview;	//补匹配
		TextView more_textview;
		TextView house_type_imageview;
		View fenyong_layout;
		View cooperate_layout;
		View status_layout;
		TextView status_textview;
		TextView delete_textview;
		TextView danbao_textview;
	}
}
