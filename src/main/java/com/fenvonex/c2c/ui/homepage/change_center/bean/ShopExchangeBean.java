/*
 * Serializable holder for an int credit, two ExchangeItem lists named bill and flow, and a retreat
 * string, all exposed through plain getters and setters with no checks.
 */
package com.fenvonex.c2c.ui.homepage.change_center.bean;

import java.io.Serializable;
import java.util.List;

public class ShopExchangeBean implements Serializable {
    int credit;
    List<ExchangeItem> bill;
    List<ExchangeItem> flow;
    String retreat;

    public String getRetreat() {
        return retreat;
    }

    public void setRetreat(String retreat) {
        this.retreat = retreat;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    /**
     * Returns the stored list object itself, not a copy, so changes made by the caller show up in
     * this bean; it is null until setBill runs.
     */
    public List<ExchangeItem> getBill() {
        return bill;
    }

    public void setBill(List<ExchangeItem> bill) {
        this.bill = bill;
    }

    public List<ExchangeItem> getFlow() {
        return flow;
    }

    public void setFlow(List<ExchangeItem> flow) {
        this.flow = flow;
    }
}
