/*
 * Stores a flat set of String, int and String-array values, one boolean, a nested VIPBean and two
 * lists, one of MatchModel and one of CooperateFlowModel. Each field sits behind a getter and
 * setter that read or write it directly, so a value comes back exactly as it was set. Nothing is
 * computed, validated or converted, and no accessor depends on another or must be called in a
 * particular order.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import com.fenvonex.c2c.ui.homepage.mine.bean.VIPBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable with no declared serialVersionUID makes the JVM compute one from the
 * class shape. Adding, removing or retyping a field therefore changes it, and instances serialized
 * earlier then fail to read back with InvalidClassException. Every non-transient field is written,
 * so the VIPBean, the MatchModel and CooperateFlowModel elements and the concrete list objects
 * present at write time must all be serializable, or writeObject throws NotSerializableException.
 */
public class BaseHouseModel implements Serializable  {

    /**
     * String fields start as null and stay null until their setter runs. No getter here
     * substitutes a default, so code that formats or compares these values needs its own null
     * check.
     */
    private String rowid;
    private String cooperate_type;

    private String block_id;
    private String broker_face;
    /**
     * The four picture arrays are stored and returned by reference. getPic1 hands back the very
     * array setPic1 received, so writing into it changes this model, and a null array stays null
     * rather than becoming empty.
     */
    private String[] pic1;
    private String[] pic2;
    private String[] pic3;
    private String[] pic4;
    private String property_type;
    private String remark;
    private String floor;
    private String commission;
    /**
     * pic is an int kept apart from the four arrays, and nothing here keeps it in step with their
     * lengths. A value of 3 can sit beside a null pic1.
     */
    private int pic;
    private String tag;
    private String look;
    private String signed;
    private String commission_ratio;
    private String commission_money;

    private String commission_source;
    private String create_time;
    /**
     * Int fields such as coopnum, is_self, wantnum and is_share default to 0 when never set, so an
     * explicit 0 cannot be told apart from a value that was never supplied.
     */
    private int coopnum;

    private int is_self;
    private String price;
    private String area;
    private String room;
    private String commission_price;
    private int wantnum;
    private String rent_type;

    private String broker_id;
    private String phone;
    private String broker_name;
    private int is_share;
    private String block_name;

    private String district;

    private String street;

    private String floor_str;
    private String totalfloor;
    private int self_coop;
    private String share_url;
    private String share_title;
    private String share_content;
    private String share_pic;

    private int isfollow;
    private int is_delete;
    private int houseauth;
    private String house_type;
    /**
     * The accessors for isMore are setMore and isMore, so under JavaBean naming the property is
     * "more" while the field is "isMore". Binding by field name and binding by property name
     * therefore see different keys.
     */
    private boolean isMore;
    private int is_apply;
    private String unit_price;
    private String fitment;
    private int member_auth;
    /**
     * getVip returns the stored VIPBean instance itself, so a change made through it is visible to
     * every holder of this model.
     */
    private VIPBean vip;
    /**
     * getMatches returns the stored list itself, or null when never set, so check for null before
     * iterating.
     */
    private List<MatchModel> matches;

    /**
     * A value such as area "abc" is stored and returned unchanged. Callers that parse these
     * Strings must handle NumberFormatException themselves.
     */
    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public String getRowid() {
        return rowid;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }

    public String getCooperate_type() {
        return cooperate_type;
    }

    public void setCooperate_type(String cooperate_type) {
        this.cooperate_type = cooperate_type;
    }

    public String getBlock_id() {
        return block_id;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public String getBroker_face() {
        return broker_face;
    }

    public void setBroker_face(String broker_face) {
        this.broker_face = broker_face;
    }

    public String[] getPic1() {
        return pic1;
    }

    public void setPic1(String[] pic1) {
        this.pic1 = pic1;
    }

    public String[] getPic2() {
        return pic2;
    }

    public void setPic2(String[] pic2) {
        this.pic2 = pic2;
    }

    public String getProperty_type() {
        return property_type;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getLook() {
        return look;
    }

    public void setLook(String look) {
        this.look = look;
    }

    public String getSigned() {
        return signed;
    }

    public void setSigned(String signed) {
        this.signed = signed;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCommission_source() {
        return commission_source;
    }

    public void setCommission_source(String commission_source) {
        this.commission_source = commission_source;
    }

    public String getCommission_ratio() {
        return commission_ratio;
    }

    public void setCommission_ratio(String commission_ratio) {
        this.commission_ratio = commission_ratio;
    }

    public String getCommission_money() {
        return commission_money;
    }

    public void setCommission_money(String commission_money) {
        this.commission_money = commission_money;
    }

    public int getCoopnum() {
        return coopnum;
    }

    public void setCoopnum(int coopnum) {
        this.coopnum = coopnum;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public String getBroker_id() {
        return broker_id;
    }

    public void setBroker_id(String broker_id) {
        this.broker_id = broker_id;
    }

    public String getCommission_price() {
        return commission_price;
    }

    public void setCommission_price(String commission_price) {
        this.commission_price = commission_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * coop_list is declared among the accessors, but field position has no effect in Java, and it
     * is serialized like the other fields. Each CooperateFlowModel element can hold a
     * BaseHouseModel in house_detail, so the graph can nest or point back to this same object.
     * Java serialization writes a repeated object once and then uses a back-reference, so such a
     * loop does not recurse without end.
     */
    private List<CooperateFlowModel> coop_list;


    public void setWantnum(int wantnum) {
        this.wantnum = wantnum;
    }

    public int getWantnum() {
        return wantnum;
    }


    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public List<CooperateFlowModel> getCoop_list() {
        return coop_list;
    }

    public void setCoop_list(List<CooperateFlowModel> coop_list) {
        this.coop_list = coop_list;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setBroker_name(String broker_name) {
        this.broker_name = broker_name;
    }

    public String getBroker_name() {
        return broker_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public void setRent_type(String rent_type) {
        this.rent_type = rent_type;
    }

    public String getRent_type() {
        return rent_type;
    }

    public void setIs_apply(int is_apply) {
        this.is_apply = is_apply;
    }

    public int getIs_apply() {
        return is_apply;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setFloor_str(String floor_str) {
        this.floor_str = floor_str;
    }

    public String getFloor_str() {
        return floor_str;
    }

    public void setTotalfloor(String totalfloor) {
        this.totalfloor = totalfloor;
    }

    public String getTotalfloor() {
        return totalfloor;
    }

    public void setSelf_coop(int self_coop) {
        this.self_coop = self_coop;
    }

    public int getSelf_coop() {
        return self_coop;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setHouseauth(int houseauth) {
        this.houseauth = houseauth;
    }

    public int getHouseauth() {
        return houseauth;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getHouse_type() {
        return house_type;
    }

    public String[] getPic3() {
        return pic3;
    }

    public void setPic3(String[] pic3) {
        this.pic3 = pic3;
    }

    public String[] getPic4() {
        return pic4;
    }

    public void setPic4(String[] pic4) {
        this.pic4 = pic4;
    }

    public void setMember_auth(int member_auth) {
        this.member_auth = member_auth;
    }

    public int getMember_auth() {
        return member_auth;
    }

    public void setVip(VIPBean vip) {
        this.vip = vip;
    }

    public VIPBean getVip() {
        return vip;
    }

    public void setMatches(List<MatchModel> matches) {
        this.matches = matches;
    }

    public List<MatchModel> getMatches() {
        return matches;
    }
}
