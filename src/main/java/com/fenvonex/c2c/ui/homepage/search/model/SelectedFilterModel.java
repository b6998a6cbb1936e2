/*
 * Serializable record of one filter choice: the chosen KeyValue item, the title position and item
 * position it was picked at, and a name and a title. Every value is only stored and returned
 * through getters and setters, with no checks or derived values.
 */
package com.fenvonex.c2c.ui.homepage.search.model;

import com.fenvonex.c2c.base.KeyValue;

import java.io.Serializable;

/**
 * 本地保存选中过滤器
 *
 */

public class SelectedFilterModel implements Serializable {
    private String name;
    /**
     * Serializing a model with a non-null selectedItem needs KeyValue to be serializable too, or
     * Java serialization throws NotSerializableException.
     */
    private KeyValue selectedItem;
    /**
     * Both positions are primitive ints that default to 0, which is also the first valid index, so
     * a position of 0 alone can't tell an unset model from a pick of the first entry.
     */
    private int selectedTitlePosition;
    private int selectedItemPosition;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public KeyValue getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(KeyValue selectedItem) {
        this.selectedItem = selectedItem;
    }

    public int getSelectedTitlePosition() {
        return selectedTitlePosition;
    }

    public void setSelectedTitlePosition(int selectedTitlePosition) {
        this.selectedTitlePosition = selectedTitlePosition;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
