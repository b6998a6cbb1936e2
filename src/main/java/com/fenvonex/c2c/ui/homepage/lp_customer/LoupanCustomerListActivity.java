/*
 * Shows a customer list that is searchable by name, fetched from the server and sorted by the
 * first letter of each name's pinyin. initView wires the search box, list adapter, side bar and
 * click handlers. initData shows a loading dialog and runs the first fetch. Every change to the
 * search text sets key and fetches again. Results whose key no longer matches the current text are
 * dropped. Tapping a customer returns it to the caller, and the call button dials one of that
 * customer's phone numbers.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RetryWhenNetworkException;
import com.fenvonex.c2c.http.RxHelper;
import com.fenvonex.c2c.http.dialog.LoadingDialog;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.PinyinUtils;
import com.fenvonex.c2c.ui.homepage.lp_customer.adapter.LoupanCustomerListAdapter;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerListModel;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerModel;
import com.fenvonex.c2c.views.Topbar;
import com.fenvonex.c2c.views.pinned.PinnedHeaderListView;
import com.fenvonex.c2c.views.pinned.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Works as a picker: the chosen customer goes back through setResult instead of opening a detail
 * screen.
 */
public class LoupanCustomerListActivity extends BaseActivity {

    private LoadingDialog loadingDialog;
    private Topbar topbar;
    private EditText search_edittext;
    private ImageView clear_imageview;
    private TextView add_button;
    private PinnedHeaderListView customer_listview;
    private View empty_view;

