/*
 * Shows a list of KeyValue options passed in the launching intent and returns the one the user
 * taps. initData reads the extras, then intListView finds the row whose key matches the passed key
 * on an io thread and, back on the main thread, builds the adapter with that row highlighted.
 * Tapping a row puts the chosen KeyValue and the unchanged incoming key into the result with
 * RESULT_OK and finishes. Tapping the blank area finishes with no result set. The adapter reads
 * optionsList and isShowText directly from the activity.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.KeyValue;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 楼书输入项配置的选项的列表展示页面 输入项只需要在点击后选择其中一项，无需编辑
 */
public class HouseBookConfigListActivity extends BaseActivity {

	/**
	 * 选项列表的列表
	 */
	public static final String OPTIONS_LIST = "options_list";

	/**
	 * 当前选中的index
	 */
	public static final String SELECTED_POSITION = "selected_position";

	/**
	 * 选中的值
	 */
	public static final String SELECTED_ITEM = "selected_item";

	/**
	 * 选中的key
	 */
	public static final String SELECTED_KEY = "selected_key";

	/**
	 * 是否显示showText
	 */
	public static final String SHOW_TEXT = "show_text";

	/**
	 * 输入项的类型
	 */
	public static final String HOUSE_TYPE = "house_type";

	private View blank_view;

	private ListView options_listview;

	private ArrayList<KeyValue> optionsList;

	/**
	 * Starts as the SELECTED_POSITION extra and is replaced by the key lookup when a match exists;
	 * it is written on the io thread before onNext reads it on the main thread.
	 */
	private int selectedPosition = 0;

	private boolean isShowText;

	private KeyValue selectedKeyValue;

	/**
	 * Passed back unchanged in the result alongside the picked item.
	 */
	private String selectedKey;

	private int house_type;

	/**
	 * Stays null until intListView emits a position; the item click listener uses it, and rows
	 * only exist once it is set.
	 */
	OptionsListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_housebook_config_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		HouseBookUtils.initHouseBookConfig(this);
	}

	@Override
	protected void initView() {
		blank_view = findViewById(R.id.blank_view);
		options_listview = (ListView) findViewById(R.id.options_listview);

		// The area outside the list closes the page without calling setResult, so the caller
		// receives no selection.
		blank_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		options_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedPosition = position;
				adapter.setSelectedPosition(selectedPosition);
				adapter.notifyDataSetChanged();

				// The result carries the whole KeyValue under SELECTED_ITEM and the caller's key
				// under SELECTED_KEY.
				selectedKeyValue = optionsList.get(selectedPosition);
				Intent intent = new Intent();
				intent.putExtra(SELECTED_ITEM, selectedKeyValue);
				intent.putExtra(SELECTED_KEY, selectedKey);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		optionsList = (ArrayList<KeyValue>) getIntent().getSerializableExtra(
				OPTIONS_LIST);
		selectedPosition = getIntent().getIntExtra(SELECTED_POSITION, 0);
		isShowText = getIntent().getBooleanExtra(SHOW_TEXT, false);
		selectedKey = getIntent().getStringExtra(SELECTED_KEY);
		house_type = getIntent().getIntExtra(HOUSE_TYPE, 0);

		// Must run after the extras above are read, since the lookup uses optionsList and
		// selectedKey.
		intListView();
	}

	private void intListView() {
		// 在后台查找与 selectedKey 对应的选项位置，再在主线程建立列表
		Observable.create(new Observable.OnSubscribe<Integer>() {

			@Override
			public void call(Subscriber<? super Integer> subscriber) {

				// With a null or empty list nothing is emitted, so no adapter is set and the list
				// shows nothing.
				if (null != optionsList && optionsList.size() > 0) {
					int size = optionsList.size();
					for (int i = 0; i < size; i++) {
						KeyValue kv = optionsList.get(i);
						// Keys are compared as strings: with selectedKey "3" and keys 1, 3, 5 the
						// match is at i = 1. With no match, or an empty key, the SELECTED_POSITION
						// extra stays in effect.
						if (!TextUtils.isEmpty(selectedKey)
								&& selectedKey.equals(String.valueOf(kv
										.getKey()))) {
							selectedPosition = i;
							break;
						}
					}
					subscriber.onNext(selectedPosition);
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Integer>() {

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(Integer position) {
						// A fresh adapter is built for the found position, and setSelection
						// scrolls the list so that row is visible.
						adapter = new OptionsListAdapter(position);
						options_listview.setAdapter(adapter);
						options_listview.setSelection(position);
						adapter.notifyDataSetChanged();
					}
				});
	}

	class ViewHolder {
		TextView item_textivew;
	}

	class OptionsListAdapter extends android.widget.BaseAdapter {

		LayoutInflater inflater = null;

		int mSelectedPosition;

		public OptionsListAdapter(int selectedPosition) {
			inflater = LayoutInflater.from(HouseBookConfigListActivity.this);
			mSelectedPosition = selectedPosition;
		}

		public void setSelectedPosition(int selectedPosition) {
			this.mSelectedPosition = selectedPosition;
		}

		@Override
		public int getCount() {

			return null == optionsList || 0 == optionsList.size() ? 0
					: optionsList.size();
		}

		@Override
		public Object getItem(int position) {
			return null == optionsList || 0 == optionsList.size() ? null
					: optionsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (null == convertView) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.input_options_listview_item, null);
				viewHolder.item_textivew = (TextView) convertView
						.findViewById(R.id.item_textivew);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Rows are recycled, so both branches reset colour and typeface: the selected row is
			// bold black, the others plain light gray.
			if (mSelectedPosition == position) {
				viewHolder.item_textivew.setTextColor(getResources().getColor(
						R.color.black_text_color));
				viewHolder.item_textivew.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				viewHolder.item_textivew.setTextColor(getResources().getColor(
						R.color.light_gray_text_color));
				viewHolder.item_textivew.setTypeface(Typeface.DEFAULT);

			}

			// SHOW_TEXT decides which KeyValue field labels the row: getShowText when true,
			// getName otherwise, which is the default.
			if (isShowText) {
				viewHolder.item_textivew.setText(optionsList.get(position)
						.getShowText());
			} else {
				viewHolder.item_textivew.setText(optionsList.get(position)
						.getName());
			}

			return convertView;
		}
	}
}
