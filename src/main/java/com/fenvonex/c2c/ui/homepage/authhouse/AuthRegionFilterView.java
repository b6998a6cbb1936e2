/*
 * Two-column region filter: a left list of districts and a right list of the plates (streets) of
 * the selected district, each list headed by an unrestricted "不限" row with key 0. The list
 * constructor prepends that row to the districts and a null placeholder to the street data, then
 * init groups streets by district index into children and wires both adapters. Clicking a district
 * rebuilds childrenItem in place; clicking a plate packs the district and street keys into argus
 * and reports them through OnSelectListener. openView and tabChange restore a selection from
 * outside using the same children map.
 */
package com.fenvonex.c2c.ui.homepage.authhouse;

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

public class AuthRegionFilterView extends LinearLayout {

    private ListView regionListView;// 区域listview
    private ListView plateListView;// 板块listview

    /**
     * Districts in display order; in the list constructor index 0 is the prepended "不限" entry, so
     * real districts start at 1.
     */
    private List<KeyValue> groups = new ArrayList<KeyValue>();// 区域集合
    /**
     * Street groups matched to districts by name; index 0 holds null, which every loop over it
     * skips via its null check.
     */
    private List<Street> details = new LinkedList<Street>();// 板块

    /**
     * Rows of the plate list; it is cleared and refilled in place rather than reassigned, and each
     * refill puts a "不限" row with key 0 first.
     */
    private List<KeyValue> childrenItem = new LinkedList<KeyValue>();// 板块
    /**
     * Plate lists keyed by district index in groups, filled once in init; a district with no
     * street group of the same name has no entry, so get returns null for it.
     */
    private SparseArray<List<KeyValue>> children = new SparseArray<List<KeyValue>>();// 区域的版块

    private TextAdapter earaListViewAdapter;// 区域适配器
    private TextAdapter plateListViewAdapter;// 板块适配器

    /**
     * Start rows for both lists; nothing in this class changes them from 0, so init starts on the
     * first row of each list.
     */
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;

    private String showString = "不限";

    private String current_big_area;// 确定的区域
    private String current_small_area;// 确定的板块

    private String bigArea = "";

    /**
     * Reused for every report: cleared and refilled before each listener call, so a listener that
     * keeps this list sees it change on the next selection.
     */
    List<KeyValue> argus = new ArrayList<KeyValue>();

    /**
     * Keys of the district and plate last chosen; big is set by a district click, tabChange or
     * setDefaultSelect and read by the plate click.
     */
    int big;
    int small;

    private OnSelectListener mOnSelectListener;

    public AuthRegionFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Copies the caller's lists, then inserts "不限" at groups[0] and null at details[0]; both
     * inserts must happen before init, which builds children from these indexes. Example:
     * districts [A, B] become [不限, A, B], so B's plates sit under children key 2.
     */
    public AuthRegionFilterView(Context context,
                                List<KeyValue> group, List<Street> detail) {
        super(context);
        this.groups.clear();
        this.groups.addAll(group);
        KeyValue kv = new KeyValue();
        kv.setKey(0);
        kv.setName("不限");
        this.groups.add(0, kv);
        this.details.clear();
        this.details.addAll(detail);
        this.details.add(0, null);
        init(context);
    }


