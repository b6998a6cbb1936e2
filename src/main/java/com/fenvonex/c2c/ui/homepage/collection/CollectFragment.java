/*
 * Shows the user's collected listings in a pull-to-refresh list, loaded page by page from
 * HttpMethods with a "type" parameter. A popup below the filter bar offers three labels mapped to
 * type 3 (all), 1 (sale) and 2 (rent); choosing one, like pulling the header, sets the page to 1
 * and requests again. The fields type, selectedPosition and mRefeshInfo are shared by the pull
 * listeners, the popup rows, the error handler and onStop. Tapping a listing opens
 * CollectionDetailActivity with that listing's fields, and one instance is cached in a static
 * field until it is destroyed.
 */
package com.fenvonex.c2c.ui.homepage.collection;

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
import com.fenvonex.c2c.ui.homepage.collection.adapter.CollectFragmentAdapter;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectBean;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectBeans;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectFragment extends BaseFragment {
    /**
     * Request parameter for the list: 3, 1 or 2, as mapped from the popup position in
     * TextViewListAdapter.
     */
    int type = 3;
    PullToRefreshListView listView;
    CollectFragmentAdapter adapter;
    private PopupWindow filterPopupWindow;
    private ImageView arrow_imageview;
    public View poup_bg;
    private View attention_filter_layout;
    private ListView collectTypeListView;
    /**
     * The order of these labels fixes the positions 0, 1 and 2 that the row click maps to type 3,
     * 1 and 2.
     */
    private String[] cooperateTypes = new String[]{"全部房源", "出售房源", "出租房源"};
    private int selectedPosition;
    private static CollectFragment instance;
    /**
     * Holds the page number and the refresh flag; it is passed with every request and changed by
     * the pull listeners, the popup rows and the error handler.
     */
    private RefreshInfo mRefeshInfo;
    private TextView collect_type_textview;

    /**
     * Returns the same fragment until onDestroy clears the cached reference; the next call then
     * builds a new one.
     */
    public static CollectFragment getInstance() {
        if (instance == null)
            instance = new CollectFragment();
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        // Each new view starts on the "all" filter, even if this reused instance had another
        // filter chosen before.
        type = 3;
        selectedPosition = 0;
        initViews(view);
        // Must come after initViews, because getData reads mRefeshInfo and listView, which are set
        // there.
        getData(type);
        return view;
    }

    private void initViews(View view) {
        collect_type_textview = (TextView) view.findViewById(R.id.title);
        arrow_imageview = (ImageView) view.findViewById(R.id.arrow_imageview);
        poup_bg = view.findViewById(R.id.poup_bg);
        attention_filter_layout = view.findViewById(R.id.attention_filter_layout);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);

        listView.setFooterViewVisible(View.VISIBLE);
        adapter = new CollectFragmentAdapter(getActivity());
        listView.setAdapter(adapter);
        mRefeshInfo = new RefreshInfo();
        // Turns on the footer so the list can load further pages.
        mRefeshInfo.setHasFooter(true);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // A header pull starts over from page 1 in refresh mode.
                mRefeshInfo.refresh = true;
                mRefeshInfo.page = 1;
                getData(type);
            }

            @Override
            public void onFooterRefresh() {
                // The page is not changed here, so the request uses whatever page mRefeshInfo
                // holds at this point.
                mRefeshInfo.refresh = false;
                getData(type);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollectBean bean = adapter.getItem(position);
                Intent detail = new Intent(getActivity(), CollectionDetailActivity.class);
                detail.putExtra("house_id", bean.getHouse_id());
                // True only for type 1, the value the popup uses for "出售房源".
                detail.putExtra("isSell", bean.getType() == 1);
                detail.putExtra("phone", bean.getTelno1());
                detail.putExtra("url", bean.getOldurl());
                detail.putExtra("check", bean.getValidate_phone());
                detail.putExtra("is_collect", bean.getIs_collect());
                detail.putExtra("is_contact", bean.getIs_contact());
                startActivity(detail);
            }
        });

        attention_filter_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // collectTypeListView is built at the end of initViews, so it already exists when
                // this runs on a click.
                showPoupWindow(attention_filter_layout, collectTypeListView);
            }
        });

        poup_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击遮罩时收起弹出框
                if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
                    filterPopupWindow.dismiss();
                    poup_bg.setVisibility(View.GONE);
                    arrow_imageview.setImageResource(R.drawable.down);
                }
            }
        });

        initTypeListView();
    }

    private void getData(int type) {
        ViewUtil.onPreLoadingListData(mRefeshInfo, listView);
        // Each call replaces the subscriber with a new one bound to this request.
        subscriber = new RxSubscribe<CollectBeans>(getActivity()) {
            @Override
            protected void _onNext(CollectBeans collections) {
                // Hands the result to ViewUtil together with the no-result image and message to
                // use when the list is empty.
                ViewUtil.onListDataComplete(context, collections.getData(), mRefeshInfo, adapter, listView,
                        R.drawable.search_noresult, "暂时没有找到房源！小房还在努力，换个条件看看吧！");
            }

            @Override
            protected void _onError(String message, int type) {
                // Type 1 errors while the device is offline are handled first; other errors, and
                // type 1 with a network, end the refresh, move a later page back by one and toast.
                switch (type) {
                    case 1: // 网络错误
                        if (!DeviceUtil.isNetConnect(context)) {
                            // On the first page the list is replaced with a no-network empty view
                            // instead of showing a toast.
                            if (mRefeshInfo.page == 1) {
                                EmptyView emptyView = new EmptyView(context, R.drawable.nowifi, "网络好像不给力哦");
                                ViewUtil.onListDataComplete(context, new ArrayList(), mRefeshInfo,
                                        adapter, listView, emptyView);
                            } else {
                                // On a later page the page goes back by one and is kept at 1 or
                                // more, so page 3 becomes 2.
                                if (mRefeshInfo.page > 1)
                                    mRefeshInfo.page--;
                                if (mRefeshInfo.page <= 0)
                                    mRefeshInfo.page = 1;
                                listView.onRefreshComplete();//刷新结束
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                            break;
                        }
                    // Case 1 falls through to here when the device is connected, because its break
                    // sits inside the offline check.
                    default:
                        // Rolls a failed page back by one, so 3 becomes 2, while page 1 stays 1.
                        if (mRefeshInfo.page > 1)
                            mRefeshInfo.page--;
                        listView.onRefreshComplete();//刷新结束
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        Map<String, String> base = new HashMap<>();
        // Sent as a string, for example "3" for all listings.
        base.put("type", type + "");
        HttpMethods.getInstance().getCollectFragment(subscriber, mRefeshInfo, base);
    }


    /**
     * 显示popupwindow
     *
     * @param parent
     */
    public void showPoupWindow(View parent, View filterView) {
        // The popup is created on the first call and reused afterwards, so this toggles one shared
        // window.
        filterPopupWindow = getFilterPoupWindow();
        if (filterPopupWindow.isShowing()) {
            filterPopupWindow.dismiss();
            poup_bg.setVisibility(View.GONE);
            arrow_imageview.setImageResource(R.drawable.down);
        } else {//判断当前的popupwindow是否已经显示,弹出或消失
            arrow_imageview.setImageResource(R.drawable.up);
            poup_bg.setVisibility(View.VISIBLE);
            // The content view is replaced only when a different view is passed in.
            if (filterPopupWindow.getContentView() != filterView) {
                filterPopupWindow.setContentView(filterView);
            }
            // Placed directly below the filter bar with no offset.
            filterPopupWindow.showAsDropDown(parent, 0, 0); //这里控制着popu的显示等效果，
        }
    }

    /**
     * 获取浮动窗口
     */
    private PopupWindow getFilterPoupWindow() {
        if (filterPopupWindow == null) {
            // Full screen width from BaseApplication and 202dp high, a little taller than the
            // 200dp type list.
            int width = BaseApplication.getInstans().screenWidth;
            int height = CommonUtils.dp2px(getActivity(), 202);
            filterPopupWindow = new PopupWindow(getActivity());
            // Neither focusable nor outside-touchable, so the popup closes only through this
            // toggle, a tap on poup_bg, choosing a type, or onStop.
            filterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            filterPopupWindow.setWidth(width);
            filterPopupWindow.setHeight(height);
            filterPopupWindow.setOutsideTouchable(false);
            filterPopupWindow.setFocusable(false);
        }
        return filterPopupWindow;
    }

    private void initTypeListView() {
        // Built in code rather than inflated: three 50dp rows inside a 200dp-high list.
        collectTypeListView = new ListView(getActivity());
        collectTypeListView.setDivider(new ColorDrawable(getResources().getColor(R.color.breakline)));
        collectTypeListView.setDividerHeight(1);
        collectTypeListView.setCacheColorHint(Color.TRANSPARENT);
        collectTypeListView.setSelector(new ColorDrawable(getResources().getColor(R.color.breakline)));
        collectTypeListView.setAdapter(new TextViewListAdapter());
        collectTypeListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtils.dp2px(getActivity(), 200)));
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
            // A new TextView is built on each call, and the recycled view passed in is ignored.
            TextView textView = new TextView(getActivity());
            textView.setHeight(CommonUtils.dp2px(getActivity(), 50));
            textView.setText("" + cooperateTypes[position]);
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setGravity(Gravity.CENTER);
            // Only the row at selectedPosition is drawn in orange.
            if (position == selectedPosition) {
                textView.setTextColor(getResources().getColor(R.color.orange_fc4c32));
            } else {
                textView.setTextColor(getResources().getColor(R.color.black_333333));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Maps the row to the request type, for example row 1 "出售房源" gives type 1.
                    selectedPosition = position;
                    switch (selectedPosition) {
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
                    // Closes the popup and restores the down arrow and hidden overlay, the same
                    // steps as tapping poup_bg.
                    filterPopupWindow.dismiss();
                    arrow_imageview.setImageResource(R.drawable.down);
                    poup_bg.setVisibility(View.GONE);
                    // Same reset as a header pull, so the list is replaced by page 1 of the new
                    // type.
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
        // Runs only when the popup is open: it resets the label, type and highlighted row to "all"
        // but sends no new request.
        if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
            filterPopupWindow.dismiss();
            collect_type_textview.setText(cooperateTypes[0]);
            arrow_imageview.setImageResource(R.drawable.down);
            poup_bg.setVisibility(View.GONE);
            type = 3;
            selectedPosition = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the popup so a later view builds a new one.
        filterPopupWindow = null;
        // Clears the static reference only when it points to this instance, so destroying another
        // instance leaves the cached one in place.
        if (instance == this) {
            instance = null;
        }
    }
}
