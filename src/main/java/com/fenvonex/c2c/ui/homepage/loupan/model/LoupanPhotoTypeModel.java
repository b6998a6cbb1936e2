/*
 * Holds four separate LoupanPhotoModel lists, one per photo group. The accessors store and return
 * the same list objects, and any list left unset reads as null rather than empty.
 */
package com.fenvonex.c2c.ui.homepage.loupan.model;

import java.io.Serializable;
import java.util.List;

public class LoupanPhotoTypeModel implements Serializable{
      /**
       * The groups are told apart only by the number suffix on each field name. Adding another
       * group means adding a new field and accessor pair, since nothing here iterates over the
       * groups.
       */
      private List<LoupanPhotoModel> type_1;//外景
      private List<LoupanPhotoModel> type_2;//内景
      private List<LoupanPhotoModel> type_3;//沙盘
      private List<LoupanPhotoModel> type_4;//样板房
      public List<LoupanPhotoModel> getType_1() {
            return type_1;
      }
      public void setType_1(List<LoupanPhotoModel> type_1) {
            this.type_1 = type_1;
      }
      public List<LoupanPhotoModel> getType_2() {
            return type_2;
      }
      public void setType_2(List<LoupanPhotoModel> type_2) {
            this.type_2 = type_2;
      }
      public List<LoupanPhotoModel> getType_3() {
            return type_3;
      }
      public void setType_3(List<LoupanPhotoModel> type_3) {
            this.type_3 = type_3;
      }
      public List<LoupanPhotoModel> getType_4() {
            return type_4;
      }
      public void setType_4(List<LoupanPhotoModel> type_4) {
            this.type_4 = type_4;
      }
      
      

}
