/*
 * Holds the detail of one customer as two fields, the LoupanCustomerModel in customer_info and the
 * list of LoupanReportModel entries in cmt_customer_list, read and written through plain accessors
 * with no checks, so either stays null until set.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 楼盘客户详情model
 */
public class LoupanCustomerDetailModel implements Serializable {
    
    /**
     * customer_info : {}
     * cmt_customer_list : []
     */

    private LoupanCustomerModel customer_info;

    private List<LoupanReportModel> cmt_customer_list;

    public LoupanCustomerModel getCustomer_info() {
        return customer_info;
    }

    public void setCustomer_info(LoupanCustomerModel customer_info) {
        this.customer_info = customer_info;
    }

    public List<LoupanReportModel> getCmt_customer_list() {
        return cmt_customer_list;
    }

    public void setCmt_customer_list(List<LoupanReportModel> cmt_customer_list) {
        this.cmt_customer_list = cmt_customer_list;
    }

}
