/*
 * Pairs a list of KeyValue groups with a list of Street details. Both lists are stored and
 * returned by reference, so later changes to a passed list show through the getters.
 */
package com.fenvonex.c2c.ui.homepage.mine.bean;

import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.ui.homepage.loading.bean.Street;

import java.io.Serializable;
import java.util.List;

public class MultiChoiceModel implements Serializable{
    /**
     * A fixed serialVersionUID keeps serialized instances readable while it stays the same;
     * changing it makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = 2220477138402061674L;
    private List<KeyValue> groups;
    private List<Street> details;

    public List<KeyValue> getGroups() {
        return groups;
    }

    public void setGroups(List<KeyValue> groups) {
        this.groups = groups;
    }

    public List<Street> getDetails() {
        return details;
    }

    public void setDetails(List<Street> details) {
        this.details = details;
    }
}
