/*
 * Backs a list adapter with one ArrayList that every read (count, item, id) and every mutator
 * shares; subclasses supply only the row views.
 */
package com.fenvonex.c2c.views.PullTORefreshView;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只需实现 getView。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // Outside 0 to size - 1, ArrayList.get throws IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    /**
     * 返回适配器持有的列表本身，对它的修改会直接反映到列表上（需要调用 notifyDataSetChanged）。
     */
    public List<T> getList() {
        return list;
    }

    /**
     * 追加数据，null 时不做任何事。不会自动刷新。
     */
    public void addAll(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
    }

    /**
     * 用新数据替换当前全部数据。不会自动刷新。
     */
    public void addAllDate(List<T> data) {
        list.clear();
        addAll(data);
    }

    public void addItem(T item) {
        list.add(item);
    }

    public void clear() {
        list.clear();
    }
}
