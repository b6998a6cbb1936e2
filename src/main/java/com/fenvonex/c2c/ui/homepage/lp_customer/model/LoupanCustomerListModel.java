package com.fenvonex.c2c.ui.homepage.lp_customer.model;

import com.fenvonex.c2c.model.DataListModel;

/**
 * 楼盘 客户信息列表model
 */

public class LoupanCustomerListModel extends DataListModel<LoupanCustomerModel>{

}
