/*
 * Serializable bean describing one search location: district, street or block and community ids
 * with their display names, an address, two flags and a pair of map coordinates. It holds no
 * logic, and each field is read and written only through its own getter and setter. Because it
 * implements Serializable, every field type must stay serializable for Java serialization of an
 * instance to succeed.
 */
package com.fenvonex.c2c.ui.homepage.search.model;

import java.io.Serializable;

public class SearchBlockModel implements Serializable {
    private String dist_id;// 区县
    private String districtname;// 区县
    private String streetid;// 街道ID
    private String streetname;// 板块
    private String address;
    private String cmt_id;//小区id
    private String cmt_name;//小区名称

    // 是否添加标签
    private boolean isAddMark;

    // 是否新增的
    private boolean isNew;
    //经度
    private double b_map_x;
    //纬度
    private double b_map_y;

    public String getDist_id() {
        return dist_id;
    }

    public void setDist_id(String dist_id) {
        this.dist_id = dist_id;
    }

    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public String getStreetid() {
        return streetid;
    }

    public void setStreetid(String streetid) {
        this.streetid = streetid;
    }

    public String getStreetname() {
        return streetname;
    }

    public void setStreetname(String streetname) {
        this.streetname = streetname;
    }


    public void setCmt_id(String cmt_id) {
        this.cmt_id = cmt_id;
    }
    public String getCmt_id() {
        return cmt_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCmt_name() {
        return cmt_name;
    }

    public void setCmt_name(String cmt_name) {
        this.cmt_name = cmt_name;
    }

    /**
     * The boolean accessors drop the is prefix (isAddMark/setAddMark, isNew/setNew), so
     * JavaBean-style tooling sees properties named addMark and new, not isAddMark and isNew.
     */
    public boolean isAddMark() {
        return isAddMark;
    }

    public void setAddMark(boolean addMark) {
        isAddMark = addMark;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * The coordinates are primitive doubles, so a model whose position was never set reads as 0.0,
     * 0.0 rather than null.
     */
    public void setB_map_x(double b_map_x) {
        this.b_map_x = b_map_x;
    }

    public double getB_map_x() {
        return b_map_x;
    }

    public void setB_map_y(double b_map_y) {
        this.b_map_y = b_map_y;
    }

    public double getB_map_y() {
        return b_map_y;
    }
}
