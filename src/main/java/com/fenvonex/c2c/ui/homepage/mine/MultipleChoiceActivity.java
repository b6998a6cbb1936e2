/*
 * Shows a two-level picker, with groups on the left and each group's child items on the right, and
 * submits the chosen pair to the server. The MODEL extra supplies the groups and a parallel list
 * of details whose item lists become each group's children. TYPE chooses the argument keys carried
 * by the SearchItems that are built, and the BIG and SMALL extras preselect a pair. Clicks on
 * either list update sb and ss, the selected group and child, and openView re-syncs both lists to
 * them. Commit posts their keys and names through modifyBase and closes the screen on result 1.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.collection.adapter.TextAdapter;
import com.fenvonex.c2c.ui.homepage.collection.bean.SearchItem;
import com.fenvonex.c2c.ui.homepage.loading.bean.Street;
import com.fenvonex.c2c.ui.homepage.mine.bean.MultiChoiceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MultipleChoiceActivity extends BaseActivity implements View.OnClickListener {
    public static final String MODEL = "MultipleChoiceActivity.model";

    public static final String TYPE = "MultipleChoiceActivity.type";
    /**
     * These are the values 100 to 103, and each selects its own pair of argument keys in the click
     * handlers. preparedCreate falls back to TYPE_MATCH_MORE_REGION when the extra is absent.
     */
    public static final int TYPE_REGION = 0x64;
    public static final int TYPE_RANGE = 0x65;
    public static final int TYPE_MATCH_MORE_REGION = 0x66;
    public static final int TYPE_CUSTOMER_RANGE = 0x67;

    /**
     * Extra keys for the preselected group and child SearchItems; they are read in preparedCreate
     * and again in setDefaultSelect.
     */
    public static final String BIG = "MultipleChoiceActivity.big";
    public static final String SMALL = "MultipleChoiceActivity.small";

    public static final String SEARCH_BIG = "multiple.serach_big";
    public static final String SEARCH_SMALL = "multiple.serach_small";


    private View back;

    private ListView regionListView; // 区域listview
    private ListView plateListView; // 板块listview

    /**
     * Adapter for the left list over groups. The right adapter wraps childrenItem, which is
     * changed in place and then refreshed with notifyDataSetChanged rather than replaced.
     */
    private TextAdapter earaListViewAdapter;

    private TextAdapter plateListViewAdapter;

    /**
     * groups and details run in parallel: details at index i holds the children of the group at i,
     * and a null entry means the group has none.
     */
    private List<KeyValue> groups = new ArrayList<KeyValue>();

    private List<Street> details = new LinkedList<Street>();

    private List<KeyValue> childrenItem = new LinkedList<KeyValue>();

    /**
     * Children keyed by group index. init first stores key 0 with a null value, which SparseArray
     * still counts in size; it is replaced only when details at 0 is non-null.
     */
    private SparseArray<List<KeyValue>> children = new SparseArray<>();

    /**
     * Default group row. When a model is given, index 0 is the "不限" entry after initData, so 1 is
     * the first real group.
     */
    private int tEaraPosition = 1;

    /**
     * Default child row; row 0 is the "不限" entry whenever one has been prepended.
     */
    private int tBlockPosition = 0;

    private String showString = "不限";
    private MultiChoiceModel model;

    /**
     * 二级地区大名称
     */
    private String bigArea = "";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.multiple_view_region_1);

        // sb and ss start as the preselection, so committing without touching either list submits
        // them unchanged.
        model = (MultiChoiceModel) getIntent().getSerializableExtra(MODEL);
        type = getIntent().getIntExtra(TYPE, TYPE_MATCH_MORE_REGION);

        sb = (SearchItem) getIntent().getSerializableExtra(MultipleChoiceActivity.BIG);
        ss = (SearchItem) getIntent().getSerializableExtra(MultipleChoiceActivity.SMALL);
        if (sb != null) {
            big = sb.getKey();
            bigArea = sb.getName();
        }
    }

    SearchItem sb;
    SearchItem ss;
    int big;
    int small;
    int type = 0;

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        regionListView = (ListView) findViewById(R.id.listView);

        plateListView = (ListView) findViewById(R.id.listView_detail);

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            findViewById(R.id.bg_title).setVisibility(View.VISIBLE);
            TextView t = (TextView) findViewById(R.id.title);
            t.setText(title);
        }

        findViewById(R.id.commit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Needs at least one group. A "不限" group with key 0 and a null detail are added at index 0
        // together, which keeps both lists aligned by index.
        if (model != null) {
            groups.clear();
            groups.addAll(model.getGroups());
            details.clear();
            details.addAll(model.getDetails());
            if (!groups.get(0).getName().equals("不限")) {
                KeyValue kv = new KeyValue();
                kv.setKey(0);
                kv.setName("不限");
                groups.add(0, kv);
                details.add(0, null);
            }
        }
        // init builds the adapters and children that openView uses, so it must run first.
        init();
        openView(sb, ss);
    }

    /**
     * Returns at once unless both items are given. For a group whose key equals big's key, it
     * highlights that row and rebuilds childrenItem as "不限" followed by the group's children. It
     * then selects the child whose key equals small's key at i + 1 to skip the added row; a match
     * at children index 2 selects row 3. If no child matches, no child row is selected.
     */
    public void openView(SearchItem big, SearchItem small) {
        if (big == null || small == null) {
            return;
        }
        childrenItem.clear();
        for (int x = 0; x < groups.size(); x++) {
            KeyValue kvx = groups.get(x);
            if (big.getKey() == kvx.getKey()) {
                earaListViewAdapter.setSelectedPos(x);
                earaListViewAdapter.setSelectedPosition(x);
                List<KeyValue> list = new ArrayList<>(children.get(x));
                KeyValue kv = new KeyValue();
                kv.setKey(0);
                kv.setName("不限");
                list.add(0, kv);
                childrenItem.addAll(list);
                plateListViewAdapter.notifyDataSetChanged();
                for (int i = 0; i < children.get(x).size(); i++) {
                    KeyValue kv1 = children.get(x).get(i);
                    if (kv1.getKey() == small.getKey()) {
                        plateListView.setSelection(i + 1);
                        plateListViewAdapter.setSelectedPos(i + 1);
                        plateListViewAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 初始化地区和板块listview
     */
    private void init() {
        // After initData adds the "不限" group, details at 0 is null, so index 0 keeps no children;
        // the loop also skips any other null detail.
        children.put(0, null);
        for (int i = 0; i < details.size(); i++) {
            if (details.get(i) != null)
                children.put(i, details.get(i).getList());
        }
        earaListViewAdapter = new TextAdapter(this, groups, 1);
        earaListViewAdapter.setTextSize(17);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (position <= children.size()) {
                    // Clearing and refreshing empties the right list first; for the "不限" group it
                    // stays empty.
                    childrenItem.clear();
                    plateListViewAdapter.notifyDataSetChanged();
                    plateListViewAdapter.setSelectedPos(0);
                    plateListViewAdapter.setSelectedPosition(0);
                    plateListView.setSelection(0);
                    bigArea = groups.get(position).getName();

                    if (bigArea.equals("不限")) {
                        // 为不限时，板块相应的也为不限
                        System.out.println("bigArea.equals");
                    } else {
                        List<KeyValue> list = new ArrayList<>();
                        if (children.get(position) != null) {
                            list.addAll(children.get(position));
                        }
                        if (list.size() > 0 && !list.get(0).getName().equals("不限")) {
                            KeyValue kv = new KeyValue();
                            kv.setKey(0);
                            kv.setName("不限");
                            list.add(0, kv);
                        }
                        childrenItem.addAll(list);
                        plateListViewAdapter.notifyDataSetChanged();

                    }

                    // Picking the key-0 group sets sb to that group and ss to null, so commit
                    // sends only the district fields. Any other group leaves sb and ss as they
                    // were until a child is clicked.
                    big = groups.get(position).getKey();
                    if (big == 0) {
                        SearchItem kv = new SearchItem();
                        kv.setKey(big);
                        kv.setName(bigArea);
                        switch (type) {
                            case TYPE_REGION:
                                kv.setArguKey("district");
                                break;
                            case TYPE_RANGE:
                                kv.setArguKey("agency_id");
                                break;
                            case TYPE_MATCH_MORE_REGION:
                                kv.setArguKey("dist_id");
                                break;
                            case TYPE_CUSTOMER_RANGE:
                                kv.setArguKey("agenctcode");
                                break;
                        }
                        sb = kv;
                        ss = null;
                    }
                }
            }
        });

        // Fills the first right list from the default group, putting "不限" first unless its first
        // child is already that entry.
        if (tEaraPosition < children.size() && children.get(tEaraPosition) != null) {
            List<KeyValue> list = new ArrayList<>(children.get(tEaraPosition));
            if (list.size() > 0 && !list.get(0).getName().equals("不限")) {
                KeyValue kv = new KeyValue();
                kv.setKey(0);
                kv.setName("不限");
                list.add(0, kv);
            }
            childrenItem.addAll(list);
        }

        plateListViewAdapter = new TextAdapter(this, childrenItem, 2);
        plateListViewAdapter.setTextSize(15);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Builds the group item from big and bigArea, using the first group's name while
                // bigArea is still empty, and builds the child item from the clicked row. With
                // TYPE_REGION, for example, the two items carry "district" and "street".
                showString = childrenItem.get(position).getName();
                small = childrenItem.get(position).getKey();


                SearchItem kv = new SearchItem();
                if (bigArea.equals("")) {
                    bigArea = groups.get(0).getName();
                }
                kv.setKey(big);
                kv.setName(bigArea);

                SearchItem kv2 = new SearchItem();
                kv2.setKey(small);
                kv2.setName(showString);
                switch (type) {
                    case TYPE_REGION:
                        kv.setArguKey("district");
                        kv2.setArguKey("street");
                        break;
                    case TYPE_RANGE:
                        kv.setArguKey("agency_id");
                        kv2.setArguKey("broker_id");
                        break;
                    case TYPE_MATCH_MORE_REGION:
                        kv.setArguKey("dist_id");
                        kv2.setArguKey("street_id");
                        break;
                    case TYPE_CUSTOMER_RANGE:
                        kv.setArguKey("agenctcode");
                        kv2.setArguKey("broker_id");
                        break;
                }
                sb = kv;
                ss = kv2;
                openView(sb, ss);
            }
        });
        // showString becomes the default child's name with "不限" removed, so the default "不限" row
        // yields an empty string.
        if (tBlockPosition < childrenItem.size())
            showString = childrenItem.get(tBlockPosition).getName();
        if (showString.contains("不限"))
            showString = showString.replace("不限", "");


        // Runs last, once both adapters exist, so it can move their selections.
        setDefaultSelect();
    }


    /**
     * Without both the BIG and SMALL extras, it scrolls to the default rows and takes big and
     * bigArea from the default group. Otherwise it finds the group with argbig's key and rebuilds
     * childrenItem as the click handler does. It then selects the child with argsmall's key at its
     * own index j, because childrenItem already holds any added "不限" row.
     */
    public void setDefaultSelect() {
        SearchItem argbig = (SearchItem) getIntent().getSerializableExtra(MultipleChoiceActivity.BIG);
        SearchItem argsmall = (SearchItem) getIntent().getSerializableExtra(SMALL);
        if (argbig == null || argsmall == null) {
            regionListView.setSelection(tEaraPosition);
            big = groups.get(tEaraPosition).getKey();
            bigArea = groups.get(tEaraPosition).getName();

            plateListView.setSelection(tBlockPosition);
            return;
        }

        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getKey() == argbig.getKey()) {
                regionListView.setSelection(i);
                earaListViewAdapter.setSelectedPos(i);
                List<KeyValue> list = new ArrayList<>();
                if (children.get(i) != null) {
                    list.addAll(children.get(i));
                }
                if (list.size() > 0 && !list.get(0).getName().equals("不限")) {
                    KeyValue kv = new KeyValue();
                    kv.setKey(0);
                    kv.setName("不限");
                    list.add(0, kv);
                }

                bigArea = argbig.getName();
                big = argbig.getKey();
                childrenItem.clear();
                childrenItem.addAll(list);
                // When the group has no children, no child is searched and only the group stays
                // highlighted.
                if (children.get(i) != null) {
                    for (int j = 0; j < childrenItem.size(); j++) {
                        KeyValue kv = childrenItem.get(j);
                        if (kv.getKey() == argsmall.getKey()) {
                            plateListView.setSelection(j);
                            plateListViewAdapter.setSelectedPos(j);
                            plateListViewAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                modifyBase();
                break;
            case R.id.back:
                finish();
                break;
        }
    }


    private void modifyBase() {
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult o) {
                showToast(o.getMsg());
                if (o.getResult() == 1) {
                    finish();
                }
            }

            @Override
            protected void _onError(String message, int type) {
            }
        };

        // Only non-null selections are sent; after the key-0 group is picked, ss is null and only
        // district_id and district_name are posted. These keys are fixed for every type, and int
        // keys go out as decimal strings, so key 12 becomes "12".
        Map<String, String> map = new HashMap<>();
        if (sb != null) {
            map.put("district_id", sb.getKey()+"");
            map.put("district_name", sb.getName());
        }
        if (ss != null) {
            map.put("street_id", ss.getKey()+"");
            map.put("street_name",  ss.getName());
        }
        HttpMethods.getInstance().modifyBase(subscriber, map);
    }
}
