/*
 * Builds and submits a housing subscription (sell or rent) made of a budget, a room type, up to
 * three district/street regions and up to five estate names, either new or prefilled from a
 * passed-in SubscribeBean. Price, room and region choices come back from separate selection
 * screens through onActivityResult and are held in price, huxing and argus, while estate names
 * live directly in the five EditTexts. commitData flattens all of this into a string map with a
 * fixed key set, and sendData posts it as an add when no bean was passed or as a modify keyed by
 * the bean's id. The intent extras "isSell" and "sub" decide the listing type and the prefilled
 * values.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.collection.bean.Argus;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectRegion;
import com.fenvonex.c2c.ui.homepage.collection.bean.SearchItem;
import com.fenvonex.c2c.ui.homepage.collection.bean.SearchItems;
import com.fenvonex.c2c.ui.homepage.collection.bean.SubscribeBean;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加/修改订阅
 */
public class SubscribeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes sent with startActivityForResult and matched again in onActivityResult; the
     * price and room codes are also passed as the selection screen's type extra.
     */
    public static final int REQUEST_DISTRICT_STREET = 1001; //地区
    public static final int REQUEST_PRICE = 1005;
    public static final int REQUEST_HUXING = 1007;

    /**
     * Read from the "isSell" extra, defaulting to true; it picks the sell or rent price list and
     * the "type" value that is submitted.
     */
    boolean isSell;
    /**
     * Chosen regions in display order; only indices 0 to 2 are submitted, and a region result
     * replaces the whole list.
     */
    List<CollectRegion> argus = new ArrayList<>();
    /**
     * Selected budget; null means none chosen, and commitData then sends "0".
     */
    private SearchItem price;
    /**
     * Selected room type; like price, null is submitted as "0".
     */
    private SearchItem huxing;

    Topbar topbar;
    /**
     * Optional estate rows 2 to 5; row 1 has no container field and is never hidden here.
     */
    LinearLayout loupan2;
    LinearLayout loupan3;
    LinearLayout loupan4;
    LinearLayout loupan5;

    EditText loupan_name_1;
    EditText loupan_name_2;
    EditText loupan_name_3;
    EditText loupan_name_4;
    EditText loupan_name_5;

    /**
     * btn1 adds a row, btn2 to btn5 remove rows 2 to 5.
     */
    ImageView btn1;
    ImageView btn2;
    ImageView btn3;
    ImageView btn4;
    ImageView btn5;

    private TextView search_price_str;
    private TextView search_room_str;
    private TextView search_dist_str;

    //传入修改的信息
    SubscribeBean sub;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_subscribe);
    }

    @Override
    protected void initView() {
        findViewById(R.id.commit).setOnClickListener(this);
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("房源订阅");
        findViewById(R.id.region).setOnClickListener(this);

        search_price_str = (TextView) findViewById(R.id.price);
        search_price_str.setOnClickListener(this);
        search_room_str = (TextView) findViewById(R.id.room);
        search_room_str.setOnClickListener(this);
        // The same view as R.id.region, whose click listener was set above, so this summary text
        // is also the button that opens region selection.
        search_dist_str = (TextView) findViewById(R.id.region);

        loupan2 = (LinearLayout) findViewById(R.id.loupan2);
        loupan3 = (LinearLayout) findViewById(R.id.loupan3);
        loupan4 = (LinearLayout) findViewById(R.id.loupan4);
        loupan5 = (LinearLayout) findViewById(R.id.loupan5);

        loupan_name_1 = (EditText) findViewById(R.id.loupan_name_1);
        loupan_name_2 = (EditText) findViewById(R.id.loupan_name_2);
        loupan_name_3 = (EditText) findViewById(R.id.loupan_name_3);
        loupan_name_4 = (EditText) findViewById(R.id.loupan_name_4);
        loupan_name_5 = (EditText) findViewById(R.id.loupan_name_5);

        btn1 = (ImageView) findViewById(R.id.btn1);
        btn2 = (ImageView) findViewById(R.id.btn2);
        btn3 = (ImageView) findViewById(R.id.btn3);
        btn4 = (ImageView) findViewById(R.id.btn4);
        btn5 = (ImageView) findViewById(R.id.btn5);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);

        // Hides each of rows 2 to 5 whose EditText holds no text and shows the ones that do.
        refreshUI();
    }

    @Override
    protected void initData() {
        // A missing extra means a sell subscription.
        isSell = getIntent().getBooleanExtra("isSell", true);

        //接受修改传递的订阅信息
        sub = (SubscribeBean) getIntent().getSerializableExtra("sub");
        //有修改的订阅信息需要重新填充UI
        if (sub != null && !sub.getId().equals("0")) {
            //预算
            if (!TextUtils.isEmpty(sub.getPrice_name())) {
                KeyValue kv = new KeyValue();
                // The stored price must parse as an int, or Integer.parseInt throws
                // NumberFormatException; for example price "3" with name "100-200" becomes key 3
                // shown as "100-200".
                kv.setKey(Integer.parseInt(sub.getPrice()));
                kv.setName(sub.getPrice_name());
                kv.setShowText(sub.getPrice_name());
                price = new SearchItem();
                price.initFromKeyvalue(kv);
                // Prefill shows getArguKey, while a fresh selection in onActivityResult shows
                // getName.
                search_price_str.setText(price.getArguKey());
            }
            //户型
            if (!TextUtils.isEmpty(sub.getRoom_name())) {
                KeyValue kv = new KeyValue();
                kv.setKey(Integer.parseInt(sub.getRoom()));
                kv.setName(sub.getRoom_name());
                kv.setShowText(sub.getRoom_name());
                huxing = new SearchItem();
                huxing.initFromKeyvalue(kv);
                search_room_str.setText(huxing.getArguKey());
            }
            //区域街道
            if (!TextUtils.isEmpty(sub.getDistrict())) {
                // Non-empty district slots are appended in order and empty ones are skipped, so
                // slots shift down; if only district_2 is set it becomes index 0 and is later
                // submitted under the unsuffixed "district" keys.
                CollectRegion cr = new CollectRegion();
                cr.setDist_id(sub.getDist_id());
                cr.setDist(sub.getDistrict());
                cr.setStreet(sub.getStreet());
                cr.setStreet_id(sub.getStreet_id());
                argus.add(cr);
            }
            if (!TextUtils.isEmpty(sub.getDistrict_2())) {
                CollectRegion cr = new CollectRegion();
                cr.setDist_id(sub.getDist_id_2());
                cr.setDist(sub.getDistrict_2());
                cr.setStreet(sub.getStreet_2());
                cr.setStreet_id(sub.getStreet_id_2());
                argus.add(cr);
            }
            if (!TextUtils.isEmpty(sub.getDistrict_3())) {
                CollectRegion cr = new CollectRegion();
                cr.setDist_id(sub.getDist_id_3());
                cr.setDist(sub.getDistrict_3());
                cr.setStreet(sub.getStreet_3());
                cr.setStreet_id(sub.getStreet_id_3());
                argus.add(cr);
            }
            //小区
            if (!TextUtils.isEmpty(sub.getBlock_name())) {
                // Row 1 is always visible, so only its text is set; rows 2 to 5 are also made
                // visible when filled.
                loupan_name_1.setText(sub.getBlock_name());
            }
            if (!TextUtils.isEmpty(sub.getBlock_name_2())) {
                loupan_name_2.setText(sub.getBlock_name_2());
                loupan2.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(sub.getBlock_name_3())) {
                loupan_name_3.setText(sub.getBlock_name_3());
                loupan3.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(sub.getBlock_name_4())) {
                loupan_name_4.setText(sub.getBlock_name_4());
                loupan4.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(sub.getBlock_name_5())) {
                loupan_name_5.setText(sub.getBlock_name_5());
                loupan5.setVisibility(View.VISIBLE);
            }
        }

        // Summary is "dist-street" plus a tab per region, e.g. regions A/x and B/y give
        // "A-x\tB-y\t"; with no regions the text is left unchanged.
        if (argus.size() > 0) {
            String msg = "";
            for (CollectRegion cr : argus) {
                msg += cr.getDist() + "-" + cr.getStreet() + "\t";
            }

            search_dist_str.setText(msg);
        }
    }


    /**
     * Makes row visibility match content, so a row holding a name is never hidden.
     */
    private void refreshUI() {
        //小区
        if (TextUtils.isEmpty(loupan_name_2.getText().toString())) {
            loupan2.setVisibility(View.GONE);
        } else {
            loupan2.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(loupan_name_3.getText().toString())) {
            loupan3.setVisibility(View.GONE);
        } else {
            loupan3.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(loupan_name_4.getText().toString())) {
            loupan4.setVisibility(View.GONE);
        } else {
            loupan4.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(loupan_name_5.getText().toString())) {
            loupan5.setVisibility(View.GONE);
        } else {
            loupan5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交数据
     */
    private void commitData() {
        // Every key is always put, using "0" or "" when nothing is set, so the request always
        // carries the full field set.
        Map<String, String> map = new HashMap<>();
        //价格
        if (price != null) {
            // The int key is turned into a string by concatenation.
            map.put("price", price.getKey() + "");
        } else {
            map.put("price", "0");
        }
        //卧室
        if (huxing != null) {
            map.put("room", huxing.getKey() + "");
        } else {
            map.put("room", "0");
        }
        //类型
        if (isSell) {
            // The type depends only on isSell, so a subscription keeps the type the screen was
            // opened with.
            map.put("type", "sell");
        } else {
            map.put("type", "rent");
        }
        //小区名称
        if (!TextUtils.isEmpty(loupan_name_1.getText().toString())) {
            // Names are sent as typed, without trimming; a hidden row always has empty text
            // because the remove buttons clear it.
            map.put("blockname", loupan_name_1.getText().toString());
        } else {
            map.put("blockname", "");
        }

        if (!TextUtils.isEmpty(loupan_name_2.getText().toString())) {
            map.put("blockname_2", loupan_name_2.getText().toString());
        } else {
            map.put("blockname_2", "");
        }
        if (!TextUtils.isEmpty(loupan_name_3.getText().toString())) {
            map.put("blockname_3", loupan_name_3.getText().toString());
        } else {
            map.put("blockname_3", "");
        }
        if (!TextUtils.isEmpty(loupan_name_4.getText().toString())) {
            map.put("blockname_4", loupan_name_4.getText().toString());
        } else {
            map.put("blockname_4", "");
        }
        if (!TextUtils.isEmpty(loupan_name_5.getText().toString())) {
            map.put("blockname_5", loupan_name_5.getText().toString());
        } else {
            map.put("blockname_5", "");

        }
        //区域、街道 初始化为空值
        map.put("district", "");
        // Defaults for all three region slots are written before the loop below overwrites the
        // ones that exist.
        map.put("dist_id", "");
        map.put("streetname", "");
        map.put("street_id", "");

        map.put("district_2", "");
        map.put("dist_id_2", "");
        map.put("streetname_2", "");
        map.put("street_id_2", "");

        map.put("district_3", "");
        map.put("dist_id_3", "");
        map.put("streetname_3", "");
        map.put("street_id_3", "");

        if (argus.size() > 0) {
            // Index i maps to the unsuffixed keys for 0 and to the _2 and _3 keys for 1 and 2; any
            // region past the third is ignored.
            for (int i = 0; i < argus.size(); i++) {
                CollectRegion cr = argus.get(i);
                if (i == 0) {
                    map.put("district", cr.getDist());
                    map.put("dist_id", cr.getDist_id());
                    map.put("streetname", cr.getStreet());
                    map.put("street_id", cr.getStreet_id());
                } else if (i == 1) {
                    map.put("district_2", cr.getDist());
                    map.put("dist_id_2", cr.getDist_id());
                    map.put("streetname_2", cr.getStreet());
                    map.put("street_id_2", cr.getStreet_id());
                } else if (i == 2) {
                    map.put("district_3", cr.getDist());
                    map.put("dist_id_3", cr.getDist_id());
                    map.put("streetname_3", cr.getStreet());
                    map.put("street_id_3", cr.getStreet_id());
                }
            }
        }
        sendData(map);
    }

    /**
     * 发送订阅信息
     */
    private void sendData(Map<String, String> map) {
        // The loading text resource is passed to RxSubscribe; the server message is always
        // toasted, but the screen closes only when getResult() is 1, so any other result leaves
        // the form open for editing.
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult result) {
                SubscribeActivity.this.showToast(result.getMsg());
                if (result.getResult() == 1) {
                    SubscribeActivity.this.finish();
                }
            }

            @Override
            protected void _onError(String message, int type) {
                // A long toast with a default failure text is used when the error message is
                // empty.
                Toast.makeText(thisInstance, TextUtils.isEmpty(message) ? "提交失败，请重试" : message, Toast.LENGTH_LONG).show();
            }
        };

        // The choice depends only on whether a bean was passed, not on its id; modify adds
        // "set_id" from the bean.
        if (sub == null) {
            HttpMethods.getInstance().addCollectSubscribe(subscriber, map);
        } else {
            map.put("set_id", sub.getId());
            HttpMethods.getInstance().modCollectSubscribe(subscriber, map);
        }
    }

    /**
     * 小区EditText是否为空
     */
    private boolean isAllEditTextEmpty() {
        // Non-short-circuit & is used on booleans; the result is true only when names 1 to 3 are
        // all empty, and names 4 and 5 are not checked, so with only name 4 filled it still
        // returns true.
        boolean r1, r2, r3;
        r1 = r2 = r3 = false;
        if (TextUtils.isEmpty(loupan_name_1.getText().toString())) {
            r1 = true;
        }
        if (TextUtils.isEmpty(loupan_name_2.getText().toString())) {
            r2 = true;
        }
        if (TextUtils.isEmpty(loupan_name_3.getText().toString())) {
            r3 = true;
        }
        return r1 & r2 & r3;
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initView by view id.
        switch (v.getId()) {
            case R.id.commit:
                commitData();
                break;
            case R.id.region:
                Intent region = new Intent(this, SelectDistrictStreetActivity.class);
                // Current regions are passed only when there are some, so the selection screen can
                // show them; with none, no extra is added.
                if (argus.size() > 0) {
                    Argus a = new Argus();
                    a.setArgus(argus);
                    region.putExtra("argus", a);
                }
                startActivityForResult(region, REQUEST_DISTRICT_STREET);
                break;
            // Reveals the first hidden row from 2 to 5 in that order; once all four are visible
            // further clicks do nothing, capping the form at five names.
            case R.id.btn1:
                if (loupan2.getVisibility() == View.GONE) {
                    loupan2.setVisibility(View.VISIBLE);
                } else if (loupan3.getVisibility() == View.GONE) {
                    loupan3.setVisibility(View.VISIBLE);
                } else if (loupan4.getVisibility() == View.GONE) {
                    loupan4.setVisibility(View.VISIBLE);
                } else if (loupan5.getVisibility() == View.GONE) {
                    loupan5.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn2:
                // Clearing the text as well as hiding the row makes commitData send "" for that
                // slot and keeps refreshUI from showing it again.
                loupan2.setVisibility(View.GONE);
                loupan_name_2.setText("");
                break;
            case R.id.btn3:
                loupan3.setVisibility(View.GONE);
                loupan_name_3.setText("");
                break;
            case R.id.btn4:
                loupan4.setVisibility(View.GONE);
                loupan_name_4.setText("");
                break;
            case R.id.btn5:
                loupan5.setVisibility(View.GONE);
                loupan_name_5.setText("");
                break;
            case R.id.price:
                Intent goPrice = new Intent(this, SearchItemSelectActivity.class);
                goPrice.putExtra("SearchItemSelectActivity.type", REQUEST_PRICE);
                SearchItems items2 = new SearchItems();
                List<KeyValue> list2;
                // The config list is copied into a new ArrayList so inserting the extra entry does
                // not change the shared houseConfig list.
                if (isSell) {
                    list2 = new ArrayList<>(BaseApplication.getInstans().houseConfig.getSell_price());
                } else {
                    list2 = new ArrayList<>(BaseApplication.getInstans().houseConfig.getRent_price());
                }

                // Extra first option with key 0 and the name meaning "no limit", the same key that
                // is submitted when no price is chosen.
                KeyValue kv2 = new KeyValue();
                kv2.setKey(0);
                kv2.setName("不限");
                list2.add(0, kv2);

                items2.setKv(list2);
                goPrice.putExtra("SearchItemSelectActivity.items", items2);
                // The current selection, which may be null, goes along so the selection screen can
                // mark it.
                goPrice.putExtra("SearchItem", price);
                startActivityForResult(goPrice, REQUEST_PRICE);
                break;
            case R.id.room:
                Intent intent4 = new Intent(this, SearchItemSelectActivity.class);
                intent4.putExtra("SearchItemSelectActivity.type", REQUEST_HUXING);
                SearchItems items4 = new SearchItems();
                // Room options come from one list whatever isSell is, copied before the "no limit"
                // entry is inserted at index 0.
                List<KeyValue> list3 = new ArrayList<KeyValue>(BaseApplication.getInstans().houseConfig.getRoom());

                KeyValue kv3 = new KeyValue();
                kv3.setKey(0);
                kv3.setName("不限");
                list3.add(0, kv3);

                items4.setKv(list3);
                intent4.putExtra("SearchItemSelectActivity.items", items4);
                intent4.putExtra("SearchItem", huxing);
                startActivityForResult(intent4, REQUEST_HUXING);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case matches one request code sent from onClick.
        switch (requestCode) {
            case REQUEST_DISTRICT_STREET:
                // Only a non-null result intent is read, whatever the result code; the region list
                // is then replaced by the returned selection.
                if (data != null) {
                    Argus a = (Argus) data.getSerializableExtra("agrus");
                    argus.clear();
                    argus.addAll(a.getArgus());
                    //  街道搜索框显示
                    if (a.getArgus().size() > 0) {
                        String msg = "";
                        for (CollectRegion cr : a.getArgus()) {
                            msg += cr.getDist() + "-" + cr.getStreet() + "\t";
                        }
                        search_dist_str.setText(msg);
                    } else {
                        search_dist_str.setText("");
                    }
                }
                break;
            case REQUEST_PRICE:
                // -1 is Activity.RESULT_OK; any other result keeps the previous selection.
                if (resultCode == -1) {
                    price = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
                    // A null selected item replaces price with null, so the submitted value
                    // becomes "0", but the old text stays on screen.
                    if (null != price) {
                        search_price_str.setText(price.getName());
                    }
                }
                break;
            case REQUEST_HUXING:
                if (resultCode == -1) {
                    // Same handling as the price case, storing the room type that commitData sends
                    // as "room".
                    huxing = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
                    if (null != huxing) {
                        search_room_str.setText(huxing.getName());
                    }
                }
                break;
        }
    }

}
