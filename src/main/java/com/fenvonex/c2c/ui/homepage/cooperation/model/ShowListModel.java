/*
 * Serializable holder for one list of ShowModel entries; getList returns the last list set, null
 * until then.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import java.io.Serializable;
import java.util.List;

public class ShowListModel implements Serializable {

    private List<ShowModel> list;

    public List<ShowModel> getList() {
        return list;
    }

    public void setList(List<ShowModel> list) {
        this.list = list;
    }
}
