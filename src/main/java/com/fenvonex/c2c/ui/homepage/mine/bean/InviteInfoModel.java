package com.fenvonex.c2c.ui.homepage.mine.bean;

import com.fenvonex.c2c.model.DataListModel;

/**
 * The invite record: total is how many people were invited (as text); the people themselves
 * are the inherited list.
 */
public class InviteInfoModel extends DataListModel<InvitePersonModel> {

    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
