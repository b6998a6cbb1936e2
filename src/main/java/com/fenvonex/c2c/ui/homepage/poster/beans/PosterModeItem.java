package com.fenvonex.c2c.ui.homepage.poster.beans;

import java.io.Serializable;

/**
 * One poster template in the template grid. modeType is the house kind (0 二手房, 1 新房, 2 租房);
 * type 1 is a real template and 0 the "coming soon" cell; id is the template's drawable, which also
 * picks the editor fragment.
 */
public class PosterModeItem implements Serializable {

    private int modeType;
    private int type;
    private int id;

    public PosterModeItem(int modeType, int type, int id) {
        this.modeType = modeType;
        this.type = type;
        this.id = id;
    }

    public int getModeType() {
        return modeType;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
