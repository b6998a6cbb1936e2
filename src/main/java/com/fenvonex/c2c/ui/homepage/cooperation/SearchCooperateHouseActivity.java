/*
 * Searches cooperation house listings by keyword within a chosen type and keeps a local history of
 * the keywords. Each change to the search box sets keyword, switches between the history list and
 * the result list, and calls getCooperateList. That method cancels the previous subscription and
 * asks HttpMethods for a page of results. History is one comma-joined string in a private
 * SharedPreferences file; saveSearchHistory and getSearchHistory read and write it on the io
 * scheduler and deliver on the main thread. A drop-down of type options sets cooperate_type,
 * house_type and tab_index, and a trailing marker row hands the current search to MainActivity
 * through its static fields.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.ListViewSubscriber;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.adapter.CooperateHouseListAdapter;
import com.fenvonex.c2c.ui.adapter.SearchHistoryListAdapter;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BaseHouseModel;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * onClick handles the back button, the type drop-down, the five type options, the clear button and
 * the clear-history row.
 */
public class SearchCooperateHouseActivity extends BaseActivity implements View.OnClickListener {

    private TextView type_textview;
    private View drop_view;
    private View blank_view;
    private ImageView back;
    private EditText search_editext;
    private TextView ershoufang;
    private TextView xinfang;
    private TextView chuzu;
    private TextView qiugou;
    private TextView qiuzu;
    private PullToRefreshListView refresh_listview;

    private ListView history_listview;
    private ImageView clear_imageview;

    private View clearHistoryView;
    private TextView clear_hsitory_textview;

    /**
     * Sent as cooperate_type with every list request and to the detail screen; the type options
     * set it to 1, 2, 3 or 4.
     */
    private int cooperate_type = 1;//合作类型
    /**
     * Set only by the ershoufang option (1) and the xinfang option (2); the other options leave it
     * unchanged.
     */
    private int house_type = 1;//房源类型
    /**
     * Index 0 to 4 of the chosen type option, handed to MainActivity as cooperate_tab_index.
     */
    private int tab_index = 0;

    private CooperateHouseListAdapter houseListAdapter;
    private RefreshInfo refreshInfo;
    private SearchHistoryListAdapter history_adapter;

    /**
     * Trimmed text of the search box, or empty; when empty, no block_name parameter is sent.
     */
    private String keyword;

    /**
     * Filled on the io thread by getSearchHistory and kept between calls, so it still holds the
     * last parsed entries when the stored string yields none.
     */
    private List<String> historyList = new ArrayList<>();


