/*
 * A house-matching list screen: a row of tabs picks the cooperation type, three dropdown filters
 * (region, price, area) open in one shared popup, and further filters and a sort order come back
 * from other activities. All chosen filters live in fields and in the tags of the header text
 * views, and getRefreshList sends them through getRequestParams to fetch one page. onCreateView
 * binds the views, then onActivityCreated attaches listeners and runs initData, which builds the
 * adapter and the tab listener. The filter views and the more-filter groups need the global house
 * config, so they are built in initViews if it is loaded, or later when getHouseConfig succeeds.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.BaseFragment;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.ListViewSubscriber;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.adapter.CooperateHouseListAdapter;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BaseConfigItem;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BaseHouseModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.EditHouseModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.SubscribeModel;
import com.fenvonex.c2c.ui.homepage.input.InputOptionsListActivity;
import com.fenvonex.c2c.ui.homepage.loading.bean.HouseConfig;
import com.fenvonex.c2c.ui.homepage.login.LoginActivity;
import com.fenvonex.c2c.ui.homepage.search.MoreFilterActivity;
import com.fenvonex.c2c.ui.homepage.search.model.MoreFilterModel;
import com.fenvonex.c2c.ui.homepage.search.model.SearchBlockModel;
import com.fenvonex.c2c.ui.homepage.search.model.SelectedFilterModel;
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

/**
 * 房源匹配
 */
public class CooperationsFragment extends BaseFragment {
    //区域
    public static final int REGION = 1;
    //价格
    public static final int PRICE = 2;
    //面积
    public static final int AREA = 3;
    //更多
    public static final int MORE = 4;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult:
     * MORE_REQUEST_CODE for the more-filter screen, ORDER for the sort-option list.
     */
    public static final int MORE_REQUEST_CODE = 3001;
    public static final int ORDER = 3002;
    /**
     * These four values are compared with selectedPosition, the tab index, in initMore to pick
     * which more-filter groups a tab offers.
     */
    public static final int HOUSE_SELL = 0;
    public static final int HOUSE_RENT = 1;
    public static final int CUSTOMER_SELL = 2;
    public static final int CUSTOMER_RENT = 3;

    public TopGroupButton topgroup;
    public RelativeLayout filter_view, region_layout, price_layout, area_layout, more_layout;


    public PullToRefreshListView refresh_listview;
    public PopupWindow popupWindow;
    public CooperateHouseListAdapter houseListAdapter;
    public View title_layout;
    public String[] titles;
    public TextView area_textview, more_textview, price_textview, region_textview;
    /**
     * Sent as "cooperate_type". The tab listener sets it to 1 for tabs 0 and 1, and to 2, 3 and 4
     * for tabs 2, 3 and 4.
     */
    public int cooperate_type = 1;
    public RegionView regionView;
    public TextView subscription_button;
    public List<MoreFilterModel> more_filter_list;
    public List<SelectedFilterModel> selected_more_items;
    public String searchKey, search_key;

    /**
     * An empty string means no region filter, and getRequestParams leaves the "district" or
     * "street" key out in that case.
     */
    public String district_id = "", street_id = "";//区域id 街道id

    /**
     * Added last in getRequestParams by putAll, so its entries replace any same-named keys already
     * placed. getRequestParams keeps its "block_name" entry in step with searchKey.
     */
    public Map<String, String> moreFilterParams = new HashMap<>();
    public View poup_bg;
    /**
     * The current price and area choices, passed to FilterView.initListView so the open list can
     * mark them. They are cleared on every tab change.
     */
    public KeyValue selectedAreaKeyValue, selectedPriceKeyValue;
    public FilterView priceFilterView, areaFilterView;
    /**
     * 1 on tab 0 and 2 on tab 1. It is left unchanged on other tabs, but getRequestParams only
     * sends it as "house_type" when cooperate_type is 1.
     */
    public int houseType;
    public ImageButton rank_button;
    public List<EditHouseModel> allList = new ArrayList<>();
    /**
     * When true, initData picks the starting tab from searchCpperateType, and a tab change keeps
     * the current searchKey as "block_name".
     */
    public boolean isFromHomeSearch;
    public int searchCpperateType;

    /**
     * The one object that newInstance hands out. Its fields, filters included, carry over between
     * uses of the fragment.
     */
    public static CooperationsFragment instance;
    /**
     * Chooses between the sell and rent price and area lists and between the price labels "价格" and
     * "租金". It is true for tabs 0, 1 and 3.
     */
    public boolean isBuy = true;
    /**
     * The filter header opened last (REGION, PRICE, AREA or MORE). resetArrowImage reads it to
     * decide which arrow points up.
     */
    public int selected = 0;
    /**
     * Index of the current tab. It drives initMore, the adapter's tab index and the extra passed
     * to the subscription list.
     */
    public int selectedPosition = 0;
    public ImageView back;
    /**
     * Holds the header-or-footer refresh flag and the paging values read by getRequestParams. It
     * is created in initData, so headerRefresh and footerRefresh must not run before initData.
     */
    public RefreshInfo refreshInfo;

