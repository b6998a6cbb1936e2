/*
 * Lets the user pick one option per filter group and edit a search keyword, then returns both to
 * the caller. The groups, earlier picks and keyword arrive as intent extras; initData fills a
 * MoreFiterAdapter, restores earlier picks by matching group titles, and keeps selected_models in
 * step with each change. Submit returns the picks and keyword with RESULT_OK, back and cancel
 * finish without setting a result, and clear drops all picks.
 */
package com.fenvonex.c2c.ui.homepage.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.adapter.MoreFiterAdapter;
import com.fenvonex.c2c.ui.homepage.search.model.MoreFilterModel;
import com.fenvonex.c2c.ui.homepage.search.model.SelectedFilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多筛选区
 */
public class MoreFilterActivity extends BaseActivity implements View.OnClickListener {

	private ListView more_filter_listview;
	// 全部集合
	List<MoreFilterModel> all_models;
	// 选中集合
	List<SelectedFilterModel> selected_models;
	private TextView clear_textview;
	private Button submit_button;
	private EditText search_edittext;
	private MoreFiterAdapter adapter;
	// 全部
	public static final String MORE_FILTER_MODELS = "MoreFilterActivity.MoreFilterModel";
	// 选中
	public static final String SELECTED_MODEL = "MoreFilterActivity.SelectedModel";
	// 搜索关键字
	public static final String SEARCH_KEY = "MoreFilterActivity.SearchKey";
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_more_filter);
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		more_filter_listview = (ListView) findViewById(R.id.more_filter_listview);
		clear_textview = (TextView) findViewById(R.id.clear_textview);
		clear_textview.setOnClickListener(this);
		submit_button = (Button) findViewById(R.id.submit_button);
		submit_button.setOnClickListener(this);
		search_edittext = (EditText) findViewById(R.id.search_edittext);
		findViewById(R.id.cancel_trextview).setOnClickListener(this);

	}

	@Override
	protected void initData() {
		// A missing extra yields null, and an extra of another type makes the cast throw.
		all_models = (ArrayList<MoreFilterModel>) getIntent()
				.getSerializableExtra(MORE_FILTER_MODELS);
		selected_models = (ArrayList<SelectedFilterModel>) getIntent()
				.getSerializableExtra(SELECTED_MODEL);
		String searchKey = getIntent().getStringExtra(SEARCH_KEY);
		// search_edittext must already be bound here, so this relies on initView running before
		// initData.
		if (!TextUtils.isEmpty(searchKey))
			search_edittext.setText(searchKey);

		// A missing selection extra becomes an empty list, so the loops, clear and submit need no
		// null checks.
		if (selected_models == null) {
			selected_models = new ArrayList<SelectedFilterModel>();
		}
		if (!CommonUtils.isEmpty(all_models)) {
			adapter = new MoreFiterAdapter(this);
			adapter.setOnSelectedListener(new MoreFiterAdapter.OnSelectedListener() {

				@Override
				public void onSelected(SelectedFilterModel selectedModel) {
					// selectedModel 是当前位置改变的信息,所有还需要设置给mdoels
					MoreFilterModel filterModel = (MoreFilterModel) adapter.getList().get(
							selectedModel.getSelectedTitlePosition());
					// At most one entry per group title is kept: any old entry with this title is
					// removed first, and the new one is added only if the group's selected
					// position is 0 or more. With a position of -1 the entry is only removed.
					for (int i = 0; i < selected_models.size(); i++) {
						if (filterModel.getTitle().equals(
								selected_models.get(i).getTitle())) {
							selected_models.remove(selected_models.get(i));
							break;
						}
					}
					if (filterModel.getItemsAdapter().getSelectedPosition() >= 0) {
						selected_models.add(selectedModel);
					}
				}
			});

			more_filter_listview.setAdapter(adapter);
			adapter.addAll(all_models);
			adapter.initSelectedMap(all_models);

			// 初始化选中的列表适配器
			int all_size = adapter.getList().size();
			int selected_size = selected_models.size();
			// Compares each group with each saved pick by title and pushes the saved item position
			// into that group's item adapter; if two saved entries share a title, the later one
			// wins.
			for (int i = 0; i < all_size; i++) {
				MoreFilterModel filterModel = (MoreFilterModel) adapter.getList().get(i);
				for (int j = 0; j < selected_size; j++) {
					SelectedFilterModel selectedModel = selected_models.get(j);
					if (filterModel.getTitle().equals(selectedModel.getTitle())) {
						((MoreFilterModel) adapter.getList().get(i)).getItemsAdapter()
								.setSelectedPosition(selectedModel
										.getSelectedItemPosition());
						((MoreFilterModel) adapter.getList().get(i)).getItemsAdapter()
								.notifyDataSetChanged();
					}
				}
			}
			adapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_button:
			Intent intent = new Intent();
			// The cast holds because selected_models is an ArrayList either way, from the intent
			// or created in initData.
			intent.putExtra(SELECTED_MODEL, (ArrayList<SelectedFilterModel>) selected_models);
			intent.putExtra(SEARCH_KEY, search_edittext.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.cancel_trextview:
			finish();
			break;
		case R.id.clear_textview:
			// Emptying this list clears what submit would return; the adapter's selection state is
			// reset separately.
			selected_models.clear();
			// 没有筛选条件时不会创建适配器
			if (adapter != null) {
				adapter.initSelectedMap(all_models);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

}