    /**
     * Private SharedPreferences file holding a single comma-joined history string under
     * HISTORY_KEY.
     */
    private final static String HISTORY_SP_FILE_NAME = "cooperate_house_search_history";
    private final static String HISTORY_KEY = "cooperate_house_history_key";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_search_cooperate_house);
    }

    @Override
    protected void initView() {
        type_textview = (TextView) findViewById(R.id.type_textview);
        drop_view = (View) findViewById(R.id.drop_view);
        blank_view = (View) findViewById(R.id.blank_view);
        back = (ImageView) findViewById(R.id.back);
        search_editext = (EditText) findViewById(R.id.search_editext);
        ershoufang = (TextView) findViewById(R.id.ershoufang);
        xinfang = (TextView) findViewById(R.id.xinfang);
        chuzu = (TextView) findViewById(R.id.chuzu);
        qiugou = (TextView) findViewById(R.id.qiugou);
        qiuzu = (TextView) findViewById(R.id.qiuzu);
        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);

        history_listview = (ListView)findViewById(R.id.history_listview);
        clear_imageview = (ImageView) findViewById(R.id.clear_imageview);

        // The clear-history row is added as a footer with isSelectable false, so it takes no item
        // clicks and only its own text view reacts.
        clearHistoryView = LayoutInflater.from(this).inflate(R.layout.clear_search_history_view, null);
        clear_hsitory_textview = (TextView)clearHistoryView.findViewById(R.id.clear_hsitory_textview);
        history_listview.addFooterView(clearHistoryView, null, false);

        type_textview.setOnClickListener(this);
        blank_view.setOnClickListener(this);
        back.setOnClickListener(this);
        ershoufang.setOnClickListener(this);
        xinfang.setOnClickListener(this);
        chuzu.setOnClickListener(this);
        qiugou.setOnClickListener(this);
        qiuzu.setOnClickListener(this);
        clear_imageview.setOnClickListener(this);
        clear_hsitory_textview.setOnClickListener(this);

        // The type drop-down starts closed; while it is open the search box is disabled.
        drop_view.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Both lists start hidden; getSearchHistory at the end shows the history list only if
        // there are saved entries.
        refresh_listview.setVisibility(View.GONE);
        history_listview.setVisibility(View.GONE);

        refreshInfo = new RefreshInfo();
        // Page size 10 matches the threshold in getCooperateList that decides whether the marker
        // row is added.
        refreshInfo.setAvgpage(10);
        refreshInfo.setHasFooter(false);
        houseListAdapter = new CooperateHouseListAdapter(this);
        houseListAdapter.setSearch(true);
        refresh_listview.setAdapter(houseListAdapter);

        history_adapter = new SearchHistoryListAdapter(this);
        history_listview.setAdapter(history_adapter);

        search_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change, including each keystroke, sends a new list request. Empty
                // text shows the history again and requests the list with no keyword.
                if (s.length() <= 0) {//隐藏清空按钮
                    keyword = "";
                    clear_imageview.setVisibility(View.INVISIBLE);
                    getSearchHistory();

                } else {//显示清空按钮
                    // Because of the trim, text made only of spaces gives an empty keyword, so the
                    // request below carries no block_name even though the result list is shown.
                    keyword = s.toString().trim();
                    clear_imageview.setVisibility(View.VISIBLE);
                    refresh_listview.setVisibility(View.VISIBLE);
                    history_listview.setVisibility(View.GONE);
                }
                getCooperateList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row can be a real result or the marker row appended in
                // getCooperateList.
                BaseHouseModel model = houseListAdapter.getList().get(position);
                // The keyword goes into the history once a result is taken.
                saveSearchHistory(keyword);
                if (!model.isMore()) {
                    // The detail screen opens only when isLogin() returns true; otherwise this
                    // click does nothing more here.
                    if (isLogin()) {
                        //跳转详情
                        Intent intent = new Intent(thisInstance, CooperateHouseDetailActivity.class);
                        intent.putExtra("cooperate_type", "" + cooperate_type);
                        intent.putExtra("rowid", houseListAdapter.getList().get(position).getRowid());
                        startActivity(intent);
                    }
                } else {
                    // The marker row passes the whole current search to MainActivity through
                    // static fields and closes this screen instead of opening details.
                    MainActivity.isFromSearch = true;
                    MainActivity.cooperate_type = cooperate_type;
                    MainActivity.keyword = keyword;
                    MainActivity.house_type = house_type;
                    MainActivity.cooperate_tab_index = tab_index;
                    finish();
                }
            }
        });

        history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                keyword = history_adapter.getList().get(position);
                // setText runs the text watcher, which already shows the result list and requests
                // it; the call below sends a new request, and getCooperateList unsubscribes the
                // earlier one.
                search_editext.setText("" + keyword);
                history_listview.setVisibility(View.GONE);
                clearHistoryView.setVisibility(View.GONE);
                saveSearchHistory(keyword);
                getCooperateList();
            }
        });

        refresh_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // Pull-down reload marks refreshInfo as a refresh before requesting the list
                // again.
                refreshInfo.refresh = true;
                //获取合作房源列表
                getCooperateList();
            }

            @Override
            public void onFooterRefresh() {

            }
        });

        getSearchHistory();

    }

    @Override
    public void onClick(View v) {
        // The type options share one pattern: close the drop-down and re-enable the box, set the
        // label and the type fields, then clear the text. The fields are set before setText so
        // that the request fired by the watcher already uses the new type.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.blank_view:
                if (drop_view.getVisibility() == View.VISIBLE) {
                    drop_view.setVisibility(View.GONE);
                    search_editext.setEnabled(true);
                }
                break;
            case R.id.type_textview:
                if (drop_view.getVisibility() == View.GONE) {
                    drop_view.setVisibility(View.VISIBLE);
                    search_editext.setEnabled(false);
                }
                break;
            case R.id.clear_imageview:
                // Clearing the text goes through the watcher, which loads the history and requests
                // the list with no keyword.
                clear_imageview.setVisibility(View.INVISIBLE);
                search_editext.setText("");
                break;
            case R.id.ershoufang:
                if (drop_view.getVisibility() == View.VISIBLE) {
                    drop_view.setVisibility(View.GONE);
                    search_editext.setEnabled(true);
                }
                type_textview.setText("二手房");
                cooperate_type = 1;
                house_type = 1;
                tab_index = 0;
                search_editext.setText("");
                keyword = "";
                // The history rows are emptied here, but the getSearchHistory started by the
                // watcher delivers later on the main thread and refills them if saved entries
                // exist.
                history_adapter.getList().clear();
                history_adapter.notifyDataSetChanged();
                // These run after the watcher's request has been sent, so they affect the next
                // load, not the current one.
                refreshInfo.refresh = true;
                refreshInfo.page = 1;
                break;
            case R.id.xinfang:
                if (drop_view.getVisibility() == View.VISIBLE) {
                    drop_view.setVisibility(View.GONE);
                    search_editext.setEnabled(true);
                }
                type_textview.setText("新房");
                cooperate_type = 1;
                house_type = 2;
                tab_index = 1;
                search_editext.setText("");
                keyword = "";
                history_adapter.getList().clear();
                history_adapter.notifyDataSetChanged();
                break;
            case R.id.chuzu:
                if (drop_view.getVisibility() == View.VISIBLE) {
                    drop_view.setVisibility(View.GONE);
                    search_editext.setEnabled(true);
                }
                type_textview.setText("出租");
                // This option and the two after it change only cooperate_type and tab_index;
                // house_type keeps the last value set.
                cooperate_type = 2;
                tab_index = 2;
                search_editext.setText("");
                keyword = "";
                history_adapter.getList().clear();
                history_adapter.notifyDataSetChanged();
                break;
            case R.id.qiugou:
                if (drop_view.getVisibility() == View.VISIBLE) {
                    drop_view.setVisibility(View.GONE);
                    search_editext.setEnabled(true);
                }
                type_textview.setText("求购");
                cooperate_type = 3;// 求购类型
                tab_index = 3;
                search_editext.setText("");
                keyword = "";
                history_adapter.getList().clear();
                history_adapter.notifyDataSetChanged();
                break;
            case R.id.qiuzu:
                if (drop_view.getVisibility() == View.VISIBLE) {
                    drop_view.setVisibility(View.GONE);
                    search_editext.setEnabled(true);
                }
                type_textview.setText("求租");
                cooperate_type = 4;
                tab_index = 4;
                search_editext.setText("");
                keyword = "";
                history_adapter.getList().clear();
                history_adapter.notifyDataSetChanged();
                break;
            case R.id.clear_hsitory_textview:
                clearAllHistory();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open type drop-down and consumes the key; only when the drop-down
        // is closed does the inherited handling run.
        boolean consume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drop_view.getVisibility() == View.VISIBLE) {
                drop_view.setVisibility(View.GONE);
                search_editext.setEnabled(true);
            } else {
                consume = super.onKeyDown(keyCode, event);
            }
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }

    /********
     * 网络请求
     **********/
    private void getCooperateList() {
        ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
        Map<String, String> params = new HashMap<>();
        params.put("cooperate_type", "" + cooperate_type);
        params.put("house_type", "" + house_type);
        params.put("page", String.valueOf(refreshInfo.getPage()));
        params.put("num", String.valueOf(refreshInfo.getAvgpage()));
        // The block_name filter is added only for a non-empty keyword, so an empty box lists
        // everything of the chosen type.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("block_name", "" + keyword);
        }
        EmptyView emptyView = new EmptyView(this, R.drawable.search_noresult, "没有搜索到您需要的合作信息");

        // Only the newest request may update the list. Each keystroke starts a request, so a
        // still-running earlier subscription is cancelled here.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }

        subscriber = new ListViewSubscriber<List<BaseHouseModel>, BaseHouseModel>(this, refresh_listview, houseListAdapter, refreshInfo, emptyView) {
            @Override
            protected void _onNext(List<BaseHouseModel> items) {
                // A full page of 10 or more items, matching the avgpage set in initData, gets an
                // extra marker row with isMore set; a shorter page gets none. For example, 10 rows
                // become 11 and 7 rows stay 7.
                if (items.size() >= 10) {
                    BaseHouseModel model = new BaseHouseModel();
                    model.setMore(true);
                    items.add(model);
                    // The rows already went to the adapter before _onNext, so the marker row
                    // goes there too.
                    houseListAdapter.addItem(model);
                    houseListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void _onError(String msg, int code) {
                // On failure the list footer is hidden.
                refresh_listview.setFooterViewVisible(View.GONE);
            }
        };
        HttpMethods.getInstance().getCooperateHouseList(subscriber, params);
    }

    /**********
     * 历史记录（不走网络）
     *************/
    /**
     * 存储搜索历史
     */
    private void saveSearchHistory(final String str) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SharedPreferences history_sp = getSharedPreferences(HISTORY_SP_FILE_NAME, MODE_PRIVATE);
                String historys_str = history_sp.getString(HISTORY_KEY, "");
                // This moves the keyword to the front and drops any earlier copy. With stored
                // "b,a," and str "a", the string ",b,a," has ",a," replaced by "," to give ",b,",
                // substring(1) gives "b,", and the result is "a,b,". From an empty store the
                // result is "a,".
                String replace_str = "," + str + ",";
                // The added leading comma lets the first entry match ",str," as well; substring(1)
                // removes it again.
                historys_str = ("," + historys_str).replace(replace_str, ",").substring(1);
                // Each entry is followed by a comma, so a stored string always ends with one.
                historys_str = str + "," + historys_str;
                SharedPreferences.Editor editor = history_sp.edit();
                editor.putString(HISTORY_KEY, historys_str);
                editor.apply();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    /**
     * 获取搜索历史
     */
    private void getSearchHistory() {
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                SharedPreferences history_sp = getSharedPreferences(HISTORY_SP_FILE_NAME, MODE_PRIVATE);
                String historys_str = history_sp.getString(HISTORY_KEY, "");
                // A saved string always contains a comma; an empty or comma-free value skips
                // parsing and leaves historyList as it was.
                if (!TextUtils.isEmpty(historys_str) && historys_str.contains(",")) {
                    historyList.clear();
                    String[] historys = historys_str.split(",");
                    for (String history : historys) {
                        // Empty pieces are skipped, such as the one left by saving an empty
                        // keyword.
                        if (!TextUtils.isEmpty(history)) {
                            historyList.add(history);
                        }
                    }
                }
                subscriber.onNext(historyList);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<List<String>>(thisInstance) {
                    @Override
                    protected void _onNext(List<String> strings) {
                        // An empty list changes nothing, so the screen keeps whichever list was
                        // already visible.
                        if (null != strings && strings.size() > 0) {
                            history_adapter.clear();
                            history_adapter.addAll(strings);
                            history_adapter.notifyDataSetChanged();
                            history_listview.setVisibility(View.VISIBLE);
                            clearHistoryView.setVisibility(View.VISIBLE);
                            refresh_listview.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void _onError(String msg, int code) {

                    }
                });
    }

    /**
     * 清空全部历史记录
     */
    private void clearAllHistory() {
        SharedPreferences history_sp = getSharedPreferences(HISTORY_SP_FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = history_sp.edit();
        // Storing an empty string makes getSearchHistory skip parsing. historyList is cleared too,
        // because getSearchHistory would otherwise hand back its old contents.
        editor.putString(HISTORY_KEY, "");
        editor.apply();
        historyList.clear();
        history_adapter.clear();
        history_adapter.notifyDataSetChanged();
        clearHistoryView.setVisibility(View.GONE);
    }
}
