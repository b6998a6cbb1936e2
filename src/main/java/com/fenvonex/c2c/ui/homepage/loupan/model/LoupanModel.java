/*
 * Holds one listing's data as plain mutable fields, each with a getter and setter and no logic
 * between them. A value read back is exactly the last value set, or the Java default (null, 0 or
 * 0.0) if none was. Nearly all values, including prices, times, rates and counts, are kept as
 * text, so parsing and checking fall to callers. Commission plans arrive both as a
 * CommissionPlanModel list and as one separate CommissionPlanModel, and every List field is shared
 * by reference with whoever sets or reads it.
 */
package com.fenvonex.c2c.ui.homepage.loupan.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape;
 * changing any field changes that id, and earlier serialized copies then fail to load.
 */
public class LoupanModel implements Serializable {

      /**
       * This is a primitive int, so an unset id reads as 0 rather than null, and a missing id
       * cannot be told apart from a real id of 0.
       */
      private int id;
      private String lp_name;
      private String street;
      private String district;
      /**
       * Kept apart from lp_price as separate text; nothing in this class combines the two, so
       * pairing a price with its type is left to callers.
       */
      private String price_type;
      private String lp_price;
      private String lp_thumb;
      /**
       * List fields have no default value and stay null until a setter runs, so readers must guard
       * against null as well as against an empty list.
       */
      private List<String> lp_channel;
      private List<String> lp_tag;
      private String lp_info;
      /**
       * Holds commission plans as a list, independently of charge1; setting one never updates the
       * other.
       */
      private List<CommissionPlanModel> charge;
      /**
       * This single plan may be null even when the charge list has entries, since no code here
       * fills it from that list.
       */
      private CommissionPlanModel charge1;
      private String from;
      /**
       * lp_kptime and lp_jftime are raw strings, not date types, so ordering or comparing them
       * needs parsing by the caller.
       */
      private String lp_kptime;
      private String lp_jftime;
      private String lp_decorate;
      private String build_type;
      private String lp_kfs;
      private String lp_loc;
      private String lp_saleaddr;
      private String lp_coverarea;
      /** 经度*/
      private double lng;
      /**纬度*/
      private double lat;
      /** 建筑面积 */
      private String lp_buildarea;
      private String lp_yznums;
      private String lp_property;
      private String lp_traffic;
      private String lp_around;
      /**
       * lp_tprice1 and lp_tprice2 are independent strings; no rule here keeps one below the other
       * or ties either to lp_price.
       */
      private String lp_tprice1;
      private String lp_tprice2;
      /**
       * Rates are stored exactly as received, so both "2.5" and "2.5%" pass through unchanged; any
       * code that computes with them must parse them and handle malformed or null text.
       */
      private String lp_dfl;
      private String lp_viresrate;
      private String lp_cubagerate;

      private String lp_chwinfo;
      /** 物业服务费 */
      private String lp_servprice;
      /** 物业公司 */
      private String lp_wygs;
      /** 销售状态 */
      private String lp_sale;

      /** 分销佣金标签 */
      private String charge_title1;
      /** 优惠政策 */
      private String lp_chinfo1;
      /** 提成政策 */
      private String lp_point;
      private String lp_collection;
      /** 置业顾问鼓励政策 */
      private String encourage_info;
      /** 项目对外合作信息 */
      private String charge_info;
      /** 是否对外合作 1:可对外合作  2:不可对外合作 */
      private String lp_cooperate;
      /** 项目对接人手机号码  */
      private String lp_field_contact ;
    //合作开始时间
      private String cooper_start;
    //合作结束时间
      private String cooper_end;
    //基础曝光数
      private String base_see_count;
    //真实曝光数
      private String real_see_count;
    //基础结佣数
      private String base_report_count;
    //真实结佣数
      private String real_report_count;

      private List<String> pic_tag;


      public int getId() {
            return id;
      }

      public void setId(int id) {
            this.id = id;
      }

      public String getLp_name() {
            return lp_name;
      }

