/*
 * Bundles three independent parts of one detail object: a list of HuXingModel entries, one
 * LoupanModel and one LoupanDynamicModel, each null until set.
 */
package com.fenvonex.c2c.ui.homepage.loupan.model;

import java.io.Serializable;
import java.util.List;

public class LoupanDetailModel implements Serializable{

      /**
       * The getter returns this list itself, not a copy, so changes made through it are seen by
       * every holder of this model.
       */
      private List<HuXingModel> cmt_housetype;
      private LoupanModel cmt_info;
      private LoupanDynamicModel cmt_dynamic;
      
      public void setCmt_info(LoupanModel cmt_info) {
            this.cmt_info = cmt_info;
      }
      
      public LoupanModel getCmt_info() {
            return cmt_info;
      }
      
      public LoupanDynamicModel getCmt_dynamic() {
            return cmt_dynamic;
      }
      
      public void setCmt_dynamic(LoupanDynamicModel cmt_dynamic) {
            this.cmt_dynamic = cmt_dynamic;
      }
      
      public List<HuXingModel> getCmt_housetype() {
            return cmt_housetype;
      }
      
      public void setCmt_housetype(List<HuXingModel> cmt_housetype) {
            this.cmt_housetype = cmt_housetype;
      }
}