    /**
     * Holds the trimmed search text, or "" after clearing, and is null before the first edit; each
     * response is checked against it to find out whether it is stale.
     */
    private String key;
    private LoupanCustomerListAdapter listAdapter;
    /**
     * Handed to the adapter when it is constructed; later results reach the adapter through
     * updateListView.
     */
    private List<LoupanCustomerModel> customerList=new ArrayList<LoupanCustomerModel>();
    private List<LoupanCustomerModel> emptyList=new ArrayList<LoupanCustomerModel>();
    private Map<String, Integer> mIndexer;
    private List<String> mSections;
    private List<Integer> mPositions;
    private static final String FORMAT = "[A-Z]";
    private CustomerPinyinComparator pinyinComparator = new CustomerPinyinComparator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_myreport_customer);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        search_edittext = (EditText) findViewById(R.id.search_edittext);
        clear_imageview = (ImageView) findViewById(R.id.clear_imageview);
        add_button = (TextView) findViewById(R.id.add_button);
        customer_listview = (PinnedHeaderListView) findViewById(R.id.customer_listview);
        empty_view = findViewById(R.id.empty_view);

        topbar.setVisibility(View.VISIBLE);
        // The add button is hidden with GONE, so its click listener below cannot fire while it
        // stays hidden.
        add_button.setVisibility(View.GONE);

        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text of only spaces, such as "  ", passes this check but trims to "", so key is
                // empty while the clear icon still shows.
                if (s.length() > 0) {
                    key = s.toString().trim();
                    if (clear_imageview.getVisibility() != View.VISIBLE) {
                        clear_imageview.setVisibility(View.VISIBLE);
                    }
                } else {
                    key = "";
                    if (clear_imageview.getVisibility() == View.VISIBLE) {
                        clear_imageview.setVisibility(View.INVISIBLE);
                    }
                }
                // Each keystroke starts a new request and earlier ones are not cancelled here; the
                // subscriber discards any result whose key no longer matches.
                getCustomerList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clear_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") fires onTextChanged, which sets key to "" and reloads the unfiltered
                // list.
                search_edittext.setText("");
                clear_imageview.setVisibility(View.INVISIBLE);
            }
        });

        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加
                Intent intent=new Intent(LoupanCustomerListActivity.this,LoupanCustomerEditActivity.class);
                startActivity(intent);
            }
        });


        listAdapter=new LoupanCustomerListAdapter(this,customerList);

        customer_listview.setAdapter(listAdapter);
        // Links the adapter to both the list view and the side bar, so they work from the same
        // data.
        listAdapter.attachTo(customer_listview, (SideBar) findViewById(R.id.side_bar));


        listAdapter.setOnItemClickListener(new LoupanCustomerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LoupanCustomerModel customerModel) {
                //选择客户
                Intent intent=new Intent();
                intent.putExtra("customerModel",customerModel);
                // The caller gets result code 3003 with the selected model under the
                // "customerModel" extra, and must match both to read it.
                setResult(3003,intent);
                finish();
            }
        });
        listAdapter.setOnCallClickListener(new LoupanCustomerListAdapter.OnCallClickListener() {
            @Override
            public void onClick(LoupanCustomerModel customerModel) {
                String telphone1=customerModel.getPhone_1();
                String telphone2=customerModel.getPhone_2();
                String telphone3=customerModel.getPhone_3();
                // Collects phone_1, phone_2 and phone_3 in that order, skipping empty values and
                // duplicates. For example, "123", "123" and "" give one number, so it is dialed
                // directly. With no numbers, neither branch below runs and the tap does nothing.
                List<String> telphoneList=new ArrayList<String>();
                if(!TextUtils.isEmpty(telphone1)){
                    telphoneList.add(telphone1);
                }
                if(!TextUtils.isEmpty(telphone2)){
                    if(!telphoneList.contains(telphone2)){
                        telphoneList.add(telphone2);
                    }
                }
                if(!TextUtils.isEmpty(telphone3)){
                    if(!telphoneList.contains(telphone3)){
                        telphoneList.add(telphone3);
                    }
                }

                if(telphoneList.size()==1){
                    // ACTION_DIAL opens the dialer with the number already filled in but does not
                    // place the call.
                    Intent intent_phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telphoneList.get(0)));
                    intent_phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent_phone);
                }else if(telphoneList.size()>1){
                    TelphoneChooseDialog dialog=new TelphoneChooseDialog(LoupanCustomerListActivity.this,telphoneList);
                    dialog.setTelphoneClickListener(new TelphoneChooseDialog.TelphoneClickListener() {
                        @Override
                        public void callClick(String telphone) {
                            Intent intent_phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telphone));
                            intent_phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent_phone);
                        }

                        @Override
                        public void cancelClick() {

                        }
                    });
                    dialog.show();
                }
            }
        });

    }

    @Override
    protected void initData() {
        topbar.setTitle("客户列表");

        // Dismisses any dialog that is still showing before a new one replaces it, so a repeated
        // initData does not leave an orphan dialog on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(LoupanCustomerListActivity.this, R.style.dialog, R.string.loading);
        // Back can dismiss the dialog, but the request keeps running and its result is still
        // delivered.
        loadingDialog.setCancelable(true);
        loadingDialog.show();

        getCustomerList();
    }


    /**
     * 获取客户列表
     */
    private void getCustomerList() {

        // Captures the key this request was made for. If the user types "a" and then "ab", the "a"
        // response finds key equal to "ab" and is ignored. TextUtils.equals treats two nulls as
        // equal, so the first load, made before any edit, still counts as current.
        final String requestKey = key;
        subscriber=new Subscriber<List<LoupanCustomerModel>>() {
            @Override
            public void onCompleted() {
                // Only the initial load creates a dialog, and the field is nulled after dismissal,
                // so later searches run without a loading indicator.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                // The failure toast appears only for the current search, but the dialog is
                // dismissed either way so it cannot stay stuck on screen.
                if (TextUtils.equals(requestKey, key)) {
                    Toast.makeText(LoupanCustomerListActivity.this, "获取客户列表失败", Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

            @Override
            public void onNext(List<LoupanCustomerModel> customerModels) {
                if (!TextUtils.equals(requestKey, key)) {
                    return;
                }
                // The adapter receives the sorted list, which is never null because
                // sortCustomerListWithPinyin replaces an empty or null list with a new one; an
                // empty result swaps the list view for the empty view.
                listAdapter.updateListView(customerModels);
                if(!CommonUtils.isEmpty(customerModels)) {
                    customer_listview.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                }else{
                    customer_listview.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
            }
        };

        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // The page is always "1", so only the first page of customers is ever requested; "name" is
        // added only when there is a search key.
        params.put("page", "1");
        if (!TextUtils.isEmpty(key))
            params.put("name", key);


        // Putting the service call inside flatMap means that when retryWhen resubscribes, call
        // runs again and sends a fresh request instead of replaying the old one.
        Observable.just(params)
                .flatMap(new Func1<Map<String, String>, Observable<HasHeadResult<LoupanCustomerListModel>>>() {
                    @Override
                    public Observable<HasHeadResult<LoupanCustomerListModel>> call(Map<String, String> params) {
                        return HttpMethods.getInstance().getDefaultService().getCustomerList(params);
                    }
                })
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.<LoupanCustomerListModel>handleResult())
                .subscribeOn(Schedulers.io())
                .map(new Func1<LoupanCustomerListModel, List<LoupanCustomerModel>>() {
                    @Override
                    public List<LoupanCustomerModel> call(LoupanCustomerListModel customerListModel) {
                        return customerListModel.getCustomer_list();
                    }
                })
                .map(new Func1<List<LoupanCustomerModel>, List<LoupanCustomerModel>>() {
                    @Override
                    public List<LoupanCustomerModel> call(List<LoupanCustomerModel> list) {
                        // Sorting runs here, off the main thread, so pinyin conversion of a long
                        // list does not block the UI.
                        return sortCustomerListWithPinyin(list);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 按姓名拼音首字母排序客户列表
     *
     * @param list
     * @return
     */
    private List<LoupanCustomerModel> sortCustomerListWithPinyin(List<LoupanCustomerModel> list) {
        // Gives each model its full pinyin and the upper-cased first character, which the
        // comparator and the letter headers use. substring(0,1) needs the pinyin of every name to
        // be at least one character long.
        if (!CommonUtils.isEmpty(list)) {
            for (LoupanCustomerModel customerModel : list) {
                String pinyin = PinyinUtils.getChinesePinyin(customerModel.getName());
                String firstLetter=pinyin.substring(0,1).toUpperCase();
                customerModel.setPinyin(pinyin);
                customerModel.setFirstLetter(firstLetter);
            }
            // 根据a-z进行排序
            Collections.sort(list, pinyinComparator);
        }else{
            list=new ArrayList<LoupanCustomerModel>();
        }
        return list;
    }

    /**
     * Orders models by firstLetter, with "@" before every other letter and "#" after every other
     * letter. For example, comparing "#" with "B": the first two checks fail, o1 equals "#", so
     * the result is 1 and "#" sorts after "B".
     */
    class CustomerPinyinComparator implements Comparator<LoupanCustomerModel> {
        @Override
        public int compare(LoupanCustomerModel o1, LoupanCustomerModel o2) {
            // Equal letters give 0, which also settles "@" against "@" and "#" against "#" before
            // the special cases run.
            if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
                return 0;
            } else if (o1.getFirstLetter().equals("@")
                    || o2.getFirstLetter().equals("#")) {
                return -1;
            } else if (o1.getFirstLetter().equals("#")
                    || o2.getFirstLetter().equals("@")) {
                return 1;
            } else {
                // For single upper-case letters, String.compareTo gives alphabetical order; "A"
                // compared with "C" returns -2.
                return o1.getFirstLetter().compareTo(o2.getFirstLetter());
            }
        }
    }

}
