/*
 * Plain Serializable holder for the visibility flag of the invite entry and the four texts a share
 * sheet needs. Its accessors only read and write fields.
 */
package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

/**
 * 邀请 (invite friends) entry of the mine page, part of MineInfo. status 0 hides the entry; the
 * share_* texts fill the share sheet.
 */
public class Yaoqing implements Serializable {

    /**
     * An int defaulting to 0, so an entry that never received a status is hidden under the rule in
     * the class comment.
     */
    private int status;
    private String share_title;
    private String share_content;
    /**
     * share_url and share_icon are plain strings, and nothing here checks their form.
     */
    private String share_url;
    private String share_icon;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }
}
