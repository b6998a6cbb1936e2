/*
 * Single-column room filter that lists the given options under a leading "不限" row with key 0. A
 * row click, when a listener is set, wraps the row's key and name in one KeyValue named "room" and
 * passes it with the name through OnSelectListener. setItems and openView change the list and its
 * selection from outside.
 */
package com.fenvonex.c2c.ui.homepage.authhouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.ui.homepage.collection.adapter.TextAdapter;

import java.util.ArrayList;
import java.util.List;

public class RoomFilterView extends RelativeLayout{

	private ListView mListView;
	private List<KeyValue> items = new ArrayList<KeyValue>();
	private TextAdapter adapter;
	private String showText = "item1";

	private OnSelectListener mOnSelectListener;

	List<KeyValue>  argus = new ArrayList<KeyValue> ();
	
	public RoomFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RoomFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Copies the entries one by one into the view's own list and prepends "不限" before init hands
	 * that list to the adapter.
	 */
	public RoomFilterView(Context context, List<KeyValue> items) {
		super(context);
		this.items.clear();
		for(KeyValue kv : items){
			this.items.add(kv);
		}
		KeyValue kv = new KeyValue();
		kv.setKey(0);
		kv.setName("不限");
		this.items.add(0, kv);
		init(context);
	}
	
	public List<KeyValue> getItems() {
		return items;
	}

	/**
	 * Refills the same list in place and prepends "不限" again, then moves the selection back to row
	 * 0.
	 */
	public void setItems(List<KeyValue> items) {
		this.items.clear();
		for(KeyValue kv : items){
			this.items.add(kv);
		}
		KeyValue kv = new KeyValue();
		kv.setKey(0);
		kv.setName("不限");
		this.items.add(0, kv);
		adapter.notifyDataSetChanged();
		mListView.setSelection(0);
		adapter.setSelectedPos(0);
	}

	// 显示可视界面
	public void openView(KeyValue type) {
		// The entry's key is used directly as a row index, so it lines up only when keys equal
		// positions; key 3 selects the fourth row, counting "不限".
		if (type != null) {
			mListView.setSelection(type.getKey());
			adapter.setSelectedPos(type.getKey());
		}
	}

	public TextAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(TextAdapter adapter) {
		this.adapter = adapter;
	}

	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_price_area, this, true);
		
		mListView = (ListView) findViewById(R.id.listView);

		adapter = new TextAdapter(context, items,0);
		adapter.setTextSize(17.0F);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// showText and argus change only when a listener is set, so getShowText returns
				// "item1" until a click is reported.
				if (mOnSelectListener != null) {
					showText = items.get(position).getName();
					KeyValue kv = new KeyValue();
					kv.setName("room");
					argus.clear();
					kv.setKey(items.get(position).getKey());
					kv.setShowText(showText);
					argus.add(kv);
					mOnSelectListener.getValue(items.get(position).getName(),argus);
				}
			}
		});
		mListView.setSelection(0);
	}

	public interface OnSelectListener {
		void getValue(String showText, List<KeyValue> argus);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}
}
