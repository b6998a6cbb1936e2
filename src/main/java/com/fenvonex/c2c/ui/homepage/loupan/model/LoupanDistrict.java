package com.fenvonex.c2c.ui.homepage.loupan.model;

import java.io.Serializable;

/**
 * A district in the project filter list. id "0" with the name "不限" is the no-limit entry the
 * region view adds itself.
 */
public class LoupanDistrict implements Serializable {

      private String id;
      private String district_name;

      public String getId() {
            return id;
      }

      public void setId(String id) {
            this.id = id;
      }

      public String getDistrict_name() {
            return district_name;
      }

      public void setDistrict_name(String district_name) {
            this.district_name = district_name;
      }
}
