/*
 * Pairs one LoupanConfig with a list of LoupanModel entries. Both are stored and returned by
 * reference and start as null, so readers should check each before use.
 */
package com.fenvonex.c2c.ui.homepage.loupan.model;

import java.io.Serializable;
import java.util.List;

public class LoupanListModel implements Serializable{
      private LoupanConfig config;
      private List<LoupanModel> lists;
      
      public void setConfig(LoupanConfig config) {
            this.config = config;
      }
      
      public LoupanConfig getConfig() {
            return config;
      }
      
      public void setLists(List<LoupanModel> lists) {
            this.lists = lists;
      }
      
      public List<LoupanModel> getLists() {
            return lists;
      }
      
}
