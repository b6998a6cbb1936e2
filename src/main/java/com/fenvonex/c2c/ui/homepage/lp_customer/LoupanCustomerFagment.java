/*
 * Shows a searchable customer list sorted and grouped by the first letter of each name's pinyin,
 * with a side bar for jumping between letters. The list is loaded by getCustomerList on
 * onActivityCreated, on every change of the search text, and on onResume when the static isRefresh
 * flag is set. LoupanCustomerInfoActivity sets that flag after a successful delete. Each load
 * requests page 1, filtered by name when a key is typed. It fills in pinyin and sorts before
 * switching to the main thread, then hands the result to the adapter. The call icon dials directly
 * when a customer has one distinct number and offers a chooser when there are several; tapping a
 * row opens the customer's detail screen.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.BaseFragment;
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

public class LoupanCustomerFagment extends BaseFragment {

    /**
     * Static, so other screens can request a reload without holding a reference to this fragment.
     * It is consumed and reset in onResume.
     */
    public static boolean isRefresh;
    /**
     * Backs getInstance, which returns one shared fragment at a time.
     */
    private static LoupanCustomerFagment instance;

    /**
     * Read only once, in initViews, so it must be set before the view is created to have any
     * effect.
     */
    public boolean isNeedAddButton;
    private PinnedHeaderListView customer_listview;
    private EditText search_edittext;
    private ImageView clear_imageview;
    private TextView add_button;

    /**
     * Created in the constructor and given to the adapter in initViews, so the adapter never
     * starts with a null list.
     */
    private List<LoupanCustomerModel> customerList;
    private LoupanCustomerListAdapter listAdapter;


    //首字母集
    private List<String> mSections;
    //根据首字母存放数据
    private Map<String, Integer> mIndexer;
    //首字母位置集
    private List<Integer> mPositions;

    private CustomerPinyinComparator pinyinComparator;

    /**
     * The trimmed search text. When it is null or empty, no name filter is sent.
     */
    private String key;

    private View empty_view;

    /**
     * Holds at most one loading dialog; each new request dismisses the one before it and replaces
     * it.
     */
    private LoadingDialog loadingDialog;
    private static final String FORMAT = "[A-Z]"; //正则表达式

    /**
     * Lazily creates one shared instance. Later calls return the same fragment until it is
     * destroyed, so fields such as isNeedAddButton carry over between uses.
     */
    public static LoupanCustomerFagment getInstance() {
        if (instance == null) {
            instance = new LoupanCustomerFagment();
        }
        return instance;
    }

    /**
     * The list and comparator are built here rather than in onCreateView, so they exist before any
     * view or request uses them.
     */
    public LoupanCustomerFagment() {
        customerList = new ArrayList<>();
        pinyinComparator = new CustomerPinyinComparator();
        emptyList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one request to refresh causes exactly one extra
        // load.
        if (isRefresh) {
            isRefresh = false;
            getCustomerList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when the fragment being destroyed is the shared one, so destroying some
        // other instance never drops the current shared fragment.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myreport_customer, container, false);
        // initViews must run here, before onActivityCreated calls getCustomerList, because the
        // request's onNext writes to listAdapter, customer_listview and empty_view.
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getCustomerList();
    }

    private void initViews(View view) {
        search_edittext = (EditText) view.findViewById(R.id.search_edittext);
        clear_imageview = (ImageView) view.findViewById(R.id.clear_imageview);
        add_button = (TextView) view.findViewById(R.id.add_button);

        customer_listview = (PinnedHeaderListView) view.findViewById(R.id.customer_listview);
        empty_view = view.findViewById(R.id.empty_view);

        // The adapter receives the fragment's own list, and attachTo links it to the pinned-header
        // list and the letter side bar.
        listAdapter = new LoupanCustomerListAdapter(getActivity(), customerList);
        customer_listview.setAdapter(listAdapter);
        listAdapter.attachTo(customer_listview, (SideBar) view.findViewById(R.id.side_bar));

        listAdapter.setOnCallClickListener(new LoupanCustomerListAdapter.OnCallClickListener() {
            @Override
            public void onClick(final LoupanCustomerModel customerModel) {
                String telphone1 = customerModel.getPhone_1();
                String telphone2 = customerModel.getPhone_2();
                String telphone3 = customerModel.getPhone_3();

                // Builds the distinct, non-empty numbers in the order phone 1, 2, 3. For example,
                // "123", "" and "123" give a single entry, so the dialer opens directly with no
                // chooser.
                List<String> telphoneList = new ArrayList<>();
                if (!TextUtils.isEmpty(telphone1)) {
                    telphoneList.add(telphone1);
                }
                if (!TextUtils.isEmpty(telphone2) && !telphoneList.contains(telphone2)) {
                    telphoneList.add(telphone2);
                }
                if (!TextUtils.isEmpty(telphone3) && !telphoneList.contains(telphone3)) {
                    telphoneList.add(telphone3);
                }

                // With zero usable numbers neither branch runs and the tap does nothing.
                // ACTION_DIAL only fills in the dialer; it does not place the call.
                if (telphoneList.size() == 1) {
                    Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telphoneList.get(0)));
                    call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(call);
                } else if (telphoneList.size() > 1) {
                    TelphoneChooseDialog dialog = new TelphoneChooseDialog(getActivity(), telphoneList);
                    dialog.setTelphoneClickListener(new TelphoneChooseDialog.TelphoneClickListener() {
                        @Override
                        public void callClick(String telphone) {
                            Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telphone));
                            call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(call);
                        }

                        @Override
                        public void cancelClick() {
                            return;
                        }
                    });
                    dialog.show();
                }
            }
        });

        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Length is checked before trimming, so text of only spaces shows the clear icon
                // but sets key to "" and loads the unfiltered list.
                if (charSequence.length() > 0) {
                    key = charSequence.toString().trim();
                    if (clear_imageview.getVisibility() != View.VISIBLE) {
                        clear_imageview.setVisibility(View.VISIBLE);
                    }
                } else {
                    key = "";
                    if (clear_imageview.getVisibility() == View.VISIBLE) {
                        clear_imageview.setVisibility(View.INVISIBLE);
                    }
                }
                // Every keystroke starts a new request. getCustomerList unsubscribes the previous
                // one, so only the latest search's result reaches the list.
                getCustomerList();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        clear_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the text to "" also fires onTextChanged, which resets key and reloads
                // the full list.
                search_edittext.setText("");
                clear_imageview.setVisibility(View.INVISIBLE);
            }
        });

        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LoupanCustomerEditActivity.class);
                startActivity(intent);
            }
        });

        listAdapter.setOnItemClickListener(new LoupanCustomerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LoupanCustomerModel customerModel) {
                Intent intent = new Intent(getActivity(), LoupanCustomerInfoActivity.class);
                intent.putExtra(LoupanCustomerInfoActivity.CUSTOMER_ID, customerModel.getId());
                startActivity(intent);
            }
        });

        // The add button's visibility is fixed when the view is built; changing isNeedAddButton
        // later needs a new view.
        if (isNeedAddButton) {
            add_button.setVisibility(View.VISIBLE);
        } else {
            add_button.setVisibility(View.GONE);
        }
    }

    private void getCustomerList() {
        // Dismissing any dialog still showing keeps rapid repeated calls, such as fast typing,
        // from stacking several loading dialogs.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(getActivity(), R.style.dialog, R.string.loading);
        loadingDialog.setCancelable(true);
        loadingDialog.show();

        // Unsubscribing the earlier request stops a slower, older response from replacing the list
        // after a newer search.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        subscriber = new Subscriber<List<LoupanCustomerModel>>() {
            @Override
            public void onCompleted() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error the dialog is closed, but the list and empty view keep whatever they
                // last showed.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

            @Override
            public void onNext(List<LoupanCustomerModel> customerModels) {
                // An empty result, including a null list replaced by sortCustomerListWithPinyin,
                // hides the list and shows the empty view.
                listAdapter.updateListView(customerModels);
                if (!CommonUtils.isEmpty(customerModels)) {
                    customer_listview.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                } else {
                    customer_listview.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
            }
        };
        // Only the first page is ever requested. The name parameter is added only for a non-empty
        // key, so an empty key fetches every customer on that page.
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("page", "1");
        if (!TextUtils.isEmpty(key)) {
            params.put("name", key);
        }
        // The service call is retried through RetryWhenNetworkException, and handleResult turns
        // each HasHeadResult into its LoupanCustomerListModel. Extraction and pinyin sorting
        // happen before observeOn, so only the subscriber callbacks run on the main thread.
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
                    public List<LoupanCustomerModel> call(List<LoupanCustomerModel> customerModels) {
                        return sortCustomerListWithPinyin(customerModels);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Works in place: it sets pinyin and firstLetter on each model, then sorts the same list. For
     * example, a pinyin of "zhangsan" gives firstLetter "Z". A null or empty input returns a new
     * empty list, so onNext never receives null.
     */
    private List<LoupanCustomerModel> sortCustomerListWithPinyin(List<LoupanCustomerModel> list) {
        if (!CommonUtils.isEmpty(list)) {
            for (LoupanCustomerModel customerModel : list) {
                String pinyin = PinyinUtils.getChinesePinyin(customerModel.getName());
                String firstLetter = pinyin.substring(0, 1).toUpperCase();

                customerModel.setPinyin(pinyin);
                customerModel.setFirstLetter(firstLetter);
            }

            // Collections.sort is stable and the comparator reports equal first letters as 0, so
            // customers sharing a letter keep the order the server sent them in.
            Collections.sort(list, pinyinComparator);
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    private List<LoupanCustomerModel> emptyList;

    /**
     * Orders by first letter, with "@" before everything and "#" after everything; other letters
     * use String.compareTo. For example, "@" < "A" < "Z" < "#". Both "@" checks come before the
     * "#" checks, so comparing "@" with "#" gives -1 from either side.
     */
    class CustomerPinyinComparator implements Comparator<LoupanCustomerModel> {
        @Override
        public int compare(LoupanCustomerModel o1, LoupanCustomerModel o2) {
            if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
                return 0;
            }
            if (o1.getFirstLetter().equals("@") || o2.getFirstLetter().equals("#")) {
                return -1;
            } else if (o1.getFirstLetter().equals("#") || o2.getFirstLetter().equals("@")) {
                return 1;
            } else {
                return o1.getFirstLetter().compareTo(o2.getFirstLetter());
            }
        }
    }
}
