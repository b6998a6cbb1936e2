/*
 * Price drop-down list for the collection filters, with a "不限" entry of key 0 always placed first,
 * ahead of the given options. A click on a row builds one KeyValue named "price" carrying that
 * row's key and name. It passes that value, with the name, to the registered OnSelectListener.
 * openView moves the list and its highlight to a saved choice.
 */
package com.fenvonex.c2c.ui.homepage.collection;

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

/**
 * 菜单控件，用于选择筛选条件，通过实现了OnSelectListener接口与主Activity通信
 *
 */
public class PriceFilterView extends RelativeLayout {
	private ListView mListView;

	private TextAdapter adapter;

	private OnSelectListener mOnSelectListener;
	

	private List<KeyValue> items = new ArrayList<KeyValue>();
	private String showText = "item1";


	public PriceFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public PriceFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	/**
	 * The two layout constructors call init with an empty list; only this constructor and setItems
	 * add the options and the leading "不限".
	 */
	public PriceFilterView(Context context,List<KeyValue> items) {
		super(context);
		this.items.clear();
		for (KeyValue kv : items) {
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

	public void setItems(List<KeyValue> items) {
		this.items.clear();
		for (KeyValue kv : items) {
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

	public void openView(KeyValue kv) {

			if(kv!=null){
				// The saved key is used directly as the row position, so it matches only when keys
				// line up with row order, e.g. key 0 selects "不限" in row 0.
				mListView.setSelection(kv.getKey());
				adapter.setSelectedPos(kv.getKey());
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

		adapter = new TextAdapter(context, items,
				0);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);


		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// With no listener set, a click does nothing, not even update showText.
				if (mOnSelectListener != null) {
					showText = items.get(
							position).getName();

					KeyValue kv = new KeyValue();
					kv.setName("price");
					// argus is one shared list, cleared on every click, so the listener must copy
					// it before the next selection.
					argus.clear();
					kv.setKey(items.get(position).getKey());
					kv.setShowText(showText);
					argus.add(kv);
					mOnSelectListener.getValue(items
							.get(position).getName(), argus);
				}
			}
		});

		mListView.setSelection(0);

	}
	List<KeyValue>  argus = new ArrayList<>();
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void getValue(String showText, List<KeyValue>  argu);
	}

}
