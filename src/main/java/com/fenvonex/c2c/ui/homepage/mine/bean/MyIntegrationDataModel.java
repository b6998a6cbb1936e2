package com.fenvonex.c2c.ui.homepage.mine.bean;

import com.fenvonex.c2c.model.DataListModel;

/**
 * The 房豆 page: the list of records is inherited from DataListModel; credit is the balance as
 * text.
 */
public class MyIntegrationDataModel extends DataListModel<IntegrationModel> {

    private String credit;

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }
}
