package com.fenvonex.c2c.ui.homepage.share.model;

import java.io.Serializable;

/**
 * What a share carries to the share sheet: title, text, link and picture url. The fields are
 * public because most callers fill them directly; the accessors are for the rest. Title, text
 * and link start as the app name and empty text, so a field a caller leaves alone never reaches
 * the share SDK as null. share_image_url starts null; the share screens fall back to a local
 * picture when it is empty.
 */
public class ShareModel implements Serializable {

    public String share_title = "C2C经纪人";
    public String share_text = "";
    public String share_url = "";
    public String share_image_url;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image_url() {
        return share_image_url;
    }

    public void setShare_image_url(String share_image_url) {
        this.share_image_url = share_image_url;
    }
}
