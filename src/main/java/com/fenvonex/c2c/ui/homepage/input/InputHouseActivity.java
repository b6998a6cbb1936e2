/*
 * Collects the fields of a property listing or a customer request, either new or being edited,
 * validates them and passes them on to `InputHouseNextActivity`. `initData` reads the `isRent`,
 * `isCustomer`, `isCooperate` and input-type extras and picks the title, units and house or
 * customer layouts. It relies on the views that `initView` has already bound. Picker screens
 * answer through `onActivityResult`, which stores the chosen key in a view tag or in
 * `districtKey`, `streetKey` or `blockId`. The next button checks those tags and texts and fills
 * the shared `params` map, which travels inside `inputModel`. In edit mode, `getEditDetail` first
 * fills the views and `params` from the server detail.
 */
package com.fenvonex.c2c.ui.homepage.input;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.ui.adapter.CustomerBlockListAdapter;
import com.fenvonex.c2c.ui.homepage.cooperation.MyCooperationListActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.model.EditHouseModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.InputModel;
import com.fenvonex.c2c.ui.homepage.loading.bean.HouseConfig;
import com.fenvonex.c2c.ui.homepage.search.SearchBlockActivity;
import com.fenvonex.c2c.ui.homepage.search.model.SearchBlockModel;
import com.fenvonex.c2c.views.MyListView;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves four modes built from two flags: house for sale, house for rent, customer wanting to buy
 * and customer wanting to rent. These map to cooperate types 1, 2, 3 and 4 in both the next button
 * and getEditDetail.
 */
