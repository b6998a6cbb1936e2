/*
 * Shows the user's read house listings for either sale or rent, chosen by the "isSell" extra, in a
 * pull-to-refresh list that pages through the server. Three filter views (region, price, area)
 * share one drop-down PopupWindow. The "more" button opens MoreFilterActivity and gets its choices
 * back in onActivityResult. Each filter writes its own argument list, and every filter change
 * resets paging to page 1 and calls getData, which merges all lists plus the building search text
 * into one request map. mRefeshInfo carries the page and refresh mode shared by the list
 * callbacks, the filter callbacks and the error handler.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.ui.homepage.collection.adapter.CollectAdapter;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectBean;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectBeans;
import com.fenvonex.c2c.ui.homepage.loading.bean.Street;
import com.fenvonex.c2c.ui.homepage.search.MoreFilterActivity;
import com.fenvonex.c2c.ui.homepage.search.model.MoreFilterModel;
import com.fenvonex.c2c.ui.homepage.search.model.SelectedFilterModel;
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

/**
 * 已读房源列表
 */
public class CollectionsReadActivity extends BaseActivity
        implements View.OnClickListener{
    PullToRefreshListView listView;
    CollectAdapter adapter;
    /**
     * Chooses sale or rent for the request, the price list and the second tab label; set once in
     * initView from the intent.
     */
    boolean isSell = true;

    /**
     * Rebuilt inside getData from the other four lists on every request, so it never holds choices
     * from an earlier request.
     */
    protected List<KeyValue> queryArgu; // 搜索参数
    protected List<KeyValue> regionArgu;// 地区参数
    protected List<KeyValue> areaArgu;// 面积参数
    protected List<KeyValue> priceArgu;// 价格参数
    protected List<KeyValue> moreArgu;// 更多参数

    public final static int MORE_REQUEST_CODE = 3011; //更多跳转
    // 一个PopupWindow， 三个PickView
    protected PopupWindow pop;

    protected RegionFilterView regionView;
    protected PriceFilterView priceView;
    protected AreaFilterView areaView;
    private Topbar topbar;
    private List<LinearLayout> btnList;

    /**
     * One flag per drop-down tab: 1 while that tab's view is showing in pop, else 0; after each
     * click at most one of them is 1.
     */
    protected int state1, state2, state3;
    //该对象将会传到下个Activity
    public List<SelectedFilterModel> selected_more_items;
    private RefreshInfo mRefeshInfo;
    private List<MoreFilterModel> more_filter_list;
    protected View pop_bg_gray;//阴影层
    protected View selectedView;
    //搜索楼盘
    private String search_house = "";


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Allocates the five argument lists, so the later clear and addAll calls in the filter
        // callbacks and getData always have an instance to work on.
        setContentView(R.layout.activity_collections_read);

        queryArgu = new ArrayList<>();
        regionArgu = new ArrayList<>();
        priceArgu = new ArrayList<>();
        areaArgu = new ArrayList<>();
        moreArgu = new ArrayList<>();


    }

    @Override
    protected void initView() {

        // Defaults to the sale list when the extra is absent.
        isSell = getIntent().getBooleanExtra("isSell", true);

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setFooterViewVisible(LinearLayout.VISIBLE);
        adapter = new CollectAdapter(this);

        listView.setAdapter(adapter);
        mRefeshInfo = new RefreshInfo();
        mRefeshInfo.setHasFooter(true);

        // A header pull restarts from page 1 in refresh mode. A footer pull keeps the current page
        // with refresh false and leaves the paging step to the shared loading helpers.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                mRefeshInfo.refresh = true;
                mRefeshInfo.page = 1;
                getData(isSell);
            }

            @Override
            public void onFooterRefresh() {
                mRefeshInfo.refresh = false;
                getData(isSell);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollectBean bean = adapter.getItem(position);
                // Opens the detail screen flagged as read, in the same sale or rent mode as this
                // list.
                Intent detail = new Intent(CollectionsReadActivity.this, CollectionDetailActivity.class);
                detail.putExtra("house_id", bean.getHouse_id());
                detail.putExtra("isSell", isSell);
                detail.putExtra("isRead", true);
                startActivity(detail);
            }
        });

        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("已读房源");

        btnList = new ArrayList<LinearLayout>();
        LinearLayout btn_layout = (LinearLayout) findViewById(R.id.btn_layout);

        // Each child of btn_layout is a RelativeLayout whose first child is a LinearLayout holding
        // a TextView at index 0 and an ImageView at index 1; setTab, resetTab and reSetButton all
        // cast children by those positions.
        for (int i = 0; i < btn_layout.getChildCount(); i++) {
            LinearLayout btn = (LinearLayout) ((RelativeLayout) btn_layout.getChildAt(i)).getChildAt(0);
            btnList.add(btn);
        }
        findViewById(R.id.btn_area).setOnClickListener(this);
        findViewById(R.id.btn_sell_price).setOnClickListener(this);
        findViewById(R.id.btn_space).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        pop_bg_gray = findViewById(R.id.pop_bg_gray);

        // Without the house config no filter view is built, so regionView, priceView and areaView
        // stay null and onClick ignores every tab except "more".
        if (BaseApplication.getInstans().houseConfig != null) {
            //地区
            List<KeyValue> district_cj = BaseApplication.getInstans().houseConfig.getDistrict_cj();
            //商圈
            List<Street> street_cj = BaseApplication.getInstans().houseConfig.getStreet_cj();
            regionView = new RegionFilterView(this, district_cj, street_cj);

            if (isSell) {
                //售价
                List<KeyValue> sell_price = BaseApplication.getInstans().houseConfig.getSell_price();
                priceView = new PriceFilterView(this, sell_price);

            } else {
                // Rent mode uses the rent price list and relabels the second tab.
                List<KeyValue> rent_price = BaseApplication.getInstans().houseConfig.getRent_price();
                priceView = new PriceFilterView(this, rent_price);
                ((TextView) findViewById(R.id.multi_text2)).setText("租金");
            }
            //面积
            List<KeyValue> sell_area = BaseApplication.getInstans().houseConfig.getSell_area();
            areaView = new AreaFilterView(this, sell_area);

            initFilterListener();
        }

    }

    @Override
    protected void initData() {

        // initMore fills more_filter_list, which the "more" button's intent carries to
        // MoreFilterActivity.
        initMore();
        getData(isSell);


    }

    //重置菜单选择状态
    private void resetTab() {
        // Default labels in tab order; index 1 switches to the rent wording when not selling.
        String[] arrTab = new String[]{"区域", "售价", "面积", "更多"};
        if (!isSell) {
            arrTab[1] = "租金";
        }

        if (btnList.size() != 0) {
            // Stops before the last button, so the last tab keeps its current text and colours.
            for (int i = 0; i < btnList.size() - 1; i++) {
                LinearLayout layout = btnList.get(i);
                TextView tv = (TextView) layout.getChildAt(0);
                ImageView img = (ImageView) layout.getChildAt(1);
                img.setImageResource(R.drawable.down);
                tv.setTextColor(getResources().getColor(R.color.gray));
                tv.setText("");
                tv.setText(arrTab[i]);
                img.setImageResource(R.drawable.down);
                tv.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }

    //设置当前菜单选中
    private void setTab(int position, int state, String text) {
        if (btnList.size() == 0) return;

        // Every tab except the one labelled "更多" gets a down arrow and dark text. The tab at
        // position then gets the new label and, when state is 1, orange text with an up arrow. A
        // null or empty text keeps the current label, which is how onClick only toggles the arrow.
        for (int i = 0; i < btnList.size(); i++) {
            LinearLayout layout = btnList.get(i);
            TextView tv = ((TextView) layout.getChildAt(0));
            if (!tv.getText().equals("更多")) {//更多不改变文字状态
                ImageView img = (ImageView) layout.getChildAt(1);
                img.setImageResource(R.drawable.down);
                tv.setTextColor(getResources().getColor(R.color.black_333333));
                if (i == position) {
                    if (!TextUtils.isEmpty(text)) {
                        // Labels longer than three characters are cut to three plus "..", e.g.
                        // "100-200万" becomes "100..".
                        if (text.length() > 3) {
                            text = text.substring(0, 3) + "..";
                        }
                        tv.setText(text);
                    }

                    if (state == 1) {
                        tv.setTextColor(getResources().getColor(R.color.selected_orange));
                        img.setImageResource(R.drawable.up);
                    } else {
                        img.setImageResource(R.drawable.down);
                        tv.setTextColor(getResources().getColor(R.color.black_333333));
                    }
                }
            }
        }
    }

    void reSetButton() {
        // Turns every tab, including the one setTab just labelled, back to gray with a down arrow,
        // so in the filter callbacks only the new text from setTab remains.
        for (int i = 0; i < btnList.size(); i++) {
            LinearLayout layout = btnList.get(i);
            TextView tv = ((TextView) layout.getChildAt(0));
            if (tv.getText().equals("更多")) {

            } else {

            }
            ImageView img = (ImageView) layout.getChildAt(1);
            img.setImageResource(R.drawable.down);
            tv.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    //增加选择监听事件
    public void initFilterListener() {

        // Each filter callback labels its tab, closes the popup, replaces its argument list with
        // the chosen values, and reloads from page 1 in refresh mode.
        regionView.setOnSelectListener(new RegionFilterView.OnSelectListener() {

            @Override
            public void getValue(String showText, List<KeyValue> value) {
                setTab(0, 1, showText);
                if(value.size()>0) {
                }
                onPressBack();
                regionArgu.clear();
                regionArgu.addAll(value);
                reSetButton();
                mRefeshInfo.refresh = true;
                mRefeshInfo.page = 1;
                getData(isSell);
            }
        });

        priceView.setOnSelectListener(new PriceFilterView.OnSelectListener() {

            @Override
            public void getValue(String showText, List<KeyValue> argu) {
                setTab(1, 1, showText);
                onPressBack();
                // PriceFilterView hands over the same list object on every click and clears it
                // first, so the values are copied here rather than kept by reference.
                priceArgu.clear();
                priceArgu.addAll(argu);
                reSetButton();
                mRefeshInfo.refresh = true;
                mRefeshInfo.page = 1;
                getData(isSell);
            }
        });

        areaView.setOnSelectListener(new AreaFilterView.OnSelectListener() {

            @Override
            public void getValue(String showText, List<KeyValue> argu) {
                setTab(2, 1, showText);
                onPressBack();
                areaArgu.clear();
                areaArgu.addAll(argu);
                reSetButton();
                mRefeshInfo.refresh = true;
                mRefeshInfo.page = 1;
                getData(isSell);
            }
        });

    }

    /**
     * Activity获取返回事件onPressBack的调用方法
     */
    public boolean onPressBack() {
        // Returns true only when it actually closed the popup, and also hides the gray overlay;
        // false means nothing was open.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            if (pop_bg_gray != null)
                pop_bg_gray.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }


    private void initMore() {
        // Each title maps to one config list and one request parameter name, e.g. "户型" gives the
        // items from getRoom() under "room".
        String[] titles = new String[]{"类型", "户型", "朝向", "装修", "来源", "时间"};
        more_filter_list = new ArrayList<MoreFilterModel>();
        // With no house config the list stays empty, so MoreFilterActivity receives no groups.
        if (BaseApplication.getInstans().houseConfig == null) {
            return;
        }
        for (int i = 0; i < titles.length; i++) {
            MoreFilterModel model = new MoreFilterModel();
            List<KeyValue> kvs = null;
            if (titles[i].equals("类型")) {
                kvs = BaseApplication.getInstans().houseConfig.getProperty_type();
                model.setName("type");
            } else if (titles[i].equals("户型")) {
                kvs = BaseApplication.getInstans().houseConfig.getRoom();
                model.setName("room");
            } else if (titles[i].equals("朝向")) {
                kvs = BaseApplication.getInstans().houseConfig.getForward();
                model.setName("forward");
            } else if (titles[i].equals("装修")) {
                kvs = BaseApplication.getInstans().houseConfig.getFitment();
                model.setName("fitment");
            } else if (titles[i].equals("来源")) {
                kvs = BaseApplication.getInstans().houseConfig.getCollect_source_from();
                model.setName("source_from");
            } else if (titles[i].equals("时间")) {
                kvs = BaseApplication.getInstans().houseConfig.getCollect_valid_time();
                model.setName("valid_time");
            }
            model.setTitle(titles[i]);
            model.setItems(kvs);
            more_filter_list.add(model);
        }
    }
    //跳转回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data intent changes nothing, so the filters and the list stay as they were.
        if (data != null) {
            if (requestCode == MORE_REQUEST_CODE) {
                selected_more_items = (ArrayList<SelectedFilterModel>) data.
                        getSerializableExtra("MoreFilterActivity.SelectedModel");
                if(selected_more_items.size()>0){
                }
                // Rebuilt from scratch: each selected group becomes one KeyValue with the group
                // name and the chosen item's key, e.g. name "room" with key 2 sends room=2.
                moreArgu.clear();
                for (SelectedFilterModel sfm : selected_more_items) {
                    KeyValue kv = new KeyValue();
                    kv.setName(sfm.getName());
                    kv.setKey(sfm.getSelectedItem().getKey());
                    moreArgu.add(kv);
                }
                String loupan = data.getStringExtra("MoreFilterActivity.SearchKey");
                // An empty search key leaves the previous search_house in place.
                if (!TextUtils.isEmpty(loupan)) {
                    search_house = loupan;
                }

                mRefeshInfo.refresh = true;
                mRefeshInfo.page = 1;
                getData(isSell);
            }

        }

    }

    //获取数据
    private void getData(final boolean isSell) {
        // Shows the loading state first; the subscriber is then stored in the inherited subscriber
        // field before the request is made.
        ViewUtil.onPreLoadingListData(mRefeshInfo, listView);
        subscriber = new RxSubscribe<CollectBeans>(this) {
            @Override
            protected void _onNext(CollectBeans collections) {
                // Sets the adapter's sale or rent mode before handing the page of results to the
                // shared list helper.
                adapter.setSell(isSell);
                ViewUtil.onListDataComplete(context, collections.getData(),
                        mRefeshInfo, adapter, listView);

            }

            @Override
            protected void _onError(String message, int type) {
                // Type 1 errors while offline get their own handling; any other error completes the
                // refresh and shows the message. Offline, page 1 shows a no-network empty
                // view. A later page is stepped back so the next pull retries it, kept at 1 or
                // more.
                switch (type) {
                    case 1:
                        if (!DeviceUtil.isNetConnect(context)) {
                            if (mRefeshInfo.page == 1) {
                                EmptyView emptyView = new EmptyView(context,
                                        R.drawable.nowifi, "网络好像不给力哦");
                                ViewUtil.onListDataComplete(context, new ArrayList(),
                                        mRefeshInfo, adapter, listView, emptyView);
                            } else {
                                if (mRefeshInfo.page > 1) {
                                    mRefeshInfo.page--;
                                }
                                if (mRefeshInfo.page <= 0) {
                                    mRefeshInfo.page = 1;
                                }
                                listView.onRefreshComplete();
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                            break;
                        }
                    // Type 1 errors while connected also land here, because the break sits inside
                    // the offline check.
                    default:
                        if (mRefeshInfo.page > 1) {
                            mRefeshInfo.page--;
                        }
                        listView.onRefreshComplete();
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        break;

                }
            }
        };

        // The request map is built from the region, price, area and more lists in that order. A
        // HashMap keeps one value per name, so a later list overwrites an earlier entry with the
        // same name.
        Map<String, String> base = new HashMap<>();
        queryArgu.clear();
        queryArgu.addAll(regionArgu);
        queryArgu.addAll(priceArgu);
        queryArgu.addAll(areaArgu);
        queryArgu.addAll(moreArgu);

        if (queryArgu.size() > 0) {
            for (KeyValue kv : queryArgu) {
                // Keys are sent as text, e.g. a price key of 3 becomes "price" -> "3".
                base.put(kv.getName(), kv.getKey() + "");
            }
        }
        if (!TextUtils.isEmpty(search_house)) {
            base.put("house_name", search_house);
        }
        // The same parameters go to a different endpoint for sale and for rent.
        if (isSell) {
            HttpMethods.getInstance().getCollectSellRead(subscriber, mRefeshInfo, base);
        } else {
            HttpMethods.getInstance().getCollectRentRead(subscriber, mRefeshInfo, base);
        }

    }
    //打开菜单按钮
    @Override
    public void onClick(View v) {
        // Without filter views only the "more" button may proceed.
        if (regionView == null && v.getId() != R.id.btn_more) {
            return;
        }
        // The popup is made once, at full screen width and 60% of screen height, e.g. a 1080x1920
        // screen gives 1080x1152. All three filter views take turns as its content.
        if (pop == null) {
            int mScreenWidth = BaseApplication.getInstans().getScreenWidth();
            int mScreenHeight = BaseApplication.getInstans().getScreenHeight();
            int height = (int) (mScreenHeight * 0.6);
            pop = new PopupWindow(regionView, mScreenWidth, height);
            pop.setOutsideTouchable(true);
            pop.setAnimationStyle(R.style.PopupWindowAnimation);
            pop.setFocusable(false);
        }

        switch (v.getId()) {
            case R.id.btn_area:
                // Tapping another tab first closes the popup showing a different view, swaps in
                // this view, then finds it closed and opens it. Tapping the same tab again toggles
                // it closed and clears every state flag.
                if (selectedView != null && selectedView != regionView) {
                    pop.dismiss();
                }
                if (pop.getContentView() != regionView) {
                    pop.setContentView(regionView);
                }
                if (pop.isShowing()) {
                    pop.dismiss();
                    state1 = 0;
                    state2 = 0;
                    state3 = 0;
                } else {
                    pop.showAsDropDown(v, 0, 0);
                    // Region restores its whole saved selection, while price and area restore only
                    // their first saved value.
                    regionView.openView(regionArgu);
                    state1 = 1;
                    state2 = 0;
                    state3 = 0;
                }
                selectedView = regionView;
                setTab(0, state1, null);
                break;
            case R.id.btn_sell_price:
                if (selectedView != null && selectedView != priceView) {
                    pop.dismiss();
                }
                if (pop.getContentView() != priceView) {
                    pop.setContentView(priceView);
                }
                if (pop.isShowing()) {
                    pop.dismiss();
                    state1 = 0;
                    state2 = 0;
                    state3 = 0;
                } else {
                    pop.showAsDropDown(v, 0, 0);
                    if (priceArgu.size() > 0)
                        priceView.openView(priceArgu.get(0));
                    state2 = 1;
                    state3 = 0;
                    state1 = 0;
                }
                selectedView = priceView;
                setTab(1, state2, null);
                break;
            case R.id.btn_space:

                if (selectedView != null && selectedView != areaView) {
                    pop.dismiss();
                }
                if (pop.getContentView() != areaView) {
                    pop.setContentView(areaView);
                }
                if (pop.isShowing()) {
                    pop.dismiss();
                    state1 = 0;
                    state2 = 0;
                    state3 = 0;
                } else {
                    pop.showAsDropDown(v, 0, 0);
                    if (areaArgu.size() > 0)
                        areaView.openView(areaArgu.get(0));
                    state3 = 1;
                    state2 = 0;
                    state1 = 0;
                }
                selectedView = areaView;
                setTab(2, state3, null);
                break;
            case R.id.btn_more:
                // The last case needs no break; the overlay check below still runs, using whatever
                // state pop already has.
                Intent intent = new Intent(this, MoreFilterActivity.class);
            /*更多列表*/
                intent.putExtra("MoreFilterActivity.MoreFilterModel", (ArrayList<MoreFilterModel>) more_filter_list);
                /*当前选择的值*/
                intent.putExtra("MoreFilterActivity.SelectedModel", (ArrayList<SelectedFilterModel>) selected_more_items);
                /*启动跳转*/
                startActivityForResult(intent, MORE_REQUEST_CODE);
        }
        // The gray overlay follows the popup's visibility after each click.
        if (pop.isShowing()) {
            pop_bg_gray.setVisibility(View.VISIBLE);
        } else {
            pop_bg_gray.setVisibility(View.GONE);
        }
    }

}
