/*
 * Serializable holder for one street of the filter. Ids are text, so match a street to its
 * district with equals on district_id, not with ==.
 */
package com.fenvonex.c2c.ui.homepage.loupan.model;

import java.io.Serializable;

/**
 * A street in the project filter list; district_id ties it to its LoupanDistrict.
 */
public class LoupanStreet implements Serializable {

      private String id;
      /**
       * A null or unknown id leaves the street matching no district.
       */
      private String district_id;
      private String street_name;

      public String getId() {
            return id;
      }

      public void setId(String id) {
            this.id = id;
      }

      public String getDistrict_id() {
            return district_id;
      }

      public void setDistrict_id(String district_id) {
            this.district_id = district_id;
      }

      public String getStreet_name() {
            return street_name;
      }

      public void setStreet_name(String street_name) {
            this.street_name = street_name;
      }
}
