/*
 * Shows the user's cooperation entries as a paged pull-to-refresh list, split by a house/customer
 * tab and, for published entries, by an in-progress/all state bar. The intent extras read in
 * initData decide whether the screen lists published entries, participated entries, or a fixed
 * published-house view when opened from the building-book detail page. Tab clicks, state clicks,
 * pull gestures, onResume and returned detail results each set refreshInfo.refresh and call
 * getMyCooperateList. That method builds request parameters from join_type, read_type and
 * read_state and passes a DataListSubscriber to HttpMethods. The public static isFinish and
 * isRefresh flags can be set from outside this class to close or reload the list on its next
 * resume.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.DataListSubscriber;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.ui.adapter.MyCooperateListAdapter;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.add.MenuActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.model.CooperateModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.MyCooperateListModel;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.OnTabSelectorListener;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;
import com.fenvonex.c2c.views.TopGroupButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的合作列表
 */
public class MyCooperationListActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_textview;
    private TopGroupButton topgroup;
    private PullToRefreshListView refresh_listview;
    private MyCooperateListAdapter adapter;
    private LinearLayout status_layout;
    private TextView going, all;
    /**
     * Both flags are static, so every instance shares them. onResume reads and clears both:
     * isFinish closes a screen opened from the building-book page, and isRefresh triggers one
     * reload.
     */
    public static boolean isFinish, isRefresh;
    /**
     * READ_STATE values are sent as the read_state parameter, and only for published lists.
     */
    public static final int READ_STATE_GOING = 2;          // 进行中
    public static final int READ_STATE_ALL = 1;            // 全部
    private int read_state = READ_STATE_GOING;
    public static final int JOIN_PUBLISH = 1;              // 发起的
    public static final int JOIN_PARTICIPANT = 2;          // 参与的
    private int join_type = JOIN_PUBLISH;
    public static final int READ_TYPE_HOUSE = 1;           // 房源
    public static final int READ_TYPE_CUSTOMER = 2;        // 客源
    private int read_type = READ_TYPE_HOUSE;
    private ImageView back;
    private boolean isParticipate;
    public static final String ISPARTICIPATE = "isParticipate";    // 是参与的还是发布的
    public static final String READ_TYPE = "read_type";            // 房源还是客源
    public static final String JOIN_TYPE = "join_type";            // 发布的还是参与的
    public static final String READ_STATE = "read_state";          // 全部还是进行中
    public static final String SELECTED_POSTION = "selected_postion";               // 默认是房源还是客源
    public static final String COOPERATE_TYPE = "cooperate_type";   // 合作的类型(房源客源)
    public static final String COOPERATE_ID = "cooperate_id";   // 合作id
    public static final String ROWID = "rowid";   // 房源id/客源id
    public static final String ISFROM_LOUSHU = "isfrom_loushu";   // 是否来自楼书详情页
    public static final String NEED_REFRESH = "need_refresh";   // 是否需要刷新列表
    /**
     * Tab index from the SELECTED_POSTION extra. onResume maps 0 to READ_TYPE_HOUSE and any other
     * value to READ_TYPE_CUSTOMER.
     */
    private int postion = 0;                                       // 默认是房源还是客源
    private boolean isFromLouShu;                                  // 是否来自楼书详情页
    /**
     * Paging state shared by ViewUtil, the subscriber and the request. refresh true reloads from
     * the start; false asks for the next page.
     */
    private RefreshInfo refreshInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_cooperation_list);
    }

    @Override
    protected void initView() {
        topgroup = (TopGroupButton) findViewById(R.id.topgroup);
        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        status_layout = (LinearLayout) findViewById(R.id.status_layout);
        going = (TextView) findViewById(R.id.going);
        all = (TextView) findViewById(R.id.all);
        title_textview = (TextView) findViewById(R.id.single_title_textview);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        going.setOnClickListener(this);
        all.setOnClickListener(this);
        // Set here so the next onResume performs a load.
        isRefresh = true;
        refreshInfo = new RefreshInfo();
        // 20 entries per page, with the footer hidden until paging logic shows it.
        refreshInfo.setAvgpage(20);
        refreshInfo.setHasFooter(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a screen opened from the building-book page closes here. The flag is then cleared
        // in every case so a stale value cannot close a later instance.
        if (isFromLouShu && isFinish) {
            finish();
        }
        isFinish = false;
        if (isRefresh) {
            // Cleared before loading, so later resumes, such as returning from a detail screen, do
            // not reload unless something sets isRefresh again.
            isRefresh = false;
            // read_type is rebuilt from postion, the intent's tab index, not from the tab last
            // tapped.
            if (postion == 0) {
                read_type = READ_TYPE_HOUSE;
            } else {
                read_type = READ_TYPE_CUSTOMER;
            }
            refreshInfo.refresh = true;
            getMyCooperateList();
        }
    }

    @Override
    protected void initData() {
        isParticipate = getIntent().getBooleanExtra(ISPARTICIPATE, false);
        isFromLouShu = getIntent().getBooleanExtra(ISFROM_LOUSHU, false);
        postion = getIntent().getIntExtra(SELECTED_POSTION, 0);
        // The building-book path skips tab setup entirely and is configured further down instead.
        if (!isFromLouShu) {
            // Participated lists have no state filter, so the state bar is hidden and read_state
            // is never sent.
            if (isParticipate) {
                topgroup.setTitles(new String[]{"参与的房源", "参与的客源"});
                status_layout.setVisibility(View.GONE);
                join_type = JOIN_PARTICIPANT;
            } else {
                topgroup.setTitles(new String[]{"发布的房源", "发布的客源"});
                status_layout.setVisibility(View.VISIBLE);
                going.setTextColor(getResources().getColor(R.color.orange_ff8200));
                all.setTextColor(getResources().getColor(R.color.black_text_color));
                join_type = JOIN_PUBLISH;
            }
            topgroup.setPosition(postion);
            // Reloads from the first page for the chosen type and tells the adapter the tab index.
            // adapter is assigned further down in this method, so the listener relies on no tab
            // callback arriving before that.
            topgroup.setOnTabSelectorListener(new OnTabSelectorListener() {
                @Override
                public void onSelected(int index, String tabTxt) {
                    if (index == 0) {
                        read_type = READ_TYPE_HOUSE;
                    } else {
                        read_type = READ_TYPE_CUSTOMER;
                    }
                    refreshInfo.refresh = true;
                    adapter.setTabIndex(index);
                    getMyCooperateList();
                }
            });
        }
        adapter = new MyCooperateListAdapter(this);
        // Published entries open MyCooperateDetailActivity with the row id and type. Participated
        // entries open CooperationFlowDetailActivity, which also gets the cooperate id. Request
        // code 1001 is the one onActivityResult checks.
        adapter.setOnItemClickListener(new MyCooperateListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                if (!isParticipate) {
                    CooperateModel model = (CooperateModel) adapter.getList().get(postion);
                    Intent intent = new Intent(thisInstance, MyCooperateDetailActivity.class);
                    intent.putExtra(JOIN_TYPE, join_type);
                    intent.putExtra(READ_TYPE, read_type);
                    intent.putExtra(READ_STATE, read_state);
                    intent.putExtra(ROWID, model.getRowid());
                    intent.putExtra(COOPERATE_TYPE, model.getCooperate_type());
                    startActivityForResult(intent, 1001);
                } else {
                    CooperateModel model = (CooperateModel) adapter.getList().get(postion);
                    Intent intent = new Intent(thisInstance, CooperationFlowDetailActivity.class);
                    intent.putExtra(JOIN_TYPE, join_type);
                    intent.putExtra(READ_TYPE, read_type);
                    intent.putExtra(READ_STATE, read_state);
                    intent.putExtra(COOPERATE_ID, model.getCooperate_id());
                    intent.putExtra(ROWID, model.getRowid());
                    intent.putExtra(COOPERATE_TYPE, model.getCooperate_type());
                    startActivityForResult(intent, 1001);
                }
            }
        });
        // The adapter is told whether it shows published (true) or participated (false) entries.
        if (isParticipate) {
            adapter.setJoin(false);
        } else {
            adapter.setJoin(true);
        }
        refresh_listview.setAdapter(adapter);
        // A header pull reloads from the start; a footer pull keeps refresh false so the next page
        // is fetched.
        refresh_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshInfo.refresh = true;
                getMyCooperateList();
            }

            @Override
            public void onFooterRefresh() {
                refreshInfo.refresh = false;
                getMyCooperateList();
            }
        });
        // Underlines the in-progress tab by default, matching read_state's initial
        // READ_STATE_GOING.
        setTabBottomView(going, R.drawable.tab_line);
        setTabBottomView(all, 0);
        // Opened from the building-book page: the tabs are replaced by a fixed title and the state
        // bar is shown. Published houses on tab 0 are forced, and a load starts at once.
        if(isFromLouShu){
            topgroup.setVisibility(View.GONE);
            title_textview.setText("发布的房源");
            title_textview.setVisibility(View.VISIBLE);
            status_layout.setVisibility(View.VISIBLE);
            going.setTextColor(getResources().getColor(R.color.orange_ff8200));
            all.setTextColor(getResources().getColor(R.color.black_text_color));
            join_type = JOIN_PUBLISH;
            read_type = READ_TYPE_HOUSE;
            refreshInfo.refresh = true;
            postion = 0;
            adapter.setTabIndex(postion);
            adapter.setFromLouShu(isFromLouShu);
            getMyCooperateList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.going:
                // Switching state updates read_state, the underline and the colors, then reloads
                // from the start.
                read_state = READ_STATE_GOING;
                setTabBottomView(going, R.drawable.tab_line);
                setTabBottomView(all, 0);
                going.setTextColor(getResources().getColor(R.color.orange_ff8200));
                all.setTextColor(getResources().getColor(R.color.black_text_color));
                refreshInfo.refresh = true;
                refreshInfo.setPage(1);
                getMyCooperateList();
                break;
            case R.id.all:
                read_state = READ_STATE_ALL;
                setTabBottomView(all, R.drawable.tab_line);
                setTabBottomView(going, 0);
                going.setTextColor(getResources().getColor(R.color.black_text_color));
                all.setTextColor(getResources().getColor(R.color.orange_ff8200));
                refreshInfo.refresh = true;
                getMyCooperateList();
                break;
        }
    }

    /**
     * 获取我的合作房源/客源
     */
    public void getMyCooperateList() {
        // Example: published houses in progress send join_type=1, read_type=1, match=1,
        // read_state=2. Participated customers send join_type=2, read_type=2, match=1 and no
        // read_state.
        Map<String, String> params = new HashMap<String, String>();
        params.put("join_type", join_type + "");                          // 1 发布的 2 参与的
        params.put("read_type", read_type + "");                          // 1 房源 2 客源
        params.put("match", 1 + "");
        if (join_type == JOIN_PUBLISH) {
            params.put("read_state", read_state + "");                    // 1 全部 2 进行中
        }
        // Prepares the list view for loading according to refreshInfo before the request starts.
        ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
        String title;
        if (isParticipate) {
            title = "您还未参与任何合作";
        } else {
            title = "您还未发布任何合作";
        }
        // The empty view is rebuilt on every call; its text and button depend on isParticipate.
        EmptyView emptyView = new EmptyView(this, R.drawable.search_noresult, title);
        emptyView.setEmptyButtonVisibility(View.VISIBLE);
        if (isParticipate) {
            emptyView.setEmptyButtonText("去合作中心看看");
            emptyView.setEmptyButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets MainActivity's static isFromSearch before starting it, then closes this
                    // screen.
                    Intent intent = new Intent(MyCooperationListActivity.this, MainActivity.class);
                    MainActivity.isFromSearch = true;
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            emptyView.setEmptyButtonText("立即发布");
            emptyView.setEmptyButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens MenuActivity only when isLogin returns true; otherwise the tap does
                    // nothing here.
                    if (isLogin()) {
                        Intent goAdd = new Intent(MyCooperationListActivity.this, MenuActivity.class);
                        startActivity(goAdd);
                    }
                }
            });
        }
        // Both hooks are empty, so all handling of the response is whatever DataListSubscriber
        // does with the list view, adapter, paging info and empty view it is given.
        subscriber = new DataListSubscriber<MyCooperateListModel, CooperateModel>(this, refresh_listview, adapter, refreshInfo, emptyView) {

            @Override
            protected void _onError(String message, int errorCode) {

            }

            @Override
            protected void _onNext(MyCooperateListModel myCooperateListModel) {

            }
        };
        HttpMethods.getInstance()
                .getMyCooperateList(subscriber, params, refreshInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen closed without setting a result returns null data, which is ignored.
        if (data == null) {
            return;
        }
        if (requestCode == 1001) {
            // Reloads only if the detail screen returns NEED_REFRESH true. The reload starts
            // the list again instead of appending a page.
            boolean needRefresh = data.getBooleanExtra(MyCooperationListActivity.NEED_REFRESH, false);
            if (needRefresh) {
                refreshInfo.refresh = true;
                getMyCooperateList();
            }
        }
    }

    /**
     * 设置tab的底部图片
     *
     * @param textView
     * @param resId
     */
    private void setTabBottomView(TextView textView, int resId) {
        // A resId of 0 or less clears the bottom drawable. Bounds are set because
        // setCompoundDrawables draws nothing without them.
        Drawable drawble = null;
        if (resId > 0) {
            drawble = getResources().getDrawable(resId);
            drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble.getMinimumHeight());
        }
        textView.setCompoundDrawables(null, null, null, drawble);
    }
}
