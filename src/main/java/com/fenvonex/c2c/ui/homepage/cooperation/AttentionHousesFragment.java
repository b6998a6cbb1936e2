/*
 * Shows the user's followed cooperation listings in a list inherited from CooperationsFragment,
 * with a drop-down popup that picks one of four cooperation types and reloads the list for that
 * type. Tapping the filter row creates the popup on first use, then toggles it together with the
 * poup_bg overlay and the arrow icon. Picking a type sets the inherited cooperate_type and fetches
 * again. Unfollowing asks for confirmation, calls the server, and on success refreshes from the
 * top. The static isAttentionChange flag links onStop and onResume, so a screen left with the
 * popup open is reset and reloaded on return.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.ListViewSubscriber;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.adapter.CooperateHouseListAdapter;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BaseHouseModel;
import com.fenvonex.c2c.views.ConfirmDialogListener;
import com.fenvonex.c2c.views.CustomDialogUtil;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;

import java.util.List;
import java.util.Map;

/**
 * 收藏的房源合作列表
 *
 */
public class AttentionHousesFragment extends CooperationsFragment {
    /**
     * Set by onStop when it resets an open filter, then read and cleared by onResume to trigger
     * one header refresh; onCreate starts it as false.
     */
    public static boolean isAttentionChange;
    private static AttentionHousesFragment instance;
    /**
     * Row labels of the type popup; the row at index i sets cooperate_type to i + 1, so index 1
     * gives 2.
     */
    private String[] cooperateTypes = new String[]{"出售房源", "出租房源", "求购客源", "求租客源"};
    private View attention_filter_layout;
    private TextView cooperate_type_textview;
    private ImageView arrow_imageview;//下拉标记
    private PopupWindow filterPopupWindow;//筛选窗口
    private ListView cooperateTypeListView;//下拉合作类型列表
    /**
     * Index of the highlighted row in the type popup; it is reset to 0 in onCreate, and in onStop
     * when a showing popup is closed.
     */
    private int selectedPosition;//默认选择位置

