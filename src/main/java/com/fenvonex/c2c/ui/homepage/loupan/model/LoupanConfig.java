/*
 * Groups four lists as plain fields: charge types and channels as KeyValue lists, plus districts
 * and streets. The accessors store and return the same list references, and each list is null
 * until it is set.
 */
package com.fenvonex.c2c.ui.homepage.loupan.model;

import com.fenvonex.c2c.base.KeyValue;

import java.io.Serializable;
import java.util.List;

public class LoupanConfig implements Serializable{

      /**
       * Nothing here ties street entries to district entries; any pairing of the two lists is up
       * to the code that reads them.
       */
      private List<KeyValue> charge_type;
      private List<KeyValue> channel;
      private List<LoupanDistrict> district;
      private List<LoupanStreet> street;
      
      public List<KeyValue> getCharge_type() {
            return charge_type;
      }
      public void setCharge_type(List<KeyValue> charge_type) {
            this.charge_type = charge_type;
      }
      public List<KeyValue> getChannel() {
            return channel;
      }
      public void setChannel(List<KeyValue> channel) {
            this.channel = channel;
      }
      public List<LoupanDistrict> getDistrict() {
            return district;
      }
      public void setDistrict(List<LoupanDistrict> district) {
            this.district = district;
      }
      public List<LoupanStreet> getStreet() {
            return street;
      }
      public void setStreet(List<LoupanStreet> street) {
            this.street = street;
      }
      
      
}
