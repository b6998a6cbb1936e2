/*
 * Shows a searchable, pull-to-refresh list of property listings with three dropdown filters:
 * region, property type and commission plan. Typing in the search box, clearing it or picking a
 * filter value all go through headerRefresh. That calls getNewHouseList, which builds the request
 * parameters from the current filter fields and the search text and sends the request. The first
 * non-empty first page supplies the static config; the filter views are built and their listeners
 * wired from it, and until then clicks on the filter tabs do nothing. One PopupWindow is shared by
 * the three filter views, with poup_bg as a backdrop, and the selected field decides which tab
 * arrow points up.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.ui.homepage.cooperation.FilterView;
import com.fenvonex.c2c.ui.homepage.loupan.adapter.LoupanListAdapter;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanConfig;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanDistrict;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanListModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanStreet;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoupanListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this activity; it is set from the first
     * non-empty first page and cleared in onDestroy. While it is non-null, later responses do not
     * rebuild the filter views.
     */
    private static LoupanConfig config;
    private EditText search_edittext;
    private ImageView clear_imageview;
    private ImageView back;
    private PullToRefreshListView refresh_listview;
    private LoupanListAdapter listAdapter;
    private EmptyView emptyView;
    private RefreshInfo refreshInfo;
    private TextView property_textview, commission_textview, region_textview, cancel_textview;
    private RelativeLayout property_layout, commission_layout, region_layout;
    private PopupWindow popupWindow;
    private View poup_bg;
    /**
     * Which tab (REGION, PROPERTY or COMMISSION) was opened last; 0 means none, and
     * resetArrowImage then leaves every arrow pointing down.
     */
    private int selected = 0;
    private FilterView propertyFilterView;
    private FilterView commissionFilterView;
    public static final int REGION = 1;
    public static final int PROPERTY = 2;
    public static final int COMMISSION = 3;
    /**
     * Trimmed search text, captured in getNewHouseList just before each request and read back in
     * _onNext to choose the empty view.
     */
    private String lp_name;
    /**
     * An empty string means no region filter; a parameter is added only when CommonUtils.getInt
     * gives a value above 0.
     */
    private String district_id = "";
    private String street_id = "";
    /**
     * A key above 0 adds the channel parameter to the request; any other key leaves the list
     * unfiltered by property type.
     */
    public KeyValue selectedPropertyKeyValue = new KeyValue();

    public KeyValue selectedCommissionKeyValue = new KeyValue();

    /**
     * These four lists are replaced from config; onClick opens a filter popup only when its list
     * is non-empty.
     */
    private List<KeyValue> propertyConfigList = new ArrayList<>();
    private List<KeyValue> commissionConfigList = new ArrayList<>();
    private List<LoupanDistrict> districtList = new ArrayList<>();
    private List<LoupanStreet> streetList = new ArrayList<>();
    /**
     * Kept in step by the TextWatcher, but the request reads the EditText directly.
     */
    private String keyword;
    private LoupanRegionView regionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_house_list);
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        clear_imageview = (ImageView) findViewById(R.id.clear_imageview);
        search_edittext = (EditText) findViewById(R.id.search_edittext);
        region_layout = (RelativeLayout) findViewById(R.id.region_layout);
        property_layout = (RelativeLayout) findViewById(R.id.property_layout);
        commission_layout = (RelativeLayout) findViewById(R.id.commission_layout);
        region_textview = (TextView) findViewById(R.id.region_textview);
        property_textview = (TextView) findViewById(R.id.property_textview);
        commission_textview = (TextView) findViewById(R.id.commission_textview);
        cancel_textview = (TextView) findViewById(R.id.cancel_textview);

        poup_bg = findViewById(R.id.poup_bg);
        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);

        back.setOnClickListener(this);
        clear_imageview.setOnClickListener(this);
        region_layout.setOnClickListener(this);
        property_layout.setOnClickListener(this);
        commission_layout.setOnClickListener(this);
        cancel_textview.setOnClickListener(this);
        poup_bg.setOnClickListener(this);
        // The tabs stay disabled until _onNext builds the filter views from config.
        region_layout.setEnabled(false);
        property_layout.setEnabled(false);
        commission_textview.setEnabled(false);
        refresh_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                headerRefresh();
            }

            @Override
            public void onFooterRefresh() {
                footerRefresh();
            }
        });

        refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the tapped row's id and name, both read from the
                // adapter's list at the clicked position.
                Intent intent = new Intent(LoupanListActivity.this, LoupanDetailActivity.class);
                intent.putExtra("house_id", ((LoupanModel) listAdapter.getList().get(position)).getId());
                intent.putExtra("house_title", ((LoupanModel) listAdapter.getList().get(position)).getLp_name());

                startActivity(intent);
            }
        });
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while there is text; INVISIBLE keeps its space in the
                // layout, so the search box does not resize.
                keyword = s.toString();
                if (keyword.length() > 0) {
                    clear_imageview.setVisibility(View.VISIBLE);
                } else {
                    clear_imageview.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                // Every edit restarts the list as a header refresh, so each keystroke sends a new
                // request with the current search text.
                headerRefresh();

            }
        });


    }

    @Override
    protected void initData() {
        refreshInfo = new RefreshInfo();
        // The "load more" footer shows once a full page has come.
        refreshInfo.setHasFooter(true);
        listAdapter = new LoupanListAdapter(this);
        refresh_listview.setAdapter(listAdapter);
        // First load, with no filters and an empty search.
        headerRefresh();
    }

    /**
     * Creates the popup lazily and reuses it until the backdrop tap sets popupWindow to null. The
     * height is the screen height minus 380dp: if dp2px(380) gives 1140 on a 1920-pixel-tall
     * screen, the popup is 780 pixels tall.
     */
    private PopupWindow getPoupWindow() {
        if (popupWindow == null) {
            int width = BaseApplication.getInstans().screenWidth;
            int height = BaseApplication.getInstans().screenHeight - CommonUtils.dp2px(this, 380);
            popupWindow = new PopupWindow(this);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            // The popup takes neither focus nor outside touches, so taps outside it reach poup_bg,
            // which closes it.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
        }
        return popupWindow;
    }

    /**
     * Toggles the popup rather than switching views. If the region popup is open and the user taps
     * the commission tab, onClick first turns the commission arrow up, then this method closes the
     * popup and sets all three arrows down, and the commission list is not shown.
     */
    public void showPoupWindow(View parent, View filterView) {
        popupWindow = getPoupWindow();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            poup_bg.setVisibility(View.GONE);
            setRightDrawable(commission_textview, R.drawable.down);
            setRightDrawable(property_textview, R.drawable.down);
            setRightDrawable(region_textview, R.drawable.down);
        } else {
            poup_bg.setVisibility(View.VISIBLE);
            // Swaps the content only when a different filter view is requested, so reopening the
            // same tab keeps its view.
            if (popupWindow.getContentView() != filterView) {
                popupWindow.setContentView(filterView);
            }
            popupWindow.showAsDropDown(parent, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Closes the popup and hides the backdrop before finishing, so the popup does not
                // stay attached to the closing activity.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    poup_bg.setVisibility(View.GONE);
                }
                finish();
                break;
            case R.id.region_layout:
                // districtList is empty until config arrives, so the tap does nothing before the
                // first non-empty first page.
                if (!CommonUtils.isEmpty(districtList)) {
                    selected = REGION;
                    resetArrowImage();
                    showPoupWindow(region_layout, regionView);
                }
                break;
            case R.id.commission_layout:
                if (!CommonUtils.isEmpty(commissionConfigList)) {
                    selected = COMMISSION;
                    // Reloads the list with the current selection each time, so the popup
                    // highlights the value that is active now.
                    commissionFilterView.initListView(commissionConfigList, selectedCommissionKeyValue);
                    resetArrowImage();
                    showPoupWindow(commission_layout, commissionFilterView);
                }
                break;
            case R.id.cancel_textview:
                finish();
                break;
            case R.id.clear_imageview:
                // Clearing the text fires the TextWatcher, which refreshes the list without a
                // search term.
                search_edittext.setText("");
                break;
            case R.id.property_layout:
                if (!CommonUtils.isEmpty(propertyConfigList)) {
                    selected = PROPERTY;
                    propertyFilterView.initListView(propertyConfigList, selectedPropertyKeyValue);
                    resetArrowImage();
                    showPoupWindow(property_layout, propertyFilterView);
                }
                break;
            case R.id.poup_bg:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    // Dropping the reference makes the next getPoupWindow call build a fresh
                    // popup.
                    popupWindow = null;
                }
                setRightDrawable(commission_textview, R.drawable.down);
                setRightDrawable(property_textview, R.drawable.down);
                setRightDrawable(region_textview, R.drawable.down);
                poup_bg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Closes any open popup before reloading from the top; refresh=true marks the request as a
     * header refresh rather than a load-more.
     */
    private void headerRefresh() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        refreshInfo.refresh = true;
        getNewHouseList();
    }

    /**
     * Load-more keeps the current filters and sets refresh=false.
     */
    private void footerRefresh() {
        refreshInfo.refresh = false;
        getNewHouseList();
    }

    private void getNewHouseList() {
        ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
        // The default empty view, for an empty result with no filter or search; _onNext swaps it
        // for the no-match view when any filter is active.
        emptyView = new EmptyView(this, R.drawable.nh_estate_blank, "热销楼盘即将上架，敬请期待");
        // Stored in the inherited subscriber field and handed to HttpMethods with the page info
        // and parameters built below.
        subscriber = new RxSubscribe<LoupanListModel>(LoupanListActivity.this) {
            @Override
            protected void _onNext(LoupanListModel loupanListModel) {
                // Config is read only from a first page that has rows. An empty first page leaves
                // the filters disabled, and a later refresh tries again.
                if (refreshInfo.page == 1) {
                    if (!CommonUtils.isEmpty(loupanListModel.getLists())) {
                        if (config == null) {
                            region_layout.setEnabled(true);
                            property_layout.setEnabled(true);
                            commission_textview.setEnabled(true);
                            config = loupanListModel.getConfig();
                            districtList = config.getDistrict();
                            streetList = config.getStreet();
                            propertyConfigList = config.getChannel();
                            commissionConfigList = config.getCharge_type();
                            regionView = new LoupanRegionView(LoupanListActivity.this, districtList, streetList);
                            propertyFilterView = new FilterView(LoupanListActivity.this, propertyConfigList);
                            commissionFilterView = new FilterView(LoupanListActivity.this, commissionConfigList);

                            // Must run after all three views exist, because it sets a listener on
                            // each of them.
                            setFilterViewListener();
                        }

                    }

                }
                // Any active region, search, property or commission filter means an empty result
                // is a failed search, so the no-match view is used.
                if (!TextUtils.isEmpty(district_id) || !TextUtils.isEmpty(street_id) ||
                        !TextUtils.isEmpty(lp_name)
                        || (selectedCommissionKeyValue.getKey() > 0) || (selectedPropertyKeyValue.getKey() > 0)) {
                    emptyView = new EmptyView(LoupanListActivity.this, R.drawable.search_noresult, "暂无匹配的楼盘，换个搜索条件再试试");
                }
                ViewUtil.onListDataComplete(LoupanListActivity.this, loupanListModel.getLists(), refreshInfo, listAdapter,
                        refresh_listview, emptyView);
            }

            @Override
            protected void _onError(String message, int type) {
                // There are four cases. Offline on page 1 shows an empty list with the no-network
                // view. Offline on a later page steps the page back and shows a toast. Online on
                // page 1 shows an empty list with the current emptyView. Online on a later page
                // only steps the page back.
                if (!DeviceUtil.isNetConnect(LoupanListActivity.this)) {
                    if (refreshInfo.page == 1) {
                        EmptyView emptyView = new EmptyView(LoupanListActivity.this, R.drawable.nowifi, "网络好像不给力哦");
                        ViewUtil.onListDataComplete(LoupanListActivity.this, new ArrayList<>(), refreshInfo, listAdapter,
                                refresh_listview, emptyView);
                    } else {
                        correctRefreshPage();
                        Toast.makeText(LoupanListActivity.this, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (refreshInfo.page == 1) {
                        ViewUtil.onListDataComplete(LoupanListActivity.this, new ArrayList<>(),
                                refreshInfo, listAdapter, refresh_listview, emptyView);
                    } else {
                        correctRefreshPage();
                    }
                }
            }
        };
        // Only active filters are sent; a missing key means the list is not filtered on that
        // field.
        Map<String, String> params = new HashMap<>();
        if (CommonUtils.getInt(district_id) > 0) {
            params.put("district", district_id);
        }
        if (CommonUtils.getInt(street_id) > 0) {
            params.put("street", street_id);
        }
        if (selectedPropertyKeyValue.getKey() > 0) {
            params.put("channel", selectedPropertyKeyValue.getKey() + "");
        }
        if (selectedCommissionKeyValue.getKey() > 0) {
            params.put("charge_type", selectedCommissionKeyValue.getKey() + "");
        }
        // Read from the EditText at request time, so lp_name matches the search this request
        // sends.
        lp_name = search_edittext.getText().toString().trim();
        if (!TextUtils.isEmpty(lp_name)) {
            params.put("lp_name", lp_name);
        }
        HttpMethods.getInstance().getNewHouseList(subscriber, refreshInfo, params);
    }

    /**
     * Sets the arrow at the right of a tab label, keeping 6dp between the text and the arrow.
     */
    private void setRightDrawable(TextView textView, int rightDrawable) {
        Drawable drawable = getResources().getDrawable(rightDrawable);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(CommonUtils.dp2px(this, 6));
    }

    /**
     * Sets all three arrows down first, then turns up only the arrow of the selected tab; a
     * selected value of 0 leaves all three down.
     */
    public void resetArrowImage() {
        setRightDrawable(region_textview, R.drawable.down);
        setRightDrawable(commission_textview, R.drawable.down);
        setRightDrawable(property_textview, R.drawable.down);
        switch (selected) {
            case REGION:
                setRightDrawable(region_textview, R.drawable.up);
                break;

            case PROPERTY:
                setRightDrawable(property_textview, R.drawable.up);
                break;
            case COMMISSION:
                setRightDrawable(commission_textview, R.drawable.up);
                break;
        }
    }

    /**
     * Wires the three filter views once they are built. Each listener updates its filter state and
     * label, hides the backdrop and reloads from the top.
     */
    public void setFilterViewListener() {
        regionView.setOnSelectedListener(new LoupanRegionView.OnSelectedListener() {
            @Override
            public void onSelected(LoupanDistrict district_kv, LoupanStreet street_kv) {
                String district_name = district_kv.getDistrict_name();
                String street_name = street_kv.getStreet_name();
                // Both ids are taken from the chosen items first; the checks below then blank them
                // when the entry named "不限" was picked.
                district_id = String.valueOf(district_kv.getId());
                street_id = String.valueOf(street_kv.getId());
                // Picking the "不限" district clears district_id and restores the default label in
                // black.
                if (district_name.equals("不限")) {
                    district_id = "";
                    region_textview.setText("区域");
                    region_textview.setTextColor(getResources().getColor(R.color.black_text_color));
                } else {
                    // Picking the "不限" street filters by district only, and the label shows the
                    // district name. Labels longer than 4 characters are cut to 4 and given "...",
                    // so a 6-character name shows its first 4 characters followed by "...".
                    if (street_name.equals("不限")) {
                        street_id = "";
                        if (!TextUtils.isEmpty(district_name) && district_name.length() > 4)
                            district_name = district_name.substring(0, 4) + "...";
                        region_textview.setText("" + district_name);
                    } else {
                        if (!TextUtils.isEmpty(street_name) && street_name.length() > 4)
                            street_name = street_name.substring(0, 4) + "...";
                        region_textview.setText("" + street_name);
                    }
                    region_textview.setTextColor(getResources().getColor(R.color.orange_fc4c32));
                }
                setRightDrawable(region_textview, R.drawable.down);
                poup_bg.setVisibility(View.GONE);
                headerRefresh();
            }
        });
        propertyFilterView.setOnSelectedListener(new FilterView.OnSelectedListener() {
            @Override
            public void onSelected(KeyValue kv) {
                // Stores the whole KeyValue; the request later reads its key, and the label's tag
                // holds the key as a string, or "" for "不限".
                selectedPropertyKeyValue = kv;
                if (kv.getName().equals("不限")) {
                    property_textview.setTag("");
                    property_textview.setText("物业类型");
                    property_textview.setTextColor(getResources().getColor(R.color.black_text_color));
                } else {
                    property_textview.setTag(kv.getKey() + "");
                    String name = kv.getName();
                    if (!TextUtils.isEmpty(name) && name.length() > 4)
                        name = name.substring(0, 4) + "...";
                    property_textview.setText(name);
                    property_textview.setTextColor(getResources().getColor(R.color.orange_fc4c32));
                }
                setRightDrawable(property_textview, R.drawable.down);
                poup_bg.setVisibility(View.GONE);
                headerRefresh();
            }
        });
        commissionFilterView.setOnSelectedListener(new FilterView.OnSelectedListener() {
            @Override
            public void onSelected(KeyValue kv) {
                // Works like the property listener, using the commission label and its default
                // text.
                selectedCommissionKeyValue = kv;
                if (kv.getName().equals("不限")) {
                    commission_textview.setTag("");
                    commission_textview.setText("佣金方案");
                    commission_textview.setTextColor(getResources().getColor(R.color.black_text_color));
                } else {
                    String name = kv.getName();
                    if (!TextUtils.isEmpty(name) && name.length() > 4)
                        name = name.substring(0, 4) + "...";
                    commission_textview.setTag(kv.getKey() + "");
                    commission_textview.setText(name);
                    commission_textview.setTextColor(getResources().getColor(R.color.orange_fc4c32));
                }
                setRightDrawable(commission_textview, R.drawable.down);
                poup_bg.setVisibility(View.GONE);
                headerRefresh();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Calls super first, which finishes the activity, and then closes any open popup and hides
        // the backdrop.
        super.onBackPressed();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            poup_bg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared config lets the next instance rebuild its filter views from its own
        // first page.
        config = null;
    }

    /**
     * Steps the page number back after a failed load-more and keeps it at least 1: page 3 becomes
     * 2, and page 1 stays 1. It then stops the refresh indicator.
     */
    private void correctRefreshPage() {
        if (refreshInfo.page > 1) {
            refreshInfo.page--;
        }
        if (refreshInfo.page <= 0) {
            refreshInfo.page = 1;
        }
        refresh_listview.onRefreshComplete();
    }

}