      public void setLp_name(String lp_name) {
            this.lp_name = lp_name;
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

      public String getPrice_type() {
            return price_type;
      }

      public void setPrice_type(String price_type) {
            this.price_type = price_type;
      }

      public String getLp_price() {
            return lp_price;
      }

      public void setLp_price(String lp_price) {
            this.lp_price = lp_price;
      }

      public String getLp_thumb() {
            return lp_thumb;
      }

      public void setLp_thumb(String lp_thumb) {
            this.lp_thumb = lp_thumb;
      }

      /**
       * Returns the stored list itself, not a copy, so adding or removing items through the result
       * changes this model for every other holder.
       */
      public List<String> getLp_channel() {
            return lp_channel;
      }

      /**
       * Keeps the caller's list reference as is; later changes the caller makes to that list show
       * up here, and passing null clears the field.
       */
      public void setLp_channel(List<String> lp_channel) {
            this.lp_channel = lp_channel;
      }
      
      public void setLp_tag(List<String> lp_tag) {
          this.lp_tag = lp_tag;
      }
      public List<String> getLp_tag() {
          return lp_tag;
      }
      public String getLp_info() {
            return lp_info;
      }

      public void setLp_info(String lp_info) {
            this.lp_info = lp_info;
      }

      /**
       * Returns the live list; editing a CommissionPlanModel taken from it edits the plan this
       * model holds.
       */
      public List<CommissionPlanModel> getCharge() {
            return charge;
      }

      public void setCharge(List<CommissionPlanModel> charge) {
            this.charge = charge;
      }

      public CommissionPlanModel getCharge1() {
            return charge1;
      }

      public void setCharge1(CommissionPlanModel charge1) {
            this.charge1 = charge1;
      }

      public String getFrom() {
            return from;
      }

      public void setFrom(String from) {
            this.from = from;
      }

      public String getLp_kptime() {
            return lp_kptime;
      }

      public void setLp_kptime(String lp_kptime) {
            this.lp_kptime = lp_kptime;
      }

      public String getLp_jftime() {
            return lp_jftime;
      }

      public void setLp_jftime(String lp_jftime) {
            this.lp_jftime = lp_jftime;
      }

      public String getLp_decorate() {
            return lp_decorate;
      }

      public void setLp_decorate(String lp_decorate) {
            this.lp_decorate = lp_decorate;
      }

      public String getBuild_type() {
            return build_type;
      }

      public void setBuild_type(String build_type) {
            this.build_type = build_type;
      }

      public String getLp_kfs() {
            return lp_kfs;
      }

      public void setLp_kfs(String lp_kfs) {
            this.lp_kfs = lp_kfs;
      }

      public String getLp_loc() {
            return lp_loc;
      }

      public void setLp_loc(String lp_loc) {
            this.lp_loc = lp_loc;
      }

      public String getLp_saleaddr() {
            return lp_saleaddr;
      }

      public void setLp_saleaddr(String lp_saleaddr) {
            this.lp_saleaddr = lp_saleaddr;
      }

      public String getLp_coverarea() {
            return lp_coverarea;
      }

      public void setLp_coverarea(String lp_coverarea) {
            this.lp_coverarea = lp_coverarea;
      }

      public String getLp_buildarea() {
            return lp_buildarea;
      }

      public void setLp_buildarea(String lp_buildarea) {
            this.lp_buildarea = lp_buildarea;
      }

      /**
       * Returns 0.0 when setLng was never called, which is also a valid coordinate, so an unset
       * position cannot be told apart from one at zero by this value alone.
       */
      public double getLng() {
            return lng;
      }

      public void setLng(double lng) {
            this.lng = lng;
      }

      /**
       * As with getLng, an unset latitude reads as 0.0.
       */
      public double getLat() {
            return lat;
      }

      public void setLat(double lat) {
            this.lat = lat;
      }

      public String getLp_yznums() {
            return lp_yznums;
      }

      public void setLp_yznums(String lp_yznums) {
            this.lp_yznums = lp_yznums;
      }

      public String getLp_property() {
            return lp_property;
      }

      public void setLp_property(String lp_property) {
            this.lp_property = lp_property;
      }

      public String getLp_traffic() {
            return lp_traffic;
      }

      public void setLp_traffic(String lp_traffic) {
            this.lp_traffic = lp_traffic;
      }

      public String getLp_around() {
            return lp_around;
      }

      public void setLp_around(String lp_around) {
            this.lp_around = lp_around;
      }

      public String getLp_tprice1() {
            return lp_tprice1;
      }

      public void setLp_tprice1(String lp_tprice1) {
            this.lp_tprice1 = lp_tprice1;
      }

      public String getLp_tprice2() {
            return lp_tprice2;
      }

      public void setLp_tprice2(String lp_tprice2) {
            this.lp_tprice2 = lp_tprice2;
      }

      public String getLp_dfl() {
            return lp_dfl;
      }

      public void setLp_dfl(String lp_dfl) {
            this.lp_dfl = lp_dfl;
      }

      public String getLp_viresrate() {
            return lp_viresrate;
      }

      public void setLp_viresrate(String lp_viresrate) {
            this.lp_viresrate = lp_viresrate;
      }

      public String getLp_cubagerate() {
            return lp_cubagerate;
      }

      public void setLp_cubagerate(String lp_cubagerate) {
            this.lp_cubagerate = lp_cubagerate;
      }

      public String getLp_chwinfo() {
            return lp_chwinfo;
      }

      public void setLp_chwinfo(String lp_chwinfo) {
            this.lp_chwinfo = lp_chwinfo;
      }

      public String getLp_servprice() {
            return lp_servprice;
      }

      public void setLp_servprice(String lp_servprice) {
            this.lp_servprice = lp_servprice;
      }

      public String getLp_wygs() {
            return lp_wygs;
      }

      public void setLp_wygs(String lp_wygs) {
            this.lp_wygs = lp_wygs;
      }

      public String getLp_sale() {
            return lp_sale;
      }

      public void setLp_sale(String lp_sale) {
            this.lp_sale = lp_sale;
      }

      public String getCharge_title1() {
            return charge_title1;
      }

      public void setCharge_title1(String charge_title1) {
            this.charge_title1 = charge_title1;
      }

      public String getLp_chinfo1() {
            return lp_chinfo1;
      }

      public void setLp_chinfo1(String lp_chinfo1) {
            this.lp_chinfo1 = lp_chinfo1;
      }

      public String getLp_point() {
            return lp_point;
      }

      public void setLp_point(String lp_point) {
            this.lp_point = lp_point;
      }

      public String getLp_collection() {
            return lp_collection;
      }

      public void setLp_collection(String lp_collection) {
            this.lp_collection = lp_collection;
      }

      public String getEncourage_info() {
            return encourage_info;
      }

      public void setEncourage_info(String encourage_info) {
            this.encourage_info = encourage_info;
      }

      public String getCharge_info() {
            return charge_info;
      }

      public void setCharge_info(String charge_info) {
            this.charge_info = charge_info;
      }

      /**
       * Returns the raw string; nothing here limits it to the two codes given on the field, so
       * other values or null pass through unchanged.
       */
      public String getLp_cooperate() {
            return lp_cooperate;
      }

      public void setLp_cooperate(String lp_cooperate) {
            this.lp_cooperate = lp_cooperate;
      }

      public String getLp_field_contact() {
            return lp_field_contact;
      }

      public void setLp_field_contact(String lp_field_contact) {
            this.lp_field_contact = lp_field_contact;
      }

      /**
       * The start and end are plain text, with no check that cooper_start comes before cooper_end.
       */
      public String getCooper_start() {
            return cooper_start;
      }

      public void setCooper_start(String cooper_start) {
            this.cooper_start = cooper_start;
      }

      public String getCooper_end() {
            return cooper_end;
      }

      public void setCooper_end(String cooper_end) {
            this.cooper_end = cooper_end;
      }

      /**
       * The count fields are strings, so adding a base count to a real count needs parsing first;
       * joining them with + concatenates instead, turning "3" and "4" into "34".
       */
      public String getBase_see_count() {
            return base_see_count;
      }

      public void setBase_see_count(String base_see_count) {
            this.base_see_count = base_see_count;
      }

      public String getReal_see_count() {
            return real_see_count;
      }

      public void setReal_see_count(String real_see_count) {
            this.real_see_count = real_see_count;
      }

      public String getBase_report_count() {
            return base_report_count;
      }

      public void setBase_report_count(String base_report_count) {
            this.base_report_count = base_report_count;
      }

      public String getReal_report_count() {
            return real_report_count;
      }

      public void setReal_report_count(String real_report_count) {
            this.real_report_count = real_report_count;
      }

      /**
       * Stores the given reference without a copy or a null check, like the other list setters.
       */
      public void setPic_tag(List<String> pic_tag) {
          this.pic_tag = pic_tag;
      }
      public List<String> getPic_tag() {
          return pic_tag;
      }

}
