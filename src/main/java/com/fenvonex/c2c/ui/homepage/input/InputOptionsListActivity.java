/*
 * Shows a list of key/value options passed in by the caller, lets the user highlight one, and
 * returns it as the activity result. initData reads the list, the preset position and the preset
 * key from the intent extras. intListView then finds the starting row on an io thread and builds
 * the adapter on the main thread. A row click updates both selectedPosition and the adapter's
 * highlight. The OK button uses selectedPosition to pick the returned item, while cancel and the
 * blank area close the screen without a result.
 */
package com.fenvonex.c2c.ui.homepage.input;

import android.content.Intent;
import android.graphics.Typeface;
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
import com.fenvonex.c2c.ui.homepage.loading.bean.HouseConfig;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InputOptionsListActivity extends BaseActivity {
    /**
     * Intent extra keys: callers pass OPTIONS_LIST, SELECTED_POSITION, SELECTED_KEY and HOUSE_TYPE
     * in, and read SELECTED_ITEM and SELECTED_KEY from the result.
     */
    public static final String OPTIONS_LIST = "options_list";
    public static final String SELECTED_POSITION = "selected_position";
    public static final String SELECTED_ITEM = "selected_item";
    public static final String SELECTED_KEY = "selected_key";
    public static final String HOUSE_TYPE = "house_type";

    private View blank_view;
    private ListView options_listview;
    private ArrayList<KeyValue> optionsList;
    /**
     * Row index of the current choice. It is seeded from the intent, overridden by a key match in
     * intListView, and updated on each row click; OK uses it to pick the returned item.
     */
    private int selectedPosition = 0;
    private TextView cancel_textview;
    private TextView ok_textview;
    private KeyValue selectedKeyValue;
    /**
     * Created only when intListView emits, so it stays null while the options list is null or
     * empty.
     */
    OptionsListAdapter adapter;
    private String selectedKey;
    private int house_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_optionslist);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the shared config only when nothing has cached it yet; the result is stored in
        // BaseApplication and is not read by this screen.
        if (BaseApplication.getInstans().houseConfig == null) {
            getHouseConfig();
        }
    }

    @Override
    protected void initView() {
        blank_view = findViewById(R.id.blank_view);
        cancel_textview = (TextView) findViewById(R.id.cancel_textview);
        ok_textview = (TextView) findViewById(R.id.ok_textview);
        options_listview = (ListView) findViewById(R.id.options_listview);

        cancel_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ok_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handles a missing list or an out-of-range position (for example a preset of 5
                // with only 3 options) by closing the screen without setting a result.
                if (optionsList == null || selectedPosition < 0 || selectedPosition >= optionsList.size()) {
                    finish();
                    return;
                }
                selectedKeyValue = optionsList.get(selectedPosition);
                Intent intent = new Intent();
                intent.putExtra(SELECTED_ITEM, selectedKeyValue);
                // Returns the key that came in with the intent, not the key of the chosen item.
                intent.putExtra(SELECTED_KEY, selectedKey);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        blank_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        options_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both values must change together: OK reads the activity's position and getView
                // reads the adapter's highlight.
                selectedPosition = position;
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        // If this extra is absent, optionsList stays null; intListView then emits nothing and the
        // list shows no rows.
        optionsList = (ArrayList<KeyValue>) getIntent().getSerializableExtra(OPTIONS_LIST);
        selectedPosition = getIntent().getIntExtra(SELECTED_POSITION, 0);
        selectedKey = getIntent().getStringExtra(SELECTED_KEY);
        house_type = getIntent().getIntExtra(HOUSE_TYPE, 0);
        intListView();
    }

    /**
     * Finds the starting row: a non-empty selectedKey that equals the string form of an option's
     * key takes priority over SELECTED_POSITION. For example, with keys 3, 7, 9 and selectedKey
     * "7" the row is 1; with no match the intent's position (default 0) is kept. The scan runs on
     * an io thread, and the adapter is built on the main thread because views may only be touched
     * there.
     */
    private void intListView() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                if (optionsList != null && optionsList.size() > 0) {
                    int size = optionsList.size();
                    for (int i = 0; i < size; i++) {
                        KeyValue kv = optionsList.get(i);
                        if (!TextUtils.isEmpty(selectedKey) && selectedKey.equals(String.valueOf(kv.getKey()))) {
                            selectedPosition = i;
                            break;
                        }
                    }
                    subscriber.onNext(selectedPosition);
                }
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
                        adapter = new OptionsListAdapter(integer);
                        options_listview.setAdapter(adapter);
                        // Scrolls the list so the preselected row is visible.
                        options_listview.setSelection(integer);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Renders each option's name: the highlighted row is bold black and the other rows are plain
     * light gray. It reads the activity's optionsList field directly.
     */
    class OptionsListAdapter extends BaseAdapter {

        LayoutInflater inflater = null;

        int mSelectedPosition;

        public OptionsListAdapter(int position) {
            inflater = LayoutInflater.from(InputOptionsListActivity.this);
            mSelectedPosition = position;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.mSelectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            return optionsList != null && optionsList.size() > 0 ? optionsList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return optionsList != null && optionsList.size() > 0 ? optionsList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row reuses the holder stored in its tag, so both style branches below set
            // colour and typeface to clear any earlier highlight.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.input_options_listview_item, null);
                viewHolder.item_textivew = (TextView) convertView.findViewById(R.id.item_textivew);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (mSelectedPosition == position) {
                viewHolder.item_textivew.setTextColor(getResources().getColor(R.color.black_text_color));
                viewHolder.item_textivew.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                viewHolder.item_textivew.setTextColor(getResources().getColor(R.color.light_gray_text_color));
                viewHolder.item_textivew.setTypeface(Typeface.DEFAULT);
            }
            viewHolder.item_textivew.setText(optionsList.get(position).getName());
            return convertView;
        }
    }

    class ViewHolder {
        TextView item_textivew;
    }

    /**
     * Requests the house config for the current city and stores it in BaseApplication on success.
     * Errors are ignored, so the config stays null and the next onResume asks again.
     */
    private void getHouseConfig() {
        subscriber = new RxSubscribe<HouseConfig>(InputOptionsListActivity.this) {
            @Override
            protected void _onNext(HouseConfig houseConfig) {
                BaseApplication.getInstans().houseConfig = houseConfig;
            }

            @Override
            protected void _onError(String message, int errorType) {

            }
        };
        HttpMethods.getInstance().getHousesConfig(subscriber, BaseApplication.getInstans().getCity_id());
    }
}
