/*
 * Binds building (LoupanModel) rows for a report list that can show a checkbox for
 * multi-selection, a delete button and a price line, each switched on by a setter before binding.
 * Selection is kept in two structures that the click handler in getView keeps in step. checkMap,
 * keyed by row position, restores each checkbox on rebind, and selectedList holds the chosen
 * models. When checkboxes are shown, the building whose id equals selectedHouseId is ticked on
 * every bind and refuses to be unticked. Ticks on other rows are reported through
 * OnSelectedListener, and delete taps through OnDeleteListener.
 */
package com.fenvonex.c2c.ui.homepage.loupan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.loupan.model.CommissionPlanModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoupanReportHouseListAdapter extends BaseListAdapter<LoupanModel> {
	
	/**
	 * Upper bound on selectedList when a row is ticked. While it stays 0, no tick is accepted,
	 * because the click handler needs selectedList.size() < maxNum.
	 */
	private int maxNum; // 最大选择个数
	/**
	 * Compared with each bound model's id in getView. The initial -1 matches no row unless a model
	 * carries id -1.
	 */
	private int selectedHouseId = -1;
	private List<LoupanModel> selectedList = new ArrayList<LoupanModel>();
	/**
	 * Keyed by adapter position, not by model id, so the entries describe whatever model currently
	 * sits at each position.
	 */
	private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	private OnSelectedListener selectedListener;
	private OnDeleteListener deleteListener;
	private boolean isShowCheckBox;
	private boolean isShowDeleteButton;
	private boolean isShowPrice;

	
	public LoupanReportHouseListAdapter(Context context) {
		super(context);
	}

	
	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public void setSelectedHouseId(int selectedHouseId) {
		this.selectedHouseId = selectedHouseId;
	}

	
	/**
	 * Keeps the caller's list itself as selectedList, so later ticks and unticks change that same
	 * list. The nested loop only writes true and never clears entries. Example: rows with ids [7,
	 * 9, 12] and tempList ids [9] put {1: true} and leave other positions as they were.
	 */
	public void setSelectedList(List<LoupanModel> tempList) {
		this.selectedList = tempList;
		// 处理选择状态
		int allSize = list.size();
		int selectedSzie = tempList.size();
		for (int i = 0; i < allSize; i++) {
			for (int j = 0; j < selectedSzie; j++) {
				if(list.get(i).getId() == tempList.get(j).getId()){
					checkMap.put(i, true);
				}
			}
		}
		notifyDataSetChanged();
	}


	public List<LoupanModel> getSelectedList() {
		return selectedList;
	}

	/**
	 * Writes false for positions 0 to size-1 of the passed list, which shadows the field of the
	 * same name. A null or empty list leaves the map unchanged but still refreshes the view.
	 */
	public void initCheckBoxMap(List<LoupanModel> list) {
		if (list != null && list.size() > 0) {
			int listSize = list.size();
			for (int i = 0; i < listSize; i++) {
				checkMap.put(i, false);
			}
		}
		notifyDataSetChanged();
	}

	public Map<Integer, Boolean> getCheckMap() {
		return checkMap;
	}

	/**
	 * Replaces the map reference read by getView; no refresh is triggered here.
	 */
	public void setCheckMap(Map<Integer, Boolean> checkMap) {
		this.checkMap = checkMap;
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		this.selectedListener = listener;
	}
	
	public void setDeleteListener(OnDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	
	public void setShowCheckBox(boolean isShowCheckBox) {
		this.isShowCheckBox = isShowCheckBox;
	}
	
	public void setShowDeleteButton(boolean isShowDeleteButton) {
		this.isShowDeleteButton = isShowDeleteButton;
	}
	
	public void setShowPrice(boolean isShowPrice) {
		this.isShowPrice = isShowPrice;
	}

	class ViewHolder {
		CheckBox checkbox;
		TextView title_textview;
		TextView price_textview;
		TextView vip_textview;
		TextView noraml_textview;
		ImageView delete_imageview;
		View item_layout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.report_house_listview_item, null);
			viewHolder.checkbox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			viewHolder.delete_imageview = (ImageView) convertView
					.findViewById(R.id.delete_imageview);
			viewHolder.title_textview = (TextView) convertView
					.findViewById(R.id.title_textview);
			viewHolder.price_textview = (TextView) convertView
					.findViewById(R.id.price_textview);
			viewHolder.vip_textview = (TextView) convertView
					.findViewById(R.id.vip_textview);
			viewHolder.noraml_textview = (TextView) convertView
					.findViewById(R.id.noraml_textview);
			viewHolder.item_layout = (View) convertView
					.findViewById(R.id.item_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Restores the tick for this position from checkMap. With an empty map this step is
		// skipped, so a reused view keeps its previous checked state.
		final CheckBox checkBox = viewHolder.checkbox;
		if(isShowCheckBox){
			if (checkMap != null && checkMap.size() > 0) {
				checkBox.setChecked(checkMap.get(position));
			}
		}
		
		
		// Both branches set visibility and background, because reused rows would otherwise keep
		// the look of an earlier mode.
		if (isShowCheckBox) {
			viewHolder.checkbox.setVisibility(View.VISIBLE);
			viewHolder.noraml_textview.setBackgroundResource(R.drawable.list_item_selecter);
		} else {
			viewHolder.checkbox.setVisibility(View.GONE);
			viewHolder.noraml_textview.setBackgroundResource(R.color.white);
		}
		
		if (isShowDeleteButton) {
			viewHolder.delete_imageview.setVisibility(View.VISIBLE);
			// Position 0 never shows the delete button, whatever model it holds; the VISIBLE set
			// just above is overridden here.
			if(position == 0){
				// 报备默认楼盘不能删除
				viewHolder.delete_imageview.setVisibility(View.GONE);
			}else{
				viewHolder.delete_imageview.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.delete_imageview.setVisibility(View.GONE);
		}

		if (isShowPrice) {
			viewHolder.price_textview.setVisibility(View.VISIBLE);
		} else {
			viewHolder.price_textview.setVisibility(View.GONE);
		}
		
		// 设置数据
		final LoupanModel model = this.list.get(position);
		// Concatenating with "" turns a null name into the text "null" instead of throwing.
		viewHolder.title_textview.setText("" + model.getLp_name());
		int price_type = CommonUtils.getInt(model.getPrice_type());
		int lp_price = CommonUtils.getInt(model.getLp_price());
		
		// A price of 0 wins over the price type. Otherwise type 1 shows a per-square-metre
		// average, e.g. 8500 gives "均价8500元/m²", and any other type shows a total, e.g. 300 gives
		// "总价300万".
		if (lp_price == 0) {
			viewHolder.price_textview.setText("价格待定");
		} else {
			if (price_type == 1) {
				viewHolder.price_textview.setText("均价" + lp_price + "元/m²");
			} else {
				viewHolder.price_textview.setText("总价" + lp_price + "万");
			}
		}

		// 设置佣金数据
		// 如果直接申请接口就取第一套佣金
		final CommissionPlanModel planModel;
		// charge1 takes precedence; otherwise the first plan in charge is used. With neither, the
		// commission views are left cleared.
		CommissionPlanModel charge1 = model.getCharge1();
		if (charge1 == null) {
			List<CommissionPlanModel> charge = model.getCharge();
			if (CommonUtils.isEmpty(charge)) {
				planModel = null;
			}else{
				planModel = charge.get(0);
			}
		}else{
			planModel = charge1;
		}
		
		// Cleared first so a reused row shows no commission from the model it showed before.
		viewHolder.vip_textview.setVisibility(View.GONE);
		viewHolder.vip_textview.setText("");
		viewHolder.noraml_textview.setText("");
		if (planModel != null) {
			// type：1为比例  2为固定金额  vip描述如果是比例就是比例值 如果是固定金额就是固定金额的格式
			int charge_type = CommonUtils.getInt(planModel
					.getCharge_type());
			int vip_charge_type = CommonUtils.getInt(planModel.getVip_charge_type());
			String vip_charge_ratio = planModel.getVip_charge_ratio();
			String vip_charge_price = planModel.getVip_charge_price();
			String charge_ratio = planModel.getCharge_ratio();
			String charge_price = planModel.getCharge_price();
			// The normal commission is wrapped in parentheses only when a VIP value exists beside
			// it. Example: type 1, ratio "1.5" and no VIP values gives "1.5%/套". With VIP type 2
			// and VIP price "2", the row shows "(1.5%/套)" plus "VIP佣金2万/套".
			if (charge_type == 1 && !TextUtils.isEmpty(charge_ratio)) {
				if (TextUtils.isEmpty(vip_charge_ratio) && TextUtils.isEmpty(vip_charge_price)) {
					viewHolder.vip_textview.setVisibility(View.GONE);
					viewHolder.noraml_textview.setText("" + charge_ratio + "%/套");
				}else{
					viewHolder.vip_textview.setVisibility(View.VISIBLE);
					viewHolder.noraml_textview.setText("(" + charge_ratio + "%/套)");
				}
			}
			if (charge_type != 1 && !TextUtils.isEmpty(charge_price)) {
				if (TextUtils.isEmpty(vip_charge_ratio) && TextUtils.isEmpty(vip_charge_price)) {
					viewHolder.vip_textview.setVisibility(View.GONE);
					viewHolder.noraml_textview.setText("" + charge_price + "万/套");
				}else{
					viewHolder.vip_textview.setVisibility(View.VISIBLE);
					viewHolder.noraml_textview.setText("(" + charge_price + "万/套)");
				}
			}
			// VIP text is chosen by vip_charge_type independently of charge_type, so the two lines
			// may use different units.
			if (vip_charge_type == 1 && !TextUtils.isEmpty(vip_charge_ratio)) {
				viewHolder.vip_textview.setVisibility(View.VISIBLE);
				viewHolder.vip_textview.setText("VIP佣金" + vip_charge_ratio + "%/套");
			}
			if (vip_charge_type != 1 && !TextUtils.isEmpty(vip_charge_price)) {
				viewHolder.vip_textview.setVisibility(View.VISIBLE);
				viewHolder.vip_textview.setText("VIP佣金" + vip_charge_price + "万/套");
			}
		}
		
		if (isShowCheckBox) {
			// The default building is re-checked on each bind, so it stays checked even after its
			// view is recycled; it joins the selected list once.
			if (selectedHouseId == model.getId()) {
				// 默认勾选中
				checkBox.setChecked(true);
				checkMap.put(position, true);
				// contains relies on LoupanModel equality, whereas the click handler matches
				// entries by id.
				if (!selectedList.contains(model)) {
					selectedList.add(model);
				}
			}
			// 监听checkbox
			viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(selectedHouseId != model.getId()){
						if (checkBox.isChecked()) {
							// 取消勾选
							for(LoupanModel tempModel : selectedList){
								if(tempModel.getId() == model.getId()){
									selectedList.remove(tempModel);
									break;
								}
							}
							checkBox.setChecked(false);
							checkMap.put(position, false);
							if (null != selectedListener) {
								selectedListener.unSelected(model);
							}
						} else {
							// 选中
							if (selectedList.size() < maxNum) {
								// An entry with the same id is swapped for this model. The break
								// right after the change stops the for-each before its iterator
								// moves again.
								for(LoupanModel tempModel : selectedList){
									if(tempModel.getId() == model.getId()){
										selectedList.remove(tempModel);
										selectedList.add(model);
										break;
									}
								}
								checkBox.setChecked(true);
								checkMap.put(position, true);
								if (null != selectedListener) {
									selectedListener.onSelected(model);
								}
							} else {
								Toast.makeText(context, "最多只能选择5个楼盘", Toast.LENGTH_LONG).show();
							}
						}
					}else{
						Toast.makeText(context, "默认报备楼盘不能取消勾选", Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		
		if (isShowDeleteButton) {
			// The click only forwards the model; removing the row and refreshing are left to the
			// listener.
			viewHolder.delete_imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != deleteListener) {
						deleteListener.onDelete(model);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * onSelected fires after a tick and unSelected after an untick. The default building triggers
	 * neither, since its clicks only show a toast.
	 */
	public interface OnSelectedListener {
		public void onSelected(LoupanModel model);

		public void unSelected(LoupanModel model);
	}

	public interface OnDeleteListener {
		public void onDelete(LoupanModel model);
	}
	
}
