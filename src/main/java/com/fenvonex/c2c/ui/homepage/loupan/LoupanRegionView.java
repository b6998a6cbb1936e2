/*
 * A two-pane region filter: the left list shows districts, headed by a "不限" row, and the right
 * list shows the streets of the district tapped on the left, again headed by a "不限" row. Tapping a
 * district rebuilds the street adapter from streetList, filtered by district id, and shows that
 * pane. Tapping a street, or the "不限" district, reports a district/street pair through
 * OnSelectedListener. The outer fields hold the adapters, the selected keys and selectedDistrict,
 * and both inner adapters read and write them. Only the three-argument constructor builds the
 * views.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanDistrict;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanStreet;

import java.util.ArrayList;
import java.util.List;

public class LoupanRegionView extends LinearLayout {

	private ListView district_listview;
	private ListView street_listview;
	private Context mContext;
	private List<LoupanDistrict> districtList;
	private List<LoupanStreet> streetList;
	/**
	 * Compared with getId() through equals; a key that matches no row leaves the first row
	 * selected.
	 */
	private String selectedDistrictKey;
	private String selectedStreetKey;
	private DistrictListAdapter districtListAdapter;
	private StreetListAdapter streetListAdapter;
	/**
	 * Set each time the street list is rebuilt, and passed as the district in every street-click
	 * callback.
	 */
	private LoupanDistrict selectedDistrict;
	private OnSelectedListener mOnSelectedListener;
	
	/**
	 * Both lists are kept by reference, and init inserts a "不限" entry at index 0 of the caller's
	 * district list.
	 */
	public LoupanRegionView(Context context,List<LoupanDistrict> districtList,List<LoupanStreet> streetList) {
		super(context);
		mContext = context;
		this.districtList = districtList;
		this.streetList = streetList;
		init();
	}
	
	/**
	 * Does not call init and sets no lists, so the adapters stay null; setSelectedKey and
	 * restViews then only store keys or do nothing.
	 */
	public LoupanRegionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * Only moves the district highlight. The street list is not rebuilt here; the stored street
	 * key is read on the next district tap.
	 */
	public void setSelectedKey(String districtKey,String streetKey){
		selectedDistrictKey = districtKey;
		selectedStreetKey = streetKey;
		if(districtListAdapter != null){
			for(int i=0;i<districtListAdapter.getList().size();i++){
				// Calls equals on each row id, so district ids must be non-null.
				if(districtListAdapter.getList().get(i).getId().equals(districtKey)){
					districtListAdapter.setSelectedPosition(i);
					districtListAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	public void setOnSelectedListener(OnSelectedListener listener){
		mOnSelectedListener = listener;
	}
	
	public void init(){
		// Inflated with this view as root, so the two ListViews become its children and the layout
		// must contain both ids.
		View view = LayoutInflater.from(mContext).inflate(R.layout.region_filter_view, this);
		district_listview = (ListView) view.findViewById(R.id.district_listview);
		street_listview = (ListView) view.findViewById(R.id.street_listview);
		initDistrictListViews();
	}
	/**
	 * Selects the first district row ("不限") and clears the street highlight, because -1 matches no
	 * position. Acts only once both adapters exist.
	 */
	public void restViews(){
		if(districtListAdapter != null&&streetListAdapter != null){
			districtListAdapter.setSelectedPosition(0);
			districtListAdapter.notifyDataSetChanged();
			streetListAdapter.setSelectedPosition(-1);
			streetListAdapter.notifyDataSetChanged();
			street_listview.setVisibility(View.INVISIBLE);
		}
	}
	public void initDistrictListViews(){
		// If either list is empty nothing is built and both adapters stay null.
		if(!CommonUtils.isEmpty(districtList)&&!CommonUtils.isEmpty(streetList)){
			LoupanDistrict district_kv = new LoupanDistrict();
			district_kv.setId("0");
			district_kv.setDistrict_name("不限");
			districtList.add(0, district_kv);
			
			districtListAdapter = new DistrictListAdapter(mContext, districtList);
			streetListAdapter = new StreetListAdapter(mContext, streetList);
			
			// With no matching key the first row, the "不限" entry, stays selected; the keys are
			// read here, and setSelectedKey applies the district key if called after this runs.
			int selectedDistrictPosition = 0;
			for(int i=0;i<districtList.size();i++){
				if(districtList.get(i).getId().equals(selectedDistrictKey)){
					selectedDistrictPosition = i;
					break;
				}
			}
			KeyValue kv = new KeyValue();
			kv.setKey(0);
			kv.setName("不限");
			
			districtListAdapter = new DistrictListAdapter(mContext, districtList);
			districtListAdapter.setSelectedPosition(selectedDistrictPosition);
			district_listview.setAdapter(districtListAdapter);
		}
		
	}
	
	private void initStreetListView(List<LoupanStreet> streetList,int selectedDistrictPosition){
		int selectedStreetPosition = 0;
		List<LoupanStreet> list = new ArrayList<LoupanStreet>();
		// The position indexes the adapter's list, including the "不限" row at 0, so tapping row 2
		// picks districtList.get(2).
		selectedDistrict = districtListAdapter.getList().get(selectedDistrictPosition);
		if(selectedDistrict!=null){
			String district_id = selectedDistrict.getId();
			// For example, with district id "5" only streets whose district_id equals "5" are
			// kept, in their original order.
			for(LoupanStreet street:streetList){
				if(street.getDistrict_id().equals(district_id))
					list.add(street);
			}
		}
		
		if(list != null){
			for(int i=0;i<list.size();i++){
				if(list.get(i).getId().equals(selectedStreetKey)){
					// shifted by one for the leading "不限" entry
					selectedStreetPosition = i + 1;
					break;
				}
			}
		}
		
		// A new list and adapter are built on every district tap; row 0 is a "不限" street with id
		// "0".
		List<LoupanStreet> street_list = new ArrayList<LoupanStreet>();
		LoupanStreet street_kv = new LoupanStreet();
		street_kv.setId("0");
		street_kv.setStreet_name("不限");
		street_list.add(street_kv);
		street_list.addAll(list);
		if(street_list != null){
			streetListAdapter = new StreetListAdapter(mContext, street_list);
			// When no street matches selectedStreetKey the position stays 0, which highlights
			// "不限".
			streetListAdapter.setSelectedPosition(selectedStreetPosition);
			street_listview.setAdapter(streetListAdapter);
		}
	}
	
	public interface OnItemClickListener{
		public void onClick(int position);
	}
	
	public interface OnSelectedListener{
		/**
		 * For the "不限" district the street has id "0" and an empty name; for a street row the
		 * district is selectedDistrict.
		 */
		public void onSelected(LoupanDistrict district,LoupanStreet street);
	}
	
	class DistrictListAdapter extends BaseAdapter{
		private Context mContext;
		private LayoutInflater mIflater;
		private List<LoupanDistrict> mList;
		/**
		 * Starts at 0, so the first row is highlighted until set otherwise.
		 */
		private int mSelectedPosition;
		public DistrictListAdapter(Context context,List<LoupanDistrict> list){
			this.mContext = context;
			this.mList = list;
			this.mIflater = LayoutInflater.from(context);
		}
		public void setSelectedPosition(int selectedPosition){
			this.mSelectedPosition = selectedPosition;
		}
		public void setList(List<LoupanDistrict> list){
			this.mList = list;
		}
		public List<LoupanDistrict> getList(){
			return this.mList;
		}
		@Override
		public int getCount() {
			// A null or empty list gives zero rows.
			return mList != null && mList.size() > 0 ? mList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return mList != null && mList.size() > 0 ? mList.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder viewHolder;
			// Recycled rows reuse the TextView cached in the tag instead of looking it up again.
			if(convertView==null){
				viewHolder = new ViewHolder();
				convertView = mIflater.inflate(R.layout.text_list_item, null);
				viewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// The listener is set again on every bind so that the captured position matches the
			// row now shown.
			viewHolder.textview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					districtListAdapter.setSelectedPosition(position);
					districtListAdapter.notifyDataSetChanged();
					// The "不限" row is told apart by its name, not its id. Other rows show the
					// street pane and fire no callback until a street is tapped.
					if(!districtListAdapter.getList().get(position).getDistrict_name().equals("不限")){
						street_listview.setVisibility(View.VISIBLE);
						initStreetListView(streetList, position);
					}else{
						if(mOnSelectedListener!=null){
							// The "不限" district reports a street with id "0" and an empty name.
							LoupanStreet kv = new LoupanStreet();
							kv.setId("0");
							kv.setStreet_name("");
							mOnSelectedListener.onSelected(districtListAdapter.getList().get(position),kv);
						}
						street_listview.setVisibility(View.INVISIBLE);
						
					}
				}
			});
			viewHolder.textview.setText(mList.get(position).getDistrict_name());
			// The selected district gets a white background and the others get bg_color.
			if(mSelectedPosition == position){
				viewHolder.textview.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}else{
				viewHolder.textview.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));
			}
			return convertView;
		}
		
	}

	class StreetListAdapter extends BaseAdapter{
		private Context mContext;
		private LayoutInflater mIflater;
		private List<LoupanStreet> mList;
		private int mSelectedPosition;
		public StreetListAdapter(Context context,List<LoupanStreet> list){
			this.mContext = context;
			this.mList = list;
			this.mIflater = LayoutInflater.from(context);
		}
		
		public void setSelectedPosition(int selectedPosition){
			this.mSelectedPosition = selectedPosition;
		}
		
		public void setList(List<LoupanStreet> list){
			this.mList = list;
		}
		public List<LoupanStreet> getList(){
			return this.mList;
		}
		
		@Override
		public int getCount() {
			return mList != null && mList.size() > 0 ? mList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return mList != null && mList.size() > 0 ? mList.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			final ViewHolder viewHolder;
			
			if(convertView==null){
				viewHolder = new ViewHolder();
				convertView = mIflater.inflate(R.layout.text_list_item, null);
				viewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// As in the district adapter, rebinding replaces the listener so that the captured
			// position tracks the recycled row.
			viewHolder.textview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					streetListAdapter.setSelectedPosition(position);
					streetListAdapter.notifyDataSetChanged();
					if(mOnSelectedListener!=null){
						// Tapping the street "不限" row reports the entry with id "0" and the name
						// "不限".
						mOnSelectedListener.onSelected(selectedDistrict,streetListAdapter.getList().get(position));
					}
				}
			});
			viewHolder.textview.setText(mList.get(position).getStreet_name());
			// The background is always white; selection shows only as the orange text color.
			viewHolder.textview.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			if(mSelectedPosition == position){
				viewHolder.textview.setTextColor(mContext.getResources().getColor(R.color.orange_fc4c32));
			}else{
				viewHolder.textview.setTextColor(mContext.getResources().getColor(R.color.black_text_color));
			}
			return convertView;
		}
		
	}
	
	/**
	 * Cached as the row view's tag and shared by both adapters.
	 */
	class ViewHolder{
		TextView textview;
	}
	
}
