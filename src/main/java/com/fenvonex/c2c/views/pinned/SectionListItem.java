/*
 * Pairs one data object with the section title it is grouped under.
 */
package com.fenvonex.c2c.views.pinned;

/**
 * 分组列表中的一项：数据本身和它所在分组的标题（如首字母）。
 */
public class SectionListItem {
    public Object item;
    public String section;

    public SectionListItem(Object item, String section) {
        this.item = item;
        this.section = section;
    }
}
