/*
 * Shows a single-choice list of KeyValue options for a popup filter. init inflates the layout and
 * binds a TextAdapter to the view's own items list. A row click builds one "house_type" KeyValue
 * and reports it through OnSelectListener. openView highlights the row given by a key, and
 * setItems replaces the options and resets the highlight to the first row.
 */
package com.fenvonex.c2c.ui.homepage.poster;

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

public class QueryFilterView extends RelativeLayout {
    private ListView mListView;
    private TextAdapter adapter;
    private OnSelectListener mOnSelectListener;

    private List<KeyValue> items = new ArrayList<>();
    /**
     * Updated only when a row is clicked while a listener is set. Until then getShowText returns
     * this initial text.
     */
    private String showText = "item1";


    public QueryFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public QueryFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The options are copied into this view's own list, so later changes to the caller's list do
     * not change the rows shown.
     */
    public QueryFilterView(Context context, List<KeyValue> items) {
        super(context);
        this.items.clear();
        for (KeyValue kv : items) {
            this.items.add(kv);
        }
        init(context);
    }

    public List<KeyValue> getItems() {
        return items;
    }

    /**
     * The contents are replaced in place, not swapped for a new list, because the adapter keeps
     * the same list object. The highlight then returns to row 0.
     */
    public void setItems(List<KeyValue> items) {
        this.items.clear();
        for (KeyValue kv : items) {
            this.items.add(kv);
        }
        adapter.notifyDataSetChanged();
        mListView.setSelection(0);
        adapter.setSelectedPos(0);
    }

    /**
     * Uses the key as the row index. For example, key 2 with the list built by PosterListActivity
     * highlights the third row. A null argument leaves the current highlight as it is.
     */
    public void openView(KeyValue kv) {
        if (kv != null) {
            mListView.setSelection(kv.getKey());
            adapter.setSelectedPos(kv.getKey());
        }
    }


    public TextAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TextAdapter adapter) {
        this.adapter = adapter;
    }

    public String getShowText() {
        return showText;
    }


    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_price_area, this, true);

        mListView = (ListView) findViewById(R.id.listView);
        // The adapter receives the same items instance that setItems refills, which is why
        // notifyDataSetChanged is enough to show new options.
        adapter = new TextAdapter(context, items, 0);
        adapter.setTextSize(17);
        mListView.setAdapter(adapter);

        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Clicks are ignored until a listener is set, and showText does not change for
                // them.
                if (mOnSelectListener != null) {
                    showText = items.get(position).getName();
                    KeyValue kv = new KeyValue();
                    // The reported value always carries the name "house_type" and copies the
                    // clicked row's key and label. The label is also passed separately as the
                    // first argument.
                    kv.setName("house_type");
                    argus.clear();
                    kv.setKey(items.get(position).getKey());
                    kv.setShowText(showText);
                    argus.add(kv);
                    mOnSelectListener.getValue(items.get(position).getName(), argus);

                }
            }
        });

        mListView.setSelection(0);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * The same list instance is cleared and refilled on each click, so a listener that keeps the
     * list sees it change on the next selection.
     */
    List<KeyValue> argus = new ArrayList<>();

    public interface OnSelectListener {
        void getValue(String showText, List<KeyValue> argu);
    }

}
