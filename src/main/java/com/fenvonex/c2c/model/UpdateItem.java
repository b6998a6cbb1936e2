/*
 * Serializable holder for update information: two int fields, exist_new_version and is_forced, and
 * five strings, update_url, update_content, file_size, apply_name and update_version. Each field
 * has a plain getter and setter with no checks or conversion. Any meaning of the numbers,
 * including the 0 and -1 samples in the field notes, is left to the code that reads them.
 */
package com.fenvonex.c2c.model;

import java.io.Serializable;

public class UpdateItem implements Serializable {

    /**
     *  exist_new_version : 0
     * is_forced : -1
     * update_url : -1
     * update_content : -1
     * file_size : -1
     * apply_name : -1
     * update_version : -1
     */
    private static final long serialVersionUID = 1L;

    private int exist_new_version;
    private int is_forced;
    private String update_url;
    private String update_content;
    /**
     * Kept as text; nothing here parses it, so callers must format or convert it themselves.
     */
    private String file_size;
    private String apply_name;
    private String update_version;

    public int getExist_new_version() {
        return exist_new_version;
    }

    public void setExist_new_version(int exist_new_version) {
        this.exist_new_version = exist_new_version;
    }

    public int getIs_forced() {
        return is_forced;
    }

    public void setIs_forced(int is_forced) {
        this.is_forced = is_forced;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getApply_name() {
        return apply_name;
    }

    public void setApply_name(String apply_name) {
        this.apply_name = apply_name;
    }

    public String getUpdate_version() {
        return update_version;
    }

    public void setUpdate_version(String update_version) {
        this.update_version = update_version;
    }
}
