package com.fenvonex.c2c.ui.homepage.homepage.bean;

import java.io.Serializable;

/**
 * 首页功能入口模块
 * imageRes is filled in locally from the type; the server sends type, name, num and url.
 */
public class HomeModule implements Serializable {

    private int type;//1全城合作 2采集房源 3我的发布 4我的参与 5认证房源 6热销楼盘 7金融
    private String name;
    private int num;//角标数
    private String url;
    private int imageRes;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getUrl() {
        return url;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
