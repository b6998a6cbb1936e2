/*
 * Lets the user view, edit, save or delete a cooperation subscription: chosen trade types,
 * property types, one district-street region and up to five buildings. initData fills the two tag
 * grids from the shared house configuration and then calls getSubscribeRequest, which marks the
 * server's current choices in the adapters and the key lists. Clicks and results from the region
 * and building pickers then change the fields districtKey, streetKey, jiaoyiKeyList,
 * leixingKeyList and loupanList. The OK button checks them, and addSubscribeRequest joins them
 * into form parameters. Saving or deleting finishes with result code 1001 and an isRefresh or
 * isClose extra.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.ui.adapter.PublishTagsAdapter;
import com.fenvonex.c2c.ui.adapter.SubscribeFilterAdapter;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BaseConfigItem;
import com.fenvonex.c2c.ui.homepage.cooperation.model.SubscribeModel;
import com.fenvonex.c2c.ui.homepage.input.SelectRegionActivity;
import com.fenvonex.c2c.ui.homepage.search.SearchBlockActivity;
import com.fenvonex.c2c.ui.homepage.search.model.SearchBlockModel;
import com.fenvonex.c2c.views.ConfirmDialogListener;
import com.fenvonex.c2c.views.CustomDialogUtil;
import com.fenvonex.c2c.views.MyGridView;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @description 设置合作订阅
 */
public class SetSubscribeActivity extends BaseActivity implements View.OnClickListener {

    private MyGridView transcation_gridview;
    private MyGridView type_gridview;
    private MyGridView huxing_gridview;
    private MyGridView loupan_gridview;
    private TextView clear_textview;
    private TextView add_loupan_textview;
    private TextView add_region_textview;
    private TextView region_textview;
    private Button ok_button;
    private Button cancel_button;
    private ImageView delete_region_imageview;
    private RelativeLayout region_view;


    /**
     * An empty string means no region is chosen; the OK check and addSubscribeRequest both test
     * for that. Only onActivityResult and getSubscribeRequest set both keys to non-empty values.
     */
    private String districtKey = "";
    private String streetKey = "";

    /**
     * These request codes let onActivityResult tell a region-picker result from a building-search
     * result.
     */
    public static final int REQUEST_REGION_CODE = 4001;
    public static final int REQUEST_LOUPAN_CODE = 4002;

    /**
     * The first three lists come from the shared house configuration; loupanList holds the chosen
     * buildings and is kept in step with subscribeFilterAdapter's contents.
     */
    private List<KeyValue> transcationList;
    private List<KeyValue> typeList;
    private List<KeyValue> huxingList;
    private List<KeyValue> loupanList;

    /**
     * These hold the selected config keys as strings, in the order they were picked, and
     * addSubscribeRequest joins them with commas.
     */
    private List<String> jiaoyiKeyList = new ArrayList<String>();
    private List<String> leixingKeyList = new ArrayList<String>();
    private List<String> huxingKeyList = new ArrayList<String>();

    private PublishTagsAdapter transcationAdapter;
    private PublishTagsAdapter typeAdapter;
    private SubscribeFilterAdapter subscribeFilterAdapter;