    /**
     * Resets to the first real district, index 1 just past "不限", and its plates with row 0 ("不限")
     * selected. bigArea and big change only when at least one real district exists; if index 1 has
     * no plates the list holds only "不限".
     */
    public void tabChange() {
        // 值清零
        earaListViewAdapter.setSelectedPos(1);
        earaListViewAdapter.setSelectedPosition(1);
        if (groups.size() > 1) {
            bigArea = groups.get(1).getName();
            big = groups.get(1).getKey();
        }
        childrenItem.clear();
        // A copy is taken so prepending "不限" leaves the list stored in children unchanged.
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

    // 显示可视界面
    public void openView(List<KeyValue> type) {
        // A single entry cannot hold both a district and a street, so lists with fewer than two
        // entries leave the view as it is.
        if (type ==null || type.size() <=1)
            return;

        KeyValue big = null;
        KeyValue small = null;
        // Roles are found by the entry's name; if several entries share a role, the last one in
        // the list wins.
        for (KeyValue k : type) {
            if (k.getName().equals("district") || k.getName().equals("district_cj"))
                big = k;
            if (k.getName().equals("street") || k.getName().equals("block")
                    || k.getName().equals("street_cj"))
                small = k;
        }
        // Without both a district and a street the view falls back to the first real district.
        if (big == null || small == null) {
            tabChange();
            return;
        }

        childrenItem.clear();
        for (int x = 0; x < groups.size(); x++) {
            // Every district row whose key matches is selected and gets the plate list rebuilt for
            // it.
            if (big.getKey() == groups.get(x).getKey()) {
                // 设置默认位置
                earaListViewAdapter.setSelectedPos(x);
                earaListViewAdapter.setSelectedPosition(x);
                //板块
                List<KeyValue> plates = children.get(x) != null ? children.get(x) : new ArrayList<KeyValue>();
                List<KeyValue> ll = new ArrayList<KeyValue>(plates);
                KeyValue k = new KeyValue();
                k.setKey(0);
                k.setName("不限");
                ll.add(0, k);
                childrenItem.addAll(ll);

                plateListViewAdapter.notifyDataSetChanged();
                for (int i = 0; i < plates.size(); i++) {
                    KeyValue kv = plates.get(i);
                    if (kv.getKey() == small.getKey()) {
                        // Plate rows are shifted by one for the prepended "不限" row: a match at
                        // plates index 2 selects row 3.
                        plateListView.setSelection(i+1);
                        plateListViewAdapter.setSelectedPos(i+1);
                        plateListViewAdapter.setSelectedPosition(i+1);
                        plateListViewAdapter.notifyDataSetChanged();
                        break;
                    }
                }

            }
        }
    }

    /**
     * Needs groups and details filled first; with the AttributeSet constructor both are empty, so
     * children stays empty and both lists start blank.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);

        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView_detail);

        // 把板块根据city分好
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

        earaListViewAdapter = new TextAdapter(context, groups, 1);
        earaListViewAdapter.setType(1);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);

        earaListViewAdapter
                .setOnItemClickListener(new TextAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        if (position <= children.size()) {
                            bigArea = groups.get(position).getName();
                            big = groups.get(position).getKey();
                            childrenItem.clear();
                            // Choosing "不限" leaves the plate list empty and reports "不限" with an
                            // empty argus, so no district or street key is sent.
                            if (bigArea.equals("不限")) {
                                plateListViewAdapter.notifyDataSetChanged();
                                if (mOnSelectListener != null) {
                                    argus.clear();
                                    mOnSelectListener.getValue("不限", argus);
                                }
                            } else {
                                List<KeyValue> t = null;
                                // Plates are looked up again by name in details; this finds the
                                // same first matching group that init stored in children.
                                for (Street s : details) {
                                    if (s != null && s.getName().equals(bigArea)) {
                                        t = s.getList();
                                        break;
                                    }
                                }
                                List<KeyValue> list = t != null ? new ArrayList<KeyValue>(t) : new ArrayList<KeyValue>();
                                KeyValue kv = new KeyValue();
                                kv.setKey(0);
                                kv.setName("不限");
                                list.add(0, kv);
                                childrenItem.addAll(list);
                                plateListViewAdapter.notifyDataSetChanged();
                                plateListView.setSelection(0);
                                plateListViewAdapter.setSelectedPos(0);
                            }
                        }
                    }
                });

        // Plates are preloaded only when the start district has an entry in children; otherwise
        // the plate list starts empty.
        if (tEaraPosition < children.size()
                && children.get(tEaraPosition) != null) {
            List<KeyValue> list = new ArrayList<>(children.get(tEaraPosition));
            KeyValue kv = new KeyValue();
            kv.setKey(0);
            kv.setName("不限");
            list.add(0, kv);
            childrenItem.addAll(list);
        }

        // Created after the district listener is set; that listener reads this field only when a
        // click happens, by which time it is assigned.
        plateListViewAdapter = new TextAdapter(context, childrenItem, 2);

        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter
                .setOnItemClickListener(new TextAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // Builds a district/street pair from the stored big and bigArea plus the
                        // clicked plate. Example: district key 12 named "A" with plate row 0 sends
                        // keys 12 and 0, and the listener gets "A" as text.
                        showString = childrenItem
                                .get(position).getName();
                        small = childrenItem
                                .get(position).getKey();
                        argus.clear();

                        KeyValue keyValue0 = new KeyValue();
                        keyValue0.setKey(big);
                        keyValue0.setName("district");
                        keyValue0.setShowText(bigArea);
                        argus.add(keyValue0);

                        KeyValue keyValue1 = new KeyValue();
                        keyValue1.setKey(small);
                        keyValue1.setName("street");
                        keyValue1.setShowText(showString);
                        argus.add(keyValue1);

                        if (mOnSelectListener != null) {
                            // The swap of "不限" for the district name happens only when a listener
                            // is set; without one, showString keeps the plate name.
                            if (showString.equals("不限")) {
                                showString = bigArea;
                            }
                            mOnSelectListener.getValue(showString, argus);
                        }
                    }
                });

        // Initial display text is the start plate's name with "不限" stripped, so an unrestricted
        // start, or an empty plate list that keeps the default "不限", yields an empty string.
        if (tBlockPosition < childrenItem.size())
            showString = childrenItem.get(tBlockPosition)
                    .getName();
        if (showString.contains("不限"))
            showString = showString.replace("不限", "");

        setDefaultSelect();

    }

    /**
     * 设置初始化选中
     */
    public void setDefaultSelect() {
        // Skipped when the start index is past the district list, e.g. groups is empty; then
        // nothing is selected and bigArea stays empty.
        if (groups != null && groups.size() > tEaraPosition) {
            regionListView.setSelection(tEaraPosition);
            bigArea = groups.get(tEaraPosition).getName();
            big = groups.get(tEaraPosition).getKey();
            plateListView.setSelection(tBlockPosition);
        }
    }


    public interface OnSelectListener {
        void getValue(String showText, List<KeyValue> argus);
    }

    public String getShowText() {
        return showString;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }
}
