/*
 * Extends DataListModel with LevelModel as its type argument and adds three trust-related String
 * fields with plain getters and setters.
 */
package com.fenvonex.c2c.ui.homepage.mine.bean;

import com.fenvonex.c2c.model.DataListModel;

public class MyLevelDataModel extends DataListModel<LevelModel> {
    private String trust;
    private String trust_level;//信任等级
    /**
     * next_trust is a String, so the caller must parse it before doing arithmetic with it.
     */
    private String next_trust;//下一级还需要的美丽币

    public String getTrust() {
        return trust;
    }

    public void setTrust(String trust) {
        this.trust = trust;
    }

    public String getTrust_level() {
        return trust_level;
    }

    public void setTrust_level(String trust_level) {
        this.trust_level = trust_level;
    }

    public String getNext_trust() {
        return next_trust;
    }

    public void setNext_trust(String next_trust) {
        this.next_trust = next_trust;
    }
}
