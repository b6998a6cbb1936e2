/*
 * Carries one loan's values as a Serializable bean of seven String fields with plain getters and
 * setters. Nothing is parsed, checked or derived here: every value stays the exact text that was
 * set, and every field is null until set.
 */
package com.fenvonex.c2c.ui.homepage.housebook.model;

import java.io.Serializable;

public class LoanModel implements Serializable{

    /**
     * Because the values are strings, a caller doing arithmetic must parse them itself and handle
     * null or non-numeric text, which this class lets through.
     */
    private String loan_first_pay;
    private String loan_total;
    private String loan_age;
    private String loan_month;
    private String loan_first_ratio;
    private String loan_ratio;
    private String loan_status;

    public String getLoan_first_pay() {
        return loan_first_pay;
    }

    public void setLoan_first_pay(String loan_first_pay) {
        this.loan_first_pay = loan_first_pay;
    }

    public String getLoan_total() {
        return loan_total;
    }

    public void setLoan_total(String loan_total) {
        this.loan_total = loan_total;
    }

    public String getLoan_age() {
        return loan_age;
    }

    public void setLoan_age(String loan_age) {
        this.loan_age = loan_age;
    }

    public String getLoan_month() {
        return loan_month;
    }

    public void setLoan_month(String loan_month) {
        this.loan_month = loan_month;
    }

    public String getLoan_first_ratio() {
        return loan_first_ratio;
    }

    public void setLoan_first_ratio(String loan_first_ratio) {
        this.loan_first_ratio = loan_first_ratio;
    }

    public String getLoan_ratio() {
        return loan_ratio;
    }

    public void setLoan_ratio(String loan_ratio) {
        this.loan_ratio = loan_ratio;
    }

    /**
     * loan_status is likewise free text, and no set of allowed values is enforced.
     */
    public void setLoan_status(String loan_status) {
        this.loan_status = loan_status;
    }

    public String getLoan_status() {
        return loan_status;
    }
}