    public CooperationsFragment() {
    }

    /**
     * Lazily creates the instance and returns the same object on every later call.
     */
    public static CooperationsFragment newInstance() {
        if (instance == null) {
            instance = new CooperationsFragment();
        }
        return instance;
    }

    @Override
    protected String getTAG() {
        return getClass().getName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cooperation, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setListener uses the views bound in initViews. initData then creates refreshInfo and the
        // adapter, which the refresh and tab listeners depend on.
        setListener();
        initData();
        // The first time the cooperation tab shows, its guide opens over it (once per install).
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The guide opens only when the host is MainActivity. The flag is saved before the guide
        // starts, so it is shown once.
        if (getActivity() instanceof MainActivity && !sp.getBoolean("cooperate_first_show", false)) {
            sp.edit().putBoolean("cooperate_first_show", true).apply();
            startActivity(new Intent(getActivity(), CooperateFirstGuideActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the config is missing, getHouseConfig loads it, and its success callback builds the
        // filter views and the more-filter groups.
        if (BaseApplication.getInstans().houseConfig == null) {
            getHouseConfig();
        }
    }

    public void initViews(View view) {
        title_layout = view.findViewById(R.id.title_layout);
        topgroup = (TopGroupButton) view.findViewById(R.id.topgroup);
        filter_view = (RelativeLayout) view.findViewById(R.id.filter_view);
        region_layout = (RelativeLayout) view.findViewById(R.id.region_layout);
        price_layout = (RelativeLayout) view.findViewById(R.id.price_layout);
        area_layout = (RelativeLayout) view.findViewById(R.id.area_layout);
        more_layout = (RelativeLayout) view.findViewById(R.id.more_layout);
        subscription_button = (TextView) view.findViewById(R.id.subscription_button);
        refresh_listview = (PullToRefreshListView) view.findViewById(R.id.refresh_listview);
        rank_button = (ImageButton) view.findViewById(R.id.rank_button);
        region_textview = (TextView) view.findViewById(R.id.region_textview);
        price_textview = (TextView) view.findViewById(R.id.price_textview);
        area_textview = (TextView) view.findViewById(R.id.area_textview);
        back = (ImageView) view.findViewById(R.id.back);
        poup_bg = view.findViewById(R.id.poup_bg);
        // The dropdown views are built only from a loaded config. Every filter click handler first
        // checks houseConfig, so these fields are not used while still null.
        if (BaseApplication.getInstans().houseConfig != null) {
            regionView = new RegionView(getContext());
            // Both lists start with the sell values. The price and area click handlers reload them
            // with the rent values when isBuy is false.
            priceFilterView = new FilterView(getContext(), BaseApplication.getInstans().houseConfig.getSell_price());
            areaFilterView = new FilterView(getContext(), BaseApplication.getInstans().houseConfig.getSell_area());
            setFilterViewListener();
        }
        // These tags hold the chosen sort, price and area keys as strings, with "" meaning none.
        // getRequestParams calls toString on the area and price tags, so they must stay non-null.
        rank_button.setTag("");
        price_textview.setTag("");
        area_textview.setTag("");

    }

    /**
     * Creates the shared dropdown once. It is the full screen width, and its height is the screen
     * height minus 380 dp as converted by CommonUtils.dp2px. For example, if 380 dp converts to
     * 1140 px on a 1920 px screen, the popup is 780 px tall.
     */
    public PopupWindow getPoupWindow() {
        if (popupWindow == null) {
            int width = BaseApplication.getInstans().screenWidth;
            int height = BaseApplication.getInstans().screenHeight - CommonUtils.dp2px(getActivity(), 380);
            popupWindow = new PopupWindow(getContext());
            // The popup neither takes focus nor closes on outside touches. It is closed by tapping
            // poup_bg, by the back key through onKeyDown, by tapping a header again, or by a
            // refresh.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
        }
        return popupWindow;
    }

    /**
     * Acts as a toggle. When the popup is already showing, any header tap closes it and resets
     * every arrow, even if another filter was tapped, rather than switching content.
     */
    public void showPoupWindow(View parent, View filterView) {
        popupWindow = getPoupWindow();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            poup_bg.setVisibility(View.GONE);
            setRightDrawable(price_textview, R.drawable.down);
            setRightDrawable(area_textview, R.drawable.down);
            setRightDrawable(region_textview, R.drawable.down);
        } else {
            poup_bg.setVisibility(View.VISIBLE);
            // The content view is swapped only when another filter view was shown last, so
            // reopening the same filter keeps it in place.
            if (popupWindow.getContentView() != filterView) {
                popupWindow.setContentView(filterView);
            }
            // Every caller passes region_layout as the anchor, so all three dropdowns open at the
            // same place under the filter bar.
            popupWindow.showAsDropDown(parent, 0, 0);
        }
    }

    public void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the activity finishes, so its window is not left
                // attached to a finishing activity.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                getActivity().finish();
            }
        });
        region_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getInstans().houseConfig != null) {
                    // selected is set before resetArrowImage so that only this header's arrow
                    // turns up.
                    selected = REGION;
                    resetArrowImage();
                    showPoupWindow(region_layout, regionView);
                }
            }
        });
        price_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getInstans().houseConfig != null) {
                    selected = PRICE;
                    // The list is reloaded on every open, choosing the sell or rent values by
                    // isBuy and marking selectedPriceKeyValue if one is set.
                    if (isBuy) {
                        priceFilterView.initListView(BaseApplication.getInstans().houseConfig.getSell_price(), selectedPriceKeyValue);
                    } else {
                        priceFilterView.initListView(BaseApplication.getInstans().houseConfig.getRent_price(), selectedPriceKeyValue);
                    }
                    resetArrowImage();
                    showPoupWindow(region_layout, priceFilterView);
                }
            }
        });
        area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getInstans().houseConfig != null) {
                    selected = AREA;
                    if (isBuy) {
                        // This follows the price handler: sell or rent area values depending on
                        // isBuy, with the current area choice marked.
                        areaFilterView.initListView(BaseApplication.getInstans().houseConfig.getSell_area(), selectedAreaKeyValue);
                    } else {
                        areaFilterView.initListView(BaseApplication.getInstans().houseConfig.getRent_area(), selectedAreaKeyValue);
                    }
                    resetArrowImage();
                    showPoupWindow(region_layout, areaFilterView);
                }
            }
        });
        more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getInstans().houseConfig != null) {
                    selected = MORE;
                    // The more filters open in their own activity, so a showing dropdown is closed
                    // and all arrows are reset first.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    setRightDrawable(price_textview, R.drawable.down);
                    setRightDrawable(area_textview, R.drawable.down);
                    setRightDrawable(region_textview, R.drawable.down);
                    MainActivity.isFromCooperate = true;
                    Intent intent = new Intent(getActivity(), MoreFilterActivity.class);
                    // The lists are cast to ArrayList so they can be put as Serializable extras.
                    // selected_more_items may be null here, since it is only set by
                    // onActivityResult. The choices come back under MORE_REQUEST_CODE.
                    intent.putExtra("MoreFilterActivity.MoreFilterModel", (ArrayList) more_filter_list);
                    intent.putExtra("MoreFilterActivity.SelectedModel", (ArrayList) selected_more_items);
                    intent.putExtra("MainActivity.PageInfo", 1);
                    intent.putExtra("MoreFilterActivity.SearchKey", searchKey);
                    startActivityForResult(intent, MORE_REQUEST_CODE);

                }
            }
        });
        // The button is disabled while the subscription request runs, to block repeated taps. Both
        // callbacks of getSubscribeRequest enable it again. When isLogin returns false, the login
        // screen opens instead and nothing is requested.
        subscription_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isFromCooperate = true;
                if (isLogin()) {
                    subscription_button.setEnabled(false);
                    getSubscribeRequest();
                }
            }
        });
        rank_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getInstans().houseConfig == null) {
                    return;
                }
                // The sort options come from the house config. The current key, taken from the
                // tag, is passed so the list can mark it, and the chosen item returns under ORDER.
                Intent intent = new Intent(getActivity(), InputOptionsListActivity.class);
                intent.putExtra("options_list", (ArrayList) BaseApplication.getInstans().houseConfig.getOrder());
                intent.putExtra("selected_key", String.valueOf(rank_button.getTag()));
                startActivityForResult(intent, ORDER);
            }
        });
        // Pulling down calls headerRefresh and pulling up calls footerRefresh. Both only set
        // refreshInfo.refresh and then go through getRefreshList.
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
        // List-view clicks and the adapter's own item callback both end in toHouseDetail.
        refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setListViewItemClickListener(parent, view, position, id);
            }
        });
        // poup_bg covers the screen behind the popup and stands in for outside-touch dismissal,
        // which the popup itself has turned off.
        poup_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    poup_bg.setVisibility(View.GONE);
                    setRightDrawable(price_textview, R.drawable.down);
                    setRightDrawable(area_textview, R.drawable.down);
                    setRightDrawable(region_textview, R.drawable.down);
                }
            }
        });
    }

    public void setListViewItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        MainActivity.isFromCooperate = true;
        // The click position is used directly as an index into the adapter's list.
        BaseHouseModel houseModel = houseListAdapter.getList().get(position);
        toHouseDetail(houseModel);
    }

    public void toHouseDetail(BaseHouseModel houseModel) {
        // The detail screen finds the house from these two extras: cooperate_type and rowid.
        Intent intent = new Intent(getActivity(), CooperateHouseDetailActivity.class);
        intent.putExtra("cooperate_type", houseModel.getCooperate_type());
        intent.putExtra("rowid", houseModel.getRowid());
        startActivity(intent);
    }

    public void headerRefresh() {
        refreshInfo.refresh=true;
        // A showing dropdown is closed before reloading, so the list is not left covered.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        getRefreshList();
    }

    public void footerRefresh() {
        refreshInfo.refresh=false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        getRefreshList();
    }

    public void setFilterViewListener() {
        // Each selection listener updates the labels, tags and ids, turns the arrow down, hides
        // the backdrop and reloads from the header. The popup itself is closed by headerRefresh.
        regionView.setOnSelectedListener(new RegionView.OnSelectedListener() {
            @Override
            public void onSelected(KeyValue district_kv, KeyValue street_kv) {
                String district_name = district_kv.getName();
                String street_name = street_kv.getName();
                //选择“不限”时清空对应的id
                district_id = String.valueOf(district_kv.getKey());
                street_id = String.valueOf(street_kv.getKey());

                // For example, choosing a district with street "不限" sends only "district" and
                // shows the district name. Choosing both a district and a street sends both ids
                // and shows the street name.
                if (district_name.equals("不限")) {
                    district_id = "";
                    region_textview.setText("区域");
                    region_textview.setTextColor(getResources().getColor(R.color.black_text_color));
                } else {
                    region_textview.setTextColor(getResources().getColor(R.color.orange_fc4c32));
                    if (street_name.equals("不限")) {
                        street_id = "";
                        region_textview.setText(district_name + "");
                    } else {
                        region_textview.setText(street_name + "");
                    }
                }
                setRightDrawable(region_textview, R.drawable.down);
                poup_bg.setVisibility(View.GONE);
                headerRefresh();
            }
        });
        priceFilterView.setOnSelectedListener(new FilterView.OnSelectedListener() {
            @Override
            public void onSelected(KeyValue kv) {
                selectedPriceKeyValue = kv;
                // The chosen key is stored in the tag as a string. "不限" stores "" instead, so
                // getRequestParams sends no "price".
                if (kv.getName().equals("不限")) {
                    price_textview.setTag("");
                    price_textview.setText("价格");
                    price_textview.setTextColor(getResources().getColor(R.color.black_text_color));
                } else {
                    price_textview.setTag(kv.getKey() + "");
                    price_textview.setText(kv.getName());
                    price_textview.setTextColor(getResources().getColor(R.color.orange_fc4c32));
                }
                setRightDrawable(price_textview, R.drawable.down);
                poup_bg.setVisibility(View.GONE);
                headerRefresh();
            }
        });
        areaFilterView.setOnSelectedListener(new FilterView.OnSelectedListener() {
            @Override
            public void onSelected(KeyValue kv) {
                selectedAreaKeyValue = kv;
                // Same scheme as price: the key string goes in the tag, and "不限" empties the tag
                // and restores the "面积" label.
                if (kv.getName().equals("不限")) {
                    area_textview.setTag("");
                    area_textview.setText("面积");
                    area_textview.setTextColor(getResources().getColor(R.color.black_text_color));
                } else {
                    area_textview.setTag(kv.getKey() + "");
                    area_textview.setText(kv.getName());
                    area_textview.setTextColor(getResources().getColor(R.color.orange_fc4c32));
                }
                setRightDrawable(area_textview, R.drawable.down);
                poup_bg.setVisibility(View.GONE);
                headerRefresh();
            }
        });
    }

    public void initData() {
        // Five tab titles, indexed 0 to 4. The tab listener below maps these indexes to
        // cooperate_type and houseType.
        titles = new String[]{getString(R.string.old_house), getString(R.string.new_house),
                getString(R.string.rent), getString(R.string.buy), getString(R.string.tenement)};

        topgroup.setTitles(titles);
        refreshInfo = new RefreshInfo();
        refreshInfo.setHasFooter(false);
        houseListAdapter = new CooperateHouseListAdapter(getActivity());
        houseListAdapter.setOnItemClickListener(new CooperateHouseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MainActivity.isFromCooperate = true;
                BaseHouseModel houseModel = houseListAdapter.getList().get(position);
                toHouseDetail(houseModel);
            }
        });
        houseListAdapter.setTabIndex(selectedPosition);
        refresh_listview.setAdapter(houseListAdapter);
        topgroup.setOnTabSelectorListener(new OnTabSelectorListener() {
            @Override
            public void onSelected(int position, String name) {
                // For example, tab 1 sets cooperate_type 1 and houseType 2, so the request carries
                // cooperate_type=1 and house_type=2. Tab 3 sets cooperate_type 3 and sends no
                // house_type.
                selectedPosition = position;
                switch (position) {
                    case 0:
                        cooperate_type = 1;
                        houseType = 1;
                        break;
                    case 1:
                        cooperate_type = 1;
                        houseType = 2;
                        break;
                    case 2:
                        cooperate_type = 2;
                        break;
                    case 3:
                        cooperate_type = 3;
                        break;
                    case 4:
                        cooperate_type = 4;
                        break;

                }
                // A tab change drops the region, price and area choices and resets their labels
                // and colours before the new list loads.
                poup_bg.setVisibility(View.GONE);
                //清除选中的所有条件
                selectedAreaKeyValue = null;
                selectedPriceKeyValue = null;
                region_textview.setText("区域");
                area_textview.setText("面积");
                region_textview.setTextColor(getResources().getColor(R.color.black_text_color));
                price_textview.setTextColor(getResources().getColor(R.color.black_text_color));
                area_textview.setTextColor(getResources().getColor(R.color.black_text_color));

                // Tabs 0, 1 and 3 use buy mode with the label "价格", and tabs 2 and 4 use rent mode
                // with "租金". The adapter is told the same mode.
                if (position == 0 || position == 1 || position == 3) {
                    isBuy = true;
                    houseListAdapter.setBuy(true);
                    price_textview.setText("价格");
                } else {
                    isBuy = false;
                    houseListAdapter.setBuy(false);
                    price_textview.setText("租金");
                }

                // regionView stays null until the house config has loaded.
                if (regionView != null) {
                    regionView.restViews();
                }
                selectedPriceKeyValue = null;
                selectedAreaKeyValue = null;
                if (selected_more_items != null) {
                    selected_more_items.clear();
                }
                // Every filter and the sort key are cleared before the refresh; a home search
                // keeps its search key.
                String homeSearchKey = searchKey;
                clearAllFilter();
                //从主页的搜索过来的
                if (isFromHomeSearch && !TextUtils.isEmpty(homeSearchKey)) {
                    // clearAllFilter has just emptied searchKey and moreFilterParams, so the saved
                    // key is put back in both. getRequestParams will then keep "block_name".
                    searchKey = homeSearchKey;
                    moreFilterParams.put("block_name", searchKey);
                }

                // The more-filter groups differ per tab, so they are rebuilt for the new
                // selectedPosition, but only once the config exists.
                if (BaseApplication.getInstans().houseConfig != null) {
                    initMore();
                }
                // The adapter gets the new tab index before headerRefresh loads the list.
                houseListAdapter.setTabIndex(position);
                headerRefresh();
            }
        });
        // Buy mode is the default before any tab has been chosen.
        houseListAdapter.setBuy(true);
        //如果是主页搜索那边过来的

        if (isFromHomeSearch) {
            // For a home search, the stored type maps back to a tab. Type 1 picks tab 0 or 1 by
            // houseType, and types 2 to 4 pick tabs 2 to 4.
            cooperate_type = searchCpperateType;
            switch (cooperate_type) {
                case 1:
                    if (houseType == 1) {
                        topgroup.setPosition(0);
                    } else if (houseType == 2) {
                        topgroup.setPosition(1);
                    }
                    break;
                case 2:
                    topgroup.setPosition(2);
                    break;
                case 3:
                    topgroup.setPosition(3);
                    break;
                case 4:
                    topgroup.setPosition(4);
                    break;
            }
        }
        // setPosition is then called with selectedPosition, the last tab the listener recorded,
        // which is 0 on first creation.
        topgroup.setPosition(selectedPosition);

    }

    /**
     * Rebuilds more_filter_list for the current tab. Each group's name is the request key later
     * sent by getRequestParams, and its items come from the house config. A title that no branch
     * matches gets null items. For example, tab 0 with a non-empty houseauth list gets five
     * groups: houseauth, property_type, room, floor_scale and fitment.
     */
    public void initMore() {
        more_filter_list = new ArrayList<>();
        String[] titles;
        List<KeyValue> kvs;
        // The HOUSE_SELL check stands alone before the following if-else chain. Value 0 matches
        // none of the chain's values, so exactly one block runs for each tab index from 0 to 4.
        if (selectedPosition == HOUSE_SELL) {
            titles = new String[]{"类型", "户型", "楼层", "装修"};
            if (!CommonUtils.isEmpty(BaseApplication.getInstans().houseConfig.getHouseauth())) {
                titles = new String[]{"认证", "类型", "户型", "楼层", "装修"};
            }
            for (int i = 0; i < titles.length; i++) {
                MoreFilterModel model = new MoreFilterModel();
                kvs = null;
                if (titles[i].equals("认证")) {
                    kvs = BaseApplication.getInstans().houseConfig.getHouseauth();
                    model.setName("houseauth");
                } else if (titles[i].equals("类型")) {
                    kvs = BaseApplication.getInstans().houseConfig.getProperty_type();
                    model.setName("property_type");
                } else if (titles[i].equals("户型")) {
                    kvs = BaseApplication.getInstans().houseConfig.getRoom();
                    model.setName("room");
                } else if (titles[i].equals("楼层")) {
                    kvs = BaseApplication.getInstans().houseConfig.getFloor_scale();
                    model.setName("floor_scale");
                } else if (titles[i].equals("装修")) {
                    kvs = BaseApplication.getInstans().houseConfig.getFitment();
                    model.setName("fitment");
                } else if (titles[i].equals("分佣")) {
                    kvs = BaseApplication.getInstans().houseConfig.getCommission();
                    model.setName("commission");
                }
                model.setTitle(titles[i]);
                model.setItems(kvs);
                more_filter_list.add(model);
            }
        }
        // For tab 1 the groups come from the fang_ lists where present, giving property_type,
        // room, fitment and houseauth. "来源" is caught by the first branch.
        if (selectedPosition == HOUSE_RENT) {
            titles = new String[]{"类型", "户型", "装修", "来源"};
            for (int i = 0; i < titles.length; i++) {
                MoreFilterModel model = new MoreFilterModel();
                kvs = null;
                if (titles[i].equals("来源")) {
                    kvs = BaseApplication.getInstans().houseConfig.getFang_houseauth();
                    model.setName("houseauth");
                } else if (titles[i].equals("类型")) {
                    kvs = BaseApplication.getInstans().houseConfig.getFang_property_type();
                    model.setName("property_type");
                } else if (titles[i].equals("户型")) {
                    kvs = BaseApplication.getInstans().houseConfig.getRoom();
                    model.setName("room");
                } else if (titles[i].equals("楼层")) {
                    kvs = BaseApplication.getInstans().houseConfig.getFloor_scale();
                    model.setName("floor_scale");
                } else if (titles[i].equals("装修")) {
                    kvs = BaseApplication.getInstans().houseConfig.getFang_fitment();
                    model.setName("fitment");
                } else if (titles[i].equals("分佣")) {
                    kvs = BaseApplication.getInstans().houseConfig.getCommission();
                    model.setName("commission");
                } else if (titles[i].equals("来源")) {
                    kvs = BaseApplication.getInstans().houseConfig.getCommission();
                    model.setName("commission");
                }
                model.setTitle(titles[i]);
                model.setItems(kvs);
                more_filter_list.add(model);
            }
        } else if (selectedPosition == CUSTOMER_SELL) {

            // For tab 2, a non-empty houseauth list adds the houseauth and commission groups, for
            // six in all. Otherwise there are four.
            titles = new String[]{"类型", "户型", "楼层", "装修"};
            if (!CommonUtils.isEmpty(BaseApplication.getInstans().houseConfig.getHouseauth())) {
                titles = new String[]{"认证", "类型", "户型", "楼层", "装修", "分佣"};
            }
            for (int i = 0; i < titles.length; i++) {
                MoreFilterModel model = new MoreFilterModel();
                kvs = null;
                if (titles[i].equals("认证")) {
                    kvs = BaseApplication.getInstans().houseConfig.getHouseauth();
                    model.setName("houseauth");
                } else if (titles[i].equals("类型")) {
                    kvs = BaseApplication.getInstans().houseConfig.getProperty_type();
                    model.setName("property_type");
                } else if (titles[i].equals("户型")) {
                    kvs = BaseApplication.getInstans().houseConfig.getRoom();
                    model.setName("room");
                } else if (titles[i].equals("方式")) {
                    kvs = BaseApplication.getInstans().houseConfig.getRent_type();
                    model.setName("rent_type");
                } else if (titles[i].equals("楼层")) {
                    kvs = BaseApplication.getInstans().houseConfig.getFloor_scale();
                    model.setName("floor_scale");
                } else if (titles[i].equals("装修")) {
                    kvs = BaseApplication.getInstans().houseConfig.getFitment();
                    model.setName("fitment");
                } else if (titles[i].equals("分佣")) {
                    kvs = BaseApplication.getInstans().houseConfig.getCommission();
                    model.setName("commission");
                }
                model.setTitle(titles[i]);
                model.setItems(kvs);
                more_filter_list.add(model);
            }
        } else if (selectedPosition == CUSTOMER_RENT) {
            // Tab 3 offers only three groups: property_type, room and fitment.
            titles = new String[]{"类型", "户型", "装修"};
            for (int i = 0; i < titles.length; i++) {
                MoreFilterModel model = new MoreFilterModel();
                kvs = null;
                if (titles[i].equals("类型")) {
                    kvs = BaseApplication.getInstans().houseConfig.getProperty_type();
                    model.setName("property_type");
                } else if (titles[i].equals("户型")) {
                    kvs = BaseApplication.getInstans().houseConfig.getRoom();
                    model.setName("room");
                } else if (titles[i].equals("装修")) {
                    kvs = BaseApplication.getInstans().houseConfig.getFitment();
                    model.setName("fitment");
                } else if (titles[i].equals("分佣")) {
                    kvs = BaseApplication.getInstans().houseConfig.getCommission();
                    model.setName("commission");
                }
                model.setTitle(titles[i]);
                model.setItems(kvs);
                more_filter_list.add(model);
            }
        } else if (selectedPosition == MORE) {
            titles = new String[]{"类型", "户型", "方式", "装修"};
            for (int i = 0; i < titles.length; i++) {
                MoreFilterModel model = new MoreFilterModel();
                kvs = null;
                if (titles[i].equals("类型")) {
                    kvs = BaseApplication.getInstans().houseConfig.getProperty_type();
                    model.setName("property_type");
                } else if (titles[i].equals("户型")) {
                    kvs = BaseApplication.getInstans().houseConfig.getRoom();
                    model.setName("room");
                } else if (titles[i].equals("方式")) {
                    kvs = BaseApplication.getInstans().houseConfig.getRent_type();
                    model.setName("rent_type");
                } else if (titles[i].equals("装修")) {
                    kvs = BaseApplication.getInstans().houseConfig.getFitment();
                    model.setName("fitment");
                } else if (titles[i].equals("分佣")) {
                    kvs = BaseApplication.getInstans().houseConfig.getCommission();
                    model.setName("commission");
                }
                model.setTitle(titles[i]);
                model.setItems(kvs);
                more_filter_list.add(model);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is dismissed and the selections are dropped. The other fields stay on the
        // static instance.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        selectedAreaKeyValue = null;
        selectedPriceKeyValue = null;
        selected_more_items = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored. The more-filter result replaces the selected items and
        // the search key, then reloads from the header.
        if (data != null) {
            if (requestCode == MORE_REQUEST_CODE) {
                selected_more_items = (ArrayList<SelectedFilterModel>) data.getSerializableExtra("MoreFilterActivity.SelectedModel");
                searchKey = data.getStringExtra("MoreFilterActivity.SearchKey");
                headerRefresh();
            } else if (requestCode == ORDER) {
                KeyValue order = (KeyValue) data.getSerializableExtra("selected_item");
                // The sort key is stored as a string in the tag, and getRequestParams sends it as
                // "order".
                rank_button.setTag(order.getKey() + "");
                headerRefresh();

            }
        }
    }

    /**
     * Called by the host on key events. It returns false after closing an open popup and true
     * otherwise. popupWindow is set to null, so the next getPoupWindow builds a new one.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
                poup_bg.setVisibility(View.GONE);
                setRightDrawable(price_textview, R.drawable.down);
                setRightDrawable(area_textview, R.drawable.down);
                setRightDrawable(region_textview, R.drawable.down);
                return false;
            }
        }
        return true;
    }

    public void clearAllFilter() {
        // Tags are reset to "" rather than null, because getRequestParams calls toString on them.
        // Labels and the stored KeyValue choices are reset by the tab listener, not here.
        rank_button.setTag("");
        area_textview.setTag("");
        price_textview.setTag("");
        if (selected_more_items != null) {
            selected_more_items.clear();
        }
        if (moreFilterParams != null) {
            moreFilterParams.clear();
        }
        searchKey = "";
        district_id = "";
        street_id = "";
    }

    public void getRefreshList() {
        Log.i("TAG----->", "合作中心");
        // Runs before the parameters are built, so getRequestParams reads refreshInfo after
        // ViewUtil has handled it.
        ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
        Map<String, String> request_params = getRequestParams();
        // "match" is always sent as 1 here and is not part of getRequestParams.
        request_params.put("match", "1");
        EmptyView emptyView = new EmptyView(getActivity(), R.drawable.search_noresult,
                "暂无合作信息，快去发布吧");
        // The list view, adapter, refreshInfo and empty view are passed to ListViewSubscriber's
        // constructor. The overridden callbacks add nothing of their own, and the object is kept
        // in the subscriber field.
        subscriber = new ListViewSubscriber<List<BaseHouseModel>, BaseHouseModel>(getActivity(), refresh_listview, houseListAdapter, refreshInfo, emptyView) {
            @Override
            protected void _onNext(List<BaseHouseModel> baseHouseModels) {

            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().getCooperateHouseList(subscriber, request_params);
    }

    public Map<String, String> getRequestParams() {
        // Builds the query from every filter source. Keys are put in a fixed order, and a later
        // put of the same key replaces an earlier one. For example, tab 0 with a price key and no
        // other filters gives cooperate_type=1, house_type=1, page, num and price.
        Map<String, String> request_params = new HashMap<>();

        request_params.put("cooperate_type", String.valueOf(cooperate_type));
        if (cooperate_type == 1) {
            request_params.put("house_type", String.valueOf(houseType));
        }
        request_params.put("page", String.valueOf(refreshInfo.getPage()));
        request_params.put("num", String.valueOf(refreshInfo.getAvgpage()));
        if (!CommonUtils.isEmpty(selected_more_items)) {
            // Each selected group adds its name mapped to the chosen key. If two entries share a
            // name, the last one wins.
            for (SelectedFilterModel model : selected_more_items) {
                request_params.put(model.getName(), model.getSelectedItem().getKey() + "");
            }
        }
        if (!TextUtils.isEmpty(String.valueOf(rank_button.getTag()))) {
            request_params.put("order", String.valueOf(rank_button.getTag()));

        }
        if (!TextUtils.isEmpty(district_id)) {
            request_params.put("district", district_id);
        }
        if (!TextUtils.isEmpty(street_id)) {
            request_params.put("street", street_id);
        }
        if (!TextUtils.isEmpty(area_textview.getTag().toString())) {
            request_params.put("area", String.valueOf(area_textview.getTag()));

        }
        if (!TextUtils.isEmpty(price_textview.getTag().toString())) {
            request_params.put("price", String.valueOf(price_textview.getTag()));

        }
        // This keeps "block_name" in moreFilterParams in step with searchKey on every call, so an
        // empty key also removes a stale one.
        if (!TextUtils.isEmpty(searchKey)) {
            moreFilterParams.put("block_name", searchKey);
        } else {
            moreFilterParams.remove("block_name");
        }
        request_params.putAll(moreFilterParams);
        return request_params;
    }

    /**
     * Turns all three arrows down, then turns up only the one named by selected. MORE has no arrow
     * of its own.
     */
    public void resetArrowImage() {
        setRightDrawable(region_textview, R.drawable.down);
        setRightDrawable(price_textview, R.drawable.down);
        setRightDrawable(area_textview, R.drawable.down);
        switch (selected) {
            case REGION:
                setRightDrawable(region_textview, R.drawable.up);
                break;
            case PRICE:
                setRightDrawable(price_textview, R.drawable.up);
                break;
            case AREA:
                setRightDrawable(area_textview, R.drawable.up);
                break;
        }
    }

    public void setRightDrawable(TextView textView, int rightDrawable) {
        Drawable drawable = getResources().getDrawable(rightDrawable);
        // Bounds are set because setCompoundDrawables draws a drawable at its own bounds. Here
        // that is its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(CommonUtils.dp2px(getContext(), 6));
    }

    @Override
    protected boolean isLogin() {
        // A broker id of "0" counts as logged out. The login screen opens and the caller is told
        // to stop.
        if (BaseApplication.getInstans().getBroker_id().equals("0")) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * On success it stores the config globally, passes it to the adapter, then builds and wires
     * the dropdowns and the more-filter groups. On error nothing is stored, so the next onResume
     * asks again.
     */
    public void getHouseConfig() {
        subscriber = new RxSubscribe<HouseConfig>(getActivity()) {
            @Override
            protected void _onNext(HouseConfig houseConfig) {
                BaseApplication.getInstans().houseConfig = houseConfig;
                houseListAdapter.initHouseAuth(houseConfig);
                // This replaces any dropdown views built earlier, and setFilterViewListener
                // attaches fresh listeners to the new ones.
                regionView = new RegionView(getContext());
                priceFilterView = new FilterView(getContext(), BaseApplication.getInstans().houseConfig.getSell_price());
                areaFilterView = new FilterView(getContext(), BaseApplication.getInstans().houseConfig.getSell_area());
                setFilterViewListener();
                initMore();
            }

            @Override
            protected void _onError(String message, int type) {
            }
        };
        HttpMethods.getInstance().getHousesConfig(subscriber, BaseApplication.getInstans().getCity_id());
    }

    /**
     * The button is enabled again on both success and error.
     */
    private void getSubscribeRequest() {
        subscriber = new RxSubscribe<SubscribeModel>(getActivity()) {
            @Override
            protected void _onNext(SubscribeModel subscribeModel) {
                subscription_button.setEnabled(true);
                List<BaseConfigItem> selectedTranscationList = subscribeModel.getCooperate_type();
                List<BaseConfigItem> selectedTypeList = subscribeModel.getProperty_type();
                List<SearchBlockModel> blockModels = subscribeModel.getBlock();
                BaseConfigItem district_kv = subscribeModel.getDistrict();
                BaseConfigItem street_kv = subscribeModel.getStreet();
                // If the saved subscription has no cooperation type, property type, block,
                // district or street, the set-up screen opens with request code 1001. Otherwise
                // the subscribed list opens for the current tab.
                if (CommonUtils.isEmpty(selectedTranscationList)
                        && CommonUtils.isEmpty(selectedTypeList) &&
                        CommonUtils.isEmpty(blockModels) && district_kv == null &&
                        street_kv == null) {
                    Intent intent = new Intent(getActivity(), SetSubscribeActivity.class);
                    startActivityForResult(intent, 1001);
                } else {
                    Intent intent = new Intent(getActivity(), SubscribeHouseListActivity.class);
                    intent.putExtra("selectedPosition", selectedPosition);
                    startActivity(intent);
                }
            }

            @Override
            protected void _onError(String message, int type) {
                subscription_button.setEnabled(true);
            }
        };
        HttpMethods.getInstance().getSubscribe(subscriber);
    }
}
