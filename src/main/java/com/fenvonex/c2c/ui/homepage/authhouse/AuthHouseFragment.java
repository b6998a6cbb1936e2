/*
 * Shows a pull-to-refresh list of houses filtered by listing type, loaded page by page through
 * HttpMethods. A drop-down popup switches that filter. onCreateView resets the filter, builds the
 * views in initViews, then calls getData. Header pulls, footer pulls and filter taps all call
 * getData again with the shared type field, while mRefeshInfo holds the page number and refresh
 * flag between a request and its callbacks. One cached PopupWindow shows the type list built in
 * initTypeListView, and poup_bg is visible as a backdrop while it is open.
 */
package com.fenvonex.c2c.ui.homepage.authhouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.BaseFragment;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.ui.homepage.authhouse.bean.AuthHouseItem;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthHouseFragment extends BaseFragment {
    AuthHouseAdapter adapter;
    int type = 3;//3全部，1出售，2出租
    PullToRefreshListView listView;
    private ImageView arrow_imageview;
    private View attention_filter_layout;
    private RefreshInfo mRefeshInfo;
    public View poup_bg;
    private ListView collectTypeListView;
    private PopupWindow filterPopupWindow;
    private TextView collect_type_textview;
    /**
     * Row of the popup list drawn in the highlight colour. The row click handler updates it
     * together with type, so row 0 pairs with type 3, row 1 with 1 and row 2 with 2.
     */
    private int selectedPosition;
    private String[] cooperateTypes = new String[]{"全部房源", "出售房源", "出租房源"};
    /**
     * Shared fragment handed out by getInstance. onDestroy clears it only when it is still this
     * object, so destroying an older fragment leaves a newer one in place.
     */
    private static AuthHouseFragment instance ;
    public AuthHouseFragment() {
    }

    /**
     * Creates the fragment on the first call and returns that same object on later calls, until
     * onDestroy clears it.
     */
    public static AuthHouseFragment getInstance() {
        if(instance == null){
            instance = new AuthHouseFragment();
        }
        return instance;
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        // The filter and highlighted row are reset each time the view is created, so a new view
        // always starts on all listings.
        type = 3;
        selectedPosition = 0;
        initViews(view);
        getData(type);
        return view;
    }

    private void initViews(View view) {
        collect_type_textview = (TextView) view.findViewById(R.id.title);
        arrow_imageview = (ImageView) view.findViewById(R.id.arrow_imageview);
        poup_bg = view.findViewById(R.id.poup_bg);
        attention_filter_layout = view.findViewById(R.id.attention_filter_layout);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        listView.setFooterViewVisible(0);
        adapter = new AuthHouseAdapter(getActivity());
        listView.setAdapter(adapter);
        // This must exist before getData runs, because getData and its callbacks read and change
        // its page and refresh fields.
        mRefeshInfo = new RefreshInfo();
        mRefeshInfo.setHasFooter(true);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // A header pull restarts from page 1. The footer pull below only clears the
                // refresh flag and leaves the page number as it is.
                mRefeshInfo.refresh = true;
                mRefeshInfo.page = 1;
                getData(type);
            }
            @Override
            public void onFooterRefresh() {
                mRefeshInfo.refresh = false;
                getData(type);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item's type decides isSell for the detail screen: type 1 gives true,
                // any other type gives false.
                AuthHouseItem bean = adapter.getItem(position);
                Intent detail = new Intent(getActivity(),AuthHouseDetailsActivity.class);
                detail.putExtra("house_id",bean.getHouse_id());
                detail.putExtra("isSell",bean.getType()==1?true:false);
                startActivity(detail);
            }
        });
        //---------------------筛选：
        attention_filter_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collectTypeListView is read at click time. It is already built, because
                // initTypeListView runs at the end of initViews.
                showPoupWindow(attention_filter_layout, collectTypeListView);
            }
        });

        // The popup is set neither focusable nor outside-touchable, so it does not close itself.
        // Tapping this backdrop is one of the ways to close it.
        poup_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
                    filterPopupWindow.dismiss();
                    poup_bg.setVisibility(View.GONE);
                    arrow_imageview.setImageResource(R.drawable.down);
                }
            }
        });
        initTypeListView();
    }

    /**
     * The parameter shadows the field of the same name. Every caller passes the current field
     * value.
     */
    private void getData(int type){
        ViewUtil.onPreLoadingListData(mRefeshInfo, listView);
        // subscriber is not declared in this class, so it comes from BaseFragment. Each call
        // replaces it with a new callback bound to the current mRefeshInfo.
        subscriber = new RxSubscribe<List<AuthHouseItem>>(getActivity()) {
            @Override
            protected void _onNext(List<AuthHouseItem> collections) {
                ViewUtil.onListDataComplete(context, collections, mRefeshInfo, adapter, listView, R.drawable.search_noresult, "暂时没有找到房源！小房还在努力，换个条件看看吧！");
            }

            @Override
            protected void _onError(String message, int type) {
                // Here type is the error kind passed to _onError, not the listing filter.
                switch (type) {
                    case 1:
                        if (!DeviceUtil.isNetConnect(context)) {
                            // With no network on page 1, the list is completed empty and shows a
                            // no-network view. On later pages the page number is moved back by one
                            // and clamped to at least 1 (page 3 becomes 2, page 0 becomes 1), the
                            // refresh ends, and the message appears as a toast.
                            if (mRefeshInfo.page == 1) {
                                EmptyView emptyView = new EmptyView(context, R.drawable.nowifi, "网络好像不给力哦");
                                ViewUtil.onListDataComplete(context, new ArrayList<>(), mRefeshInfo, adapter, listView, emptyView);
                                break;
                            }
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
                    case 3:
                        // Error kind 3 resets paging to page 1 with refresh set, then completes
                        // with null data so the no-result view is shown.
                        mRefeshInfo.refresh = true;
                        mRefeshInfo.page = 1;
                        ViewUtil.onListDataComplete(context, null,mRefeshInfo, adapter, listView, R.drawable.search_noresult, "暂时没有找到房源！小房还在努力，换个条件看看吧！");
                        break;
                    default:
                        // Any other error moves back one page when past the first, ends the
                        // refresh state and shows the message. The list contents are left
                        // untouched.
                        if (mRefeshInfo.page > 1) {
                            mRefeshInfo.page--;
                        }
                        listView.onRefreshComplete();
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        Map<String, String> base = new HashMap<String, String>();
        // The filter is sent as text, for example type 3 becomes "3" under the key "type".
        base.put("type", type + "");
        HttpMethods.getInstance().getAuthCollectFragment(subscriber, mRefeshInfo, base);
    }

    public void showPoupWindow(View parent, View filterView) {
        // The popup is cached, so this acts as a toggle: a second tap on the filter bar closes it,
        // hides the backdrop and turns the arrow back down.
        filterPopupWindow = getFilterPoupWindow();
        if (filterPopupWindow.isShowing()) {
            filterPopupWindow.dismiss();
            poup_bg.setVisibility(View.GONE);
            arrow_imageview.setImageResource(R.drawable.down);
        } else {
            arrow_imageview.setImageResource(R.drawable.up);
            poup_bg.setVisibility(View.VISIBLE);
            // The content view is set only when it differs, so later openings reuse the list that
            // is already attached.
            if (filterPopupWindow.getContentView() != filterView) {
                filterPopupWindow.setContentView(filterView);
            }
            filterPopupWindow.showAsDropDown(parent, 0, 0);
        }
    }

    private PopupWindow getFilterPoupWindow() {
        if (filterPopupWindow == null) {
            // The popup spans the full screen width. Its 202dp height is slightly taller than the
            // 200dp list height set in initTypeListView.
            int width = BaseApplication.getInstans().screenWidth;
            int height = CommonUtils.dp2px(getActivity(), 202);
            filterPopupWindow = new PopupWindow(getActivity());
            filterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            filterPopupWindow.setWidth(width);
            filterPopupWindow.setHeight(height);
            filterPopupWindow.setOutsideTouchable(false);
            filterPopupWindow.setFocusable(false);
        }
        return filterPopupWindow;
    }

    private void initTypeListView() {
        // Built once per initViews. Each of its three rows is 50dp tall, so they fill 150dp of the
        // 200dp list.
        collectTypeListView = new ListView(getActivity());
        collectTypeListView.setDivider(new ColorDrawable(getResources().getColor(R.color.breakline)));
        collectTypeListView.setDividerHeight(1);
        collectTypeListView.setCacheColorHint(Color.TRANSPARENT);
        collectTypeListView.setSelector(new ColorDrawable(getResources().getColor(R.color.breakline)));
        collectTypeListView.setAdapter(new TextViewListAdapter());
        collectTypeListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(getActivity(), 200)));
    }

    class TextViewListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cooperateTypes.length;
        }
        @Override
        public Object getItem(int i) {
            return cooperateTypes[i];
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new TextView is created on every call and the recycled view is never used. The row
            // whose position equals selectedPosition gets the orange text colour.
            TextView textView = new TextView(getActivity());
            textView.setHeight(CommonUtils.dp2px(getActivity(), 50));
            textView.setText("" + cooperateTypes[position]);
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setGravity(Gravity.CENTER);
            if (position == selectedPosition) {
                textView.setTextColor(getResources().getColor(R.color.orange_fc4c32));
            } else {
                textView.setTextColor(getResources().getColor(R.color.black_333333));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Updating the row and the request type together keeps the highlight in step
                    // with what is loaded.
                    selectedPosition = position;
                    switch (position) {
                        case 0:
                            type = 3;
                            break;
                        case 1:
                            type = 1;
                            break;
                        case 2:
                            type = 2;
                            break;
                    }
                    collect_type_textview.setText(cooperateTypes[position]);
                    filterPopupWindow.dismiss();
                    arrow_imageview.setImageResource(R.drawable.down);
                    poup_bg.setVisibility(View.GONE);
                    // A filter change restarts paging at page 1 with refresh set before fetching
                    // the new type.
                    mRefeshInfo.refresh = true;
                    mRefeshInfo.page = 1;
                    getData(type);
                }
            });
            return textView;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The filter is reset to all listings only if the popup is still open at stop. In that
        // case the title, arrow, type and highlighted row all go back to their defaults.
        if(filterPopupWindow!=null&&filterPopupWindow.isShowing()){
            filterPopupWindow.dismiss();
            poup_bg.setVisibility(View.GONE);
            collect_type_textview.setText(cooperateTypes[0]);
            arrow_imageview.setImageResource(R.drawable.down);
            type = 3;
            selectedPosition = 0;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the popup makes getFilterPoupWindow build a new one the next time it is needed.
        filterPopupWindow = null;
        if (instance == this) {
            instance = null;
        }
    }
}