    /**
     * Lazily creates one shared fragment, and later calls return that same object until it is
     * destroyed. Fields such as
     * filterPopupWindow and selectedPosition therefore outlive a single screen, which is why
     * onDestroy drops the popup.
     */
    public static AttentionHousesFragment getInstance() {
        if (instance == null) {
            instance = new AttentionHousesFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Because getInstance can hand back an object used before, onCreate clears the change flag
        // and the selected row left over from that use.
        isAttentionChange = false;
        selectedPosition = 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(View convertView) {
        super.initViews(convertView);
        attention_filter_layout = convertView.findViewById(R.id.attention_filter_layout);
        cooperate_type_textview = (TextView) convertView.findViewById(R.id.cooperate_type_textview);
        arrow_imageview = (ImageView) convertView.findViewById(R.id.arrow_imageview);
        // The list exists before any popup does; the popup is made on the first tap and gets this
        // list as its content view.
        initCooperateTypeListView();//初始化合作类型列表框

        attention_filter_layout.setVisibility(View.VISIBLE);
        // On this screen the filter row takes the place of the inherited title bar.
        title_layout.setVisibility(View.GONE);
    }

    private void initCooperateTypeListView() {
        cooperateTypeListView = new ListView(getActivity());
        cooperateTypeListView.setDivider(new ColorDrawable(getResources().getColor(R.color.breakline)));//分割线
        cooperateTypeListView.setDividerHeight(1);
        cooperateTypeListView.setCacheColorHint(0);
        cooperateTypeListView.setSelector(new ColorDrawable(getResources().getColor(R.color.breakline)));
        cooperateTypeListView.setAdapter(new TextViewListAdapter());
        // Each row is 50dp tall, so the four types need 4 × 50 = 200dp, which this height fits
        // without scrolling; the popup itself is 202dp.
        android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(getActivity(), 200));
        cooperateTypeListView.setLayoutParams(params);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The same click shows or hides the popup, since showPoupWindow toggles on the popup's
        // current state.
        attention_filter_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPoupWindow(attention_filter_layout,cooperateTypeListView);
            }
        });
        // The popup is neither focusable nor touchable outside, so a tap elsewhere does not close
        // it by itself; this overlay handler closes it and restores the arrow.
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
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again only when the flag was raised, not on every resume, and the
        // flag is cleared so a later resume does not fetch again.
        if (isAttentionChange) {
            headerRefresh();
            isAttentionChange = false;
        }
    }

    @Override
    public void initData() {
        super.initData();
        //隐藏不需要的控件
        rank_button.setVisibility(View.GONE);
        subscription_button.setVisibility(View.GONE);
        filter_view.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);//显示返回键
        // These adapter settings change how rows are drawn, so the rows already shown are redrawn
        // at once.
        houseListAdapter.setAttention(true);//收藏列表的状态
        houseListAdapter.setShowNewHouseTag(true);//显示是否为新上传房源
        houseListAdapter.notifyDataSetChanged();//刷新收藏状态
        houseListAdapter.setOnDeleteListener(new CooperateHouseListAdapter.OnDeleteListener() {//监听当前取消收藏
            @Override
            public void onDelete(final int position) {
                CustomDialogUtil.showCustomerDialog(getActivity(), "确认取消收藏？", null, "确定", "取消", new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // The row is looked up by its position when the user confirms; a null
                        // model sends no request.
                        BaseHouseModel houseModel = houseListAdapter.getList().get(position);
                        if (houseModel != null) {//取消收藏
                            cooperateUnFollow(houseModel.getCooperate_type(), houseModel.getRowid());
                        }
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });

            }
        });
    }

    @Override
    public void setListViewItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        BaseHouseModel houseModel = houseListAdapter.getList().get(position);
        // Only a listing that is not deleted and still shared opens its detail: is_delete 0 with
        // is_share 1 opens it, while is_delete 1 or is_share 0 makes the tap do nothing.
        if (houseModel.getIs_delete() != 1 && houseModel.getIs_share() != 0) {
            toHouseDetail(houseModel);
        }
    }

    /**
     * 获取合作列表,重载刷新接口，直接获取当前请求参数
     */
    @Override
    public void getRefreshList() {
        Log.i("TAG----->", "收藏的房源");
        // The list is put into its loading state before the request starts.
        ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
        Map<String, String> request_params = getRequestParams();

        // Both hooks of this subscriber are empty, so this fragment adds no handling of its own on
        // success or error beyond what it passes to ListViewSubscriber: the list view, the
        // adapter, the refresh info and the empty view.
        subscriber = new ListViewSubscriber<List<BaseHouseModel>, BaseHouseModel>(getActivity(), refresh_listview, houseListAdapter, refreshInfo, getEmptyView()) {
            @Override
            protected void _onNext(List<BaseHouseModel> baseHouseModels) {

            }

            @Override
            protected void _onError(String s, int error_type) {

            }
        };

        HttpMethods.getInstance().getFollowHouseList(subscriber, request_params);
    }

    /**
     * 设置列表为空时的提示及点击事件（无合作）
     */
    private EmptyView getEmptyView() {
        // A new empty view is built on each refresh.
        EmptyView emptyView = new EmptyView(getActivity(), R.drawable.search_noresult, "您还未收藏任何合作");
        emptyView.setEmptyButtonVisibility(View.VISIBLE);//设置按钮的可见
        emptyView.setEmptyButtonText("去合作中心看看");
        emptyView.setEmptyButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳到主页面
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // The flag is set before the start so it is in place when MainActivity opens; the
                // current activity is then finished so back does not return to this empty list.
                MainActivity.isFromSearch = true;
                startActivity(intent);
                getActivity().finish();
            }
        });
        return emptyView;
    }

    @Override
    public void showPoupWindow(View parent, View filterView) {
        // The popup is fetched or created first, so the isShowing check also works on the first
        // tap.
        filterPopupWindow = getFilterPoupWindow();
        if (filterPopupWindow.isShowing()) {
            filterPopupWindow.dismiss();
            poup_bg.setVisibility(View.GONE);
            arrow_imageview.setImageResource(R.drawable.down);

        } else {
            arrow_imageview.setImageResource(R.drawable.up);
            poup_bg.setVisibility(View.VISIBLE);
            // The content view is set only when it differs, so repeated opens keep the same list.
            if (filterPopupWindow.getContentView() != filterView) {
                filterPopupWindow.setContentView(filterView);
            }
            filterPopupWindow.showAsDropDown(parent, 0, 0);
        }
    }

    private PopupWindow getFilterPoupWindow() {
        if (filterPopupWindow == null) {
            // The popup spans the full screen width stored in BaseApplication and is 202dp tall.
            int pW = BaseApplication.getInstans().screenWidth;
            int pH = CommonUtils.dp2px(getActivity(), 202);

            filterPopupWindow = new PopupWindow(getActivity());
            filterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置弹出窗体宽度
            filterPopupWindow.setWidth(pW);
            // 设置弹出窗体高度
            filterPopupWindow.setHeight(pH);
            // With outside touches and focus off, the popup closes only through the filter row,
            // the overlay, a type tap or onStop.
            filterPopupWindow.setOutsideTouchable(false);
            filterPopupWindow.setFocusable(false);
        }
        return filterPopupWindow;
    }

    /**
     * 取消我的收藏
     *
     * @param cooperate_type
     * @param rowid
     */
    private void cooperateUnFollow(String cooperate_type, String rowid) {
        subscriber = new RxSubscribe<HasHeadResult>(getActivity()) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                // Only a result of 1 counts as success; any other result shows no message and
                // leaves the list as it is.
                if (hasHeadResult.getResult() == 1) {//取消成功
                    Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                    headerRefresh();//从新刷新列表
                }
            }

            @Override
            protected void _onError(String s, int error_type) {
                // An empty error message falls back to a generic retry text.
                Toast.makeText(getActivity(), TextUtils.isEmpty(s) ? "提交失败，请重试" : s, Toast.LENGTH_LONG).show();
            }
        };

        HttpMethods.getInstance().cooperateUnFollow(subscriber, cooperate_type, rowid);
    }


    // 合作类型下拉列表的适配器
    class TextViewListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cooperateTypes.length;
        }

        @Override
        public Object getItem(int position) {
            return cooperateTypes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call, and convertView is never reused.
            TextView textView = new TextView(getActivity());
            textView.setHeight(CommonUtils.dp2px(getActivity(), 50));
            textView.setText(cooperateTypes[position] + "");
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            textView.setWidth(AbsListView.LayoutParams.MATCH_PARENT);
            textView.setGravity(Gravity.CENTER);
            // The row that matches selectedPosition is drawn in orange and the others in the
            // second color, so the current type stands out when the popup opens.
            if (position == selectedPosition) {
                textView.setTextColor(getResources().getColor(R.color.orange_fc4c32));
            } else {
                textView.setTextColor(getResources().getColor(R.color.black_333333));
            }
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    // Maps the row index to the inherited cooperate_type, one higher than the
                    // index: tapping 求购客源 at index 2 sets 3. The default branch is never reached,
                    // because getCount returns 4.
                    switch (position) {
                        case 0:
                            cooperate_type = 1;
                            break;
                        case 1:
                            cooperate_type = 2;
                            break;
                        case 2:
                            cooperate_type = 3;
                            break;
                        case 3:
                            cooperate_type = 4;
                            break;
                        default:
                            break;
                    }
                    cooperate_type_textview.setText(cooperateTypes[position]);
                    filterPopupWindow.dismiss();
                    arrow_imageview.setImageResource(R.drawable.down);
                    poup_bg.setVisibility(View.GONE);
                    // The list is fetched again at once with the new type, without waiting for a
                    // resume.
                    getRefreshList();
                }
            });

            return textView;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The filter is reset only when the popup was still open at stop: the label, the type and
        // the row return to the first entry, and the flag makes onResume reload. If the popup was
        // closed, the chosen type is kept and no reload is forced.
        if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
            filterPopupWindow.dismiss();
            poup_bg.setVisibility(View.GONE);
            cooperate_type_textview.setText(cooperateTypes[0]);
            arrow_imageview.setImageResource(R.drawable.down);
            cooperate_type = 1;
            selectedPosition = 0;
            isAttentionChange = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup was created with this fragment's activity, so it is dropped here and
        // getFilterPoupWindow builds a new one on next use.
        filterPopupWindow = null;
        // The shared instance is cleared only if it still points to this object, so a newer
        // instance is kept.
        if (instance == this) {
            instance = null;
        }
    }
}
