/*
 * Stores a flat record of int flags and counters and String values, plus a list of BrokerInfoModel
 * and a list of MatchModel, each read and written by its own getter and setter with no validation
 * or derivation. Several fields are declared among the methods rather than at the top, which
 * changes nothing about how they behave or are serialized.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import java.io.Serializable;
import java.util.List;

/**
 * Types differ from the neighbouring models. esta is an int here but a String in
 * CooperateFlowModel and CooperateProcessModel, and cooperate_type is an int here but a String in
 * BaseHouseModel. coop_list holds BrokerInfoModel rather than CooperateFlowModel. Values copied
 * between these classes therefore need explicit conversion.
 */
public class CooperateModel implements Serializable {
  private int esta;
  private int cooperate_type;

  private String cooperate_id;

  private int rowid;
  private String property_type;
  private String block_name;

  private String district;
  private String street;
  private String area;

  private String room;
  private String price;
  private String commission;
  private String rent_type;
  private String create_time;


  /**
   * cooperate_num and coopnum (declared further down) are separate fields with separate accessors.
   * Setting one leaves the other unchanged, so a count must be read from the same field it was
   * written to.
   */
  private int cooperate_num;
  private String coop_state;
  /**
   * close_state, delete_state, modify_state and is_share are ints that default to 0 when never
   * set, so an unset flag reads the same as an explicit 0.
   */
  private int close_state;

  private int is_share;
  /**
   * getCoop_list and getMatches return the stored lists themselves. Both are null until set, so
   * check before iterating.
   */
  private List<BrokerInfoModel> coop_list;

  private int delete_state;


  public int getEsta() {
    return esta;
  }

  public void setEsta(int esta) {
    this.esta = esta;
  }

  public int getCooperate_type() {
    return cooperate_type;
  }

  public void setCooperate_type(int cooperate_type) {
    this.cooperate_type = cooperate_type;
  }

  public String getCooperate_id() {
    return cooperate_id;
  }

  public void setCooperate_id(String cooperate_id) {
    this.cooperate_id = cooperate_id;
  }

  public int getRowid() {
    return rowid;
  }

  public void setRowid(int rowid) {
    this.rowid = rowid;
  }

  public String getProperty_type() {
    return property_type;
  }

  public void setProperty_type(String property_type) {
    this.property_type = property_type;
  }

  public String getBlock_name() {
    return block_name;
  }

  public void setBlock_name(String block_name) {
    this.block_name = block_name;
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

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getCommission() {
    return commission;
  }

  public void setCommission(String commission) {
    this.commission = commission;
  }

  public String getRent_type() {
    return rent_type;
  }

  public void setRent_type(String rent_type) {
    this.rent_type = rent_type;
  }

  public String getCreate_time() {
    return create_time;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }


  public String getCoop_state() {
    return coop_state;
  }

  public void setCoop_state(String coop_state) {
    this.coop_state = coop_state;
  }



  public void setCoop_list(List<BrokerInfoModel> coop_list) {
    this.coop_list = coop_list;
  }

  public List<BrokerInfoModel> getCoop_list() {
    return coop_list;
  }

  public int getDelete_state() {
    return delete_state;
  }

  public void setDelete_state(int delete_state) {
    this.delete_state = delete_state;
  }

  public int getModify_state() {
    return modify_state;
  }

  public void setModify_state(int modify_state) {
    this.modify_state = modify_state;
  }

  /**
   * modify_state is declared after its accessors. Java resolves fields regardless of position, and
   * default serialization includes it like any other field.
   */
  private int modify_state;

  public int getClose_state() {
    return close_state;
  }

  public void setClose_state(int close_state) {
    this.close_state = close_state;
  }

  private int wantnum;

  public int getWantnum() {
    return wantnum;
  }

  public void setWantnum(int wantnum) {
    this.wantnum = wantnum;
  }

  /**
   * commission_price is independent of price and commission; nothing here computes it from them.
   */
  private String commission_price;

  public String getCommission_price() {
    return commission_price;
  }

  public void setCommission_price(String commission_price) {
    this.commission_price = commission_price;
  }


  private int coopnum;

  public void setCoopnum(int coopnum) {
    this.coopnum = coopnum;
  }

  public int getCoopnum() {
    return coopnum;
  }

  public int getCooperate_num() {
    return cooperate_num;
  }

  public void setCooperate_num(int cooperate_num) {
    this.cooperate_num = cooperate_num;
  }

  public int getIs_share() {
    return is_share;
  }

  public void setIs_share(int is_share) {
    this.is_share = is_share;
  }

  public String getHouse_type() {
    return house_type;
  }


  public void setHouse_type(String house_type) {
    this.house_type = house_type;
  }

  private String house_type;

  private List<MatchModel> matches;

  public void setMatches(List<MatchModel> matches) {
    this.matches = matches;
  }

  public List<MatchModel> getMatches() {
    return matches;
  }
}
