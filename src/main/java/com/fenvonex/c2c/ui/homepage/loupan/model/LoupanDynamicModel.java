package com.fenvonex.c2c.ui.homepage.loupan.model;

import java.io.Serializable;

/**
 * One piece of project news (楼盘动态). In the detail answer it is the newest item and
 * total_count tells how many there are; list items leave total_count at 0.
 */
public class LoupanDynamicModel implements Serializable {

      private int total_count;//动态条数
      private String content;
      private String create_date;

      public int getTotal_count() {
            return total_count;
      }

      public void setTotal_count(int total_count) {
            this.total_count = total_count;
      }

      public String getContent() {
            return content;
      }

      public void setContent(String content) {
            this.content = content;
      }

      public String getCreate_date() {
            return create_date;
      }

      public void setCreate_date(String create_date) {
            this.create_date = create_date;
      }
}