public class InputHouseActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private Topbar topbar;
	private RelativeLayout house_loupan_layout, customer_loupan_layout, region_layout, more_choose_layout, type_layout, fitment_layout, huxing_layout,
			floor_layout, mode_layout, area_layout;
	private TextView loupan_textview, region_textview, price_unit_text, type_textview, fitment_textview, price1_unit_text, price2_unit_text,
			type_old_house, type_new_house;
	private LinearLayout house_area_layout, customer_area_layout;
	private LinearLayout house_huxing_layout, customer_huxing_layout, house_floor_layout, customer_floor_layout;
	private EditText price_editext, house_area_editext, house_room_editext, house_hall_editext, house_toail_editext, house_zong_editext,
			house_current_editext, price1_editext, price2_editext, customer_area_min_editext, customer_area_max_editext, customer_huxing_min_editext,
			customer_huxing_max_editext, customer_floor_min_editext, customer_floor_max_editext;
	private Button next_button;
	private RadioButton hezu_checkbox, zhengzu_checkbox;
	/**
	 * All three flags come from the launching intent in initData and default to false; isCooperate
	 * later disables most inputs and the customer block list.
	 */
	private boolean isRent, isCustomer, isCooperate;
	private LinearLayout price_layout, customer_price_layout, house_type_layout;
	/**
	 * Only read in EDIT mode, defaulting to 0, and sent as a string with the detail request.
	 */
	private int rowid;

	private InputModel inputModel;
	private EditHouseModel mEditHouseModel;

	/**
	 * One map shared by every step. The edit detail adds rowid, remark, tag, pictures and
	 * commission, results from the More screen are merged in with putAll, and the next button
	 * overwrites the form keys before the map is stored in inputModel and forwarded.
	 */
	private Map<String, String> params;
	/**
	 * An empty string means nothing chosen yet. rentType starts at "1" to match hezu_checkbox,
	 * which initData checks by default in rent mode, and cooperateType is recomputed on every next
	 * press.
	 */
	private String blockId = "", districtKey = "", streetKey = "", rentType = "1", cooperateType = "1";
	
	private MyListView customer_block_list;
	private CustomerBlockListAdapter customerBlockListAdapter;
	/**
	 * Chosen customer blocks, followed by defaultSearchBlockModel as the add row while fewer than
	 * three blocks are chosen. For example, the list goes [P], then [A, P], then [A, B, P], then
	 * [A, B, C] with no add row.
	 */
	private List<SearchBlockModel> customerSearchBlockList = new ArrayList<SearchBlockModel>();//保存缓存的小区数据
	/**
	 * A single shared instance with an empty name and addMark true. remove and contains find it by
	 * identity, so the same object must be used everywhere as the add row.
	 */
	SearchBlockModel defaultSearchBlockModel = new SearchBlockModel();
	/**
	 * Passed to SearchBlockActivity as the current selection. It stays null in add mode until the
	 * first pick and is rebuilt after each block pick.
	 */
	private List<KeyValue> selectedLoupanKeyValues;//搜索出来的默认选中小区

	public static final String INPUT_MODEL = "inputModel";//编辑和全局数据传递用相同标记变量
	public static final String INPUT_TYPE = "input_type";//当前view是新增或者编辑
	public static final String ISRENT = "isRent";
	public static final String ISCUSTOMER = "isCustomer";
	public static final String ISCOOPERATE = "is_cooperate";
	public static final String EDITHOUSEMODEL = "editHouseModel";

	public static final String HOUSE_TYPE = "house_type";//新房和二手房标记
	public static final int ADD = 1;
	public static final int EDIT = 2;

	/**
	 * Static so they outlive this instance; when isAddClose is true at onResume, the screen jumps
	 * to the cooperation list and closes.
	 */
	public static boolean isAddClose = false;//是否维护完关闭
	public static boolean isAddCustomer = false;//维护的是否是客源

	private int input_type = 0;//保存当前view是添加还是编辑
	private int cooperate_type;//保存编辑拿详情的协作类型
	private int house_type = 0;//保存当前编辑或者新增状态的房源类型，2是新房，1是二手房
	
	/**
	 * Request codes that onActivityResult switches on to tell which picker or follow-up screen
	 * answered.
	 */
	public static final int SEARCH_HOUSE_FLOOR = 1001;//搜索楼盘
	public static final int SEARCH_REGION = 1002;//获取行政区;
	public static final int SEARCH_TYPE = 1003;//获取类型;
	public static final int SEARCH_FITMENT = 1004;//获取装修;
	public static final int SEARCH_CUSTOMER_FLOOR = 1005;//搜索客源楼盘
	public static final int NEXT = 1006;//默认发布或编辑成功跳转界面
	public static final int MORE = 1007;//更多

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The layout set here must contain every id that initView looks up, including root_view used
	 * by resetAllFocus.
	 */
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_input_house);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opens the list on tab 1 for a customer entry and tab 0 for a house, then clears both
		// flags so a later instance does not close itself on its first resume.
		if (isAddClose) {//房源保存完毕，关闭界面
			Intent intent = new Intent(this, MyCooperationListActivity.class);
			if (isAddCustomer) {//是客源
				intent.putExtra("selected_postion", 1);
			} else {
				intent.putExtra("selected_postion", 0);
			}
			startActivity(intent);
			finish();

			isAddClose = false;
			isAddCustomer = false;
		} else {
			// The type and fitment pickers return early while houseConfig is null, so the config
			// is requested again on each resume until it arrives.
			if (BaseApplication.getInstans().houseConfig == null) {
				getHouseConfig();
			}
		}
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		price_editext = (EditText) findViewById(R.id.price_editext);
		next_button = (Button) findViewById(R.id.next_button);

		customer_block_list = (MyListView) findViewById(R.id.customer_block_list);
		house_loupan_layout = (RelativeLayout) findViewById(R.id.loupan_layout);
		customer_loupan_layout = (RelativeLayout) findViewById(R.id.customer_loupan_layout);
		region_layout = (RelativeLayout) findViewById(R.id.region_layout);
		more_choose_layout = (RelativeLayout) findViewById(R.id.more_choose_layout);
		mode_layout = (RelativeLayout) findViewById(R.id.mode_layout);
		type_layout = (RelativeLayout) findViewById(R.id.type_layout);
		fitment_layout = (RelativeLayout) findViewById(R.id.fitment_layout);
		huxing_layout = (RelativeLayout) findViewById(R.id.huxing_layout);
		house_area_layout = (LinearLayout) findViewById(R.id.house_area_layout);
		customer_area_layout = (LinearLayout) findViewById(R.id.customer_area_layout);
		house_huxing_layout = (LinearLayout) findViewById(R.id.house_huxing_layout);
		customer_huxing_layout = (LinearLayout) findViewById(R.id.customer_huxing_layout);
		house_floor_layout = (LinearLayout) findViewById(R.id.house_floor_layout);
		customer_floor_layout = (LinearLayout) findViewById(R.id.customer_floor_layout);
		price_layout = (LinearLayout) findViewById(R.id.price_layout);
		customer_price_layout = (LinearLayout) findViewById(R.id.customer_price_layout);
		loupan_textview = (TextView) findViewById(R.id.loupan_textview);
		region_textview = (TextView) findViewById(R.id.region_textview);
		type_textview = (TextView) findViewById(R.id.type_textview);
		price_unit_text = (TextView) findViewById(R.id.price_unit_text);
		fitment_textview = (TextView) findViewById(R.id.fitment_textview);
		price1_unit_text = (TextView) findViewById(R.id.price1_unit_text);
		price2_unit_text = (TextView) findViewById(R.id.price2_unit_text);
		price1_editext = (EditText) findViewById(R.id.price1_editext);
		price2_editext = (EditText) findViewById(R.id.price2_editext);
		house_area_editext = (EditText) findViewById(R.id.area_editext);
		house_room_editext = (EditText) findViewById(R.id.room_editext);
		house_hall_editext = (EditText) findViewById(R.id.hall_editext);
		house_toail_editext = (EditText) findViewById(R.id.toail_editext);
		house_current_editext = (EditText) findViewById(R.id.current_editext);
		house_zong_editext = (EditText) findViewById(R.id.zong_editext);
		hezu_checkbox = (RadioButton) findViewById(R.id.hezu_checkbox);
		zhengzu_checkbox = (RadioButton) findViewById(R.id.zhengzu_checkbox);
		customer_area_min_editext = (EditText) findViewById(R.id.customer_area_min_editext);
		customer_area_max_editext = (EditText) findViewById(R.id.customer_area_max_editext);
		customer_huxing_min_editext = (EditText) findViewById(R.id.customer_huxing_min_editext);
		customer_huxing_max_editext = (EditText) findViewById(R.id.customer_huxing_max_editext);
		customer_floor_min_editext = (EditText) findViewById(R.id.customer_floor_min_editext);
		customer_floor_max_editext = (EditText) findViewById(R.id.customer_floor_max_editext);
		house_type_layout = (LinearLayout) findViewById(R.id.house_type_layout);
		type_old_house = (TextView) findViewById(R.id.type_old_house);
		type_new_house = (TextView) findViewById(R.id.type_new_house);
		area_layout = (RelativeLayout) findViewById(R.id.area_layout);
		floor_layout = (RelativeLayout) findViewById(R.id.floor_layout);

		//监听
		more_choose_layout.setOnClickListener(this);
		next_button.setOnClickListener(this);
		house_loupan_layout.setOnClickListener(this);
		region_layout.setOnClickListener(this);
		type_layout.setOnClickListener(this);
		fitment_layout.setOnClickListener(this);
		//hint动画处理
		price_editext.setOnFocusChangeListener(this);
		house_area_editext.setOnFocusChangeListener(this);
		house_room_editext.setOnFocusChangeListener(this);
		house_hall_editext.setOnFocusChangeListener(this);
		house_toail_editext.setOnFocusChangeListener(this);
		house_current_editext.setOnFocusChangeListener(this);
		house_zong_editext.setOnFocusChangeListener(this);
		customer_area_min_editext.setOnFocusChangeListener(this);
		customer_area_max_editext.setOnFocusChangeListener(this);
		customer_huxing_min_editext.setOnFocusChangeListener(this);
		customer_huxing_max_editext.setOnFocusChangeListener(this);
		customer_floor_min_editext.setOnFocusChangeListener(this);
		customer_floor_max_editext.setOnFocusChangeListener(this);
		price1_editext.setOnFocusChangeListener(this);
		price2_editext.setOnFocusChangeListener(this);
		hezu_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the checked event writes rentType, so the value follows the last button
				// turned on: hezu gives "1" and zhengzu gives "2".
				if (isChecked) {
					rentType = "1";
				}
			}
		});
		zhengzu_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rentType = "2";
				}
			}
		});
		//二手房
		type_old_house.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// houseTab takes the tapped tab and is compared with lastTab, so tapping the
				// active tab does nothing. Switching tabs wipes all sale input through
				// clearSellAllData, restyles the tabs, changes the floor hints and sets house_type
				// to 1.
				houseTab = 1;
				if (lastTab != houseTab) {
					lastTab = 1;
					clearSellAllData();
					type_old_house.setTextColor(getResources().getColor(R.color.orange_ff8200));
					type_new_house.setTextColor(getResources().getColor(R.color.black_999999));
					setTabBottomView(type_old_house, R.drawable.tab_line);
					setTabBottomView(type_new_house, 0);
					house_current_editext.setHint("请输入");
					house_zong_editext.setHint("请输入");
					house_type = 1;
				}
			}
		});
		//新房
		type_new_house.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Mirror of the other tab: switching to it clears the form, marks the floor fields
				// as optional through their hints and sets house_type to 2. The next button then
				// skips the floor checks, and the type and fitment pickers use the fang_ lists.
				houseTab = 2;
				if (lastTab != houseTab) {
					lastTab = 2;
					clearSellAllData();
					type_new_house.setTextColor(getResources().getColor(R.color.orange_ff8200));
					type_old_house.setTextColor(getResources().getColor(R.color.black_999999));
					setTabBottomView(type_old_house, 0);
					setTabBottomView(type_new_house, R.drawable.tab_line);
					house_current_editext.setHint("选填");
					house_zong_editext.setHint("选填");
					house_type = 2;
				}
			}
		});
	}

	/**
	 * lastTab and houseTab start at 0 and are set to 1 in initData only when the tab row is shown.
	 */
	private int lastTab;
	private int houseTab;
	@Override
	protected void initData() {
		mEditHouseModel = new EditHouseModel();

		input_type = getIntent().getIntExtra(INPUT_TYPE, ADD);
		isRent = getIntent().getBooleanExtra(ISRENT, false);
		isCustomer = getIntent().getBooleanExtra(ISCUSTOMER, false);
		isCooperate = getIntent().getBooleanExtra(ISCOOPERATE, false);
		inputModel = new InputModel();
		params = new HashMap<String, String>();
		house_type_layout.setVisibility(View.GONE);
		// The second-hand and new-house tabs appear only when adding a house for sale, and that
		// case starts on tab 1 with house_type 1. In every other mode house_type stays 0 unless
		// the edit detail sets it.
		if (input_type == ADD && !isCustomer && !isRent) {//新增才出现只有二手房类型才有新房二手房类别
			house_type_layout.setVisibility(View.VISIBLE);
			type_old_house.setTextColor(getResources().getColor(R.color.orange_ff8200));
			type_new_house.setTextColor(getResources().getColor(R.color.black_999999));
			setTabBottomView(type_old_house, R.drawable.tab_line);
			setTabBottomView(type_new_house, 0);
			house_type = 1;
			houseTab = lastTab = 1;
		}

		// Rent mode shows the rent-way choice with hezu checked by default and shows the price in
		// the per-month unit.
		if (isRent) {
			price_unit_text.setText(getString(R.string.yuanmeiyue));
			mode_layout.setVisibility(View.VISIBLE);
			hezu_checkbox.setChecked(true);
			zhengzu_checkbox.setChecked(false);
			mode_layout.setVisibility(View.VISIBLE);
		} else {
			mode_layout.setVisibility(View.GONE);
		}
		// Customer mode swaps each house field (single price, one block, rooms, floor, area) for
		// its min/max or multi-block counterpart. The house branch does the reverse and sets the
		// price hint for rent or sale.
		if (isCustomer) {
			if (isRent) {
				if (input_type == EDIT) {
					topbar.setTitle(getString(R.string.input_edit_customer_rent));
				} else {
					topbar.setTitle(getString(R.string.input_customer_rent));
				}
				price1_unit_text.setText("元/月");
				price2_unit_text.setText("元/月");
			} else {
				if (input_type == EDIT) {
					topbar.setTitle(getString(R.string.input_edit_customer_sell));
				} else {
					topbar.setTitle(getString(R.string.input_customer_sell));
				}
				price1_unit_text.setText("万");
				price2_unit_text.setText("万");
			}
			price_layout.setVisibility(View.GONE);
			customer_price_layout.setVisibility(View.VISIBLE);
			house_loupan_layout.setVisibility(View.GONE);
			customer_loupan_layout.setVisibility(View.VISIBLE);
			house_huxing_layout.setVisibility(View.GONE);
			customer_huxing_layout.setVisibility(View.VISIBLE);
			house_floor_layout.setVisibility(View.GONE);
			customer_floor_layout.setVisibility(View.VISIBLE);
			house_area_layout.setVisibility(View.GONE);
			customer_area_layout.setVisibility(View.VISIBLE);
		} else {
			if (isRent) {
				if (input_type == EDIT) {
					topbar.setTitle(getString(R.string.input_edit_rent));
				} else {
					topbar.setTitle(getString(R.string.input_rent));
				}
				price_editext.setHint(getString(R.string.input_rent_price_hint));
			} else {
				if (input_type == EDIT) {
					topbar.setTitle(getString(R.string.input_edit_sell));
				} else {
					topbar.setTitle(getString(R.string.input_sell));
				}
				price_editext.setHint(getString(R.string.input_price_hint));
			}
			price_layout.setVisibility(View.VISIBLE);
			customer_price_layout.setVisibility(View.GONE);
			house_loupan_layout.setVisibility(View.VISIBLE);
			customer_loupan_layout.setVisibility(View.GONE);
			house_huxing_layout.setVisibility(View.VISIBLE);
			customer_huxing_layout.setVisibility(View.GONE);
			house_floor_layout.setVisibility(View.VISIBLE);
			customer_floor_layout.setVisibility(View.GONE);
			house_area_layout.setVisibility(View.VISIBLE);
			customer_area_layout.setVisibility(View.GONE);
		}

		//添加客源数据信息
		customerBlockListAdapter = new CustomerBlockListAdapter(this);
		// The adapter starts with only the add row, so an empty customer entry shows one tappable
		// item.
		customer_block_list.setAdapter(customerBlockListAdapter);

		//添加默认选择楼盘
		defaultSearchBlockModel.setCmt_name("");
		defaultSearchBlockModel.setAddMark(true);
		customerSearchBlockList.clear();
		customerSearchBlockList.add(defaultSearchBlockModel);
		customerBlockListAdapter.addAll(customerSearchBlockList);
		customerBlockListAdapter.notifyDataSetChanged();
		//点击叉
		customerBlockListAdapter.setOnDeleteListener(new CustomerBlockListAdapter.OnDeleteListener() {
			@Override
			public void onDelete(int position) {
				SearchBlockModel deleteModel = (SearchBlockModel) customerBlockListAdapter.getList().get(position);

				customerSearchBlockList.remove(deleteModel);
				if (!customerSearchBlockList.contains(defaultSearchBlockModel)) {
					customerSearchBlockList.add(defaultSearchBlockModel);
				}
				customerBlockListAdapter.clear();
				customerBlockListAdapter.addAll(customerSearchBlockList);
				customerBlockListAdapter.notifyDataSetChanged();

				int newSize = 0;
				for (SearchBlockModel model : customerSearchBlockList) {
					if (model.isNew()) { //盘数据个数
						newSize++;
					}
				}
				if (newSize == 0) { //隐藏选择区域
					region_layout.setVisibility(View.GONE);
				}

				if (CommonUtils.isEmpty(selectedLoupanKeyValues)) {
					return;
				}
				// The method returns right after remove, so the for-each loop never advances over
				// the modified list.
				for (KeyValue kv : selectedLoupanKeyValues) {
					if (kv.getKey() == CommonUtils.getInt(deleteModel.getCmt_id())) {
						selectedLoupanKeyValues.remove(kv);
						return;
					}
				}
			}
		});
		//点击添加楼盘
		customer_block_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the add row opens the block search; taps on real blocks are ignored.
				if (((SearchBlockModel) customerBlockListAdapter.getList().get(position)).isAddMark()) {
					Intent intent = new Intent(InputHouseActivity.this, SearchBlockActivity.class);
					intent.putExtra("selectedLoupanList", (ArrayList<KeyValue>) selectedLoupanKeyValues);
					startActivityForResult(intent, SEARCH_CUSTOMER_FLOOR);
				}
			}
		});

		//新增编辑数据
		if (input_type == ADD) {
			// The checks on the next button read the tags of these views, so add mode gives them
			// an empty tag up front. In edit mode the detail response fills the tags.
			fitment_textview.setTag("");

			loupan_textview.setTag("");
			region_textview.setTag("");
			type_textview.setTag("");
		} else if (input_type == EDIT) {
			rowid = getIntent().getIntExtra("rowid", 0);
			getEditDetail();
		}

		// 首次发布房源显示
		if (input_type == ADD && !isRent) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			boolean is_first = sp.getBoolean("input_first_show", false);

			if (!is_first) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("input_first_show", true);
				editor.apply();

				Intent intent = new Intent(this, InputFirstGuideActivity.class);
				startActivity(intent);
			}
		}
		//协作

		if (isCooperate) {
			house_loupan_layout.setEnabled(false);
			type_layout.setEnabled(false);
			mode_layout.setEnabled(false);
			hezu_checkbox.setEnabled(false);
			zhengzu_checkbox.setEnabled(false);
			area_layout.setEnabled(false);
			house_area_editext.setEnabled(false);
			customer_area_min_editext.setEnabled(false);
			customer_area_max_editext.setEnabled(false);
			huxing_layout.setEnabled(false);
			house_room_editext.setEnabled(false);
			house_hall_editext.setEnabled(false);
			house_toail_editext.setEnabled(false);
			customer_huxing_min_editext.setEnabled(false);
			customer_huxing_max_editext.setEnabled(false);
			floor_layout.setEnabled(false);
			house_current_editext.setEnabled(false);
			house_zong_editext.setEnabled(false);
			customer_floor_min_editext.setEnabled(false);
			customer_floor_max_editext.setEnabled(false);
			customer_floor_layout.setEnabled(false);
			fitment_layout.setEnabled(false);
			
			customer_block_list.setBackgroundColor(getResources().getColor(R.color.half_black_10));
			customerBlockListAdapter.setOnDeleteListener(null);
			customer_block_list.setOnItemClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.loupan_layout:
				// Each branch first calls resetAllFocus so the focused EditText gets its hint back
				// and the keyboard closes before another screen opens.
				resetAllFocus(house_loupan_layout);
				Intent intent = new Intent(InputHouseActivity.this, SearchBlockActivity.class);
				intent.putExtra("selectedLoupanList", (ArrayList<KeyValue>) selectedLoupanKeyValues);
				startActivityForResult(intent, SEARCH_HOUSE_FLOOR);
				break;
			case R.id.region_layout:
				resetAllFocus(region_layout);
				intent = new Intent(InputHouseActivity.this, SelectRegionActivity.class);
				// The current keys are passed so the region picker can show the existing choice.
				intent.putExtra("selected_district_key", districtKey);
				intent.putExtra("selected_street_key", streetKey);
				startActivityForResult(intent, SEARCH_REGION);
				break;
			case R.id.more_choose_layout: //更多
				resetAllFocus(more_choose_layout);
				intent = new Intent(InputHouseActivity.this, InputHouseMoreActivity.class);
				// params is copied into inputModel right before opening, so the More screen sees
				// every value gathered so far. Its answer is merged back in onActivityResult.
				inputModel.setParams(params);
				intent.putExtra(INPUT_MODEL, inputModel);
				intent.putExtra(ISRENT, isRent);
				intent.putExtra(ISCUSTOMER, isCustomer);
				intent.putExtra(INPUT_TYPE, input_type);
				intent.putExtra(EDITHOUSEMODEL, mEditHouseModel);
				intent.putExtra(HOUSE_TYPE, house_type);
				startActivityForResult(intent, MORE);
				break;
			case R.id.type_layout:
				resetAllFocus(type_layout);
				if (BaseApplication.getInstans().houseConfig == null) return;
				List<KeyValue> typeList = BaseApplication.getInstans().houseConfig.getProperty_type();
				// house_type 2 switches to the new-house type list. A missing config or list
				// silently does nothing.
				if (house_type == 2) {
					typeList = BaseApplication.getInstans().houseConfig.getFang_property_type();
				}
				if (typeList == null) return;

				intent = new Intent(InputHouseActivity.this, InputOptionsListActivity.class);
				intent.putExtra("options_list", (ArrayList<KeyValue>) typeList);
				intent.putExtra("selected_key", (String) type_textview.getTag());
				startActivityForResult(intent, SEARCH_TYPE);
				break;
			case R.id.fitment_layout:
				resetAllFocus(fitment_layout);
				if (BaseApplication.getInstans().houseConfig == null) return;
				List<KeyValue> fitmentList = BaseApplication.getInstans().houseConfig.getFitment();
				if (house_type == 2) {
					fitmentList = BaseApplication.getInstans().houseConfig.getFang_fitment();
				}
				if (fitmentList == null) return;
				intent = new Intent(InputHouseActivity.this, InputOptionsListActivity.class);
				intent.putExtra("options_list", (ArrayList<KeyValue>) fitmentList);
				//未选择时默认选中简装
				String fitment_tag = (String) fitment_textview.getTag();
				// This default only preselects an item in the picker. The fitment tag stays empty
				// until a choice comes back, so the next button still requires one.
				if (TextUtils.isEmpty(fitment_tag)) {
					for (KeyValue kv : fitmentList) {
						if (kv.getName().equals("简装")) {
							fitment_tag = kv.getKey() + "";
							break;
						}
					}
				}
				intent.putExtra("selected_key", fitment_tag);
				startActivityForResult(intent, SEARCH_FITMENT);
				break;
			case R.id.next_button: // 下一步
				// The checks run in a fixed order, and each failure shows one toast and leaves
				// through break. Because every check runs before the first put, a rejected press
				// changes neither params nor inputModel.
				resetAllFocus(next_button);
				intent = new Intent(InputHouseActivity.this, InputHouseNextActivity.class);
				intent.putExtra(ISCOOPERATE, isCooperate); // 是否协作
				intent.putExtra(HOUSE_TYPE, house_type);
				if (!isCustomer) {
					if (TextUtils.isEmpty(loupan_textview.getText())) {
						Toast.makeText(InputHouseActivity.this, getString(R.string.choose_loupan_hint), Toast.LENGTH_SHORT).show();
						break;
					}
				} else {
					// A size of 1 or less means only the add row is in the list, so no block has
					// been chosen yet.
					if (customerSearchBlockList != null && customerSearchBlockList.size() <= 1) {
						Toast.makeText(InputHouseActivity.this, getString(R.string.choose_customer_loupan_hint), Toast.LENGTH_SHORT).show();
						break;
					}
				}

				// region_layout is shown only after a block without district and street has been
				// picked, so a region is then required; otherwise the block supplies both keys.
				if (region_layout.getVisibility() == View.VISIBLE) {
					if (TextUtils.isEmpty(districtKey) && TextUtils.isEmpty(streetKey)) {
						Toast.makeText(InputHouseActivity.this, getString(R.string.choose_region_hint), Toast.LENGTH_SHORT).show();
						break;
					}
				}

				if (TextUtils.isEmpty((String) type_textview.getTag())) {
					Toast.makeText(InputHouseActivity.this, getString(R.string.choose_type_hint), Toast.LENGTH_SHORT).show();
					break;
				}
				if (!isCustomer) {
					String price_str = price_editext.getText().toString().trim();
					String area_str = house_area_editext.getText().toString().trim();
					String room_str = house_room_editext.getText().toString().trim();
					String hall_str = house_hall_editext.getText().toString().trim();
					String toail_str = house_toail_editext.getText().toString().trim();
					String current_floor_str = house_current_editext.getText().toString().trim();
					String totail_floor_str = house_zong_editext.getText().toString().trim();
					if (TextUtils.isEmpty(price_str)) {
						if (!isRent) {
							Toast.makeText(InputHouseActivity.this, getString(R.string.input_price_hint), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(InputHouseActivity.this, getString(R.string.input_rent_price_hint), Toast.LENGTH_SHORT).show();
						}
						break;
					}
					if (TextUtils.isEmpty(area_str)) {
						Toast.makeText(InputHouseActivity.this, getString(R.string.input_area_hint), Toast.LENGTH_SHORT).show();
						break;
					}
					// Room, hall and toilet counts are required only for the three property types
					// named here, and the same three names control the matching puts further down.
					if (type_textview.getText().equals("住宅") || type_textview.getText().equals("别墅") || type_textview.getText().equals("公寓")) {
						if (TextUtils.isEmpty(room_str) || TextUtils.isEmpty(hall_str) || TextUtils.isEmpty(toail_str)) {
							Toast.makeText(InputHouseActivity.this, "请输入完整的户型", Toast.LENGTH_SHORT).show();
							break;
						}
					}
					// The floor fields are required unless house_type is 2. Hidden modes leave
					// house_type at 0, so they also require floors.
					if (house_type != 2) {//不是新房，有楼层数据
						if (TextUtils.isEmpty(current_floor_str)) {
							Toast.makeText(InputHouseActivity.this, getString(R.string.input_current_floor_hint), Toast.LENGTH_SHORT).show();
							break;
						}
						if (TextUtils.isEmpty(totail_floor_str)) {
							Toast.makeText(InputHouseActivity.this, getString(R.string.input_total_floor_hint), Toast.LENGTH_SHORT).show();
							break;
						}
					}
					if (TextUtils.isEmpty((String) fitment_textview.getTag())) {
						Toast.makeText(InputHouseActivity.this, getString(R.string.choose_fitment_hint), Toast.LENGTH_SHORT).show();
						break;
					}
					double price, area, room, hall, totail, current_floor, totail_floor;
					price = CommonUtils.getDouble(price_str);
					area = CommonUtils.getDouble(area_str);
					current_floor = CommonUtils.getDouble(current_floor_str);
					totail_floor = CommonUtils.getDouble(totail_floor_str);

					if (price < 0) {
						if (isRent) {
							Toast.makeText(InputHouseActivity.this, getString(R.string.house_rent_price_tip), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(InputHouseActivity.this, getString(R.string.house_sell_price_tip), Toast.LENGTH_SHORT).show();
						}
						break;
					}
					if (area < 0) {
						Toast.makeText(InputHouseActivity.this, getString(R.string.house_area_tip), Toast.LENGTH_SHORT).show();
						break;
					}
					if (type_textview.getText().equals("住宅") || type_textview.getText().equals("别墅") || type_textview.getText().equals("公寓")) {
						//住宅别墅公寓 户型判断数值正确性
						room = CommonUtils.getDouble(room_str);
						hall = CommonUtils.getDouble(hall_str);
						totail = CommonUtils.getDouble(toail_str);
						if (room < 0) {
							Toast.makeText(InputHouseActivity.this, getString(R.string.house_room_tip), Toast.LENGTH_SHORT).show();
							break;
						}
						if (hall < 0) {
							Toast.makeText(InputHouseActivity.this, getString(R.string.house_hall_tip), Toast.LENGTH_SHORT).show();
							break;
						}
						if (totail < 0) {
							Toast.makeText(InputHouseActivity.this, getString(R.string.house_totail_tip), Toast.LENGTH_SHORT).show();
							break;
						}
					}
					//楼层不能为0
					if (house_type != 2) {
						if (current_floor == 0) {
							Toast.makeText(InputHouseActivity.this, getString(R.string.house_current_floor_tip), Toast.LENGTH_SHORT).show();
							break;
						}
						if (totail_floor == 0) {
							Toast.makeText(InputHouseActivity.this, getString(R.string.house_totail_floor_tip), Toast.LENGTH_SHORT).show();
							break;
						}
					}
					//所在楼层和总楼层比对，总楼层或所在楼层不大于0时不比较
					if (current_floor > 0 && totail_floor > 0) {
						if (current_floor > totail_floor) { //所在楼层不能大于总楼层
							Toast.makeText(InputHouseActivity.this, getString(R.string.house_floor_tip), Toast.LENGTH_SHORT).show();
							break;
						}
					}
				} else {
					String price1_str = price1_editext.getText().toString().trim();
					String price2_str = price2_editext.getText().toString().trim();
					String area_min_str = customer_area_min_editext.getText().toString().trim();
					String area_max_str = customer_area_max_editext.getText().toString().trim();
					String huxing_min_str = customer_huxing_min_editext.getText().toString().trim();
					String huxing_max_str = customer_huxing_max_editext.getText().toString().trim();
					String floor_min_str = customer_floor_min_editext.getText().toString().trim();
					String floor_max_str = customer_floor_max_editext.getText().toString().trim();

					//价格区间关系判断
					double price1, price2, area_min, area_max, huxing_min, huxing_max, floor_min, floor_max;
					price1 = CommonUtils.getDouble(price1_str);
					price2 = CommonUtils.getDouble(price2_str);
					// The intended price range must not be negative and must be in order. For
					// example, 300 to 200 is rejected, and the message wording depends on isRent.
					if (price1 < 0) {
						if (!isRent) {
							Toast.makeText(InputHouseActivity.this, "请输入最小意向价格", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(InputHouseActivity.this, "请输入最小意向价租金", Toast.LENGTH_SHORT).show();
						}
						break;
					}
					if (price2 < 0) {
						if (!isRent) {
							Toast.makeText(InputHouseActivity.this, "请输入最大意向价格", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(InputHouseActivity.this, "请输入最大意向价租金", Toast.LENGTH_SHORT).show();
						}
						break;
					}
					if (price1 > price2) {
						if (isRent) {
							Toast.makeText(InputHouseActivity.this, "最小意向租金不能大于最大意向租金", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(InputHouseActivity.this, "最小意向价格不能大于最大意向价格", Toast.LENGTH_SHORT).show();
						}
						break;
					}

					//面积区间关系判断

					if (TextUtils.isEmpty(area_min_str)) {
						Toast.makeText(InputHouseActivity.this, getString(R.string.input_min_area_tip), Toast.LENGTH_SHORT).show();
						break;
					}
					if (TextUtils.isEmpty(area_max_str)) {
						Toast.makeText(InputHouseActivity.this, getString(R.string.input_max_area_tip), Toast.LENGTH_SHORT).show();
						break;
					}
					//住宅、别墅、公寓需填写户型
					if (type_textview.getText().equals("住宅") || type_textview.getText().equals("别墅") || type_textview.getText().equals("公寓")) {
						if (TextUtils.isEmpty(huxing_min_str)) {
							Toast.makeText(InputHouseActivity.this, getString(R.string.input_min_huxing_tip), Toast.LENGTH_SHORT).show();
							break;
						}
						if (TextUtils.isEmpty(huxing_max_str)) {
							Toast.makeText(InputHouseActivity.this, getString(R.string.input_max_huxing_tip), Toast.LENGTH_SHORT).show();
							break;
						}
					}
					if (TextUtils.isEmpty(floor_min_str)) {
						Toast.makeText(InputHouseActivity.this, getString(R.string.input_min_floor_tip), Toast.LENGTH_SHORT).show();
						break;
					}
					if (TextUtils.isEmpty(floor_max_str)) {
						Toast.makeText(InputHouseActivity.this, getString(R.string.input_max_floor_tip), Toast.LENGTH_SHORT).show();
						break;
					}
					if (TextUtils.isEmpty((String) fitment_textview.getTag())) {
						Toast.makeText(InputHouseActivity.this, getString(R.string.choose_fitment_hint), Toast.LENGTH_SHORT).show();
						break;
					}

					area_min = CommonUtils.getDouble(area_min_str);
					area_max = CommonUtils.getDouble(area_max_str);
					floor_min = CommonUtils.getDouble(floor_min_str);
					floor_max = CommonUtils.getDouble(floor_max_str);
					// Both area bounds must be above zero and in order. For example, 90 to 60
					// fails the second check.
					if (area_min <= 0 || area_max <= 0) {
						Toast.makeText(InputHouseActivity.this, getString(R.string.customer_area_tip1), Toast.LENGTH_SHORT).show();
						break;
					} else if (area_min > area_max) {
						Toast.makeText(InputHouseActivity.this, getString(R.string.customer_area_tip2), Toast.LENGTH_SHORT).show();
						break;
					}
					if (type_textview.getText().equals("住宅") || type_textview.getText().equals("别墅") || type_textview.getText().equals("公寓")) {
						huxing_max = 0;
						huxing_min = 0;
						// Double.valueOf throws on text it cannot parse, and the empty catch
						// blocks leave the value at 0. For example, an unparsable minimum stays 0
						// and triggers the first room-range toast.
						try {
							huxing_min = Double.valueOf(huxing_min_str);
						} catch (Exception e) {
						}

						try {
							huxing_max = Double.valueOf(huxing_max_str);
						} catch (Exception e) {
						}

						if (huxing_min <= 0 || huxing_max <= 0) {
							Toast.makeText(InputHouseActivity.this, getString(R.string.customer_huxing_tip1), Toast.LENGTH_SHORT).show();
							break;
						} else if (huxing_min > huxing_max) {
							Toast.makeText(InputHouseActivity.this, getString(R.string.customer_huxing_tip2), Toast.LENGTH_SHORT).show();
							break;
						}
					}
					// Only zero is rejected here, so negative floors pass as long as min is not
					// above max, such as -1 to 5.
					if (floor_min == 0 || floor_max == 0) {
						Toast.makeText(InputHouseActivity.this, getString(R.string.customer_floor_tip1), Toast.LENGTH_SHORT).show();
						break;
					} else if (floor_min > floor_max) {
						Toast.makeText(InputHouseActivity.this, getString(R.string.customer_floor_tip2), Toast.LENGTH_SHORT).show();
						break;
					}
				}
				// Sets the same mapping getEditDetail uses: 1 for a house for sale, 2 for a house
				// for rent, 3 for a customer buying and 4 for a customer renting.
				if (!isCustomer) {
					if (!isRent) {
						cooperateType = "1";//房源出售
					} else {
						cooperateType = "2";//房源出租
					}
				} else {
					if (!isRent) {
						cooperateType = "3";//客源求购
					} else {
						cooperateType = "4";//客源求租
					}
				}

				params.put("cooperate_type", cooperateType);//协作类型
				if (!isCustomer) {
					params.put("block_name", String.valueOf(loupan_textview.getText()));//楼盘
					// The literal string null is sent when blockId gives an int of 0 or less,
					// which includes a block picked without district and street, since that pick
					// cleared blockId.
					if (CommonUtils.getInt(blockId) <= 0) {
						blockId = "null";
					}
					params.put("block_id", blockId);//楼盘id
					params.put("district_id", districtKey);//行政区
					params.put("street_id", streetKey);//片区
					params.put("price", price_editext.getText().toString().trim());//价格
				} else {
					// Builds comma-joined values from every real block, skipping the add row.
					// block_id always gets one entry per block, using null for a non-positive id,
					// while name, district and street skip empty values. For example, blocks with
					// ids 12 and 0 give "12,null".
					if (customerSearchBlockList != null && customerSearchBlockList.size() > 0) {
						String block_name_str = "", block_id_str = "", district_id_str = "", street_id_str = "";
						for (SearchBlockModel model : customerSearchBlockList) {
							if (!model.isAddMark()) {
								if (!TextUtils.isEmpty(model.getCmt_name())) { //楼盘
									block_name_str += model.getCmt_name() + ",";
								}
								if (CommonUtils.getInt(model.getCmt_id()) > 0) { //楼盘id
									block_id_str += model.getCmt_id() + ",";
								} else {
									block_id_str += "null,";
								}
								if (!TextUtils.isEmpty(model.getDist_id())) { //行政区
									district_id_str += model.getDist_id() + ",";
								}
								if (!TextUtils.isEmpty(model.getStreetid())) { //片区
									street_id_str += model.getStreetid() + ",";
								}
							}
						}
						// Each string ends in a comma once anything has been appended, and this
						// removes the last character.
						if (!TextUtils.isEmpty(block_name_str) && block_name_str.length() > 1) {
							block_name_str = block_name_str.substring(0, block_name_str.length() - 1);
						}
						if (!TextUtils.isEmpty(block_id_str) && block_id_str.length() > 1) {
							block_id_str = block_id_str.substring(0, block_id_str.length() - 1);
						}
						if (!TextUtils.isEmpty(district_id_str) && district_id_str.length() > 1) {
							district_id_str = district_id_str.substring(0, district_id_str.length() - 1);
						}
						if (!TextUtils.isEmpty(street_id_str) && street_id_str.length() > 1) {
							street_id_str = street_id_str.substring(0, street_id_str.length() - 1);
						}
				 
						//多个值以逗号分隔
						params.put("block_name", block_name_str + ""); //楼盘
						params.put("block_id", block_id_str + ""); //楼盘id
						params.put("district_id", district_id_str + ""); //行政区
						params.put("street_id", street_id_str + ""); //片区

						params.put("price1", price1_editext.getText().toString().trim()); //最小价格
						params.put("price2", price2_editext.getText().toString().trim()); //最大价格
					}
				}
				// The tags hold picker keys, not display text, and the next button has already
				// checked both as non-empty.
				params.put("property_type", String.valueOf(type_textview.getTag()));//类型
				params.put("fitment", String.valueOf(fitment_textview.getTag()));//装修程度
				if (isRent) {
					params.put("rent_type", rentType);//合租整租
				}
				if (!isCustomer) {
					//{面积 area ，户型room hall toilet，楼层floor totalfloor}

					params.put("area", house_area_editext.getText().toString().trim());//面积
					if (type_textview.getText().equals("住宅") || type_textview.getText().equals("别墅") || type_textview.getText().equals("公寓")) {
						params.put("room", house_room_editext.getText().toString().trim());//室数
						params.put("hall", house_hall_editext.getText().toString().trim());//厅数
						params.put("toilet", house_toail_editext.getText().toString().trim());//卫生间数
					}
					// Floors are sent only when filled, which lets a new house leave them blank.
					if (!TextUtils.isEmpty(house_current_editext.getText().toString().trim())) {
						params.put("floor", house_current_editext.getText().toString().trim());//所在楼层
					}
					if (!TextUtils.isEmpty(house_zong_editext.getText().toString().trim())) {
						params.put("totalfloor", house_zong_editext.getText().toString().trim());//总楼层
					}
				} else {
					params.put("area1", customer_area_min_editext.getText().toString().trim());//最小面积
					params.put("area2", customer_area_max_editext.getText().toString().trim());//最大面积
					if (type_textview.getText().equals("住宅") || type_textview.getText().equals("别墅") || type_textview.getText().equals("公寓")) {
						params.put("room1", customer_huxing_min_editext.getText().toString().trim());//最小户型
						params.put("room2", customer_huxing_max_editext.getText().toString().trim());//最大户型
					}
					params.put("floor1", customer_floor_min_editext.getText().toString().trim());//最小楼层
					params.put("floor2", customer_floor_max_editext.getText().toString().trim());//最大楼层

				}
				// house_type is sent under the same condition that shows the tab row.
				if (input_type == ADD && !isCustomer && !isRent) {//新增才出现只有二手房类型才有新房二手房类别
					params.put("house_type", house_type + "");//新房二手房
				}

				inputModel.setParams(params);
				intent.putExtra(INPUT_MODEL, inputModel);
				intent.putExtra(ISRENT, isRent);
				intent.putExtra(ISCUSTOMER, isCustomer);
				intent.putExtra(INPUT_TYPE, input_type);
				intent.putExtra(INPUT_TYPE, input_type);
				// mEditHouseModel is set in initData and only replaced from the detail or More
				// results, and its price is aligned with the single price field so later screens
				// read the same value. In customer mode that field is hidden, so the value is
				// usually empty.
				if (mEditHouseModel != null) {
					mEditHouseModel.setPrice(price_editext.getText().toString().trim()); //统一价格数据数据
					intent.putExtra(EDITHOUSEMODEL, mEditHouseModel);
				}
				startActivityForResult(intent, NEXT);
				break;
			default:
				break;
		}
	}

	/**
	 * Derives the cooperate type from the mode flags and requests the saved entry. The response
	 * handler then restores the views, the keys and the hidden params that the form itself does
	 * not show.
	 */
	private void getEditDetail() {
		if (isCustomer) {
			cooperate_type = 3;
			if (isRent) {
				cooperate_type = 4;
			}
		} else {
			cooperate_type = 1;
			if (isRent) {
				cooperate_type = 2;
			}
		}
		subscriber = new RxSubscribe<EditHouseModel>(InputHouseActivity.this, R.string.loading) {

			@Override
			protected void _onNext(EditHouseModel data) {
				// The returned model replaces the empty one so the More and next screens receive
				// it. Its house_type decides which picture keys and option lists apply.
				mEditHouseModel = data;
				house_type = data.getHouse_type();
				//租赁方式
				int cooperate_type = data.getCooperate_type().getKey();
				if (cooperate_type == 2 || cooperate_type == 4) {
					KeyValue rent_type = data.getRent_type();
					if (rent_type != null) {
						if (rent_type.getKey() == 1) {
							hezu_checkbox.setChecked(true);
							zhengzu_checkbox.setChecked(false);
							rentType = "1";
						} else {
							hezu_checkbox.setChecked(false);
							zhengzu_checkbox.setChecked(true);
							rentType = "2";
						}
					}
				}
				//rowid
				params.put("rowid", data.getRowid() + "");

				//楼盘、价格、意向楼层、意向面积、意向单元、发布楼层、发布面积、发布单元、小区、片区
				List<SearchBlockModel> blocks = data.getBlock();
				// With no blocks in the response, none of the block, area, room, floor or price
				// fields are filled; type, fitment and the other params below still are.
				if (!CommonUtils.isEmpty(blocks)) {
					if (!isCustomer) {
						house_loupan_layout.setVisibility(View.VISIBLE);
						customer_loupan_layout.setVisibility(View.GONE);
						//楼盘id
						SearchBlockModel block = blocks.get(0);
						loupan_textview.setText(block.getCmt_name() + "");
						loupan_textview.setTag(block.getCmt_id() + ""); // id

						blockId = block.getCmt_id() + ""; //楼盘id
						//行政区 district、片区 street
						if (!CommonUtils.isEmpty(data.getDistrict())) {
							KeyValue district = (KeyValue) data.getDistrict().get(0);
							if (district != null) {
								districtKey = district.getKey() + ""; //行政区
							}
						}
						if (!CommonUtils.isEmpty(data.getStreet())) {
							KeyValue street = (KeyValue) data.getStreet().get(0);
							if (street != null) {
								streetKey = street.getKey() + ""; //片区
							}
						}
						String area = data.getArea();
						if (!TextUtils.isEmpty(area)) { // 面积
							house_area_editext.setText(area);
						}
						String room = data.getRoom();
						if (!TextUtils.isEmpty(room)) { //室
							house_room_editext.setText(room);
						}
						String hall = data.getHall();
						if (!TextUtils.isEmpty(hall)) { //厅
							house_hall_editext.setText(hall);
						}
						String toilet = data.getToilet();
						if (!TextUtils.isEmpty(toilet)) {
							house_toail_editext.setText(toilet);
						}
						String floor = data.getFloor();
						if (!TextUtils.isEmpty(floor)) {
							house_current_editext.setText(floor);
						}
						String total_floor = data.getTotalfloor();
						if (!TextUtils.isEmpty(total_floor)) {
							house_zong_editext.setText(total_floor);
						}

						String price = data.getPrice();
						if (!TextUtils.isEmpty(price)) {
							price = CommonUtils.subZeroAndDot(price);
							price_editext.setText(price);
						}
					} else {
						house_loupan_layout.setVisibility(View.GONE);
						customer_loupan_layout.setVisibility(View.VISIBLE);
						// The add row is taken out of the adapter's list before the server blocks
						// are added. Block i then receives district i and street i when the counts
						// line up for one, two or three blocks, and the add row is appended again
						// only when there is room.
						customerBlockListAdapter.getList().remove(defaultSearchBlockModel);

						if (data.getDistrict() != null && data.getStreet() != null) { //行政区和片区都返回
							if (blocks.size() == 1 && data.getDistrict().size() >= 1) { //一个
								blocks.get(0).setDist_id(((KeyValue) data.getDistrict().get(0)).getKey() + "");
								blocks.get(0).setDistrictname(((KeyValue) data.getDistrict().get(0)).getName() + "");
								blocks.get(0).setStreetid(((KeyValue) data.getStreet().get(0)).getKey() + "");
								blocks.get(0).setStreetname(((KeyValue) data.getStreet().get(0)).getName() + "");

								blocks.add(defaultSearchBlockModel);
							} else if (blocks.size() == 2 && data.getDistrict().size() >= 2) { //两个
								blocks.get(0).setDist_id(((KeyValue) data.getDistrict().get(0)).getKey() + "");
								blocks.get(0).setDistrictname(((KeyValue) data.getDistrict().get(0)).getName() + "");
								blocks.get(0).setStreetid(((KeyValue) data.getStreet().get(0)).getKey() + "");
								blocks.get(0).setStreetname(((KeyValue) data.getStreet().get(0)).getName() + "");

								blocks.get(1).setDist_id(((KeyValue) data.getDistrict().get(1)).getKey() + "");
								blocks.get(1).setDistrictname(((KeyValue) data.getDistrict().get(1)).getName() + "");
								blocks.get(1).setStreetid(((KeyValue) data.getStreet().get(1)).getKey() + "");
								blocks.get(1).setStreetname(((KeyValue) data.getStreet().get(1)).getName() + "");

								blocks.add(defaultSearchBlockModel);
							} else if (blocks.size() == 3 && data.getDistrict().size() >= 3) { //三个
								blocks.get(0).setDist_id(((KeyValue) data.getDistrict().get(0)).getKey() + "");
								blocks.get(0).setDistrictname(((KeyValue) data.getDistrict().get(0)).getName() + "");
								blocks.get(0).setStreetid(((KeyValue) data.getStreet().get(0)).getKey() + "");
								blocks.get(0).setStreetname(((KeyValue) data.getStreet().get(0)).getName() + "");

								blocks.get(1).setDist_id(((KeyValue) data.getDistrict().get(1)).getKey() + "");
								blocks.get(1).setDistrictname(((KeyValue) data.getDistrict().get(1)).getName() + "");
								blocks.get(1).setStreetid(((KeyValue) data.getStreet().get(1)).getKey() + "");
								blocks.get(1).setStreetname(((KeyValue) data.getStreet().get(1)).getName() + "");

								blocks.get(2).setDist_id(((KeyValue) data.getDistrict().get(2)).getKey() + "");
								blocks.get(2).setDistrictname(((KeyValue) data.getDistrict().get(2)).getName() + "");
								blocks.get(2).setStreetid(((KeyValue) data.getStreet().get(2)).getKey() + "");
								blocks.get(2).setStreetname(((KeyValue) data.getStreet().get(2)).getName() + "");
							}
						}

						// The response list becomes the working list, so later adds, deletes and
						// the next button all act on it.
						customerSearchBlockList = blocks;
						customerBlockListAdapter.addAll(blocks);
						customerBlockListAdapter.notifyDataSetChanged();


						String area1 = data.getArea1();
						if (!TextUtils.isEmpty(area1)) {
							area1 = CommonUtils.subZeroAndDot(area1);
							customer_area_min_editext.setText(area1);
						}
						String area2 = data.getArea2();
						if (!TextUtils.isEmpty(area2)) {
							area2 = CommonUtils.subZeroAndDot(area2);
							customer_area_max_editext.setText(area2);
						}
						String room1 = data.getRoom1();
						if (!TextUtils.isEmpty(room1)) {
							customer_huxing_min_editext.setText(room1);
						}
						String room2 = data.getRoom2();
						if (!TextUtils.isEmpty(room2)) {
							customer_huxing_max_editext.setText(room2);
						}
						String floor1 = data.getFloor1();
						if (!TextUtils.isEmpty(floor1)) {
							customer_floor_min_editext.setText(floor1);
						}
						String floor2 = data.getFloor2();
						if (!TextUtils.isEmpty(floor2)) {
							customer_floor_max_editext.setText(floor2);
						}

						String price_str = data.getPrice();
						String price_str1 = data.getPrice1();
						String price_str2 = data.getPrice2();
						double price = CommonUtils.getDouble(price_str);
						double price1 = CommonUtils.getDouble(price_str1);
						double price2 = CommonUtils.getDouble(price_str2);

						// When the single price equals both bounds, it fills both fields. For
						// example, price, price1 and price2 all "200" show 200 twice; otherwise
						// each non-empty bound is shown on its own.
						if (price == price1 && price == price2) {
							price_str = CommonUtils.subZeroAndDot(price_str);
							price1_editext.setText(price_str);
							price2_editext.setText(price_str);
						} else {
							if (!TextUtils.isEmpty(price_str1)) {
								price_str1 = CommonUtils.subZeroAndDot(price_str1);
								price1_editext.setText(price_str1);
							}
							if (!TextUtils.isEmpty(price_str2)) {
								price_str2 = CommonUtils.subZeroAndDot(price_str2);
								price2_editext.setText(price_str2);
							}
						}
					}
				}
				//类型
				KeyValue property_type = data.getProperty_type();
				// Setting the tags here is what lets the next button's type and fitment checks
				// pass in edit mode without opening the pickers.
				if (property_type != null) {
					type_textview.setText(property_type.getName() + "");
					type_textview.setTag(property_type.getKey() + ""); // id
				}
				//装修
				KeyValue fitment = data.getFitment();
				if (fitment != null) {
					fitment_textview.setText(fitment.getName() + "");
					fitment_textview.setTag(fitment.getKey() + ""); // id
				}
				params.put("remark", data.getRemark() + "");
				//标签
				if (!CommonUtils.isEmpty(data.getTag())) {
					String tags = "";
					for (KeyValue kv : data.getTag()) {
						tags += kv.getKey() + ",";
					}
					tags = tags.substring(0, tags.length() - 1);//去除最后一个逗号
					params.put("tag", tags);
				}
				//图片，新房使用pic3、pic4
				if (house_type != 2) {
					if (!CommonUtils.isEmpty(data.getPic1())) {
						String room_urls = "";
						for (String url : data.getPic1()) {
							room_urls += url + ",";
						}
						room_urls = room_urls.substring(0, room_urls.length() - 1);
						params.put("pic1", room_urls);
					}
				} else {
					if (!CommonUtils.isEmpty(data.getPic3())) {
						String room_urls = "";
						for (String url : data.getPic3()) {
							room_urls += url + ",";
						}
						room_urls = room_urls.substring(0, room_urls.length() - 1);
						params.put("pic3", room_urls);
					}
				}
				if (house_type != 2) {
					if (!CommonUtils.isEmpty(data.getPic2())) {
						String house_urls = "";
						for (String url : data.getPic2()) {
							house_urls += url + ",";
						}
						house_urls = house_urls.substring(0, house_urls.length() - 1);
						params.put("pic2", house_urls);
					}
				} else {
					if (!CommonUtils.isEmpty(data.getPic4())) {
						String house_urls = "";
						for (String url : data.getPic4()) {
							house_urls += url + ",";
						}
						house_urls = house_urls.substring(0, house_urls.length() - 1);
						params.put("pic4", house_urls);
					}
				}
				//佣金
				params.put("commission_price", data.getCommission_price() + "");

				//其他数据
				if (data.getLook() != null) {
					params.put("look", data.getLook().getKey() + "");
				}
				if (data.getSigned() != null) {
					params.put("signed", data.getSigned().getKey() + "");
				}
				if (data.getVisible_range() != null) {
					params.put("visible_range", data.getVisible_range().getKey() + "");
				}
			}

			@Override
			protected void _onError(String message, int type) {
				// Only error type 1 with no network connection shows a toast; every other failure
				// leaves the form empty without a message.
				switch (type) {
					case 1:
						if (!DeviceUtil.isNetConnect(context)) {
							Toast.makeText(context, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
						}
						break;
					default:
						break;
				}
			}
		};
		HttpMethods.getInstance().getEditHouseDetail(subscriber, rowid + "", cooperate_type + "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		switch (requestCode) {
			case MORE: //更多
				// The More screen sends back both the model and its params. putAll overwrites any
				// keys with the same name, so its values win over the ones already held.
				mEditHouseModel = (EditHouseModel) data.getSerializableExtra(InputHouseActivity.EDITHOUSEMODEL);
				InputModel model = (InputModel) data.getSerializableExtra(INPUT_MODEL);
				if (model != null && model.getParams() != null) {
					params.putAll(model.getParams());
				}
				break;
			case SEARCH_HOUSE_FLOOR: //搜索楼盘结果

				SearchBlockModel searchHouseModel = (SearchBlockModel) data.getSerializableExtra("SearchBlockActivity.SearchHouseModel");
				if (searchHouseModel != null) {
					// A block with neither district nor street needs a region picked by hand, so
					// the keys and blockId are cleared and the region row is shown. Otherwise the
					// region comes from the block and the row is hidden.
					if (TextUtils.isEmpty(searchHouseModel.getDist_id()) && TextUtils.isEmpty(searchHouseModel.getStreetid())) { //返回的新楼盘
						region_layout.setVisibility(View.VISIBLE); //该层级地区显示

						districtKey = ""; //选择行政区
						streetKey = ""; //选择片区
						blockId = "";
					} else {
						region_layout.setVisibility(View.GONE); //该层级地区隐藏

						districtKey = searchHouseModel.getDist_id(); //选择行政区
						streetKey = searchHouseModel.getStreetid(); //选择片区
						blockId = searchHouseModel.getCmt_id() + "";
					}

					loupan_textview.setText(searchHouseModel.getCmt_name()); //选择楼盘

					// For a house entry, the selection is replaced by just this block, so the
					// search screen always sees at most one.
					selectedLoupanKeyValues = new ArrayList<KeyValue>();
					KeyValue kv = new KeyValue();
					kv.setKey(CommonUtils.getInt(searchHouseModel.getCmt_id()));
					kv.setName(searchHouseModel.getCmt_name());
					selectedLoupanKeyValues.add(kv);
				}
				break;
			case SEARCH_REGION: //搜索地区结果
				KeyValue selectedDistrict = (KeyValue) data.getSerializableExtra("selected_district_item");
				KeyValue selectedStreet = (KeyValue) data.getSerializableExtra("selected_street_item");
				// In customer mode, the chosen region is copied into every block still marked
				// isNew, not just the last one picked.
				if (isCustomer) {
					for (SearchBlockModel model1 : customerSearchBlockList) {
						if (model1.isNew()) {
							model1.setDist_id(selectedDistrict.getKey() + "");
							model1.setStreetid(selectedStreet.getKey() + "");
							model1.setDistrictname(selectedDistrict.getName());
							model1.setStreetname(selectedStreet.getName());
						}
					}
				}
				if (selectedDistrict != null && selectedStreet != null) {
					districtKey = selectedDistrict.getKey() + "";
					streetKey = selectedStreet.getKey() + "";
					region_textview.setText(selectedDistrict.getName() + "-" + selectedStreet.getName());
				}
				break;
			case SEARCH_TYPE: //类型结果
				KeyValue selectedKeyValue = (KeyValue) data.getSerializableExtra("selected_item");
				if (selectedKeyValue != null) {
					type_textview.setText(selectedKeyValue.getName());
					type_textview.setTag(selectedKeyValue.getKey() + "");
				}
				// The layout row is shown only for the three property types that also need room
				// counts in the next-button checks.
				if (selectedKeyValue.getName().equals("住宅") || selectedKeyValue.getName().equals("别墅") || selectedKeyValue.getName().equals("公寓")) {
					huxing_layout.setVisibility(View.VISIBLE);
				} else {
					huxing_layout.setVisibility(View.GONE);
				}
				break;
			case SEARCH_FITMENT: //装修结果
				KeyValue selectedKeyValue1 = (KeyValue) data.getSerializableExtra("selected_item");
				if (selectedKeyValue1 != null) {
					fitment_textview.setText(selectedKeyValue1.getName());
					fitment_textview.setTag(selectedKeyValue1.getKey() + "");
				}
				break;
			case SEARCH_CUSTOMER_FLOOR: //搜索客户楼盘
				SearchBlockModel searchCustomerHouseModel = (SearchBlockModel) data.getSerializableExtra("SearchBlockActivity.SearchHouseModel");
				searchCustomerHouseModel.setAddMark(false);//添加楼盘
				if (searchCustomerHouseModel != null) {
					// A new block shows the region row. A known block hides it only if no isNew
					// block remains, so an earlier new block still needs its region.
					if (TextUtils.isEmpty(searchCustomerHouseModel.getDist_id()) && TextUtils.isEmpty(searchCustomerHouseModel.getStreetid())) { //返回的新楼盘
						region_layout.setVisibility(View.VISIBLE); //该层级地区显示
					} else {
						boolean hasNewBlock = false;
						for (SearchBlockModel model1 : customerSearchBlockList) {
							if (model1.isNew()) {
								hasNewBlock = true;
							}
						}
						if (!hasNewBlock) {
							region_layout.setVisibility(View.GONE); //该层级地区隐藏
						}
					}

					// The adapter is emptied, and the add row is removed before the new block is
					// added and put back afterwards. This keeps the add row last and limits the
					// list to three blocks, and a duplicate pick is skipped.
					customerBlockListAdapter.clear();
					customerSearchBlockList.remove(defaultSearchBlockModel);
					//重新搜索到的不存在于customerSearchBlockList才能加进去
					if (!isContainSearchModel(searchCustomerHouseModel)) {
						customerSearchBlockList.add(searchCustomerHouseModel);
					}
					if (customerSearchBlockList.size() < 3) { //最多3个楼盘
						customerSearchBlockList.add(defaultSearchBlockModel);
					}
					customerBlockListAdapter.addAll(customerSearchBlockList);
					customerBlockListAdapter.notifyDataSetChanged();
				}

				// Rebuilt from every entry of the working list, the add row included, and passed
				// to the search screen on the next add.
				selectedLoupanKeyValues = new ArrayList<KeyValue>(); //已存在楼盘

				if (!CommonUtils.isEmpty(customerSearchBlockList)) {
					for (SearchBlockModel model1 : customerSearchBlockList) {
						KeyValue kv = new KeyValue();
						kv.setKey(CommonUtils.getInt(model1.getCmt_id()));
						kv.setName(model1.getCmt_name());
						selectedLoupanKeyValues.add(kv);
					}
				}
				break;
			case NEXT: //下一步保存结果
				// The next screen reports success with a Boolean extra; on success this screen
				// also closes.
				boolean sendSuccess = (Boolean) data.getSerializableExtra("sendSuccess");//发送成功
				if (sendSuccess) {
					finish();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 判断已存在楼盘列表中是否存在
	 */
	private boolean isContainSearchModel(SearchBlockModel searchBlockModel) {
		int size = customerSearchBlockList.size();
		if (size == 0) {
			return false;
		} else {
			for (int i = 0; i < size; i++) {
				SearchBlockModel model = customerSearchBlockList.get(i);
				int cmt_id = CommonUtils.getInt(model.getCmt_id());
				int search_cmt_id = CommonUtils.getInt(searchBlockModel.getCmt_id());
				if (model.getCmt_name().equals(searchBlockModel.getCmt_name())) {
					if (cmt_id > 0 && search_cmt_id > 0) {
						if (cmt_id == search_cmt_id) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * hint 特效;
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v instanceof EditText) {
			EditText _v = (EditText) v;
			if (!hasFocus) {
				_v.setHint(_v.getTag().toString());
			} else {
				String hint = _v.getHint().toString();
				_v.setTag(hint);
				_v.setHint("");
			}
		}
	}

	/**
	 * 重置焦点并收起软键盘
	 *
	 * @param view
	 */
	public void resetAllFocus(View view) {
		findViewById(R.id.root_view).setFocusableInTouchMode(true);
		findViewById(R.id.root_view).setFocusable(true);
		findViewById(R.id.root_view).requestFocus();

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Stores the config on the application instance, where both pickers read it. Errors are
	 * ignored, so onResume simply retries on the next resume.
	 */
	private void getHouseConfig() {
		subscriber = new RxSubscribe<HouseConfig>(InputHouseActivity.this) {
			@Override
			protected void _onNext(HouseConfig data) {
				BaseApplication.getInstans().houseConfig = data;
			}

			@Override
			protected void _onError(String message, int type) {

			}
		};
		HttpMethods.getInstance().getHousesConfig(subscriber, BaseApplication.getInstans().getCity_id());
	}

	/**
	 * A resource id of 0 or less removes the bottom drawable. Bounds are set first because
	 * setCompoundDrawables draws with the bounds the drawable already has.
	 */
	private void setTabBottomView(final TextView textView, int bottomResId) {
		Drawable bottom_drawable = null;
		if (bottomResId > 0) {
			bottom_drawable = getResources().getDrawable(bottomResId);
			bottom_drawable.setBounds(0, 0, bottom_drawable.getMinimumWidth(), bottom_drawable.getMinimumHeight());
		}
		textView.setCompoundDrawables(null, null, null, bottom_drawable);
	}

	/**
	 * Empties every sale field, tag and region or block key, and starts new models, so input from
	 * one tab is not carried over to the other.
	 */
	private void clearSellAllData() {
		loupan_textview.setText("");
		loupan_textview.setTag("");
		type_textview.setText("");
		type_textview.setTag("");
		price_editext.setText("");
		house_area_editext.setText("");
		house_room_editext.setText("");
		house_hall_editext.setText("");
		house_toail_editext.setText("");
		fitment_textview.setText("");
		fitment_textview.setTag("");
		house_zong_editext.setText("");
		house_current_editext.setText("");

		districtKey = "";
		streetKey = "";
		blockId = "";

		mEditHouseModel = new EditHouseModel();
		inputModel = new InputModel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		selectedLoupanKeyValues = null;
	}
}
