/*
 * Builds a two-column region picker: the left list shows areas, and the right list shows the
 * plates of the picked area, each list headed by a "不限" entry. The data constructor puts "不限" in
 * front of the areas and a null in front of the street records, then calls init. init maps each
 * area index to the street list whose name matches it, and sets up both adapters and their click
 * handlers. Picking an area refills the childrenItem list that the plate adapter shows; picking a
 * plate reports both keys through OnSelectListener. tabChange and openView restore a selection
 * from outside, and getShowText returns the current label.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.ui.homepage.collection.adapter.TextAdapter;
import com.fenvonex.c2c.ui.homepage.loading.bean.Street;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 区域筛选 封装布局
 */
public class RegionFilterView extends LinearLayout {

    /**
     * Area entries for the left list; when built through the data constructor, index 0 is the "不限"
     * entry with key 0.
     */
    private List<KeyValue> groups = new ArrayList<>();
    /**
     * Street records matched to areas by name; index 0 is null in the data constructor, so every
     * loop over this list skips null entries.
     */
    private List<Street> details = new LinkedList<>();
    /**
     * Backing list of the plate adapter; it is only cleared and refilled in place, so the adapter
     * keeps seeing the same list object.
     */
    private List<KeyValue> childrenItem = new LinkedList<>();//存放二级分类

    private ListView regionListView;
    private ListView plateListView;

    private TextAdapter earaListViewAdapter;
    private TextAdapter plateListViewAdapter;

    private int tEaraPosition = 0;//地区选择 position
    private int tBlockPosition = 0;//板块选择 position
    private String showString = "不限";// 默认 选择区域
    private String bigArea = "";// 选择的地区
    /**
     * Keys of the current area and plate; the plate click sends them as the district_cj and
     * street_cj entries.
     */
    int big; // 地区ID
    int small;//板块ID

    /**
     * Maps an area's index in groups, not its key, to its plate list; only areas whose name
     * matches a Street get an entry, so lookups may return null.
     */
    private SparseArray<List<KeyValue>> children = new SparseArray<>();

    private OnSelectListener mOnSelectListener;
    private String current_big_area;
    private String current_small_area;
    /**
     * Reused for every callback: it is cleared and refilled before each getValue call, so the
     * listener receives the same list object each time and its contents change on the next pick.
     */
    List<KeyValue> argus = new ArrayList<>();

    /**
     * Layout constructor: groups and details stay empty here, so both lists start with no rows.
     */
    public RegionFilterView(Context context , AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 区域数据
     * @param groups 地区列表
     * @param details 板块列表
     */
    public RegionFilterView(Context context, List<KeyValue> groups, List<Street> details) {
        super(context);
        //插入不限
        this.groups.clear();
        this.groups.addAll(groups);
        // Key 0 marks the "不限" row; the null added to details below mirrors this extra first row.
        KeyValue kv = new KeyValue();
        kv.setKey(0);
        kv.setName("不限");
        this.groups.add(0, kv);
        this.details.clear();
        this.details.addAll(details);
        this.details.add(0, null);
        init(context);
    }

    //切换时刷新界面
    public void tabChange() {
        // Position 1 is the first real area after 不限; without a plate list at key 1 only 不限 is shown.
        earaListViewAdapter.setSelectedPos(1);
        earaListViewAdapter.setSelectedPosition(1);
        // With only the "不限" row present, bigArea and big keep their previous values.
        if (groups.size() > 1) {
            bigArea = groups.get(1).getName();
            big = groups.get(1).getKey();
        }
        childrenItem.clear();
        // Copies the stored plate list, so adding "不限" at the front leaves the list kept in
        // children unchanged.
        List<KeyValue> list = children.get(1) != null ? new ArrayList<KeyValue>(children.get(1)) : new ArrayList<KeyValue>();
        KeyValue kv = new KeyValue();
        kv.setKey(0);
        kv.setName("不限");
        list.add(0, kv);
        childrenItem.addAll(list);
        plateListViewAdapter.notifyDataSetChanged();

        plateListViewAdapter.setSelectedPos(0);
        plateListViewAdapter.setSelectedPosition(0);
    }

    //打开面板时刷新界面
    public void openView(List<KeyValue> kvs) {
        // Restores the selection from saved filter entries; with null or fewer than two entries it
        // does nothing.
        if (kvs != null && kvs.size() > 1) {
            KeyValue big = null;
            KeyValue small = null;
            // If several entries have matching names, the last one found wins for each of big and
            // small.
            for (KeyValue k : kvs) {
                if (k.getName().equals("district") || k.getName().equals("district_cj")) {
                    big = k;
                }
                if (k.getName().equals("street") || k.getName().equals("block") || k.getName().equals("street_cj")) {
                    small = k;
                }
            }
            // Both an area entry and a plate entry are needed; otherwise the view falls back to
            // the first real area through tabChange.
            if (big != null && small != null) {
                childrenItem.clear();
                for (int x = 0; x < groups.size(); x++) {
                    // Areas are matched by key, and the matching index x is then used to look up
                    // children, because children is keyed by index.
                    if (big.getKey() == groups.get(x).getKey()) {
                        earaListViewAdapter.setSelectedPos(x);
                        earaListViewAdapter.setSelectedPosition(x);
                        List<KeyValue> plates = children.get(x) != null ? children.get(x) : new ArrayList<KeyValue>();
                        List<KeyValue> list = new ArrayList<>(plates);
                        KeyValue kv = new KeyValue();
                        kv.setKey(0);
                        kv.setName("不限");
                        list.add(0, kv);
                        childrenItem.addAll(list);
                        plateListViewAdapter.notifyDataSetChanged();
                        // Plates are searched in the list without "不限", so a hit at i is shown at
                        // row i + 1. For example, the third plate (i = 2) is selected as row 3.
                        for (int i = 0; i < plates.size(); i++) {
                            KeyValue kv1 = plates.get(i);
                            if (kv1.getKey() == small.getKey()) {
                                plateListView.setSelection(i + 1);
                                plateListViewAdapter.setSelectedPos(i + 1);
                                plateListViewAdapter.setSelectedPosition(i + 1);
                                plateListViewAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            } else {
                //打开赋初值
                tabChange();
            }
        }
    }

    /**
     * 为地区和板块列表赋值
     */
    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_region, this, true);
        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView_detail);

        //初始化 地区板块map,group为Key
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) != null) {
                for (Street s : details) {
                    if (s != null && s.getName().equals(groups.get(i).getName())) {
                        children.put(i, s.getList());
                        break;
                    }
                }
            }
        }

