/*
 * Shows the user's saved housing search subscription for sale or rent and the listings that match
 * it. Each onResume first fetches the subscription, and its success callback either fills the
 * header or shows the empty panel, then calls getData to load the list. The pull-to-refresh header
 * and footer also call getData, and all of these share paging state through mRefeshInfo. Both
 * requests assign the inherited subscriber field, so the newer request replaces the older
 * reference. isSell is read from the launching intent in initData and picks the sell or rent
 * endpoints. It is also forwarded to SubscribeActivity and the detail screen.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.ui.homepage.collection.adapter.CollectAdapter;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectBean;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectBeansSubscribe;
import com.fenvonex.c2c.ui.homepage.collection.bean.SubscribeBean;
import com.fenvonex.c2c.ui.homepage.collection.bean.SubscribeBeanBody;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;

public class SubscribeHouseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Hidden again on every resume and made visible when a list load returns zero items.
     */
    View no_data;
    RelativeLayout empty;
    /**
     * Starts as true and is replaced in initData. A missing "isSell" extra therefore means sale
     * listings.
     */
    boolean isSell = true;
    boolean isFirst = true;
    Topbar topbar;
    PullToRefreshListView listView;
    LinearLayout info;
    TextView dist,block,price,price_title,room;
    /**
     * The subscription from the latest successful fetch, or null before any arrives. An id of "0"
     * is treated the same as having no subscription.
     */
    SubscribeBean sub;
    CollectAdapter adapter;
    /**
     * Paging state shared by the refresh listeners, getData's request and its error handler, which
     * can step the page back.
     */
    private RefreshInfo mRefeshInfo;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_subscribe);

    }

    @Override
    protected void initView() {
        no_data = findViewById(R.id.no_data);
        topbar = (Topbar) findViewById(R.id.topbar);
        // Default title only. initData replaces it once the mode is known, so initData needs
        // topbar already set here.
        topbar.setTitle("出售房源");
        empty = (RelativeLayout) findViewById(R.id.empty);
        info = (LinearLayout) findViewById(R.id.info);
        findViewById(R.id.add_subscribe).setOnClickListener(this);
        findViewById(R.id.modify).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        dist = (TextView) findViewById(R.id.dist);
        block = (TextView) findViewById(R.id.block);
        price = (TextView) findViewById(R.id.price);
        price_title = (TextView) findViewById(R.id.price_title);
        room = (TextView) findViewById(R.id.room);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setFooterViewVisible(0);
        adapter = new CollectAdapter(this);
        listView.setAdapter(adapter);
        mRefeshInfo = new RefreshInfo();
        mRefeshInfo.setHasFooter(true);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // A header pull restarts paging at page 1 with refresh set.
                mRefeshInfo.refresh = true;
                mRefeshInfo.page = 1;
                getData(isSell);
            }

            @Override
            public void onFooterRefresh() {
                // A footer pull only clears refresh. The page number is not changed here.
                mRefeshInfo.refresh = false;
                getData(isSell);

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the tapped item's contact and status fields and the current mode into the
                // detail screen's extras.
                CollectBean bean = adapter.getItem(position);
                Intent detail = new Intent(SubscribeHouseActivity.this, CollectionDetailActivity.class);
                detail.putExtra("house_id", bean.getHouse_id());
                detail.putExtra("isSell", isSell);
                detail.putExtra("phone",bean.getTelno1());
                detail.putExtra("url",bean.getOldurl());
                detail.putExtra("check",bean.getValidate_phone());
                detail.putExtra("is_collect", bean.getIs_collect());
                detail.putExtra("is_contact", bean.getIs_contact());
                startActivity(detail);
            }
        });
    }

    @Override
    protected void initData() {
        // The title set in initView is overwritten by mode, for example a false extra gives the
        // rent title.
        isSell = getIntent().getBooleanExtra("isSell",true);
        if(isSell)topbar.setTitle("出售房源");
        else topbar.setTitle("出租房源");

    }

    /**
     * Builds the header text from sub. Each present district is followed by "-street\t " only when
     * its street is present. For example, district "A", street "B", district_2 "C" with no
     * street_2 gives "A-B\t C". The first street is appended even without its district, giving
     * "-B\t ".
     */
    private void updateUI(){
        String dis = "";
        if(!TextUtils.isEmpty(sub.getDistrict())) dis = sub.getDistrict();
        if(!TextUtils.isEmpty(sub.getStreet())) dis = dis + "-" +sub.getStreet()+ "\t ";
        if(!TextUtils.isEmpty(sub.getDistrict_2())){
            dis=dis+sub.getDistrict_2();
            if(!TextUtils.isEmpty(sub.getStreet_2()))dis = dis + "-" +sub.getStreet_2() + "\t ";
        }
        if(!TextUtils.isEmpty(sub.getDistrict_3())) {
            dis = dis + sub.getDistrict_3();
            if(!TextUtils.isEmpty(sub.getStreet_3()))dis = dis + "-" +sub.getStreet_3() + "\t ";
        }
        dist.setText(dis);

        String blo = "";
        // Block names are joined with "\t " and empty ones are skipped. An empty first name still
        // leaves a leading separator, so only block_name_2 "X" gives "\t X".
        if(!TextUtils.isEmpty(sub.getBlock_name()))blo = sub.getBlock_name();
        if(!TextUtils.isEmpty(sub.getBlock_name_2()))blo = blo + "\t " +sub.getBlock_name_2();
        if(!TextUtils.isEmpty(sub.getBlock_name_3()))blo = blo + "\t " +sub.getBlock_name_3();
        if(!TextUtils.isEmpty(sub.getBlock_name_4()))blo = blo + "\t " +sub.getBlock_name_4();
        if(!TextUtils.isEmpty(sub.getBlock_name_5()))blo = blo + "\t " +sub.getBlock_name_5();
        block.setText(blo);
        price.setText(sub.getPrice_name());
        room.setText(sub.getRoom_name());
    }

    @Override
    public void onClick(View v) {
        Intent add_sub;
        switch (v.getId()){
            case R.id.btn_add:
            case R.id.add_subscribe:
                add_sub = new Intent(this, SubscribeActivity.class);
                // A real subscription is passed along with the mode. A null sub or one with id "0"
                // sends only the mode.
                if(sub != null && !sub.getId().equals("0")) {
                    add_sub.putExtra("sub", sub);
                }
                add_sub.putExtra("isSell",isSell);
                startActivity(add_sub);
                break;
            case R.id.modify:
                Intent mod_sub = new Intent(this,SubscribeActivity.class);
                mod_sub.putExtra("isSell",isSell);
                // Unlike the add buttons, this branch passes sub without checking it, so it may
                // carry null.
                mod_sub.putExtra("sub",sub);
                startActivity(mod_sub);
                break;
        }
    }

    private void getData(final boolean isSell) {
        // ViewUtil prepares the list for loading before the request is made. The matching
        // completion calls happen in the callbacks below.
        ViewUtil.onPreLoadingListData(mRefeshInfo, listView);
        subscriber = new RxSubscribe<CollectBeansSubscribe>(this) {
            @Override
            protected void _onNext(CollectBeansSubscribe collections) {
                // The adapter's mode is set before ViewUtil hands it the new rows.
                adapter.setSell(isSell);
                ViewUtil.onListDataComplete(context, collections.getData(), mRefeshInfo, adapter, listView, R.drawable.search_noresult, "暂时没有找到房源！小房还在努力，换个条件看看吧！");
                // An empty response also reveals no_data, besides the empty image and message that
                // ViewUtil receives.
                if(collections.getData().size() == 0)no_data.setVisibility(View.VISIBLE);
            }

            @Override
            protected void _onError(String message, int type) {
                // Type 1 while the device is offline gets its own handling below. Any other
                // failure ends the refresh and shows the message.
                switch (type) {
                    // The break sits inside the offline check. A type-1 error while the device is
                    // still connected falls through to the default branch.
                    case 1:
                        if (!DeviceUtil.isNetConnect(context)) {
                            if (mRefeshInfo.page == 1) {
                                EmptyView emptyView = new EmptyView(context, R.drawable.nowifi, "网络好像不给力哦");
                                // On the first page, the list is completed with no rows and a
                                // no-network EmptyView instead of a toast.
                                ViewUtil.onListDataComplete(context, new ArrayList(), mRefeshInfo, adapter, listView, emptyView);
                            } else {
                                // On a later page, the page number steps back by one and is never
                                // left below 1. For example, page 3 becomes 2 and page 0 becomes
                                // 1.
                                if (mRefeshInfo.page > 1) mRefeshInfo.page--;
                                if (mRefeshInfo.page <= 0) mRefeshInfo.page = 1;
                                listView.onRefreshComplete();
                                Toast.makeText(context, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
                            }
                            break;
                        }
                    default:
                        // The page number rolls back by one only when it is above 1, so page 2
                        // becomes 1 and page 1 stays 1.
                        if (mRefeshInfo.page > 1) mRefeshInfo.page--;
                        listView.onRefreshComplete();
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        // The endpoint follows the parameter, which every caller fills from the isSell field.
        if (isSell) {
            HttpMethods.getInstance().getCollectSellSubscribe(subscriber, mRefeshInfo);
        } else {
            HttpMethods.getInstance().getCollectRentSubscribe(subscriber, mRefeshInfo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including from SubscribeActivity, so subscription
        // edits made there show up here.
        getSubscribeData(isSell);
        // The null check guards the view reference, which initView assigns.
        if(no_data != null)no_data.setVisibility(View.GONE);

    }

    private void getSubscribeData(final boolean isSell){
        subscriber = new RxSubscribe<SubscribeBeanBody>(this) {
            @Override
            protected void _onNext(SubscribeBeanBody collections) {
                // Replaced on every success, so a later null or id "0" result clears the header.
                sub = collections.getList();
                if (sub != null && !sub.getId().equals("0")) {
                    empty.setVisibility(View.GONE);
                    info.setVisibility(View.VISIBLE);
                    // Only the price label depends on the mode. The price text itself comes from
                    // sub in updateUI.
                    if(isSell){
                        price_title.setText("总价：");
                    }else{
                        price_title.setText("租金：");
                    }
                    updateUI();

                    // Collect all set conditions; if none are set, show the empty state instead
                    String msg = "";
                    // msg is only tested for emptiness and is never displayed. For example, a
                    // subscription with only a price name leaves the info panel visible.
                    if (!TextUtils.isEmpty(sub.getDistrict())) {
                        msg = msg + sub.getDistrict();
                    }
                    if (!TextUtils.isEmpty(sub.getStreet())) {
                        if(msg.equals("")) msg = msg + sub.getStreet();
                        else msg = msg + "\t" +sub.getStreet();
                    }
                    if (!TextUtils.isEmpty(sub.getBlock_name())) {
                        if(msg.equals("")) msg = msg + sub.getBlock_name();
                        else msg = msg + "\t" +sub.getBlock_name();
                    }
                    if (!TextUtils.isEmpty(sub.getBlock_name_2())) {
                        if(msg.equals("")) msg = msg + sub.getBlock_name_2();
                        else msg = msg + "\t" +sub.getBlock_name_2();
                    }
                    if (!TextUtils.isEmpty(sub.getBlock_name_3())) {
                        if(msg.equals("")) msg = msg + sub.getBlock_name_3();
                        else msg = msg + "\t" +sub.getBlock_name_3();
                    }
                    if (!TextUtils.isEmpty(sub.getBlock_name_4())) {
                        if(msg.equals("")) msg = msg + sub.getBlock_name_4();
                        else msg = msg + "\t" +sub.getBlock_name_4();
                    }
                    if (!TextUtils.isEmpty(sub.getBlock_name_5())) {
                        if(msg.equals("")) msg = msg + sub.getBlock_name_5();
                        else msg = msg + "\t" +sub.getBlock_name_5();
                    }

                    if (!TextUtils.isEmpty(sub.getPrice_name())) {
                        if(msg.equals("")) msg = msg + sub.getPrice_name();
                        else msg = msg + "\t" +sub.getPrice_name();
                    }
                    if (!TextUtils.isEmpty(sub.getRoom_name())) {
                        if(msg.equals("")) msg = msg + sub.getRoom_name();
                        else msg = msg + "\t" +sub.getRoom_name();
                    }

                    // The second and third districts and streets are checked after price and room,
                    // because only the presence of some value matters.
                    if (!TextUtils.isEmpty(sub.getDistrict_2())) {
                        if(msg.equals("")) msg = msg + sub.getDistrict_2();
                        else msg = msg + "\t" +sub.getDistrict_2();
                    }
                    if (!TextUtils.isEmpty(sub.getStreet_2())) {
                        if(msg.equals("")) msg = msg + sub.getStreet_2();
                        else msg = msg + "\t" +sub.getStreet_2();
                    }
                    if (!TextUtils.isEmpty(sub.getDistrict_3())) {
                        if(msg.equals("")) msg = msg + sub.getDistrict_3();
                        else msg = msg + "\t" +sub.getDistrict_3();
                    }
                    if (!TextUtils.isEmpty(sub.getStreet_3())) {
                        if(msg.equals("")) msg = msg + sub.getStreet_3();
                        else msg = msg + "\t" +sub.getStreet_3();
                    }
                    if(msg.equals("")){
                        empty.setVisibility(View.VISIBLE);
                        info.setVisibility(View.GONE);
                    }
                } else {
                    empty.setVisibility(View.VISIBLE);
                    info.setVisibility(View.GONE);
                }
                // Runs after either branch, so the list reloads only when the subscription request
                // succeeds.
                getData(isSell);
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        if (isSell) {
            // The subscription uses one method with a "sell" or "rent" string, while the list uses
            // two separate methods.
            HttpMethods.getInstance().getCollectSubscribe(subscriber, "sell");
        } else {
            HttpMethods.getInstance().getCollectSubscribe(subscriber, "rent");
        }
    }

}
