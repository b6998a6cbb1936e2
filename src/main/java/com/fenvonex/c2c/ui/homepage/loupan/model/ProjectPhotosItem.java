package com.fenvonex.c2c.ui.homepage.loupan.model;

import java.io.Serializable;
import java.util.List;

/**
 * A named group of project photos (e.g. "效果图") for the big-photo pager.
 */
public class ProjectPhotosItem implements Serializable {

      private String itemName;
      private List<String> urlList;

      public String getItemName() {
            return itemName;
      }

      public void setItemName(String itemName) {
            this.itemName = itemName;
      }

      public List<String> getUrlList() {
            return urlList;
      }

      public void setUrlList(List<String> urlList) {
            this.urlList = urlList;
      }
}
