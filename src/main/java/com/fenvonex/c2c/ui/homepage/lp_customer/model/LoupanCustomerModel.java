package com.fenvonex.c2c.ui.homepage.lp_customer.model;

import java.io.Serializable;

/**
 * 楼盘客户: one customer in the broker's project address book. sex is 1 for a man. pinyin and
 * firstLetter are not sent by the server; the list screens fill them to sort and index by name.
 */
public class LoupanCustomerModel implements Serializable {

    private int id;
    private String name;
    private int sex;
    private String phone_1;
    private String phone_2;
    private String phone_3;
    private String remark;
    private String pinyin;//姓名拼音
    private String firstLetter;//拼音首字母

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone_1() {
        return phone_1;
    }

    public void setPhone_1(String phone_1) {
        this.phone_1 = phone_1;
    }

    public String getPhone_2() {
        return phone_2;
    }

    public void setPhone_2(String phone_2) {
        this.phone_2 = phone_2;
    }

    public String getPhone_3() {
        return phone_3;
    }

    public void setPhone_3(String phone_3) {
        this.phone_3 = phone_3;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
