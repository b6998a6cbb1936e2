/*
 * Serializable result holding one image URL string, set and read back unchanged with no
 * validation.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import java.io.Serializable;

public class UploadImageModel implements Serializable {

    private String image_url;

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_url() {
        return image_url;
    }
}
