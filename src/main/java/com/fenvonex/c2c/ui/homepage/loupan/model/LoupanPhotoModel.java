/*
 * Serializable holder of a single photo address, with a plain getter and setter; it is null until
 * set and is never checked.
 */
package com.fenvonex.c2c.ui.homepage.loupan.model;

import java.io.Serializable;

/**
 * One project photo; img_src is its address.
 */
public class LoupanPhotoModel implements Serializable {

      private String img_src;

      public String getImg_src() {
            return img_src;
      }

      public void setImg_src(String img_src) {
            this.img_src = img_src;
      }
}
