/*
 * Inflates a layout holding one ListView and shows KeyValue entries in it through a TextAdapter,
 * always with an extra "不限" entry of key 0 at the top. Tapping a row, when a listener is set,
 * stores the row's name as showText and reports it with a one-element list holding a KeyValue
 * named "area" that carries the row's key. Every constructor calls init, so the adapter exists
 * before setItems or openView can use it.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.ui.homepage.collection.adapter.TextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择的弹出框
 */
public class AreaFilterView extends RelativeLayout {
    private TextAdapter adapter;
    private ListView mListView;
    /**
     * The same list object is handed to TextAdapter in init and is later refilled in place, never
     * reassigned.
     */
    private List<KeyValue> items = new ArrayList<>();

    /**
     * Keeps "item1" until the first row is tapped while a listener is set.
     */
    private String showText = "item1";

    public List<KeyValue> getItems() {
        return items;
    }

    public void setItems(List<KeyValue> items) {
        // Copies the given entries, then inserts "不限" at index 0, so 3 areas give 4 rows with area
        // i at row i+1; a null argument throws in the for-each loop.
        this.items.clear();
        for (KeyValue kv : items) {
            this.items.add(kv);
        }
        KeyValue kv = new KeyValue();
        kv.setKey(0);
        kv.setName("不限");
        this.items.add(0, kv);
        // Refreshes the rows and moves the highlight back to the "不限" row.
        adapter.notifyDataSetChanged();
        adapter.setSelectedPos(0);
    }

    /**
     * Reused on every tap: cleared and refilled each time, so a listener that keeps this list sees
     * its contents change on the next tap.
     */
    List<KeyValue> argus = new ArrayList<>();

    public void openView(KeyValue kv) {
        if (kv != null) {
            // The entry's key is used directly as the row position for both scrolling and
            // highlighting; a null entry leaves the list unchanged.
            mListView.setSelection(kv.getKey());
            adapter.setSelectedPos(kv.getKey());
        }
    }

    public String getShowText() {
        return showText;
    }

    public AreaFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AreaFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AreaFilterView(Context context, List<KeyValue> items) {
        super(context);
        // The items are filled before init, so the adapter is built with the "不限" row already
        // present and no change notification is needed.
        this.items.clear();
        for (KeyValue kv : items) {
            this.items.add(kv);
        }
        KeyValue kv = new KeyValue();
        kv.setKey(0);
        kv.setName("不限");
        this.items.add(0, kv);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this view, which lets findViewById find the ListView just below.
        inflater.inflate(R.layout.view_price_area, this, true);
        mListView = (ListView) findViewById(R.id.listView);
        adapter = new TextAdapter(context, items, 0);
        adapter.setTextSize(17);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a listener a tap does nothing, and showText is not updated either.
                if (mOnSelectListener != null) {
                    showText = items.get(position).getName();
                    // Builds a new KeyValue with the fixed name "area" whose key comes from the
                    // tapped row, so tapping "不限" reports key 0.
                    KeyValue kv = new KeyValue();
                    kv.setName("area");
                    kv.setShowText(showText);
                    argus.clear();
                    kv.setKey(items.get(position).getKey());
                    argus.add(kv);
                    mOnSelectListener.getValue(items.get(position).getName(), argus);
                }
            }
        });
    }


    public interface OnSelectListener {

        void getValue(String name, List<KeyValue> argus);
    }

    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }
}