    private Topbar topbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The layout must be set here because the findViewById lookups in initView read views from it.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_subscribe);

    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        transcation_gridview = (MyGridView) findViewById(R.id.transcation_gridview);
        type_gridview = (MyGridView) findViewById(R.id.type_gridview);
        huxing_gridview = (MyGridView) findViewById(R.id.huxing_gridview);
        loupan_gridview = (MyGridView) findViewById(R.id.loupan_gridview);
        add_region_textview = (TextView) findViewById(R.id.add_region_textview);
        add_region_textview.setOnClickListener(this);
        add_loupan_textview = (TextView) findViewById(R.id.add_loupan_textview);
        add_loupan_textview.setOnClickListener(this);
        clear_textview = (TextView) findViewById(R.id.clear_textview);
        clear_textview.setOnClickListener(this);
        region_textview = (TextView) findViewById(R.id.region_textview);
        ok_button = (Button) findViewById(R.id.ok_button);
        cancel_button = (Button) findViewById(R.id.cancel_button);
        delete_region_imageview = (ImageView) findViewById(R.id.delete_region_imageview);
        region_view = (RelativeLayout) findViewById(R.id.region_view);
        ok_button.setOnClickListener(this);
        cancel_button.setOnClickListener(this);
        delete_region_imageview.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        topbar.setTitle(getString(R.string.set_subscribe_title));
        // Grid positions index straight into these lists, so a position in an adapter's selected
        // map is also an index into transcationList or typeList.
        transcationList = BaseApplication.getInstans().houseConfig.getCooperate_type();
        typeList = BaseApplication.getInstans().houseConfig.getProperty_type();
        huxingList = BaseApplication.getInstans().houseConfig.getRoom();
        loupanList = new ArrayList<KeyValue>();
        transcationAdapter = new PublishTagsAdapter(this, transcationList);
        transcation_gridview.setAdapter(transcationAdapter);
        typeAdapter = new PublishTagsAdapter(this, typeList);
        type_gridview.setAdapter(typeAdapter);
        // Each tap flips that position's flag in the selected map and adds or removes the matching
        // key string, so the highlighted tags and jiaoyiKeyList stay in step.
        transcation_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (transcationAdapter.getSelectedMap().get(position)) {
                    // remove(Object) drops the first equal string, so for key 3 the string "3" is
                    // removed.
                    jiaoyiKeyList.remove("" + transcationAdapter.getList().get(position).getKey());
                    transcationAdapter.getSelectedMap().put(position, false);

                } else {
                    jiaoyiKeyList.add("" + transcationAdapter.getList().get(position).getKey());
                    transcationAdapter.getSelectedMap().put(position, true);
                }
                transcationAdapter.notifyDataSetChanged();
            }

        });

        // This is the same toggle as the trade-type grid, but it fills leixingKeyList.
        type_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (typeAdapter.getSelectedMap().get(position)) {
                    leixingKeyList.remove("" + typeAdapter.getList().get(position).getKey());
                    typeAdapter.getSelectedMap().put(position, false);

                } else {
                    leixingKeyList.add("" + typeAdapter.getList().get(position).getKey());
                    typeAdapter.getSelectedMap().put(position, true);
                }
                typeAdapter.notifyDataSetChanged();
            }

        });

        huxing_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }

        });


        subscribeFilterAdapter = new SubscribeFilterAdapter(this);
        loupan_gridview.setAdapter(subscribeFilterAdapter);
        subscribeFilterAdapter.addAll(loupanList);
        subscribeFilterAdapter.notifyDataSetChanged();
        // When a chip is deleted, the building with the same int key is removed from loupanList,
        // then the chip is removed from the adapter by position. This keeps the list and the
        // adapter the same length.
        subscribeFilterAdapter.setOnDeleteListener(new SubscribeFilterAdapter.OnDeleteListener() {

            @Override
            public void delete(int position) {
                KeyValue keyValue = subscribeFilterAdapter.getList().get(position);
                if (!CommonUtils.isEmpty(loupanList)) {
                    for (KeyValue kv : loupanList
                            ) {
                        if (kv.getKey() == keyValue.getKey()) {
                            // The loop breaks right after the removal, so the for-each iterator
                            // never advances over the list it changed.
                            loupanList.remove(kv);
                            break;
                        }
                    }
                }
                subscribeFilterAdapter.remove(position);
                subscribeFilterAdapter.notifyDataSetChanged();
            }
        });

        // This request must come after the adapters are created, because its success callback
        // writes into their selected maps and the building adapter.
        getSubscribeRequest();

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                // The subscription is deleted only after the user confirms; choosing "否" leaves
                // everything unchanged.
                CustomDialogUtil.showCustomerDialog(thisInstance, "提示", "确认取消该订阅吗？", "是", "否", new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        deleteSubscribe();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
                break;
            // This resets only local state and the views; the server copy is unchanged until OK or
            // cancel is pressed.
            case R.id.clear_textview:
                districtKey = "";
                streetKey = "";
                jiaoyiKeyList.clear();
                leixingKeyList.clear();
                huxingKeyList.clear();
                loupanList.clear();
                region_textview.setText("");
                region_view.setVisibility(View.GONE);
                add_region_textview.setText("添加区域");
                transcationAdapter.initSelectedMap();
                typeAdapter.initSelectedMap();
                subscribeFilterAdapter.clear();
                subscribeFilterAdapter.notifyDataSetChanged();
                break;
            case R.id.add_region_textview:
                // The current district and street keys go to the picker, whose reply comes back
                // through REQUEST_REGION_CODE.
                Intent intent = new Intent(this, SelectRegionActivity.class);
                intent.putExtra("selected_district_key", districtKey);
                intent.putExtra("selected_street_key", streetKey);
                startActivityForResult(intent, REQUEST_REGION_CODE);
                break;
            // This removes only the region; chosen buildings and tags stay as they are.
            case R.id.delete_region_imageview:
                districtKey = "";
                streetKey = "";
                region_textview.setText("");
                region_view.setVisibility(View.GONE);
                add_region_textview.setText("添加区域");
                break;
            case R.id.add_loupan_textview:
                // At most five buildings are allowed; with five already chosen, a toast is shown
                // and the search screen is not opened.
                if (CommonUtils.isEmpty(loupanList) || loupanList.size() < 5) {
                    Intent searchIntent = new Intent(this, SearchBlockActivity.class);
                    // The cast lets the list be passed as a Serializable extra; loupanList is
                    // always built as an ArrayList here.
                    searchIntent.putExtra("selectedLoupanList", (ArrayList) loupanList);
                    searchIntent.putExtra("need_add", false);
                    startActivityForResult(searchIntent, REQUEST_LOUPAN_CODE);
                } else {
                    Toast.makeText(this, "最多选择五个订阅楼盘，如需重选，请至少删除一个已选的楼盘", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ok_button:
                // The checks run in order: at least one trade type, then at least one property
                // type, then a region or a building. Only the first failing check shows its toast.
                if (jiaoyiKeyList.size() <= 0) {
                    Toast.makeText(this, "请至少选择一个择订阅交易类型", Toast.LENGTH_LONG).show();
                } else if (leixingKeyList.size() <= 0) {
                    Toast.makeText(this, "请至少选择一个订阅物业类型", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(districtKey) && TextUtils.isEmpty(streetKey) && CommonUtils.isEmpty(loupanList)) {
                    Toast.makeText(this, "请选择订阅区域或者楼盘", Toast.LENGTH_LONG).show();
                } else {
                    addSubscribeRequest();
                }

                break;
            default:
                break;
        }

    }

    /**
     * @Description 获取订阅请求
     */
    private void getSubscribeRequest() {
        // The success callback turns the server's subscription into grid selections, building
        // chips and region text, using keys to match the server's items to the local config lists.
        subscriber = new RxSubscribe<SubscribeModel>(this, R.string.loading) {
            @Override
            protected void _onNext(SubscribeModel subscribeModel) {
                List<BaseConfigItem> selectedTranscationList = subscribeModel.getCooperate_type();
                List<BaseConfigItem> selectedTypeList = subscribeModel.getProperty_type();
                List<SearchBlockModel> blockModels = subscribeModel.getBlock();
                BaseConfigItem district_kv = subscribeModel.getDistrict();
                BaseConfigItem street_kv = subscribeModel.getStreet();
                List<KeyValue> selectedLoupanList = new ArrayList<KeyValue>();
                // The cancel button is shown only when some part of a subscription already exists;
                // with nothing to delete it keeps its layout visibility.
                if (!CommonUtils.isEmpty(selectedTranscationList) || !CommonUtils.isEmpty(selectedTypeList) ||
                        !CommonUtils.isEmpty(blockModels) || district_kv != null || street_kv != null) {
                    cancel_button.setVisibility(View.VISIBLE);
                }
                if (!CommonUtils.isEmpty(blockModels)) {
                    for (SearchBlockModel model : blockModels
                            ) {
                        KeyValue kv = new KeyValue();
                        // The building id is converted to an int key with CommonUtils.getInt, so
                        // these chips can be compared by key with those added from the search
                        // screen.
                        kv.setKey(CommonUtils.getInt(model.getCmt_id()));
                        kv.setName(model.getCmt_name());
                        selectedLoupanList.add(kv);
                    }
                }
                if (!CommonUtils.isEmpty(transcationList) && !CommonUtils.isEmpty(selectedTranscationList)) {
                    // Each config entry is compared with each server item, and the server key is
                    // parsed to an int. For example, a server key "3" marks the config entry with
                    // key 3 at index i as selected and adds "3" to jiaoyiKeyList once. A key that
                    // does not parse becomes 0 and matches only an entry whose key is 0.
                    for (int i = 0; i < transcationList.size(); i++) {
                        for (int j = 0; j < selectedTranscationList.size(); j++) {
                            int key = 0;
                            try {
                                key = Integer.valueOf(selectedTranscationList.get(j).getKey());
                            } catch (Exception e) {
                                key = 0;
                            }
                            if (transcationList.get(i).getKey() == key) {
                                transcationAdapter.getSelectedMap().put(i, true);
                                // The contains check stops duplicates when the same key appears
                                // more than once in the server list.
                                if (!jiaoyiKeyList.contains("" + selectedTranscationList.get(j).getKey())) {
                                    jiaoyiKeyList.add("" + selectedTranscationList.get(j).getKey());
                                }
                            }
                        }

                    }
                    transcationAdapter.notifyDataSetChanged();
                }
                // This works the same way as the trade-type pass above, filling typeAdapter and
                // leixingKeyList.
                if (!CommonUtils.isEmpty(typeList) && !CommonUtils.isEmpty(selectedTypeList)) {
                    for (int i = 0; i < typeList.size(); i++) {
                        for (int j = 0; j < selectedTypeList.size(); j++) {
                            int key = 0;
                            try {
                                key = Integer.valueOf(selectedTypeList.get(j).getKey());
                            } catch (Exception e) {
                                key = 0;
                            }
                            if (typeList.get(i).getKey() == key) {
                                typeAdapter.getSelectedMap().put(i, true);
                                if (!leixingKeyList.contains("" + selectedTypeList.get(j).getKey())) {
                                    leixingKeyList.add("" + selectedTypeList.get(j).getKey());
                                }
                            }
                        }

                    }
                    typeAdapter.notifyDataSetChanged();
                }

                // loupanList is replaced only when the server returned buildings; otherwise it
                // stays the empty list made in initData.
                if (!CommonUtils.isEmpty(selectedLoupanList)) {
                    subscribeFilterAdapter.clear();
                    subscribeFilterAdapter.addAll(selectedLoupanList);
                    subscribeFilterAdapter.notifyDataSetChanged();
                    loupanList = selectedLoupanList;
                }

                // The region is restored only when both district and street are present; a
                // district without a street is ignored.
                if (district_kv != null && street_kv != null) {
                    districtKey = "" + district_kv.getKey();
                    streetKey = "" + street_kv.getKey();
                    if (!TextUtils.isEmpty(districtKey) && !TextUtils.isEmpty(streetKey)) {
                        add_region_textview.setText("修改区域");
                        region_view.setVisibility(View.VISIBLE);
                        region_textview.setText(district_kv.getName() + "-" + street_kv.getName());
                    } else {
                        add_region_textview.setText("添加区域");
                    }
                    // The width of region_textview is read after a 200 ms delay so that the new
                    // text has been laid out; the handler then positions the delete icon.
                    region_textview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            regionTextviewWidth = region_textview.getWidth();
                            Message message = new Message();
                            deleteReginHandler.sendMessage(message);
                        }
                    }, 200L);
                }

            }

            @Override
            protected void _onError(String message, int type) {
                // On a failed load the cancel button is hidden. Only error type 1 with no network
                // connection shows a toast.
                cancel_button.setVisibility(View.GONE);
                switch (type) {
                    case 1:
                        if (!DeviceUtil.isNetConnect(context)) {
                            Toast.makeText(context, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        HttpMethods.getInstance().getSubscribe(subscriber);
    }

    /**
     * @Description 添加订阅请求
     */
    private void addSubscribeRequest() {
        // Only non-empty selections become parameters; the OK check has already made sure trade
        // and property types are present.
        Map<String, String> params = new HashMap<String, String>();
        if (!CommonUtils.isEmpty(jiaoyiKeyList)) {
            String cooperate_type = "";
            for (String str : jiaoyiKeyList
                    ) {
                cooperate_type = cooperate_type + str + ",";
            }
            // This removes the trailing comma: keys "1" and "3" build "1,3,", which becomes "1,3".
            // The list is non-empty here, so the string is never empty.
            cooperate_type = cooperate_type.substring(0, cooperate_type.length() - 1);
            params.put("cooperate_type", cooperate_type);
        }
        if (!CommonUtils.isEmpty(leixingKeyList)) {
            String property_type = "";
            for (String str : leixingKeyList
                    ) {
                property_type = property_type + str + ",";
            }
            property_type = property_type.substring(0, property_type.length() - 1);
            params.put("property_type", property_type);
        }

        if (!CommonUtils.isEmpty(loupanList)) {
            String block_id = "";
            String block_name = "";
            for (KeyValue kv : loupanList
                    ) {
                int key = kv.getKey();
                String key_str = "" + key;
                // A key of zero or less is sent as the text "null". For example, keys 12 and 0
                // with names A and B give block_id "12,null" and block_name "A,B".
                if (key <= 0) {
                    key_str = "null";
                }
                block_id = block_id + key_str + ",";
                block_name = block_name + kv.getName() + ",";
            }
            block_id = block_id.substring(0, block_id.length() - 1);
            block_name = block_name.substring(0, block_name.length() - 1);
            params.put("block_id", block_id);
            params.put("block_name", block_name);
        }
        if (!TextUtils.isEmpty(districtKey)) {
            params.put("district_id", districtKey);
        }
        if (!TextUtils.isEmpty(streetKey)) {
            params.put("street_id", streetKey);
        }

        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                // A result of 1 counts as success: the caller gets code 1001 with isRefresh true
                // and this screen closes. The server message is shown as a toast whether or not
                // the save succeeded.
                if (hasHeadResult.getResult() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("isRefresh", true);
                    setResult(1001, intent);
                    SetSubscribeActivity.this.finish();
                }
                Toast.makeText(SetSubscribeActivity.this, hasHeadResult.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void _onError(String message, int type) {
                // When there is no network the network toast is shown; otherwise the error message
                // is shown only if it is non-empty.
                if (!DeviceUtil.isNetConnect(SetSubscribeActivity.this)) {
                    Toast.makeText(SetSubscribeActivity.this, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
                } else if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(SetSubscribeActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpMethods.getInstance().saveSubscribe(subscriber, params);
    }

    /**
     * @Description 删除订阅请求
     */
    private void deleteSubscribe() {
        subscriber = new RxSubscribe<HasHeadResult>(thisInstance) {

            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                // Like the save callback, but the isClose extra tells the caller that the
                // subscription was removed.
                if (hasHeadResult.getResult() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("isClose", true);
                    setResult(1001, intent);
                    SetSubscribeActivity.this.finish();
                }
                Toast.makeText(SetSubscribeActivity.this, hasHeadResult.getMsg(), Toast.LENGTH_SHORT).show();

            }

            @Override
            protected void _onError(String message, int type) {
                // A fixed retry message is shown when the error carries no text.
                Toast.makeText(thisInstance, TextUtils.isEmpty(message) ? "提交失败，请重试" : message, Toast.LENGTH_LONG).show();
            }
        };
        HttpMethods.getInstance().deleteSubscribe(subscriber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing changes when the child screen returns no Intent.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_REGION_CODE:
                    KeyValue district_kv = (KeyValue) data.getSerializableExtra("selected_district_item");
                    KeyValue street_kv = (KeyValue) data.getSerializableExtra("selected_street_item");
                    // With no district nothing changes. A district without a street clears the
                    // region, and a district with a street sets both keys and the text.
                    if (district_kv != null) {
                        if (district_kv != null && street_kv != null) {
                            districtKey = "" + district_kv.getKey();
                            streetKey = "" + street_kv.getKey();
                            region_view.setVisibility(View.VISIBLE);
                            region_textview.setText(district_kv.getName() + "-" + street_kv.getName());
                            add_region_textview.setText("修改区域");
                            // The same delayed width measurement as in getSubscribeRequest, so the
                            // delete icon follows the new, possibly longer, text.
                            region_textview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    regionTextviewWidth = region_textview.getWidth();
                                    Message message = new Message();
                                    deleteReginHandler.sendMessage(message);
                                }
                            }, 200L);
                        } else {
                            districtKey = "";
                            streetKey = "";
                            region_view.setVisibility(View.GONE);
                            add_region_textview.setText("添加区域");
                        }
                    }
                    break;
                case REQUEST_LOUPAN_CODE:
                    // The chosen building is converted to a KeyValue the same way as the server's
                    // buildings, so duplicates can be found by key.
                    SearchBlockModel searchHouseModel = (SearchBlockModel) data.getSerializableExtra("SearchBlockActivity.SearchHouseModel");
                    if (searchHouseModel != null) {
                        KeyValue keyValue = new KeyValue();
                        keyValue.setKey(CommonUtils.getInt(searchHouseModel.getCmt_id()));
                        keyValue.setName(searchHouseModel.getCmt_name());
                        if (!CommonUtils.isEmpty(loupanList)) {
                            for (KeyValue kv : loupanList) {
                                // Only positive keys are checked for duplicates. return leaves
                                // onActivityResult at once, so a building already in the list is
                                // not added again, while entries with key 0 or less can repeat.
                                if (kv.getKey() > 0 && kv.getKey() == keyValue.getKey()) {
                                    return;
                                }
                            }
                        }
                        loupanList.add(keyValue);
                        // The adapter is rebuilt from loupanList rather than appended to, so the
                        // chips always match the list.
                        subscribeFilterAdapter.clear();
                        subscribeFilterAdapter.addAll(loupanList);
                        subscribeFilterAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * The delayed runnables set this value on the UI thread, and the handler reads it when their
     * message arrives.
     */
    private int regionTextviewWidth = 0;
    // Places the delete icon at the right edge of the region text once its width is known
    private Handler deleteReginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A width of zero means the text has not been laid out yet, so the icon keeps its
            // current position.
            if (regionTextviewWidth > 0) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The icon's left margin is the text width minus 12dp, so it overlaps the end of
                // the text. For example, a 300 px width with 12dp equal to 36 px gives a margin of
                // 264 px.
                int width = regionTextviewWidth - CommonUtils.dp2px(thisInstance, 12);
                lp.setMargins(width, 0, 0, 0);
                delete_region_imageview.setLayoutParams(lp);
            }
        }
    };
}
