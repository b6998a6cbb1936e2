/*
 * Lets the user pick one room or price option from a list passed in the Intent and returns it as a
 * SearchItem. preparedCreate reads the list, the type and the preselected key. initView fills the
 * list and returns the picked entry with RESULT_OK. initData scrolls to the entry whose name
 * matches a SearchItem chosen earlier.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.ui.homepage.collection.bean.SearchItem;
import com.fenvonex.c2c.ui.homepage.collection.bean.SearchItems;

/**
 * 快筛居室、价格选择
 */
public class SearchItemSelectActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * SELECTED_ITEM is read as an int key on the way in but written as a SearchItem on the way
	 * out.
	 */
	public static final String ITEMS = "SearchItemSelectActivity.items";
	public static final String TYPE = "SearchItemSelectActivity.type";
	public static final String SELECTED_ITEM = "SearchItemSelectActivity.item.selected";
	public static final String SEARCHITEM = "SearchItem";

	private int type;
	private SearchItems items;
	private ItemAdapter adapter;
	private ListView listview;
	/**
	 * Static, so the selected key is shared by every instance and outlives the activity.
	 */
	public static int id = 0;
	private View back;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.house_search_item_select);
		type = getIntent().getIntExtra(TYPE, 0);
		// initView reads this list without a check, so the launching Intent must carry ITEMS.
		items = (SearchItems) getIntent().getSerializableExtra(ITEMS);
		id = getIntent().getIntExtra(SELECTED_ITEM, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}

	}

	@Override
	protected void initView() {
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.house_search_list);
		adapter = new ItemAdapter(this);
		adapter.addAll(items.getKv());
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

				id = ((KeyValue) adapter.getItem(position)).getKey();
				// The clicked row is highlighted through its ViewHolder just before the activity
				// finishes.
				ViewHolder hold = (ViewHolder) view.getTag();
				hold.value.setTextColor(getResources().getColor(R.color.black_333333));
				hold.value.setTextSize(18);
				hold.up.setVisibility(view.VISIBLE);
				hold.down.setVisibility(view.VISIBLE);
				KeyValue kv = (KeyValue) adapter.getItem(position);
				Intent i = new Intent();
				SearchItem item = new SearchItem();
				item.setName(kv.getName());
				item.setKey(kv.getKey());
				String keyname = "";
				// type sets the argument key: 1007 gives "room", 1005 gives "price", and any other
				// value leaves the key empty.
				switch (type) {
				case 1007:
					keyname = "room";
					break;
				case 1005:
					keyname = "price";
					break;
				default:
					break;
				}
				item.setArguKey(keyname);
				i.putExtra(SELECTED_ITEM, item);
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		// Uses listview, so it relies on initView having set it up; with no break, the last entry
		// with a matching name sets id and the scroll position.
		SearchItem item = (SearchItem) getIntent().getSerializableExtra(SEARCHITEM);
		if (item != null) {
			for (int i = 0; i < items.getKv().size(); i++) {
				if (((KeyValue) items.getKv().get(i)).getName().equals(item.getName())) {
					listview.setSelection(i);
					id = item.getKey();
					listview.setSelection(i);
				}
			}
		} else {
			listview.setSelection(0);
		}
	}
}
