package com.fenvonex.c2c.ui.homepage.search.model;

import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.ui.adapter.MoreFilterItemsAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the "更多" filter screen: the title shown, the request parameter name it sets
 * (e.g. "room") and its options. itemsAdapter is the grid adapter MoreFiterAdapter makes for the
 * options; it is transient, so a copy passed in an Intent comes without it and gets a new one.
 */
public class MoreFilterModel implements Serializable {

    private String title;
    private String name;//请求参数名
    private List<KeyValue> items;
    private transient MoreFilterItemsAdapter itemsAdapter;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<KeyValue> getItems() {
        return items;
    }

    public void setItems(List<KeyValue> items) {
        this.items = items;
    }

    public MoreFilterItemsAdapter getItemsAdapter() {
        return itemsAdapter;
    }

    public void setItemsAdapter(MoreFilterItemsAdapter itemsAdapter) {
        this.itemsAdapter = itemsAdapter;
    }
}
