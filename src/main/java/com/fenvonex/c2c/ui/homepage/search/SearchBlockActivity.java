/*
 * Lets the user search residential complexes by name and returns the one they pick to the calling
 * screen as an activity result. Typing in the search box starts a background HTTP query, and its
 * JSON reply fills the result list. Unless the caller turns it off, an extra "new" entry made from
 * the typed text goes first. Emptying the box brings back a keyword history, kept as one
 * comma-joined string in private shared preferences, read and written on the io scheduler and
 * shown on the main thread. Each query's city comes from the application object, and complexes the
 * caller already chose cannot be picked again.
 */
package com.fenvonex.c2c.ui.homepage.search;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.adapter.SearchBlockListAdapter;
import com.fenvonex.c2c.ui.adapter.SearchHistoryListAdapter;
import com.fenvonex.c2c.ui.homepage.login.bean.CityInfo;
import com.fenvonex.c2c.ui.homepage.login.bean.CityListData;
import com.fenvonex.c2c.ui.homepage.search.model.SearchBlockModel;
import com.fenvonex.c2c.ui.homepage.search.model.SearchResultModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Two list views share one area, the results and the history, and the text watcher, the clear
 * button and the history loader switch between them by visibility.
 */
public class SearchBlockActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 传递选择的小区的model的key
     * 通过startActivityForResult的onActivityResult获取到
     */
    public static final String SEARCH_HOUSE_MODEL = "SearchBlockActivity.SearchHouseModel";

    /** 额外传递是否不需要添加选项 **/
    public static final String IS_NOT_NEED_ADD = "need_add";

    /** 额外传递已经选择的楼盘列表 **/
    public static final String SELECTEDLOUPANLIST = "selectedLoupanList";

    /**
     * Created in onResume and set to null in onDestroy; searchRequest parses each reply with it on
     * the io thread.
     */
    private Gson gson;

    /** 搜索框的键值 **/
    private String search_key;

    /** 请求结果的集合 **/
    private List<SearchBlockModel> allList = new ArrayList<>();

    /** 由搜索关键字生成的新建项 **/
    private SearchBlockModel searchHouseModel;

    private ImageView back;

    /** 取消按钮 **/
    private TextView cancel_textview;

    /** 清空按钮 **/
    private ImageView clear_imageview;

    /** 清除历史按钮 **/
    private TextView clear_hsitory_textview;

    /** 清除历史按钮的ui **/
    private View clearHistoryView;

    /** 搜索框 **/
    private EditText search_edittext;

    /** 搜索列表 **/
    private ListView search_listview;

    /** 历史搜索列表 **/
    private ListView history_listview;

    /** 搜索列表适配器 **/
    private SearchBlockListAdapter search_adapter;

    /** 历史搜索列表适配器 **/
    private SearchHistoryListAdapter history_adapter;

    /** 是否不需要添加选项 **/
    private boolean isNotNeedAdd;

    /**
     * Complexes the caller already chose, from the SELECTEDLOUPANLIST extra; when it is null or
     * empty, a tapped result is returned with no duplicate check.
     */
    private List<KeyValue> selectedLoupanList;

    /** sp文件名 **/
    private static final String HISTORY_SP_FILE_NAME = "search_history";

    /** sp的存储键值 **/
    private static final String HISTORY_KEY = "history_key";

    /**
     * Read from the application in initData and updated by getCityInfo; the search URL itself
     * reads the application's value each time it is built.
     */
    private String nameSpell;

    /**
     * Deduplicated history entries, filled on the io thread by getSearchHistory and passed as they
     * are to the history adapter.
     */
    private List<String> historyList = new ArrayList<>();

    /** 当前的搜索请求 **/
    private Subscription searchSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_block);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Built here, so a new instance exists each time the screen comes to the foreground,
        // before any typing can start a search.
        gson = new Gson();
    }

    @Override
    protected void initView() {

        back = (ImageView) findViewById(R.id.back);

        search_listview = (ListView) findViewById(R.id.search_listview);
        history_listview = (ListView) findViewById(R.id.history_listview);

        search_edittext = (EditText) findViewById(R.id.search_edittext);
        cancel_textview = (TextView) findViewById(R.id.cancel_textview);
        clear_imageview = (ImageView) findViewById(R.id.clear_imageview);

        // The footer is hidden until history loads, and addFooterView with isSelectable false
        // keeps taps on it away from the history item listener, so only its inner text view
        // reacts.
        clearHistoryView = LayoutInflater.from(this).inflate(R.layout.clear_search_history_view, null);
        clear_hsitory_textview = (TextView) clearHistoryView.findViewById(R.id.clear_hsitory_textview);
        history_listview.addFooterView(clearHistoryView, null, false);

        back.setOnClickListener(this);
        cancel_textview.setOnClickListener(this);
        clear_imageview.setOnClickListener(this);
        clear_hsitory_textview.setOnClickListener(this);

        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit hides the history and its footer; the result list shows again only once
                // a response reaches refreshSearchListView.
                history_listview.setVisibility(View.GONE);
                clearHistoryView.setVisibility(View.GONE);

                // Reset first, so text of only spaces, for example "  " with length 2 that trims
                // to "", leaves the key empty; the request still fires, but refreshSearchListView
                // then shows nothing.
                search_key = "";
                if (s.length() > 0) {
                    clear_imageview.setVisibility(View.VISIBLE);
                    search_key = s.toString().trim();
                    searchRequest();
                } else {
                    // With an empty box, results are dropped and the history is reloaded from
                    // preferences.
                    search_adapter.clear();

                    clear_imageview.setVisibility(View.GONE);
                    search_adapter.notifyDataSetChanged();
                    search_listview.setVisibility(View.GONE);

                    getSearchHistory();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter list directly, since this list has no header or
                // footer.
                SearchBlockModel model = search_adapter.getList().get(position);

                if (!CommonUtils.isEmpty(selectedLoupanList)) {
                    boolean isAdd = false;
                    for (KeyValue kv : selectedLoupanList) {
                        // A synthesized entry carries id "0", so it is matched by name instead.
                        // For example, id "12" matches a KeyValue with key 12, while a new entry
                        // named "Park" matches a KeyValue named "Park".
                        int cmt_id = CommonUtils.getInt(model.getCmt_id());
                        if (cmt_id > 0) {
                            if (kv.getKey() == cmt_id) {
                                isAdd = true;
                                break;
                            }
                        } else {
                            if (cmt_id == 0 && kv.getName().equals(model.getCmt_name())) {
                                isAdd = true;
                                break;
                            }
                        }
                    }

                    if (!isAdd) {
                        // History is saved only when an item is actually returned, not when a
                        // duplicate is refused.
                        saveSearchHistory(model.getCmt_name());

                        Intent intent = new Intent();
                        // The caller reads the chosen model under SEARCH_HOUSE_MODEL in
                        // onActivityResult.
                        intent.putExtra(SEARCH_HOUSE_MODEL, model);
                        SearchBlockActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(SearchBlockActivity.this, "该楼盘已经添加了，不可重复添加", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // No preselected list, so any result, the new entry included, is returned at
                    // once.
                    saveSearchHistory(model.getCmt_name());

                    Intent intent = new Intent();
                    intent.putExtra(SEARCH_HOUSE_MODEL, model);
                    SearchBlockActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchBlockActivity.this.search_key = history_adapter.getList().get(position);
                // setText fires the text watcher, which hides the history and starts a search for
                // this key.
                search_edittext.setText("" + SearchBlockActivity.this.search_key);
                // Puts the caret at the end of the restored keyword.
                search_edittext.setSelection(SearchBlockActivity.this.search_key.length());
                history_listview.setVisibility(View.GONE);
                clearHistoryView.setVisibility(View.GONE);

                // Moves the tapped keyword to the front of the stored history.
                saveSearchHistory(SearchBlockActivity.this.search_key);
                // This cancels the search the watcher just started, through searchSubscription,
                // and sends the same query again.
                searchRequest();
            }
        });
    }

    @Override
    protected void initData() {

        isNotNeedAdd = getIntent().getBooleanExtra(IS_NOT_NEED_ADD, false);
        // Null when the caller passed no list.
        selectedLoupanList = (List<KeyValue>) getIntent().getSerializableExtra(SELECTEDLOUPANLIST);

        search_adapter = new SearchBlockListAdapter(this);
        // The adapter gets the same flag that decides whether refreshSearchListView adds the new
        // entry.
        search_adapter.setNotNeedAdd(isNotNeedAdd);
        search_listview.setAdapter(search_adapter);

        history_adapter = new SearchHistoryListAdapter(this);
        history_listview.setAdapter(history_adapter);

        // Stays hidden until getSearchHistory finds at least one entry.
        clearHistoryView.setVisibility(View.GONE);

        nameSpell = BaseApplication.getInstans().getNameSpell();
        // When no name spell is stored, or it equals "nj", the city list is fetched to find it
        // from the stored city id.
        if (TextUtils.isEmpty(nameSpell) || nameSpell.equals("nj")) {
            getCityInfo();
        }

        getSearchHistory();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cancel_textview:
                finish();
                break;
            // setText("") already runs the watcher's empty branch, and these lines apply the same
            // resets directly.
            case R.id.clear_imageview:
                search_edittext.setText("");
                clear_imageview.setVisibility(View.GONE);
                search_adapter.clear();
                search_adapter.notifyDataSetChanged();
                search_listview.setVisibility(View.GONE);
                getSearchHistory();
                break;
            case R.id.clear_hsitory_textview:
                clearAllHistory();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索楼盘搜索请求
     */
    private void searchRequest() {

        // Cancelling the earlier request stops its late reply from replacing results for newer
        // text.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }

        subscriber = new Subscriber<List<SearchBlockModel>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request is shown like an empty reply, so the list still shows the new
                // entry for the key when that entry is enabled.
                refreshSearchListView(null);
            }

            @Override
            public void onNext(List<SearchBlockModel> searchBlockModels) {
                refreshSearchListView(searchBlockModels);
            }
        };

        searchSubscription = Observable.create(new Observable.OnSubscribe<List<SearchBlockModel>>() {
            @Override
            public void call(Subscriber<? super List<SearchBlockModel>> subscriber) {

                // Reuses the shared client builder when there is one; otherwise uses a fresh one
                // with a 10-second connect timeout.
                OkHttpClient.Builder builder = HttpMethods.getInstance().getOkHttpClientBuilder();
                if (builder == null) {
                    builder = new OkHttpClient.Builder();
                    builder.connectTimeout(10, TimeUnit.SECONDS);
                }
                OkHttpClient okHttpClient = builder.build();

                // The keyword is URL-encoded, and the city is read when the request runs, so a
                // name spell set by getCityInfo applies to later searches.
                String url = HttpMethods.host("https://mls-api.listing-service.example/") + "cooperate/block_search?blockname="
                        + Uri.encode(search_key)
                        + "&city=" + BaseApplication.getInstans().getNameSpell();

                Request request = new Request.Builder()
                        .url(url)
                        .build();

                Call call = okHttpClient.newCall(request);

                try {
                    // A blocking call, run on the io scheduler chosen below.
                    Response response = call.execute();
                    String result = response.body().string();

                    SearchResultModel resultModel = gson.fromJson(result, SearchResultModel.class);

                    // Only result code 1 passes the data on; any other code or an empty parse
                    // sends null, while a thrown parse or network error goes to onError.
                    if (resultModel != null && resultModel.getResult() == 1) {
                        subscriber.onNext(resultModel.getData());
                    } else {
                        subscriber.onNext(null);
                    }

                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 刷新列表
     */
    private void refreshSearchListView(List<SearchBlockModel> list) {

        // Both lists are emptied each time, so the view shows only the latest response.
        allList.clear();
        search_adapter.clear();

        if (!TextUtils.isEmpty(search_key)) {
            if (!isNotNeedAdd) {
                // The typed key becomes a selectable entry with id "0" and the new flag set,
                // placed at index 0 ahead of the server results.
                searchHouseModel = new SearchBlockModel();
                searchHouseModel.setCmt_name(search_key);
                searchHouseModel.setCmt_id("0");
                searchHouseModel.setStreetid("");
                searchHouseModel.setDist_id("");
                searchHouseModel.setAddress("");
                searchHouseModel.setNew(true);

                allList.add(searchHouseModel);
            }
        }

        if (list != null) {
            allList.addAll(list);
        }

        // If the box was emptied before the reply came, nothing is shown: allList is filled but
        // the adapter stays empty.
        if (!TextUtils.isEmpty(search_key)) {
            search_adapter.addAll(allList);
            search_adapter.notifyDataSetChanged();
            search_listview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存到sp中
     */
    private void saveSearchHistory(String keyword) {

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                SharedPreferences history_sp = getSharedPreferences(HISTORY_SP_FILE_NAME, MODE_PRIVATE);
                String history_key_str = history_sp.getString(HISTORY_KEY, "");
                subscriber.onNext(history_key_str);
            }
        })
                .map(new Func1<String, List<String>>() {
                    @Override
                    public List<String> call(String s) {
                        // split drops trailing empty strings, so "a,b," gives [a,b]. An empty
                        // stored value gives one empty entry, so saving "k" writes "k,," and
                        // getSearchHistory later skips the blank.
                        String[] historys = s.split(",");

                        List<String> list = new ArrayList<String>();
                        if (historys != null && historys.length > 0) {
                            for (String str : historys) {
                                list.add(str);
                            }
                        }

                        return list;
                    }
                })
                .doOnNext(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> list) {

                        // When more than four entries are stored, the oldest one, at the last
                        // index, is removed before the keyword is deduplicated and inserted at
                        // index 0. For example, "a,b,c,d,e," becomes [a,b,c,d] and then
                        // [k,a,b,c,d], so at most five entries are kept.
                        if (list.size() > 4) {
                            list.remove(list.size() - 1);
                        }

                        if (list.contains(keyword)) {
                            list.remove(keyword);
                        }

                        list.add(0, keyword);

                        // Each entry is followed by a comma, so a saved value always contains the
                        // comma that getSearchHistory checks for.
                        StringBuffer sb = new StringBuffer();

                        for (String str : list) {
                            sb.append(str).append(",");
                        }

                        // apply writes in the background; a following getSearchHistory may read
                        // the old value.
                        SharedPreferences sp = getSharedPreferences(HISTORY_SP_FILE_NAME, MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(HISTORY_KEY, sb.toString());
                        editor.apply();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 从sp中获取历史记录
     */
    private void getSearchHistory() {

        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {

                String historys_str =
                        getSharedPreferences(HISTORY_SP_FILE_NAME, MODE_PRIVATE).getString(HISTORY_KEY, "");

                // With nothing stored, historyList keeps its earlier contents, which
                // clearAllHistory empties, so a cleared history stays hidden.
                if (!TextUtils.isEmpty(historys_str) && historys_str.contains(",")) {
                    historyList.clear();
                    String[] historys = historys_str.split(",");
                    for (String str : historys) {
                        if (!TextUtils.isEmpty(str)) {
                            // Blank pieces and repeated keywords are skipped, so the list shown
                            // holds each keyword once.
                            if (!historyList.contains(str)) {
                                historyList.add(str);
                            }
                        }
                    }
                }

                subscriber.onNext(historyList);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<List<String>>(this) {
                    @Override
                    protected void _onNext(List<String> strings) {

                        // An empty list leaves every view as it was, so the history area stays
                        // hidden.
                        if (strings != null && strings.size() > 0) {
                            history_adapter.clear();
                            history_adapter.addAll(strings);
                            history_adapter.notifyDataSetChanged();
                            history_listview.setVisibility(View.VISIBLE);
                            clearHistoryView.setVisibility(View.VISIBLE);
                            search_listview.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void _onError(String message, int type) {

                    }
                });
    }

    /**
     * 获取城市信息
     */
    private void getCityInfo() {

        HttpMethods.getInstance().getAllCity(new RxSubscribe<CityListData>(thisInstance) {
            @Override
            protected void _onNext(CityListData cityListData) {
                // Finds the city whose id equals the stored city id and saves its name spell in
                // the application for the search URL.
                List<CityInfo> cityInfos = cityListData.getCitys();

                if (!CommonUtils.isEmpty(cityInfos)) {
                    String cityId = BaseApplication.getInstans().getCity_id();

                    if (!TextUtils.isEmpty(cityId)) {
                        for (CityInfo cityInfo : cityInfos) {
                            if (cityInfo.getCity_id().equals(cityId)) {
                                nameSpell = cityInfo.getName_spell();
                                BaseApplication.getInstans().setNameSpell(nameSpell);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            protected void _onError(String message, int type) {
                // On failure the application's current value is kept.
                nameSpell = BaseApplication.getInstans().getNameSpell();
            }
        });
    }

    /**
     * Stores an empty string, which getSearchHistory treats as no history, and empties the
     * in-memory list so the next load cannot show old entries.
     */
    private void clearAllHistory() {

        SharedPreferences history_sp = getSharedPreferences(HISTORY_SP_FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = history_sp.edit();
        editor.putString(HISTORY_KEY, "");
        editor.apply();

        historyList.clear();
        history_adapter.clear();
        history_adapter.notifyDataSetChanged();
        history_listview.setVisibility(View.GONE);
        clearHistoryView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the parser created in onResume.
        gson = null;
    }
}
