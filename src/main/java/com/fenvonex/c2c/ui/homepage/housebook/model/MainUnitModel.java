/*
 * Holds one main unit's area, room, hall, toilet and remark texts plus a picture list as a
 * Serializable bean. The five text values are kept as Strings without parsing, and every field is
 * null until its setter runs.
 */
package com.fenvonex.c2c.ui.homepage.housebook.model;

import java.io.Serializable;
import java.util.List;

public class MainUnitModel implements Serializable {

    private String mainunit_area;
    private String mainunit_room;
    private String mainunit_hall;
    private String mainunit_toilet;
    private String mainunit_remark;
    /**
     * The picture list field and its two accessors are spelled mianunit, not mainunit, so code
     * reaching them by name must use that spelling.
     */
    private List<PicModel> mianunit_pics;

    public String getMainunit_room() {
        return mainunit_room;
    }

    public void setMainunit_room(String mainunit_room) {
        this.mainunit_room = mainunit_room;
    }

    public String getMainunit_hall() {
        return mainunit_hall;
    }

    public void setMainunit_hall(String mainunit_hall) {
        this.mainunit_hall = mainunit_hall;
    }

    public String getMainunit_toilet() {
        return mainunit_toilet;
    }

    public void setMainunit_toilet(String mainunit_toilet) {
        this.mainunit_toilet = mainunit_toilet;
    }

    public String getMainunit_area() {
        return mainunit_area;
    }

    public void setMainunit_area(String mainunit_area) {
        this.mainunit_area = mainunit_area;
    }

    public String getMainunit_remark() {
        return mainunit_remark;
    }

    public void setMainunit_remark(String mainunit_remark) {
        this.mainunit_remark = mainunit_remark;
    }

    /**
     * The getter returns the stored list itself, so edits made through it change this object.
     */
    public List<PicModel> getMianunit_pics() {
        return mianunit_pics;
    }

    public void setMianunit_pics(List<PicModel> mianunit_pics) {
        this.mianunit_pics = mianunit_pics;
    }
}
