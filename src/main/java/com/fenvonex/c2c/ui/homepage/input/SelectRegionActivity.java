/*
 * Presents a two-column region picker: districts on the left and the streets of the chosen
 * district on the right, both taken from the house config cached in BaseApplication. initData
 * reads the preselected district and street keys from the intent and calls initListViews if the
 * config is already cached. Otherwise onResume fetches the config, and getHouseConfig calls
 * initListViews when it arrives. initListViews finds the starting district and then calls
 * initStreetListView, which finds that district's streets and the starting street. Tapping a
 * district rebuilds the street column, and tapping a street returns the district and street and
 * closes the screen.
 */
package com.fenvonex.c2c.ui.homepage.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.loading.bean.HouseConfig;
import com.fenvonex.c2c.ui.homepage.loading.bean.Street;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectRegionActivity extends BaseActivity {

    /**
     * The two *_KEY extras carry the preselected keys in, and the two *_ITEM extras carry the
     * chosen district and street back out.
     */
    public static final String SELECTED_DISTRICT_ITEM = "selected_district_item";
    public static final String SELECTED_STREEET_ITEM = "selected_street_item";
    public static final String SELECTED_DISTRICT_KEY = "selected_district_key";
    public static final String SELECTED_STREEET_KEY = "selected_street_key";
    private ListView district_listview;
    private ListView street_listview;
    private View blank_view;
    /**
     * Holds one Street entry per district, linked to a district by matching names; each entry
     * holds that district's street key/values.
     */
    private List<Street> streetList;
    private StreetListAdapter streetListAdapter;
    private List<KeyValue> districtList;
    private DistrictListAdapter districtListAdapter;

    /**
     * The district shown as selected on the left and returned with the result. It is set by
     * initListViews and by district clicks.
     */
    private KeyValue selectedDistrict;


    /**
     * Row to highlight in the street column. It is reset to 0 on each district click and then
     * replaced if a street's key matches selectedStreetKey.
     */
    private int selectedStreetPosition = 0;
    private String selectedDistrictKey;
    private String selectedStreetKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_region);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BaseApplication.getInstans().houseConfig == null) {
            getHouseConfig();
        }
    }

    @Override
    protected void initView() {
        blank_view = findViewById(R.id.blank_view);
        district_listview = (ListView) findViewById(R.id.district_listview);
        street_listview = (ListView) findViewById(R.id.street_listview);

        blank_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        district_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (districtListAdapter != null) {
                    districtListAdapter.setSelectedPosition(position);
                    districtListAdapter.notifyDataSetChanged();
                    selectedDistrict = districtListAdapter.getList().get(position);
                }
                // Resetting before the rebuild makes a new district start at its first street,
                // unless one of its streets carries the preset street key.
                selectedStreetPosition = 0;
                initStreetListView(streetList, selectedDistrict);
            }
        });

        street_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (streetListAdapter != null) {
                    streetListAdapter.setSelectedPosition(position);
                    streetListAdapter.notifyDataSetChanged();
                }
                // The result carries the district picked on the left and the street object at the
                // tapped row of the current street adapter.
                Intent intent = new Intent();
                intent.putExtra(SELECTED_DISTRICT_ITEM, selectedDistrict);
                intent.putExtra(SELECTED_STREEET_ITEM, (Serializable) streetListAdapter.getList().get(position));
                setResult(RESULT_OK, intent);
                SelectRegionActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        selectedDistrictKey = getIntent().getStringExtra(SELECTED_DISTRICT_KEY);
        // Null keys become empty strings so the string comparisons in the list builders always
        // have a non-null key to compare against.
        if (selectedDistrictKey == null) {
            selectedDistrictKey = "";
        }
        selectedStreetKey = getIntent().getStringExtra(SELECTED_STREEET_KEY);
        if (selectedStreetKey == null) {
            selectedStreetKey = "";
        }
        if (BaseApplication.getInstans().houseConfig != null && BaseApplication.getInstans().houseConfig != null) {
            districtList = BaseApplication.getInstans().houseConfig.getDistrict();
            streetList = BaseApplication.getInstans().houseConfig.getStreet();
            // Both lists must be non-empty because initListViews reads the first district without
            // checking.
            if (!CommonUtils.isEmpty(districtList) && !CommonUtils.isEmpty(streetList)) {
                initListViews();
            }

        }
    }

    /**
     * Picks the starting district: the first one whose key, as a string, equals
     * selectedDistrictKey, otherwise index 0. For example, with district keys 10, 20, 30 and key
     * "20" the position is 1. The search runs on an io thread; on the main thread the district
     * adapter is built with that highlight and the street column is filled for the same district.
     */
    private void initListViews() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int selectedDistrictPosition = 0;
                selectedDistrict = districtList.get(0);
                if (!TextUtils.isEmpty(selectedDistrictKey)) {
                    for (int i = 0; i < districtList.size(); i++) {
                        KeyValue kv = districtList.get(i);
                        if (("" + kv.getKey()).equals(selectedDistrictKey)) {
                            selectedDistrictPosition = i;
                            selectedDistrict = districtList.get(i);
                            break;
                        }
                    }
                } else {
                    selectedDistrict = districtList.get(0);
                }
                subscriber.onNext(selectedDistrictPosition);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        districtListAdapter = new DistrictListAdapter(SelectRegionActivity.this, districtList);
                        districtListAdapter.setSelectedPosition(integer);
                        district_listview.setAdapter(districtListAdapter);
                        initStreetListView(streetList, districtList.get(integer));
                    }

                });
    }

    /**
     * Finds the Street group whose name equals the district's name, then the row whose key matches
     * selectedStreetKey. When no group matches, the emitted list is null and onNext leaves the
     * street column's current adapter in place. The parameters shadow the fields of the same
     * names, so the method works on the values the caller passes.
     */
    private void initStreetListView(final List<Street> streetList, final KeyValue selectedDistrict) {
        Observable.create(new Observable.OnSubscribe<List<KeyValue>>() {
            @Override
            public void call(Subscriber<? super List<KeyValue>> subscriber) {
                List<KeyValue> streetKeyValueList = null;
                if (selectedDistrict != null) {
                    String district_name = selectedDistrict.getName();
                    Iterator<Street> iterator = streetList.iterator();
                    while (iterator.hasNext()) {
                        Street street = iterator.next();
                        if (street.getName().equals(district_name)) {
                            streetKeyValueList = street.getList();
                            break;
                        }
                    }
                }

                if (streetKeyValueList != null) {
                    // If no street key matches, selectedStreetPosition keeps its previous value,
                    // which is 0 right after a district click.
                    for (int i = 0; i < streetKeyValueList.size(); i++) {
                        KeyValue kv = streetKeyValueList.get(i);
                        if (("" + kv.getKey()).equals(selectedStreetKey)) {
                            selectedStreetPosition = i;
                            break;
                        }
                    }
                }
                subscriber.onNext(streetKeyValueList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<KeyValue>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<KeyValue> streets) {
                        if (streets != null) {
                            streetListAdapter = new StreetListAdapter(SelectRegionActivity.this, streets);
                            streetListAdapter.setSelectedPosition(selectedStreetPosition);
                            street_listview.setAdapter(streetListAdapter);
                        }
                    }
                });
    }

    /**
     * Shows district names. The selected row gets a white background and the other rows get the
     * page background colour, so the selection stands out.
     */
    class DistrictListAdapter extends BaseAdapter {

        private Context mContext;
        private List<KeyValue> mList;
        private int mSelectedPosition;
        private LayoutInflater mIflater;

        public DistrictListAdapter(Context context, List<KeyValue> list) {
            this.mContext = context;
            this.mList = list;
            this.mIflater = LayoutInflater.from(context);
        }

        public void setSelectedPosition(int position) {
            this.mSelectedPosition = position;
        }

        /**
         * The district click handler uses this list to look up the tapped KeyValue by row.
         */
        public List<KeyValue> getList() {
            return mList;
        }

        @Override
        public int getCount() {
            return mList != null && mList.size() > 0 ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList != null && mList.size() > 0 ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mIflater.inflate(R.layout.text_list_item,
                        null);
                viewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textview.setText(mList.get(position).getName());
            if (mSelectedPosition == position) {
                viewHolder.textview.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                viewHolder.textview.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));
            }
            return convertView;
        }
    }

    /**
     * Caches the single text view of a row; both adapters use it because they inflate the same
     * item layout.
     */
    class ViewHolder {
        TextView textview;
    }


    /**
     * Shows street names on white backgrounds; the selected row has orange text and the other rows
     * have black text.
     */
    class StreetListAdapter extends BaseAdapter {

        private Context mContext;
        private List<KeyValue> mList;
        private int mSelectedPosition;
        private LayoutInflater mIflater;

        public StreetListAdapter(Context context, List<KeyValue> list) {
            this.mContext = context;
            this.mList = list;
            this.mIflater = LayoutInflater.from(context);
        }

        public void setSelectedPosition(int position) {
            this.mSelectedPosition = position;
        }

        public List<KeyValue> getList() {
            return mList;
        }

        @Override
        public int getCount() {
            return mList != null && mList.size() > 0 ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList != null && mList.size() > 0 ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mIflater.inflate(R.layout.text_list_item,
                        null);
                viewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textview.setText(mList.get(position).getName());
            viewHolder.textview.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            if (mSelectedPosition == position) {
                viewHolder.textview.setTextColor(mContext.getResources().getColor(R.color.orange_f27d00));
            } else {
                viewHolder.textview.setTextColor(mContext.getResources().getColor(R.color.black_text_color));
            }
            return convertView;
        }
    }

    /**
     * Fetches the house config for the current city and caches it in BaseApplication. If both the
     * district and street lists are non-empty, it then builds the two columns. Errors are ignored,
     * so the screen stays empty until the next onResume asks again.
     */
    private void getHouseConfig() {
        subscriber = new RxSubscribe<HouseConfig>(SelectRegionActivity.this) {
            @Override
            protected void _onNext(HouseConfig houseConfig) {
                BaseApplication.getInstans().houseConfig = houseConfig;
                if (BaseApplication.getInstans().houseConfig != null) {
                    districtList = BaseApplication.getInstans().houseConfig.getDistrict();
                    streetList = BaseApplication.getInstans().houseConfig.getStreet();
                    if (!CommonUtils.isEmpty(districtList) && !CommonUtils.isEmpty(streetList)) {
                        selectedDistrict = districtList.get(0);
                        initListViews();
                    }
                }
            }

            @Override
            protected void _onError(String message, int errorType) {

            }
        };
        HttpMethods.getInstance().getHousesConfig(subscriber, BaseApplication.getInstans().getCity_id());
    }
}
