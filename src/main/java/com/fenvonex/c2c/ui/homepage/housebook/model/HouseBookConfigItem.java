/*
 * Holds a set of option lists as a Serializable bean with no logic of its own. Each field is a
 * list that stays null until its setter runs, and each getter hands back the very list last passed
 * in, so a caller that edits a returned list edits this object. Java serialization of an instance
 * only succeeds if the elements in every non-null list are themselves Serializable.
 */
package com.fenvonex.c2c.ui.homepage.housebook.model;

import com.fenvonex.c2c.base.KeyValue;

import java.io.Serializable;
import java.util.List;

public class HouseBookConfigItem implements Serializable {

    /**
     * The *_kvs lists hold KeyValue entries and are separate from the plain String lists further
     * down. Nothing here links, for example, deposit_kvs to deposit, so keeping related lists in
     * step is up to the caller.
     */
    private List<KeyValue> property_kvs;//产权证类型
    private List<KeyValue> deposit_kvs;//付款方式
    private List<KeyValue> rent_tag_kvs;//租房标签
    private List<KeyValue> house_pics_name_kvs;//房源图片
    private List<KeyValue> loupan_pics_name_kvs;//楼盘图片
    private List<KeyValue> house_tag_kvs;//房源标签
    private List<KeyValue> loupan_tag_kvs;//楼盘标签
    private List<String> property_type;
    private List<String> tag;
    private List<String> pics_name;
    private List<String> deposit;
    /**
     * Unlike the other fields, pic and music hold model objects rather than strings or KeyValue
     * entries.
     */
    private List<CoverModel> pic;
    private List<MusicModel> music;
    private List<String> roompics_name;

    public List<String> getProperty_type() {
        return property_type;
    }

    public void setProperty_type(List<String> property_type) {
        this.property_type = property_type;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<String> getPics_name() {
        return pics_name;
    }

    public void setPics_name(List<String> pics_name) {
        this.pics_name = pics_name;
    }

    public List<String> getDeposit() {
        return deposit;
    }

    public void setDeposit(List<String> deposit) {
        this.deposit = deposit;
    }

    public List<CoverModel> getPic() {
        return pic;
    }

    public void setPic(List<CoverModel> pic) {
        this.pic = pic;
    }

    public List<MusicModel> getMusic() {
        return music;
    }

    public void setMusic(List<MusicModel> music) {
        this.music = music;
    }

    public List<KeyValue> getProperty_kvs() {
        return property_kvs;
    }

    public void setProperty_kvs(List<KeyValue> property_kvs) {
        this.property_kvs = property_kvs;
    }

    public List<KeyValue> getRent_tag_kvs() {
        return rent_tag_kvs;
    }

    public void setRent_tag_kvs(List<KeyValue> rent_tag_kvs) {
        this.rent_tag_kvs = rent_tag_kvs;
    }

    public List<KeyValue> getHouse_pics_name_kvs() {
        return house_pics_name_kvs;
    }

    public void setHouse_pics_name_kvs(List<KeyValue> house_pics_name_kvs) {
        this.house_pics_name_kvs = house_pics_name_kvs;
    }

    public List<KeyValue> getLoupan_pics_name_kvs() {
        return loupan_pics_name_kvs;
    }

    public void setLoupan_pics_name_kvs(List<KeyValue> loupan_pics_name_kvs) {
        this.loupan_pics_name_kvs = loupan_pics_name_kvs;
    }

    /**
     * Setting a list to null is accepted; the getter then returns null, so readers must check
     * before iterating.
     */
    public void setDeposit_kvs(List<KeyValue> deposit_kvs) {
        this.deposit_kvs = deposit_kvs;
    }

    public List<KeyValue> getDeposit_kvs() {
        return deposit_kvs;
    }

    public List<KeyValue> getHouse_tag_kvs() {
        return house_tag_kvs;
    }

    public void setHouse_tag_kvs(List<KeyValue> house_tag_kvs) {
        this.house_tag_kvs = house_tag_kvs;
    }

    public List<KeyValue> getLoupan_tag_kvs() {
        return loupan_tag_kvs;
    }

    public void setLoupan_tag_kvs(List<KeyValue> loupan_tag_kvs) {
        this.loupan_tag_kvs = loupan_tag_kvs;
    }

    /**
     * roompics_name is a field of its own, separate from pics_name and the picture *_kvs lists.
     */
    public List<String> getRoompics_name() {
        return roompics_name;
    }

    public void setRoompics_name(List<String> roompics_name) {
        this.roompics_name = roompics_name;
    }
}