        earaListViewAdapter = new TextAdapter(context, groups, 1);//创建地区适配器
        earaListViewAdapter.setType(1);
        // tEaraPosition and tBlockPosition start at 0, so the initial selection is the "不限" row of
        // each list.
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks are handled only while position is at most the number of areas that got
                // plates in children.
                if(position <= children.size()) {
                    bigArea = groups.get(position).getName();
                    big = groups.get(position).getKey();
                    childrenItem.clear();

                    // A real area looks up its plates by name again in details rather than in
                    // children.
                    if (!bigArea.equals("不限")) {
                        List<KeyValue> t = null;
                        for (Street s : details) {
                            if (s != null && s.getName().equals(bigArea)) {
                                t = s.getList();
                                break;
                            }
                        }
                        // A missing plate list still gives a one-row list that holds only "不限".
                        List<KeyValue> list = t != null ? new ArrayList<KeyValue>(t) : new ArrayList<KeyValue>();
                        KeyValue kv = new KeyValue();
                        kv.setKey(0);
                        kv.setName("不限");
                        list.add(0, kv);
                        childrenItem.addAll(list);
                        plateListViewAdapter.notifyDataSetChanged();
                        plateListView.setSelection(0);
                        plateListViewAdapter.setSelectedPos(0);
                    } else {
                        // For "不限" the plate list stays empty, and the listener gets the area
                        // label with an emptied argus.
                        plateListViewAdapter.notifyDataSetChanged();
                        if (mOnSelectListener != null) {
                            argus.clear();
                            mOnSelectListener.getValue(bigArea, argus);
                        }
                    }
                }
            }
        });

        //children.get(i) 地区对应的板块
        if (tEaraPosition < children.size()) {
            if(children.get(tEaraPosition) != null) {
                List<KeyValue> list = new ArrayList<>(children.get(tEaraPosition));
                KeyValue kv = new KeyValue();
                kv.setKey(0);
                kv.setName("不限");
                list.add(0, kv);
                childrenItem.addAll(list);
            }
        }
        plateListViewAdapter = new TextAdapter(context, childrenItem, 2);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes childrenItem directly, so row 0 is the "不限" plate with key 0.
                showString = childrenItem.get(position).getName(); //板块
                small = childrenItem.get(position).getKey();
                argus.clear();
                KeyValue kv = new KeyValue();
                kv.setKey(big);
                kv.setName("district_cj");
                kv.setShowText(bigArea);
                argus.add(kv);
                KeyValue kv1 = new KeyValue();
                kv1.setKey(small);
                kv1.setName("street_cj");
                kv1.setShowText(showString);
                argus.add(kv1);
                if (mOnSelectListener != null) {
                    // Choosing the "不限" plate reports the area name as the label, while argus
                    // still carries plate key 0; this label swap happens only when a listener is
                    // set.
                    if(showString.equals("不限")) {
                        showString = bigArea;
                    }
                    mOnSelectListener.getValue(showString ,argus);
                }
            }
        });

        //保存当前选择的板块
        if (tBlockPosition < childrenItem.size()) {
            showString = childrenItem.get(tBlockPosition).getName();
        }
        if (showString.contains("不限")) {
            showString = showString.replace("不限", "");
        }
        setDefaultSelect();
    }

    /**
     * Scrolls both lists to the starting rows and takes bigArea and big from the starting area;
     * with too few areas nothing changes.
     */
    public void setDefaultSelect() {
        if(groups != null) {
            if(groups.size() > tEaraPosition) {
                regionListView.setSelection(tEaraPosition);
                bigArea = groups.get(tEaraPosition).getName();
                big = groups.get(tEaraPosition).getKey();
                plateListView.setSelection(tBlockPosition);
            }
        }
    }

    /**
     * Returns the label from the last plate pick, or the one set in init if there has been none.
     */
    public String getShowText() {
        return showString;
    }

    public interface OnSelectListener {
        void getValue(String showText ,List<KeyValue> argus);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

}
