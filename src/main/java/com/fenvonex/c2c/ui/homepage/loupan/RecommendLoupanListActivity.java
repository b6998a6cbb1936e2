/*
 * Lists new-house projects with checkboxes so the user can pick up to maxNum of them. initData
 * reads the mode and any earlier selection from the intent, configures
 * LoupanReportHouseListAdapter and loads one page of projects. The adapter's selection callbacks
 * keep selectedList and the count label in step. In ADD mode the submit label returns selectedList
 * to the caller with result code 1001. In any other mode it posts a customer recommendation built
 * from customerModel and the selected project ids, and finishes once the server replies with
 * success.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.ui.homepage.loupan.adapter.LoupanReportHouseListAdapter;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanListModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.ReportSuccessModel;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerModel;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendLoupanListActivity extends BaseActivity {

	/**
	 * Mode values for the TYPE extra. A missing TYPE extra defaults to ADD, and any type other
	 * than ADD makes submit send a recommendation.
	 */
	public static String TYPE = "type";
	public static int ADD = 1;
	public static int RECOMMEND = 2;
	public static final String MAX_SELECTED_NUM = "max_selected_num";
	public static final String REPORT_HOUSE_ID = "report_house_id";
	public static final String CUSTOMER_ID = "customer_id";
	public static final String CUSTOMER_MODEL = "customer_model";
	private Topbar topbar;
	private LoupanReportHouseListAdapter listAdapter;
	private int maxNum, reportHouseId, type;
	private TextView num_textview, submit_textview, max_num_textview;
	private PullToRefreshListView refresh_listview;
	private RefreshInfo refreshInfo;
	/**
	 * Projects currently checked; initData replaces it with the list passed in, and after that it
	 * changes only through the adapter's selection callbacks.
	 */
	private List<LoupanModel> selectedList = new ArrayList<>();
	public int customer_id;
	private LoupanCustomerModel customerModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recommend_house_list);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		num_textview = (TextView) findViewById(R.id.num_textview);
		submit_textview = (TextView) findViewById(R.id.submit_textview);
		refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);
		max_num_textview = (TextView) findViewById(R.id.max_num_textview);
		submit_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == ADD) {
					Intent intent = new Intent();
					// Returned under the key selected_list, next to the selected_house_list key
					// that initData reads.
					intent.putExtra("selected_list",
							(ArrayList<LoupanModel>) selectedList);
					setResult(1001, intent);
					finish();
				} else {
					cmtCustomerSubmit();
				}
			}
		});
		// Both refresh callbacks are empty and refreshInfo has no footer, so the list is loaded
		// once, from initData.
		refresh_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onHeaderRefresh() {

					}

					@Override
					public void onFooterRefresh() {

					}
				});
	}

	@Override
	protected void initData() {
		// Defaults to 5 selectable projects; the same value goes to the adapter through setMaxNum.
		maxNum = getIntent().getIntExtra(MAX_SELECTED_NUM, 5);
		max_num_textview.setText("最多可选" + maxNum + "个楼盘");
		reportHouseId = getIntent().getIntExtra(REPORT_HOUSE_ID, 0);
		type = getIntent().getIntExtra(TYPE, ADD);
		customer_id = getIntent().getIntExtra(CUSTOMER_ID, 0);
		customerModel = (LoupanCustomerModel) getIntent().getSerializableExtra(CUSTOMER_MODEL);
		// A caller may pass the current selection so that those projects show as checked once the
		// list loads; without it the selection starts empty.
		selectedList = (ArrayList<LoupanModel>) getIntent()
				.getSerializableExtra("selected_house_list");
		if (selectedList == null) {
			selectedList = new ArrayList<>();
		}
		if (type == ADD) {
			topbar.setTitle("选择楼盘");
			num_textview.setText("已选" + (selectedList.size() + 1));
		} else {
			topbar.setTitle("推荐楼盘");
		}
		refreshInfo = new RefreshInfo();
		refreshInfo.setHasFooter(false);
		listAdapter = new LoupanReportHouseListAdapter(this);
		listAdapter.setShowCheckBox(true);
		listAdapter.setMaxNum(maxNum);
		// reportHouseId is 0 when the extra is absent.
		listAdapter.setSelectedHouseId(reportHouseId);
		listAdapter
				.setOnSelectedListener(new LoupanReportHouseListAdapter.OnSelectedListener() {
					@Override
					public void onSelected(LoupanModel model) {
						selectedList.add(model);
						num_textview.setText("已选" + selectedList.size());
					}

					@Override
					public void unSelected(LoupanModel model) {
						selectedList.remove(model);
						num_textview.setText("已选" + selectedList.size());
					}
				});
		listAdapter.setShowCheckBox(true);
		listAdapter.setShowDeleteButton(false);
		listAdapter.setShowPrice(true);
		refresh_listview.setAdapter(listAdapter);
		getNewHouseList();
	}

	// 获取新房列表
	private void getNewHouseList() {
		Map<String, String> tmpParams = new HashMap<>();
		// Puts the list into its loading state before the request; each branch of the subscriber
		// below ends that state, either through onListDataComplete or through correctRefreshPage.
		ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
		final EmptyView emptyView = new EmptyView(this, R.drawable.search_noresult, "暂无数据");
		subscriber = new RxSubscribe<LoupanListModel>(RecommendLoupanListActivity.this) {
			@Override
			protected void _onNext(LoupanListModel loupanListModel) {
				// Fills the adapter with the rows, or shows emptyView when there are none.
				ViewUtil.onListDataComplete(RecommendLoupanListActivity.this,
						loupanListModel.getLists(), refreshInfo, listAdapter,
						refresh_listview, emptyView);
				// Runs after onListDataComplete, so the checkbox map is built from the rows just
				// loaded before the saved selection is applied on top.
				listAdapter.initCheckBoxMap(listAdapter.getList());
				listAdapter.setSelectedList(selectedList);
			}

    		@Override
        protected void _onError(String msg,int type) {
            // Four outcomes. Offline on the first page shows a no-network empty view, and offline
            // on a later page rolls the page back and shows a toast. Online failures behave the
            // same way without the network message, and use the ordinary empty view on the first
            // page.
            if(!DeviceUtil.isNetConnect(RecommendLoupanListActivity.this)){
                if (refreshInfo.page == 1) {
                        final EmptyView emptyView = new EmptyView(RecommendLoupanListActivity.this, R.drawable.nowifi, "网络好像不给力哦");
						ViewUtil.onListDataComplete(RecommendLoupanListActivity.this,
    								new ArrayList(), refreshInfo, listAdapter,
    										refresh_listview, emptyView);
                }else{
                    // 分页查询,加载某一页时发生异常，提示当前网络情况，阻止继续查询下一页
                    correctRefreshPage();
                    Toast.makeText(RecommendLoupanListActivity.this, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
                }

            }else if (refreshInfo.page == 1) {
        			ViewUtil.onListDataComplete(RecommendLoupanListActivity.this, new ArrayList(),
        					refreshInfo, listAdapter, refresh_listview, emptyView);
        		}else{
            // 分页查询,加载某一页时发生异常，回退页码
            correctRefreshPage();
        }
    }
};
		// The request has no filter parameters; paging comes from refreshInfo.
		HttpMethods.getInstance().getNewHouseList(subscriber, refreshInfo,
				tmpParams);
	}
	
	/**
	 * 客户推荐
	 */
	private void cmtCustomerSubmit() {
		// customerModel is read without a check, so callers of the recommend mode must pass the
		// CUSTOMER_MODEL extra.
		String name =customerModel.getName() ;
		String phone_1 = customerModel.getPhone_1();
		String phone_2 = customerModel.getPhone_2();
		String phone_3 = customerModel.getPhone_3() ;
		// An empty second phone is filled from the third, and the third is still sent as well. So
		// with phone_2 empty and phone_3 set, the same number goes out under both keys.
		if (TextUtils.isEmpty(phone_2) && !TextUtils.isEmpty(phone_3)) {
			phone_2 = phone_3 ;
		}
	
		Map<String, String> params = new HashMap<>();
		params.put("customer_id", customer_id + "");
		params.put("name", name + "");
		params.put("phone_1", phone_1 + "");
		if (!TextUtils.isEmpty(phone_2)) {
			params.put("phone_2", phone_2 + "");
		}
		if (!TextUtils.isEmpty(phone_3)) {
			params.put("phone_3", phone_3 + "");
		}
		// Project ids are sent in selection order as cmt_id_1 to cmt_id_5, and ids of 0 or less
		// after the first are left out. With more than five entries no branch matches, so only
		// cmt_id_1 is sent, with the value 0. An empty selection sends no cmt_id keys at all.
		if (!CommonUtils.isEmpty(selectedList)) {
			int size = selectedList.size();
			int cmt_id_1 = 0, cmt_id_2 = 0, cmt_id_3 = 0, cmt_id_4 = 0, cmt_id_5 = 0;
			if (size == 1) {
				cmt_id_1 = selectedList.get(0).getId();
			} else if (size == 2) {
				cmt_id_1 = selectedList.get(0).getId();
				cmt_id_2 = selectedList.get(1).getId();
			} else if (size == 3) {
				cmt_id_1 = selectedList.get(0).getId();
				cmt_id_2 = selectedList.get(1).getId();
				cmt_id_3 = selectedList.get(2).getId();
			} else if (size == 4) {
				cmt_id_1 = selectedList.get(0).getId();
				cmt_id_2 = selectedList.get(1).getId();
				cmt_id_3 = selectedList.get(2).getId();
				cmt_id_4 = selectedList.get(3).getId();
			} else if (size == 5) {
				cmt_id_1 = selectedList.get(0).getId();
				cmt_id_2 = selectedList.get(1).getId();
				cmt_id_3 = selectedList.get(2).getId();
				cmt_id_4 = selectedList.get(3).getId();
				cmt_id_5 = selectedList.get(4).getId();
			}
			params.put("cmt_id_1", cmt_id_1 + "");
			if (cmt_id_2 > 0) {
				params.put("cmt_id_2", cmt_id_2 + "");
			}
			if (cmt_id_3 > 0) {
				params.put("cmt_id_3", cmt_id_3 + "");
			}
			if (cmt_id_4 > 0) {
				params.put("cmt_id_4", cmt_id_4 + "");
			}
			if (cmt_id_5 > 0) {
				params.put("cmt_id_5", cmt_id_5 + "");
			}
		}
		// Broker fields come from application-wide state; broker_name and broker_phone both take
		// the value of getPhone().
		params.put("broker_id", BaseApplication.getInstans().getBroker_id());
		params.put("broker_name", BaseApplication.getInstans().getPhone());
		params.put("broker_phone", BaseApplication.getInstans().getPhone());
		
		// The send_loading message shows while the request runs. Success finishes the activity;
		// the empty error handler leaves it open with the selection intact.
		subscriber = new RxSubscribe<ReportSuccessModel>(RecommendLoupanListActivity.this,R.string.send_loading) {
	        @Override
	        protected void _onNext(ReportSuccessModel reportSuccessModel) {
	        	finish();

	        }

    		@Override
    		protected void _onError(String msg,int type) {

    		}
        };
        HttpMethods.getInstance().cmtCustomerSubmit(subscriber, params);
	}
	/**
	 * 校正页码：回退1页为上次加载成功后的新页码状态
	 */
	private void correctRefreshPage() {
		// Examples: page 3 becomes 2, page 1 stays 1, and a page of 0 or below is reset to 1.
		if (refreshInfo.page > 1) {
			refreshInfo.page -= 1;
		}
		if (refreshInfo.page <= 0) {
			refreshInfo.page = 1;
		}
		// 同步刷新控件状态为complete
		refresh_listview.onRefreshComplete();
	}
}
