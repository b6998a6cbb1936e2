/*
 * Serializable holder for one house type, with one getter and setter per field and no checks.
 * Every value, counts and area included, is text and stays null until it is set.
 */
package com.fenvonex.c2c.ui.homepage.loupan.model;

import java.io.Serializable;

/**
 * One house type (户型) of a new-house project: its name, layout counts, area and plan picture.
 */
public class HuXingModel implements Serializable {

      private String name;
      /**
       * room, hall and toilet are separate counts as text, e.g. "3", "2", "1"; any layout label
       * must be joined and null-guarded by the caller.
       */
      private String room;
      private String hall;
      private String toilet;
      private String area;
      private String pic;

      public String getName() {
            return name;
      }

      public void setName(String name) {
            this.name = name;
      }

      public String getRoom() {
            return room;
      }

      public void setRoom(String room) {
            this.room = room;
      }

      public String getHall() {
            return hall;
      }

      public void setHall(String hall) {
            this.hall = hall;
      }

      public String getToilet() {
            return toilet;
      }

      public void setToilet(String toilet) {
            this.toilet = toilet;
      }

      public String getArea() {
            return area;
      }

      public void setArea(String area) {
            this.area = area;
      }

      public String getPic() {
            return pic;
      }

      public void setPic(String pic) {
            this.pic = pic;
      }
}
