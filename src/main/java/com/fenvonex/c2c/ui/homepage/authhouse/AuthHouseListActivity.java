/*
 * Shows a pull-to-refresh list of authenticated house listings with a sale/rent tab, three
 * drop-down filters (region, price, room) and a community-name search. Each filter view reports a
 * choice through a listener that stores KeyValue pairs in its own list, updates the matching tab
 * button and calls getData. getData merges those lists and the search name into one query map and
 * calls the sale or rent request, depending on isSell. One PopupWindow is shared by the three
 * filter views; its content is swapped on each button tap, and a gray overlay is shown while it is
 * open. The filter views are built from the house config cached in BaseApplication, and getConfig
 * fetches that config first when it is absent.
 */
package com.fenvonex.c2c.ui.homepage.authhouse;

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

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.tools.Logs;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.authhouse.bean.AuthHouseItem;
import com.fenvonex.c2c.ui.homepage.collection.PriceFilterView;
import com.fenvonex.c2c.ui.homepage.loading.bean.HouseConfig;
import com.fenvonex.c2c.ui.homepage.loading.bean.Street;
import com.fenvonex.c2c.ui.homepage.search.SearchBlockActivity;
import com.fenvonex.c2c.ui.homepage.search.model.SearchBlockModel;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.OnTabSelectorListener;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;
import com.fenvonex.c2c.views.TopGroupButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthHouseListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * True selects sale listings and false selects rent. It decides the request endpoint, the
     * price list, the price label and the flag passed to the detail and exchanged-house screens.
     */
    boolean isSell = true;
    private TopGroupButton tb;
    PullToRefreshListView listView;
    AuthHouseAdapter adapter;
    /**
     * Holds the LinearLayout inside each RelativeLayout child of btn_layout, in layout order.
     * Index 0 is region, 1 is price and 2 is room. In each layout, child 0 is the TextView label
     * and child 1 is the arrow ImageView.
     */
    private List<LinearLayout> btnList;
    /**
     * Created on the first click and then reused by all three filter buttons.
     */
    protected PopupWindow pop;
    /**
     * Marks which filter popup is open (1) or closed (0). After each filter click at most one is
     * 1, and it is passed to setTab.
     */
    protected int state1, state2, state3;
    /**
     * The filter view currently shown in pop, or null when no filter popup is open.
     */
    protected View pop_bg_gray,selectedView;
    /**
     * Rebuilt by getData on every request from the region, price, area and more lists, in that
     * order.
     */
    protected List<KeyValue> queryArgu;
    protected List<KeyValue> regionArgu;
    protected List<KeyValue> priceArgu;
    protected List<KeyValue> areaArgu;
    protected List<KeyValue> moreArgu;
    protected AuthRegionFilterView regionView;
    protected PriceFilterView priceView;
    private RoomFilterView roomView;
    /**
     * Paging state: page and a refresh flag. A fresh load sets refresh true and page 1; a footer
     * load-more sets refresh false. The same object is handed to ViewUtil and to the request.
     */
    private RefreshInfo mRefeshInfo;
    /**
     * Community name returned by the search screen and sent as cmt_name when non-empty. Header
     * refresh, a tab switch and a no-data error all clear it.
     */
    private String search_house = "";


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The lists are allocated here so the listeners built in initView can clear and fill them
        // without null checks.
        setContentView(R.layout.activity_auth_house);
        queryArgu = new ArrayList<>();
        regionArgu = new ArrayList<>();
        priceArgu = new ArrayList<>();
        areaArgu = new ArrayList<>();
        moreArgu = new ArrayList<>();
    }

    @Override
    protected void initView() {
        pop_bg_gray = findViewById(R.id.pop_bg_gray);
        pop_bg_gray.setOnClickListener(this);
        btnList = new ArrayList<>();
        LinearLayout btn_layout = (LinearLayout) findViewById(R.id.btn_layout);
        // Assumes every child of btn_layout is a RelativeLayout whose first child is a
        // LinearLayout; any other layout throws ClassCastException here.
        for (int i = 0; i < btn_layout.getChildCount(); i++) {
            LinearLayout btn = (LinearLayout) ((RelativeLayout) btn_layout.getChildAt(i)).getChildAt(0);
            btnList.add(btn);
        }
        findViewById(R.id.btn_area).setOnClickListener(this);
        findViewById(R.id.btn_sell_price).setOnClickListener(this);
        findViewById(R.id.btn_space).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.btn_read).setOnClickListener(this);
        findViewById(R.id.btn_tips).setOnClickListener(this);
        tb = (TopGroupButton) findViewById(R.id.tb);
        tb.setTitles(new String[]{"出售", "出租"});
        // With this empty listener, tab taps do nothing. It is replaced below once the filter
        // views exist, either right away or after getConfig succeeds.
        tb.setOnTabSelectorListener(new OnTabSelectorListener() {
            @Override
            public void onSelected(int position, String title) {
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setFooterViewVisible(0);
        adapter = new AuthHouseAdapter(thisInstance);
        listView.setAdapter(adapter);

        // Marks the list as paged with a footer, so footer pulls can request further pages.
        mRefeshInfo = new RefreshInfo();
        mRefeshInfo.setHasFooter(true);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                search_house = "";
                mRefeshInfo.refresh = true;
                mRefeshInfo.page = 1;
                getData(isSell);
            }

            @Override
            public void onFooterRefresh() {
                // Page is not changed here; the current mRefeshInfo is passed to the request as it
                // stands.
                mRefeshInfo.refresh = false;
                getData(isSell);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item opens nothing; otherwise the detail screen gets the house id and the
                // sale/rent flag.
                AuthHouseItem bean = adapter.getItem(position);
                if (bean != null) {
                    Intent intent = new Intent(thisInstance, AuthHouseDetailsActivity.class);
                    intent.putExtra("isSell", isSell);
                    intent.putExtra("house_id", bean.getHouse_id());
                    startActivity(intent);
                }
            }
        });


        // With cached config, the filter views and the real tab listener are built at once;
        // otherwise they wait for getConfig.
        if (BaseApplication.getInstans().houseConfig != null) {
            List<KeyValue> district = BaseApplication.getInstans().houseConfig.getDistrict();
            List<Street> street = BaseApplication.getInstans().houseConfig.getStreet();
            regionView = new AuthRegionFilterView(this, district, street);
            List<KeyValue> sell_price = BaseApplication.getInstans().houseConfig.getSell_price();
            priceView = new PriceFilterView(this, sell_price);
            List<KeyValue> room = BaseApplication.getInstans().houseConfig.getRoom();
            roomView = new RoomFilterView(this, room);
            initFilterListener();
            tb.setOnTabSelectorListener(new OnTabSelectorListener() {
                @Override
                public void onSelected(int position, String title) {
                    isSell = (position == 0);
                    onPressBack();
                    // Button 1 is the price button. Its label is written after resetTab because
                    // resetTab restores the sale label there, which the rent tab must then
                    // overwrite.
                    LinearLayout layout = btnList.get(1);
                    TextView tv = (TextView) layout.getChildAt(0);
                    resetTab();
                    if (isSell) {
                        tv.setText("售价");
                    } else {
                        tv.setText("租金");
                    }
                    if (isSell) {
                        priceView.setItems(BaseApplication.getInstans().houseConfig.getSell_price());
                    } else {
                        priceView.setItems(BaseApplication.getInstans().houseConfig.getRent_price());
                    }
                    // A tab switch clears every filter list before reloading, because region,
                    // price and room choices belong to the previous mode.
                    moreArgu.clear();
                    queryArgu.clear();
                    priceArgu.clear();
                    areaArgu.clear();
                    regionArgu.clear();
                    search_house = "";
                    mRefeshInfo.refresh = true;
                    getData(isSell);
                }
            });
            // Selects the first tab, which is sale.
            tb.setPosition(0);
        } else {
            getConfig();
        }

    }

    @Override
    protected void initData() {

    }

    /**
     * Restores the default labels, gray text and down arrows on every button. arrTab has three
     * entries, so btnList must hold at most three buttons.
     */
    private void resetTab() {
        String[] arrTab = {"区域", "售价", "户型"};
        if (btnList.size() != 0) {
            for (int i = 0; i < btnList.size(); i++) {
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

    /**
     * Darkens every button's text and points its arrow down, skipping any button labelled with the
     * "more" text. On the button at position, a null or empty text keeps the label. The no-limit
     * option text restores that button's default label, which for price depends on isSell. Any
     * other text is shown, shortened when long. state 1 then turns the label orange with an up
     * arrow.
     */
    private void setTab(int position, int state, String text) {
        if (btnList.size() != 0) {
            for (int i = 0; i < btnList.size(); i++) {
                LinearLayout layout = btnList.get(i);
                TextView tv = (TextView) layout.getChildAt(0);
                if (tv.getText().equals("更多")) {
                    continue;
                }
                ImageView img = (ImageView) layout.getChildAt(1);
                img.setImageResource(R.drawable.down);
                tv.setTextColor(getResources().getColor(R.color.black_333333));
                if (i == position) {
                    if (!TextUtils.isEmpty(text)) {
                        if (text.equals("不限")) {
                            switch (position) {
                                case 0:
                                    tv.setText("区域");
                                    break;
                                case 1:
                                    if (isSell) {
                                        tv.setText("售价");
                                    } else {
                                        tv.setText("租金");
                                    }
                                    break;
                                case 2:
                                    tv.setText("户型");
                                    break;
                            }
                        } else {
                            // For example, a seven-character choice keeps its first three
                            // characters plus "..", five characters in all.
                            if (text.length() > 3) {
                                text = text.substring(0, 3) + "..";
                            }
                            tv.setText(text);
                        }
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

    /**
     * Grays every label and points every arrow down without touching the text. Filter listeners
     * call it right after setTab, so the chosen text stays but its highlight is dropped once the
     * popup closes.
     */
    void reSetButton() {
        for (int i = 0; i < btnList.size(); i++) {
            LinearLayout layout = btnList.get(i);
            TextView tv = (TextView) layout.getChildAt(0);
            ImageView img = (ImageView) layout.getChildAt(1);
            img.setImageResource(R.drawable.down);
            tv.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void onClick(View v) {
        // The popup spans the full screen width and 60% of its height, e.g. 1920 px tall gives
        // 1152. It is neither focusable nor outside-touchable, so it closes through the buttons,
        // the gray overlay or back.
        if (pop == null) {
            int mScreenWidth = BaseApplication.getInstans().getScreenWidth();
            int mScreenHeight = BaseApplication.getInstans().getScreenHeight();
            int height = (int) (mScreenHeight * 0.6);
            pop = new PopupWindow(regionView, mScreenWidth, height);
            pop.setOutsideTouchable(false);
            pop.setAnimationStyle(R.style.PopupWindowAnimation);
            pop.setFocusable(false);
        }
        switch (v.getId()) {
            case R.id.back:
                // Closes any open popup before finishing the activity.
                onPressBack();
                this.finish();
                break;
            case R.id.search:
                onPressBack();
                Intent go_search = new Intent(this, SearchBlockActivity.class);
                // Request code 1000 is matched in onActivityResult, which reads the chosen
                // community.
                startActivityForResult(go_search, 1000);
                break;
            case R.id.btn_area:
                // regionView stays null until the config has loaded, so a tap before then is
                // ignored.
                if (regionView == null) {
                    break;
                }
                // When another filter is open, it is dismissed first. That makes the isShowing
                // check below false, so this filter opens instead of just closing the popup.
                if (selectedView != null && selectedView != regionView) {
                    pop.dismiss();
                }
                if (pop != null && pop.getContentView() != regionView) {
                    pop.setContentView(regionView);
                }
                // Tapping the button of the open filter closes it and clears every state and
                // selectedView.
                if (pop.isShowing()) {
                    pop.dismiss();
                    state1 = 0;
                    state2 = 0;
                    state3 = 0;
                    selectedView=null;
                } else {
                    pop.showAsDropDown(v, 0, 0);
                    // Shows the current region selection again in the reopened view.
                    regionView.openView(regionArgu);
                    state1 = 1;
                    state2 = 0;
                    state3 = 0;
                    selectedView=regionView;
                }
                setTab(0, state1, null);
                break;
            case R.id.btn_sell_price:
                if (selectedView != null && selectedView != priceView) {
                    pop.dismiss();
                }
                if (pop != null && pop.getContentView() != priceView) {
                    pop.setContentView(priceView);
                }
                if (pop.isShowing()) {
                    pop.dismiss();
                    state1 = 0;
                    state2 = 0;
                    state3 = 0;
                    selectedView=null;
                } else {
                    pop.showAsDropDown(v, 0, 0);
                    // Only the first stored price pair is passed back to the view, and only when
                    // one exists.
                    if (priceArgu.size() > 0) {
                        priceView.openView(priceArgu.get(0));
                    }
                    state2 = 1;
                    state3 = 0;
                    state1 = 0;
                    selectedView = priceView;
                }
                setTab(1, state2, null);
                break;
            case R.id.btn_space:
                if (selectedView != null && selectedView != roomView) {
                    pop.dismiss();
                }
                if (pop != null && pop.getContentView() != roomView) {
                    pop.setContentView(roomView);
                }
                if (pop.isShowing()) {
                    pop.dismiss();
                    state1 = 0;
                    state2 = 0;
                    state3 = 0;
                    selectedView = null;
                } else {
                    pop.showAsDropDown(v, 0, 0);
                    // Restores the first stored room pair, if any.
                    if (areaArgu.size() > 0) {
                        roomView.openView(areaArgu.get(0));
                    }
                    state3 = 1;
                    state2 = 0;
                    state1 = 0;
                    selectedView = roomView;
                }
                setTab(2, state3, null);
                break;
            case R.id.btn_read:
                Intent go_read = new Intent(this, ExchangedHouseActivity.class);
                // The exchanged-house screen receives the current sale/rent mode.
                go_read.putExtra("isSell", isSell);
                startActivity(go_read);
                break;
            case R.id.pop_bg_gray:
                onPressBack();
                break;
            case R.id.btn_tips:
                Intent web = new Intent(this, WebViewActivity.class);
                web.putExtra("path", "https://m.homelistings.example/about/ad4");
                web.putExtra("isshare", false);
                web.putExtra("title", "认证房源");
                startActivity(web);
                break;
        }
        // Runs after every click, so the gray overlay always matches the popup's visibility.
        if (pop.isShowing()) {
            pop_bg_gray.setVisibility(View.VISIBLE);
        } else {
            pop_bg_gray.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the popup and hides the overlay. It returns true only when a popup was showing;
     * callers in this class ignore the result.
     */
    public boolean onPressBack() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            if (pop_bg_gray != null)
                pop_bg_gray.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter popup first; only when none is open does it leave the
        // activity.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            if (pop_bg_gray != null)
                pop_bg_gray.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fetches the house config for the current city and caches it in BaseApplication, so later
     * visits take the cached branch in initView. On success it builds the same filter views and
     * tab listener as that branch. The price view starts with the sale prices.
     */
    private void getConfig() {

        if (BaseApplication.getInstans().houseConfig == null) {
            subscriber = new RxSubscribe<HouseConfig>(this) {
                @Override
                protected void _onNext(HouseConfig houseConfig) {
                    if (houseConfig != null) {
                        BaseApplication.getInstans().houseConfig = houseConfig;

                        regionView = new AuthRegionFilterView(thisInstance, BaseApplication.getInstans().houseConfig.getDistrict(), BaseApplication.getInstans().houseConfig.getStreet());
                        priceView = new PriceFilterView(thisInstance, BaseApplication.getInstans().houseConfig.getSell_price());
                        roomView = new RoomFilterView(thisInstance, BaseApplication.getInstans().houseConfig.getRoom());
                        initFilterListener();
                        tb.setOnTabSelectorListener(new OnTabSelectorListener() {
                            @Override
                            public void onSelected(int position, String title) {
                                // This listener closes any open popup, updates labels and the
                                // price list, clears every filter and the search keyword, and
                                // reloads from page 1.
                                isSell = (position == 0);
                                onPressBack();
                                LinearLayout layout = btnList.get(1);
                                TextView tv = (TextView) layout.getChildAt(0);
                                resetTab();
                                if (isSell) {
                                    tv.setText("售价");
                                } else {
                                    tv.setText("租金");
                                }
                                if (isSell) {
                                    priceView.setItems(BaseApplication.getInstans().houseConfig.getSell_price());
                                } else {
                                    priceView.setItems(BaseApplication.getInstans().houseConfig.getRent_price());
                                }
                                moreArgu.clear();
                                queryArgu.clear();
                                priceArgu.clear();
                                areaArgu.clear();
                                regionArgu.clear();
                                mRefeshInfo.refresh = true;
                                mRefeshInfo.page = 1;
                                search_house = "";
                                getData(isSell);
                            }
                        });
                        tb.setPosition(0);
                    }
                }

                @Override
                protected void _onError(String message, int type) {
                    // On failure the message is only logged; the filter views are not created and
                    // the tab listener stays empty.
                    Logs.info(message);
                }
            };
            HttpMethods.getInstance().getHousesConfig(subscriber, BaseApplication.getInstans().getCity_id());
        }
    }


    /**
     * All three filter views must be non-null here. Each selection replaces its list, closes the
     * popup and reloads from page 1.
     */
    public void initFilterListener() {
        regionView.setOnSelectListener(new AuthRegionFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText, List<KeyValue> value) {
                // Highlights the region button with the chosen text before the popup closes.
                setTab(0, 1, showText);
                if (value.size() > 0) {

                }
                onPressBack();
                regionArgu.clear();
                // Replaces, not merges, the previous region selection.
                regionArgu.addAll(value); //城区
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
                priceArgu.clear();
                // Replaces the previous price selection with the pairs just chosen.
                priceArgu.addAll(argu);
                reSetButton();
                mRefeshInfo.refresh = true;
                mRefeshInfo.page = 1;
                getData(isSell);
            }
        });

        roomView.setOnSelectListener(new RoomFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText, List<KeyValue> argu) {
                setTab(2, 1, showText);
                onPressBack();
                areaArgu.clear();
                // Room choices go into areaArgu, which getData sends like the other filters.
                areaArgu.addAll(argu);
                reSetButton();
                mRefeshInfo.refresh = true;
                mRefeshInfo.page = 1;
                getData(isSell);
            }
        });
    }


    private void getData(boolean isSell) {

        // Prepares the list view for the load described by mRefeshInfo before the request is made.
        ViewUtil.onPreLoadingListData(mRefeshInfo, listView);

        subscriber = new RxSubscribe<List<AuthHouseItem>>(this) {
            @Override
            protected void _onNext(List<AuthHouseItem> authHouseItems) {
                if (authHouseItems != null) {
                    // Passes the items, paging state and an empty-state picture and message to
                    // ViewUtil, which fills the adapter; a null list is skipped here.
                    ViewUtil.onListDataComplete(context, authHouseItems, mRefeshInfo, adapter,
                            listView, R.drawable.search_noresult, "暂时没有找到房源！小房还在努力，换个条件看看吧！");
                }
            }

            @Override
            protected void _onError(String message, int type) {
                // Type 1 with no network on page 1 shows a no-network empty view. On later pages
                // the page number steps back by one and never drops below 1, e.g. page 3 becomes
                // 2, before the refresh indicator stops.
                switch (type) {
                    case 1:
                        if (!DeviceUtil.isNetConnect(context)) {
                            if (mRefeshInfo.page == 1) {
                                EmptyView emptyView = new EmptyView(context, R.drawable.nowifi, "网络好像不给力哦");
                                ViewUtil.onListDataComplete(context, new ArrayList(), mRefeshInfo, adapter, listView, emptyView);
                                break;
                            }
                            if (mRefeshInfo.page > 1) {
                                mRefeshInfo.page--;
                            }
                            if (mRefeshInfo.page <= 0) {
                                mRefeshInfo.page = 1;
                            }
                        }
                        listView.onRefreshComplete();
                        break;
                    case 3:
                        // 没有数据
                        search_house = "";
                        // A no-data answer resets the search name and paging, so the next load is
                        // a fresh page 1 without a search.
                        mRefeshInfo.refresh = true;
                        mRefeshInfo.page = 1;
                        ViewUtil.onListDataComplete(context, null, mRefeshInfo, adapter, listView, R.drawable.search_noresult, "暂时没有房源！小房还在努力！");
                        break;
                    default:
                        // Any other error only stops the refresh indicator and leaves the list as
                        // it was.
                        listView.onRefreshComplete();
                        break;
                }
            }
        };
        // Each pair's name becomes a request key and its key becomes the string value. Lists are
        // added in a fixed order, so if two pairs share a name, the later list wins, e.g. a
        // moreArgu pair overrides a regionArgu pair.
        Map<String, String> base = new HashMap<>();
        queryArgu.clear();
        queryArgu.addAll(regionArgu);
        queryArgu.addAll(priceArgu);
        queryArgu.addAll(areaArgu);
        queryArgu.addAll(moreArgu);
        if (queryArgu.size() > 0) {
            for (KeyValue kv : queryArgu) {
                base.put(kv.getName(), "" + kv.getKey());
            }
        }
        // The search name is added under cmt_name only when non-empty, so clearing it removes the
        // search condition from the next request.
        if (!TextUtils.isEmpty(search_house)) {
            base.put("cmt_name", search_house);
        }
        // The same map and paging state go to the sale or rent request, chosen by the parameter.
        if (isSell) {
            HttpMethods.getInstance().getAuthHouseSell(subscriber, mRefeshInfo, base);
        } else {
            HttpMethods.getInstance().getAuthHouseRent(subscriber, mRefeshInfo, base);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                // data is read only for RESULT_OK, and a missing model changes nothing.
                if (resultCode == RESULT_OK) {
                    // The search result only sets the community name. Current filters are kept
                    // and the reload starts again from page 1.
                    SearchBlockModel bean = (SearchBlockModel) data.getSerializableExtra("SearchBlockActivity.SearchHouseModel");
                    if (bean != null) {
                        search_house = bean.getCmt_name();
                        mRefeshInfo.refresh = true;
                        mRefeshInfo.page = 1;
                        getData(isSell);
                    }
                }
                break;
        }
    }
}
