/*
 * Shows the user's saved subscription conditions above a tabbed, pull-to-refresh list of matching
 * cooperation listings. initData maps the incoming selectedPosition to a cooperate_type, wires the
 * adapter and the four tabs, and fetches the conditions. The list itself is fetched by
 * getSubscribeHouseList, which the refresh callbacks, the tab listener and onActivityResult reach
 * through headerRefersh or footerRefresh. cooperate_type and refreshInfo are the shared state that
 * every list request reads. Editing the conditions opens SetSubscribeActivity, whose result can
 * reload both the conditions and the list or close this screen.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.ListViewSubscriber;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.ui.adapter.CooperateHouseListAdapter;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BaseConfigItem;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BaseHouseModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.SubscribeModel;
import com.fenvonex.c2c.ui.homepage.search.model.SearchBlockModel;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.OnTabSelectorListener;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;
import com.fenvonex.c2c.views.TopGroupButton;

import java.util.List;

/**
 * 合作订阅房源列表
 */
public class SubscribeHouseListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private ImageView edit_imageview;

    private TextView type_textview; //条件

    private TextView region_textview; //条件
    private TextView loupan_textview; //条件

    private TopGroupButton topgroup; //切换
    private PullToRefreshListView refresh_listview; //房源列表
    public CooperateHouseListAdapter houseListAdapter;
    private RefreshInfo refreshInfo;
    /**
     * Index of the selected tab, first taken from the launching Intent and then replaced by each
     * tab selection.
     */
    private int selectedPosition; //顶部topgroup选择


    private int cooperate_type; //顶部选择类型 合作房源类型(0全部，1业主出售、2业主出租、3客户求购、4客户求租)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_subscribe_house_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {

        back = (ImageView) findViewById(R.id.back);
        edit_imageview = (ImageView) findViewById(R.id.edit_imageview);
        type_textview = (TextView) findViewById(R.id.type_textview);
        region_textview = (TextView) findViewById(R.id.region_textview);
        loupan_textview = (TextView) findViewById(R.id.loupan_textview);
        topgroup = (TopGroupButton) findViewById(R.id.topgroup);
        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);

        back.setOnClickListener(this);
        edit_imageview.setOnClickListener(this);

        refresh_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {

                headerRefersh();
            }

            @Override
            public void onFooterRefresh() {

                footerRefresh();
            }
        });

    }

    @Override
    protected void initData() {

        refreshInfo = new RefreshInfo();
        // Only the footer flag is configured here; the refresh flag is set by headerRefersh or
        // footerRefresh before each request.
        refreshInfo.setHasFooter(false);


        selectedPosition = getIntent().getIntExtra("selectedPosition", 0);

        // Maps the Intent position to a type: 0 and 1 give 0 (all), 2 gives 1, 3 gives 2 and 4
        // gives 3. Any other value leaves the field at its default of 0. This mapping differs from
        // the tab listener below, which uses position + 1.
        if (selectedPosition == 0 || selectedPosition == 1) {

            cooperate_type = 0;
        } else if (selectedPosition == 2) {

            cooperate_type = 1;

        } else if (selectedPosition == 3) {

            cooperate_type = 2;
        } else if (selectedPosition == 4) {

            cooperate_type = 3;
        }


        houseListAdapter = new CooperateHouseListAdapter(this);


        houseListAdapter.setOnItemClickListener(new CooperateHouseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Reads the model at the clicked index from the adapter's current list and passes
                // its cooperate_type and rowid to the detail screen.
                BaseHouseModel model = houseListAdapter.getList().get(position);
                Intent intent = new Intent(SubscribeHouseListActivity.this, CooperateHouseDetailActivity.class);
                intent.putExtra("cooperate_type", model.getCooperate_type());
                intent.putExtra("rowid", model.getRowid());
                SubscribeHouseListActivity.this.startActivity(intent);
            }
        });


        refresh_listview.setAdapter(houseListAdapter);

        // Tab order matters: cooperate_type is computed as position + 1, so tab 0 (sale) gives 1
        // and tab 3 (rental request) gives 4, matching the type codes in the field comment.
        topgroup.setTitles(new String[]{"出售", "出租", "求购", "求租"});
        topgroup.setOnTabSelectorListener(new OnTabSelectorListener() {
            @Override
            public void onSelected(int position, String title) {


                selectedPosition = position;
                cooperate_type = selectedPosition + 1;

                //刷新数据
                headerRefersh();
            }
        });
        topgroup.setPosition(selectedPosition);

        // initData requests only the subscription conditions directly; no list request is made
        // from here.
        getSubscribeRequest();


    }

    //下拉刷新
    private void headerRefersh() {

        // Sets refresh to true before the shared request; footerRefresh sets it to false, and that
        // flag is all that tells the two apart.
        refreshInfo.refresh = true;
        getSubscribeHouseList();
    }

    //上拉刷新
    private void footerRefresh() {

        refreshInfo.refresh = false;
        getSubscribeHouseList();
    }


    /**
     * 获取订阅条件
     */
    private void getSubscribeRequest() {

        subscriber = new RxSubscribe<SubscribeModel>(this, R.string.loading) {


            @Override
            protected void _onNext(SubscribeModel subscribeModel) {


                List<BaseConfigItem> property_type_array = subscribeModel.getProperty_type();
                List<SearchBlockModel> block_array = subscribeModel.getBlock();
                BaseConfigItem district = subscribeModel.getDistrict();
                BaseConfigItem street = subscribeModel.getStreet();


                // Joins the property type names with commas and trims the final comma, e.g. A and
                // B become "A,B," and then "A,B". A list that CommonUtils.isEmpty treats as empty
                // hides the row.
                if (!CommonUtils.isEmpty(property_type_array)) {

                    String property_type_name = "";
                    for (BaseConfigItem baseConfigItem : property_type_array) {

                        property_type_name = property_type_name + baseConfigItem.getName() + ",";
                    }

                    // For a non-empty list the joined string ends with a comma, so this branch is
                    // taken and the row is shown.
                    if (!TextUtils.isEmpty(property_type_name) && property_type_name.endsWith(",")) {

                        property_type_name = property_type_name.substring(0, property_type_name.length() - 1);

                        type_textview.setText("类型：" + property_type_name);
                        type_textview.setVisibility(View.VISIBLE);

                    }


                } else {

                    type_textview.setVisibility(View.GONE);
                }

                // The region row needs both a district and a street with non-empty names, shown as
                // district-street; if either is missing, the row is hidden.
                if (district != null && street != null && !TextUtils.isEmpty(district.getName()) && !TextUtils.isEmpty(street.getName())) {
                    region_textview.setText("区域：" + district.getName() + "-" + street.getName());
                    region_textview.setVisibility(View.VISIBLE);


                } else {

                    region_textview.setVisibility(View.GONE);
                }


                // Same join-and-trim as for the types, using each block's cmt_name.
                if (!CommonUtils.isEmpty(block_array)) {

                    String block_name = "";
                    for (SearchBlockModel baseConfigItem : block_array) {

                        block_name = block_name + baseConfigItem.getCmt_name() + ",";
                    }

                    if (!TextUtils.isEmpty(block_name) && block_name.endsWith(",")) {

                        block_name = block_name.substring(0, block_name.length() - 1);

                        loupan_textview.setText("楼盘：" + block_name);
                        loupan_textview.setVisibility(View.VISIBLE);

                    }


                } else {

                    loupan_textview.setVisibility(View.GONE);
                }

            }

            @Override
            protected void _onError(String message, int type) {

                // Only error type 1 is handled, and it warns only when DeviceUtil reports no
                // network; other errors show nothing.
                switch (type) {

                    case 1:
                        if (!DeviceUtil.isNetConnect(context))
                            Toast.makeText(context, "当前网络不可用，请检查网络", Toast.LENGTH_LONG)
                                    .show();
                        break;


                }
            }
        };

        HttpMethods.getInstance().getSubscribe(subscriber);
    }


    public void getSubscribeHouseList() {
        ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
        // Each call builds a new ListViewSubscriber in the inherited subscriber field. The request
        // sends the current cooperate_type and refreshInfo, so both must be set before calling.
        EmptyView emptyView = new EmptyView(this, R.drawable.collect_houses, "您添加的订阅条件暂时还没合作");
        subscriber = new ListViewSubscriber<List<BaseHouseModel>, BaseHouseModel>(this, refresh_listview, houseListAdapter, refreshInfo, emptyView) {
            @Override
            protected void _onNext(List<BaseHouseModel> baseHouseModels) {


            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().getSubscribeHouseList(subscriber, cooperate_type, refreshInfo);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back:

                finish();
                break;
            case R.id.edit_imageview:

                Intent intent = new Intent(this, SetSubscribeActivity.class);
                // Request code 1001 is the one onActivityResult checks.
                startActivityForResult(intent, 1001);

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result Intent skips all handling, and resultCode is never checked.
        if (data == null) {

            return;
        }

        switch (requestCode) {

            case 1001:

                // isRefresh reloads both the conditions and the list from the top, and isClose
                // finishes this screen. The two flags are read independently, so one result can do
                // both.
                boolean isRefresh = data.getBooleanExtra("isRefresh", false);
                if (isRefresh) {

                    //刷新订阅条件
                    getSubscribeRequest();

                    headerRefersh();
                }


                boolean isClose = data.getBooleanExtra("isClose", false);

                if (isClose) {
                    finish();
                }

                break;
        }
    }
}
