/*
 * Shows the user's collected house listings in a sale or rent tab, with region, price, area and
 * more filters and a summary of the saved subscription. Each filter view writes its choices into
 * its own KeyValue list. getData merges those lists into a query map, calls the sale or rent
 * endpoint and passes the results through ViewUtil to the adapter. One PopupWindow is shared by
 * the three filter views, and the state fields with setTab track which button is highlighted. The
 * filter views and tab listener are built only once the house config exists, either cached on the
 * application or fetched by getConfig. "More" filters come back from MoreFilterActivity through
 * onActivityResult.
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
import com.fenvonex.c2c.tools.Logs;
import com.fenvonex.c2c.ui.homepage.collection.adapter.CollectAdapter;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectBean;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectBeans;
import com.fenvonex.c2c.ui.homepage.collection.bean.SubscribeBean;
import com.fenvonex.c2c.ui.homepage.loading.bean.HouseConfig;
import com.fenvonex.c2c.ui.homepage.loading.bean.Street;
import com.fenvonex.c2c.ui.homepage.search.MoreFilterActivity;
import com.fenvonex.c2c.ui.homepage.search.model.MoreFilterModel;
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

public class CollectionsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * True for the sale tab (position 0) and false for rent. It picks the endpoint, the price
     * label and the price and area item lists, and it is passed on to the detail, read and
     * subscribe screens.
     */
    boolean isSell=true;
    private TopGroupButton tb;
    PullToRefreshListView listView;
    CollectAdapter adapter;
    /**
     * Paging state shared by getData, the pull-to-refresh listeners and ViewUtil. Header refresh
     * and every filter change set refresh to true and page to 1, while footer refresh sets refresh
     * to false.
     */
    private RefreshInfo mRefeshInfo;

    //筛选
    private List<LinearLayout> btnList;

    private int currentPosition = 0;
    /**
     * Dimmed overlay that is visible while the popup shows. Tapping it closes the popup through
     * onPressBack.
     */
    protected View pop_bg_gray;
    /**
     * Created lazily on the first click in onClick and reused afterwards. Only its content view is
     * swapped between the region, price and area views.
     */
    protected PopupWindow pop;
    /**
     * The filter view whose popup was last opened by its button. It is set back to null when the
     * same button closes it.
     */
    protected View selectedView;

    protected RegionFilterView regionView;
    protected PriceFilterView priceView;
    protected AreaFilterView areaView;

    /**
     * Each state is 1 while its filter popup is open and 0 otherwise. onClick sets at most one of
     * them to 1 and passes it to setTab.
     */
    protected int state1; // 判断btn_region的图标
    protected int state2; // 判断btn_price的图标
    protected int state3; // 判断btn_space的图标

    /**
     * Rebuilt on every getData call from the region, price, area and more lists, in that order.
     */
    protected List<KeyValue> queryArgu;
    protected List<KeyValue> regionArgu;
    protected List<KeyValue> priceArgu;
    protected List<KeyValue> areaArgu;
    /**
     * Starts as the default type=1 argument from initType and is replaced by the selections
     * returned from MoreFilterActivity.
     */
    protected List<KeyValue> moreArgu;


    /**
     * Subscription from the last response whose id was not "0". It is passed to
     * SubscribeHouseActivity when present.
     */
    SubscribeBean sub;

    private TextView subscribe_text;
    private TextView no_info;
    private LinearLayout info;

    /**
     * Creates the empty argument lists. Every later change clears and refills these same instances
     * rather than replacing them.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collections);
        queryArgu = new ArrayList<KeyValue>();
        regionArgu = new ArrayList<KeyValue>();
        priceArgu = new ArrayList<KeyValue>();
        areaArgu = new ArrayList<KeyValue>();
        moreArgu = new ArrayList<KeyValue>();
    }

    @Override
    protected void initView() {
        btnList = new ArrayList<LinearLayout>();
        LinearLayout btn_layout = (LinearLayout) findViewById(R.id.btn_layout);
        // Each child of btn_layout is a RelativeLayout whose first child is a LinearLayout holding
        // the label (child 0) and the arrow (child 1). In layout order these give index 0 region,
        // 1 price, 2 area and 3 more.
        for (int i = 0; i < btn_layout.getChildCount(); i++) {
            LinearLayout btn = (LinearLayout) ((RelativeLayout) btn_layout
                    .getChildAt(i)).getChildAt(0);
            btnList.add(btn);
        }
        findViewById(R.id.btn_area).setOnClickListener(this);
        findViewById(R.id.btn_sell_price).setOnClickListener(this);
        findViewById(R.id.btn_space).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        pop_bg_gray = findViewById(R.id.pop_bg_gray);
        pop_bg_gray.setOnClickListener(this);

        subscribe_text= (TextView) findViewById(R.id.subscribe_text);

        no_info= (TextView) findViewById(R.id.no_info);
        info= (LinearLayout) findViewById(R.id.info);
        findViewById(R.id.go_subscribe).setOnClickListener(this);
        findViewById(R.id.btn_read).setOnClickListener(this);

        tb= (TopGroupButton) findViewById(R.id.tb);
        tb.setTitles(new String[]{"出售","出租"});

        listView= (PullToRefreshListView) findViewById(R.id.listview);
        listView.setFooterViewVisible(0);

        adapter=new CollectAdapter(this);
        listView.setAdapter(adapter);

        mRefeshInfo = new RefreshInfo();
        mRefeshInfo.setHasFooter(true);


        // With a cached config the filter views are built right away; otherwise getConfig builds
        // them once the fetch returns. Until then the filter views are null, and only the btn_area
        // branch of onClick checks for that.
        if (BaseApplication.getInstans().houseConfig!=null) {
            List<KeyValue> district_cj= BaseApplication.getInstans().houseConfig.getDistrict_cj();
            List<Street> street_cj= BaseApplication.getInstans().houseConfig.getStreet_cj();
            // Price and area start with the sale lists because the sale tab, position 0, is the
            // one selected first.
            regionView = new RegionFilterView(CollectionsActivity.this,district_cj,street_cj);

            List<KeyValue> sell_price= BaseApplication.getInstans().houseConfig.getSell_price();
            priceView = new PriceFilterView(CollectionsActivity.this,sell_price);

            List<KeyValue> sell_area= BaseApplication.getInstans().houseConfig.getSell_area();
            areaView = new AreaFilterView(CollectionsActivity.this,sell_area);

            initFilterListener();
            initMore();

            // On a tab change this closes the popup, restores the default labels, swaps the price
            // and area items, restores the default type filter, clears every other filter and the
            // house-name search, then reloads.
            tb.setOnTabSelectorListener(new OnTabSelectorListener() {
                @Override
                public void onSelected(int position, String title) {
                    // Position 0 is 出售 (sale) and 1 is 出租 (rent), matching the order given to
                    // setTitles.
                    isSell=position==0?true:false;
                    onPressBack();
                    // The price label at btnList index 1 is fetched here but written only after
                    // resetTab, because resetTab puts 售价 on it for both tabs.
                    LinearLayout layout = btnList.get(1);
                    TextView tv = (TextView) layout.getChildAt(0);

                    resetTab();

                    if(isSell){
                        tv.setText("售价");
                    }else{
                        tv.setText("租金");
                    }
                    if(isSell){
                        priceView.setItems(BaseApplication.getInstans().houseConfig.getSell_price());
                        areaView.setItems(BaseApplication.getInstans().houseConfig.getSell_area());
                    }else{
                        priceView.setItems(BaseApplication.getInstans().houseConfig.getRent_price());
                        areaView.setItems(BaseApplication.getInstans().houseConfig.getRent_area());
                    }
                    //更多
                    moreArgu.clear();
                    initType();

                    //重置不限
                    queryArgu.clear();
                    priceArgu.clear();
                    areaArgu.clear();
                    regionArgu.clear();
                    search_house="";

                    mRefeshInfo.refresh = true;
                    getData(isSell);
                }
            });
            // Selects the sale tab, which agrees with isSell starting as true.
            tb.setPosition(0);

        } else {
            getConfig();
        }

        // Header refresh restarts at page 1. Footer refresh leaves the page number untouched here,
        // and the error path in getData steps it back by one if the request fails.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                mRefeshInfo.refresh=true;
                mRefeshInfo.page=1;
                getData(isSell);
            }

            @Override
            public void onFooterRefresh() {
                mRefeshInfo.refresh=false;
                getData(isSell);
            }
        });
        // Opens the detail screen only for a logged-in user, passing the tapped item's fields and
        // the current tab.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isLogin()) {
                    CollectBean bean = adapter.getItem(position);
                    Intent detail = new Intent(CollectionsActivity.this, CollectionDetailActivity.class);
                    detail.putExtra("house_id", bean.getHouse_id());
                    detail.putExtra("isSell", isSell);
                    detail.putExtra("phone", bean.getTelno1());
                    detail.putExtra("url", bean.getOldurl());
                    detail.putExtra("check", bean.getValidate_phone());
                    detail.putExtra("is_collect", bean.getIs_collect());
                    detail.putExtra("is_contact", bean.getIs_contact());
                    startActivity(detail);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Restores the default label, grey colour and down arrow on every button except the last. With
     * four buttons, indexes 0 to 2 get 区域, 售价 and 面积, and the 更多 button is left alone. Index 1
     * always becomes 售价, so rent callers must rewrite it afterwards.
     */
    private void resetTab() {
        String[] arrTab = { "区域", "售价", "面积", "更多" };
        if (btnList.size() != 0) {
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
    /**
     * Highlights one filter button and resets the rest. Every button whose label is not 更多 gets a
     * down arrow and dark text. The one at position then takes the new text and the state colour.
     * Null or empty text keeps the current label. 不限 restores the default name for that position.
     * Longer text is cut to three characters plus "..", for example "100-200万" becomes "100..". A
     * state of 1 gives orange text and an up arrow.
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
                                    if(isSell){
                                        tv.setText("售价");
                                    }else{
                                        tv.setText("租金");
                                    }
                                    break;
                                case 2:
                                    tv.setText("面积");
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            if (text.length() > 3){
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
     * Fetches the house config for the current city and caches it on the application. It then does
     * the same setup as the cached branch of initView. A null config or an error leaves the filter
     * views and tab listener unbuilt, and an error is only logged.
     */
    private void getConfig() {
        if (BaseApplication.getInstans().houseConfig==null) {
            subscriber = new RxSubscribe<HouseConfig>(this) {
                @Override
                protected void _onNext(HouseConfig houseConfig) {
                    if (houseConfig != null) {
                        BaseApplication.getInstans().houseConfig = houseConfig;

                        List<KeyValue> district_cj= BaseApplication.getInstans().houseConfig.getDistrict_cj();
                        List<Street> street_cj= BaseApplication.getInstans().houseConfig.getStreet_cj();
                        regionView = new RegionFilterView(CollectionsActivity.this,district_cj,street_cj);

                        List<KeyValue> sell_price= BaseApplication.getInstans().houseConfig.getSell_price();
                         priceView = new PriceFilterView(CollectionsActivity.this,sell_price);

                        List<KeyValue> sell_area= BaseApplication.getInstans().houseConfig.getSell_area();
                        areaView = new AreaFilterView(CollectionsActivity.this,sell_area);

                        initFilterListener();
                        initMore();

                        // Same tab handling as the listener in initView: close the popup, relabel,
                        // swap the price and area items, reset the filters and reload.
                        tb.setOnTabSelectorListener(new OnTabSelectorListener() {
                            @Override
                            public void onSelected(int position, String title) {
                                isSell=position==0?true:false;
                                onPressBack();
                                LinearLayout layout = btnList.get(1);
                                TextView tv = (TextView) layout.getChildAt(0);

                                resetTab();

                                if(isSell){
                                    tv.setText("售价");
                                }else{
                                    tv.setText("租金");
                                }
                                if(isSell){
                                    priceView.setItems(BaseApplication.getInstans().houseConfig.getSell_price());
                                    areaView.setItems(BaseApplication.getInstans().houseConfig.getSell_area());
                                }else{
                                    priceView.setItems(BaseApplication.getInstans().houseConfig.getRent_price());
                                    areaView.setItems(BaseApplication.getInstans().houseConfig.getRent_area());
                                }
                                //更多
                                moreArgu.clear();
                                initType();

                                //重置不限
                                queryArgu.clear();
                                priceArgu.clear();
                                areaArgu.clear();
                                regionArgu.clear();
                                search_house="";

                                mRefeshInfo.refresh = true;
                                getData(isSell);
                            }
                        });
                        tb.setPosition(0);
                    }
                }

                @Override
                protected void _onError(String message, int type) {
                    Logs.info(message);
                }
            };
            HttpMethods.getInstance().getHousesConfig(subscriber, BaseApplication.getInstans().getCity_id());
        }
    }

    /**
     * Greys every button, including the more button, and sets the down arrow. Labels are left as
     * they are.
     */
    void reSetButton(){
        for (int i = 0; i < btnList.size(); i++) {
            LinearLayout layout = btnList.get(i);
            TextView tv = (TextView) layout.getChildAt(0);
            if (tv.getText().equals("更多")) {
            }
            ImageView img = (ImageView) layout.getChildAt(1);
            img.setImageResource(R.drawable.down);
            tv.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * Each filter selection writes its text onto its button, closes the popup, replaces that
     * filter's argument list and reloads from page 1.
     */
    public void initFilterListener(){

        regionView.setOnSelectListener(new RegionFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText, List<KeyValue> value) {
                // setTab turns this button orange, and reSetButton later greys it again. Only the
                // new label survives, because reSetButton changes colour and icon but not text.
                setTab(0, 1, showText);

                if(value.size()>0){
                }
                onPressBack();

                // Clearing and refilling keeps the same list instance, and getData reads it on the
                // next query.
                regionArgu.clear();
                regionArgu.addAll(value);

                reSetButton();
                mRefeshInfo.refresh = true;
                mRefeshInfo.page=1;
                getData(isSell);
            }
        });

        priceView.setOnSelectListener(new PriceFilterView.OnSelectListener() {

            @Override
            public void getValue(String showText, List<KeyValue> argu) {
                setTab(1, 1, showText);
                onPressBack();

                priceArgu.clear();
                priceArgu.addAll(argu);
                reSetButton();
                mRefeshInfo.refresh = true;
                mRefeshInfo.page=1;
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
                mRefeshInfo.page=1;
                getData(isSell);
            }
        });
    }

    /**
     * Returns true only when an open popup was closed. It also greys every button via reSetButton
     * and keeps their labels.
     */
    public boolean onPressBack() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();

            reSetButton();

            if (pop_bg_gray != null) {
                pop_bg_gray.setVisibility(View.GONE);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same dismissal as onPressBack, but with no popup open it falls back to the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            reSetButton();
            if (pop_bg_gray != null) {
                pop_bg_gray.setVisibility(View.GONE);
            }
        } else {
            super.onBackPressed();
        }
    }



    /**
     * Marks the list as loading, then builds a subscriber that fills the adapter and the
     * subscription summary. Finally it merges every filter list into a query map and calls the
     * sale or rent endpoint with the shared paging state.
     */
    private void getData(final boolean isSell){
        ViewUtil.onPreLoadingListData(mRefeshInfo, listView);

        subscriber=new RxSubscribe<CollectBeans>(this) {
            @Override
            protected void _onNext(CollectBeans collections) {
                // isSell here is the final parameter captured when the request was made, so the
                // adapter and endpoint match that request even if the field changes later.
                adapter.setSell(isSell);
                ViewUtil.onListDataComplete(context, collections.getData(), mRefeshInfo, adapter, listView, R.drawable.search_noresult,
                       "暂时没有找到房源！小房还在努力，换个条件看看吧！");

                // A subscription id of "0" is treated as having no saved subscription, so the
                // no_info view replaces the summary.
                if (collections.getCollect_set().getId().equals("0")){
                    no_info.setVisibility(View.VISIBLE);
                    info.setVisibility(View.GONE);
                }else{
                    no_info.setVisibility(View.GONE);
                    sub=collections.getCollect_set();
                    // Builds the summary from the non-empty parts. For district A, street B and
                    // block_name X it gives "A-B，\tX，". With district empty and street B, it
                    // starts as just "B".
                    String msg="";
                    if (!TextUtils.isEmpty(sub.getDistrict())){
                        msg+=sub.getDistrict();
                    }
                    if (!TextUtils.isEmpty(sub.getStreet())){
                        if (msg.equals("")){
                            msg+=sub.getStreet();
                        }else {
                            msg+="-"+ sub.getStreet()+"，";
                        }
                    }

                    if (!TextUtils.isEmpty(sub.getDistrict_2())){
                        if (msg.equals("")){
                            msg+=sub.getDistrict_2();
                        }else {
                            msg+="\t"+ sub.getDistrict_2();
                        }
                    }
                    if (!TextUtils.isEmpty(sub.getStreet_2())){
                        if (msg.equals("")){
                            msg+=sub.getStreet_2();
                        }else {
                            msg+="-"+ sub.getStreet_2()+"，";
                        }
                    }
                    if (!TextUtils.isEmpty(sub.getDistrict_3())){
                        if (msg.equals("")){
                            msg+=sub.getDistrict_3();
                        }else {
                            msg+="\t"+ sub.getDistrict_3();
                        }
                    }
                    if (!TextUtils.isEmpty(sub.getStreet_3())){
                        if (msg.equals("")){
                            msg+=sub.getStreet_3();
                        }else {
                            msg+="-"+ sub.getStreet_3()+"，";
                        }
                    }
                    if (!TextUtils.isEmpty(sub.getBlock_name())){
                        if (msg.equals("")){
                            msg+=sub.getBlock_name();
                        }else {
                            msg+="\t"+ sub.getBlock_name()+"，";
                        }
                    }
                    if (!TextUtils.isEmpty(sub.getBlock_name_2())){
                        if (msg.equals("")){
                            msg+=sub.getBlock_name_2();
                        }else {
                            msg+="\t"+ sub.getBlock_name_2()+"，";
                        }
                    }
                    if (!TextUtils.isEmpty(sub.getBlock_name_3())){
                        if (msg.equals("")){
                            msg+=sub.getBlock_name_3();
                        }else {
                            msg+="\t"+ sub.getBlock_name_3()+"，";
                        }
                    }
                    if (!TextUtils.isEmpty(sub.getBlock_name_4())){
                        if (msg.equals("")){
                            msg+=sub.getBlock_name_4();
                        }else {
                            msg+="\t"+ sub.getBlock_name_4()+"，";
                        }
                    }
                        if (!TextUtils.isEmpty(sub.getBlock_name_5())){
                        if (msg.equals("")){
                            msg+=sub.getBlock_name_5();
                        }else {
                            msg+="\t"+ sub.getBlock_name_5();
                        }
                    }

                    // If every part was empty the text stays "", and no_info is shown even though
                    // sub was stored.
                    subscribe_text.setText(msg);
                    info.setVisibility(View.VISIBLE);
                    if (msg.equals("")){
                        no_info.setVisibility(View.VISIBLE);
                        info.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void _onError(String message,int type) {
                // Error type 1 while the device is offline gets its own handling. Any other error
                // steps a later page back, ends the refresh and shows the message.
                switch (type){
                    // Case 1 breaks only inside the offline branch. When the device is online it
                    // falls through to default.
                    case 1:
                        if (!DeviceUtil.isNetConnect(context)) {
                            // A failed first page shows a no-network empty view over an empty
                            // list. A later page is stepped back so the next footer refresh
                            // retries it.
                            if (mRefeshInfo.page == 1) {
                                EmptyView emptyView = new EmptyView(context, R.drawable.nowifi, "网络好像不给力哦");
                                ViewUtil.onListDataComplete(context, new ArrayList(), mRefeshInfo, adapter, listView, emptyView);
                            } else {
                                if (mRefeshInfo.page > 1) {
                                    mRefeshInfo.page -= 1;
                                }
                                // Keeps the page at 1 or higher after stepping back.
                                if (mRefeshInfo.page <= 0) {
                                    mRefeshInfo.page = 1;
                                }
                                listView.onRefreshComplete();
                                Toast.makeText(context,message, Toast.LENGTH_LONG).show();
                            }
                            break;
                        }
                    default:
                        if (mRefeshInfo.page > 1) {
                            mRefeshInfo.page -= 1;
                        }
                        listView.onRefreshComplete();
                        Toast.makeText(context,message, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };

        // queryArgu is cleared before merging so earlier selections do not pile up. Each KeyValue
        // becomes name → key as text, so the default type filter gives "type" → "1". If two lists
        // share a name, the later list (more comes last) overwrites it in the map.
        Map<String,String> base=new HashMap<>();
        queryArgu.clear();
        queryArgu.addAll(regionArgu);
        queryArgu.addAll(priceArgu);
        queryArgu.addAll(areaArgu);
        queryArgu.addAll(moreArgu);

        if (queryArgu.size()>0){
            for (KeyValue kv:queryArgu){
                base.put(kv.getName(),kv.getKey()+"");
            }
        }

        // The building-name search from MoreFilterActivity is sent as house_name only when it is
        // non-empty.
        if(!TextUtils.isEmpty(search_house)){
            base.put("house_name",search_house);
        }

        if(isSell){
            HttpMethods.getInstance().getCollectSell(subscriber, mRefeshInfo,base);
        }else{
            HttpMethods.getInstance().getCollectRent(subscriber, mRefeshInfo,base);
        }

    }

    /**
     * Request code that onActivityResult matches to pick up MoreFilterActivity results.
     */
    public static final int MORE_REQUEST_CODE = 3011;

    /**
     * 更多筛选信息
     */
    private List<MoreFilterModel> more_filter_list = new ArrayList<MoreFilterModel>();
    /**
     * Building-name search text returned by MoreFilterActivity. It is cleared on every tab switch.
     */
    private String search_house="";

    /**
     * Sent to MoreFilterActivity to preselect its items and replaced wholesale by the list it
     * returns.
     */
    public List<SelectedFilterModel> selected_more_items = new ArrayList<SelectedFilterModel>();

    /**
     * Resets the more filters to the default type with key 1. It writes the same KeyValue both to
     * moreArgu for the query and to selected_more_items, at title position 0 and item position 0,
     * for MoreFilterActivity's preselection.
     */
    private void initType(){
        moreArgu.clear();
        KeyValue kv=new KeyValue();
        kv.setKey(1);
        kv.setName("type");
        kv.setShowText("类型");
        moreArgu.add(kv);

        selected_more_items.clear();
        SelectedFilterModel sfm=new SelectedFilterModel();
        sfm.setName("type");
        sfm.setSelectedItem(kv);
        sfm.setTitle("类型");
        sfm.setSelectedItemPosition(0);
        sfm.setSelectedTitlePosition(0);
        selected_more_items.add(sfm);
    }

    /**
     * Builds the six more-filter groups in fixed title order. Each group's name becomes the query
     * key, for example 户型 gets name "room" and the items from getRoom. It runs once when the
     * config becomes available and is not rebuilt on tab switches, so both tabs share these lists.
     */
    private void initMore() {
        initType();
        String[]titles=new String[]{"类型","户型","朝向","装修","来源","时间"};
        more_filter_list = new ArrayList<MoreFilterModel>();
        for (int i=0;i<titles.length;i++){
            MoreFilterModel model=new MoreFilterModel();
            List<KeyValue> kvs=null;
            if (titles[i].equals("类型")){
                kvs= BaseApplication.getInstans().houseConfig.getProperty_type();
                model.setName("type");
            }else  if (titles[i].equals("户型")){
                kvs= BaseApplication.getInstans().houseConfig.getRoom();
                model.setName("room");
            }else  if (titles[i].equals("朝向")){
                kvs= BaseApplication.getInstans().houseConfig.getForward();
                model.setName("forward");
            }else  if (titles[i].equals("装修")){
                kvs= BaseApplication.getInstans().houseConfig.getFitment();
                model.setName("fitment");
            }else  if (titles[i].equals("来源")){
                kvs= BaseApplication.getInstans().houseConfig.getCollect_source_from();
                model.setName("source_from");
            }else  if (titles[i].equals("时间")){
                kvs= BaseApplication.getInstans().houseConfig.getCollect_valid_time();
                model.setName("valid_time");
            }

            model.setTitle(titles[i]);
            model.setItems(kvs);
            more_filter_list.add(model);
        }
    }

    /**
     * Results without data are ignored. Otherwise the selected more items and search text replace
     * the current ones and the list reloads from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == MORE_REQUEST_CODE) {
            selected_more_items = (ArrayList<SelectedFilterModel>) data.getSerializableExtra("MoreFilterActivity.SelectedModel");
            if (selected_more_items.size() > 0) {
            }

            // 存放更多筛选条件
            moreArgu.clear();
            // Only the name and the selected item's key are copied into moreArgu; getData needs
            // nothing else.
            for (SelectedFilterModel sfm:selected_more_items){
              KeyValue kv=new KeyValue();
              kv.setName(sfm.getName());
              kv.setKey(sfm.getSelectedItem().getKey());
              moreArgu.add(kv);
            }

            // A missing or empty search key clears any earlier house-name search.
            String loupan= data.getStringExtra("MoreFilterActivity.SearchKey");
            search_house="";
            if(!TextUtils.isEmpty(loupan)){
                search_house=loupan;
            }

            mRefeshInfo.refresh = true;
            mRefeshInfo.page=1;
            getData(isSell);
        }
    }

    /**
     * Creates the shared popup on the first click of any view, at full screen width and 60 percent
     * of screen height; a 1920-pixel-tall screen gives 1152. It is neither focusable nor
     * outside-touchable, so the grey overlay and the back key close it.
     */
    @Override
    public void onClick(View v) {
        if (pop == null) {
            int mScreenWidth= BaseApplication.getInstans().getScreenWidth();
            int mScreenHeight= BaseApplication.getInstans().getScreenHeight();
            int height= (int) (mScreenHeight*0.6);
            pop = new PopupWindow(regionView, mScreenWidth, height);
            pop.setOutsideTouchable(false);
            pop.setAnimationStyle(R.style.PopupWindowAnimation);
            pop.setFocusable(false);
        }
        switch (v.getId()) {
            case R.id.back:
                onPressBack();
                finish();
                break;
            case R.id.btn_area:
                if (regionView == null) {
                    break;
                }
                // When another filter's popup is open it is dismissed first, so isShowing is false
                // below and the popup reopens with this view. For example, tapping price while
                // region is open closes region and then shows price.
                if (selectedView != null && selectedView != regionView) {
                    pop.dismiss();
                }
                if (pop.getContentView() != regionView) {
                    pop.setContentView(regionView);
                }
                // Tapping the same button again closes its popup and clears all three states.
                if (pop.isShowing()) {
                    pop.dismiss();
                    state1 = 0;
                    state2 = 0;
                    state3 = 0;
                    selectedView = null;

                } else {
                    pop.showAsDropDown(v, 0, 0);
                    // Region restores its whole previous selection. Price and area pass only their
                    // first argument and skip it when nothing is selected.
                    regionView.openView(regionArgu);

                    state1 = 1;
                    state2 = 0;
                    state3 = 0;
                    selectedView = regionView;
                }
                // Null text keeps the current label, so only the colour and arrow follow the open
                // or closed state.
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
                    selectedView = null;

                } else {
                    pop.showAsDropDown(v, 0, 0);
                    if (priceArgu.size()>0){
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
                    selectedView = null;

                } else {
                    pop.showAsDropDown(v, 0, 0);

                    if (areaArgu.size()>0){
                        areaView.openView(areaArgu.get(0));
                    }
                    state3 = 1;
                    state2 = 0;
                    state1 = 0;
                    selectedView = areaView;
                }
                setTab(2, state3, null);
                break;

            case R.id.btn_read:
                onPressBack();
                Intent go_read=new Intent(this, CollectionsReadActivity.class);
                go_read.putExtra("isSell",isSell);
                startActivity(go_read);
                break;

            case R.id.pop_bg_gray:
                onPressBack();
                break;

            case R.id.go_subscribe:
                onPressBack();
                if (isLogin()){
                    Intent go_subscribe=new Intent(this,SubscribeHouseActivity.class);
                    if (sub!=null){
                        go_subscribe.putExtra("sub",sub);
                    }
                    go_subscribe.putExtra("isSell",isSell);
                    startActivity(go_subscribe);
                }
                break;

            case R.id.btn_more:
                onPressBack();
                Intent intent = new Intent(this,
                        MoreFilterActivity.class);
                intent.putExtra("MoreFilterActivity.MoreFilterModel",
                        (ArrayList<MoreFilterModel>) more_filter_list);
                intent.putExtra("MoreFilterActivity.SelectedModel",
                        (ArrayList<SelectedFilterModel>) selected_more_items);
                startActivityForResult(intent, MORE_REQUEST_CODE);
                break;

            default:
                break;
        }
        // After every click the overlay follows the popup's visibility, including the back, read
        // and more cases that closed it through onPressBack.
        if (pop.isShowing()) {
            pop_bg_gray.setVisibility(View.VISIBLE);
        } else {
            pop_bg_gray.setVisibility(View.GONE);
        }
    }

}
