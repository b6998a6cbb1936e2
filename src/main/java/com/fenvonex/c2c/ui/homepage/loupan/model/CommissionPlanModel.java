/*
 * Carries one commission plan as eight text values, each with a plain getter and setter and no
 * logic, so a value read back is the last one set, or null if none was. A parallel group of vip_
 * values sits beside the regular ones, and nothing here links the two groups.
 */
package com.fenvonex.c2c.ui.homepage.loupan.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes that id, and older serialized copies then fail to load.
 */
public class CommissionPlanModel implements Serializable{
      
      private String charge_title;
      private String charge_type;
      /**
       * charge_price and charge_ratio are separate strings; nothing here parses either one or
       * derives one from the other, so a caller computing an amount must parse them and handle
       * null.
       */
      private String charge_price;
      private String charge_ratio;
      
      private String lp_chinfo;
      private String vip_charge_price;
      private String vip_charge_type;
      private String vip_charge_ratio;
      
      
      public String getCharge_title() {
            return charge_title;
      }
      public void setCharge_title(String charge_title) {
            this.charge_title = charge_title;
      }
      public String getCharge_type() {
            return charge_type;
      }
      public void setCharge_type(String charge_type) {
            this.charge_type = charge_type;
      }
      public String getCharge_price() {
            return charge_price;
      }
      public void setCharge_price(String charge_price) {
            this.charge_price = charge_price;
      }
      public String getCharge_ratio() {
            return charge_ratio;
      }
      public void setCharge_ratio(String charge_ratio) {
            this.charge_ratio = charge_ratio;
      }
      public String getLp_chinfo() {
            return lp_chinfo;
      }
      public void setLp_chinfo(String lp_chinfo) {
            this.lp_chinfo = lp_chinfo;
      }
      
      public String getVip_charge_price() {
            return vip_charge_price;
      }
      public void setVip_charge_price(String vip_charge_price) {
            this.vip_charge_price = vip_charge_price;
      }
      public String getVip_charge_type() {
            return vip_charge_type;
      }
      public void setVip_charge_type(String vip_charge_type) {
            this.vip_charge_type = vip_charge_type;
      }
      public String getVip_charge_ratio() {
            return vip_charge_ratio;
      }
      public void setVip_charge_ratio(String vip_charge_ratio) {
            this.vip_charge_ratio = vip_charge_ratio;
      }
      
      
}
