/*
 * Serializable holder for two integer counts, publish and join, which are read and written only
 * through plain getters and setters.
 */
package com.fenvonex.c2c.ui.homepage.homepage.bean;

import java.io.Serializable;

public class CoopBean implements Serializable{
    private int publish;
    private int join;

    public int getPublish() {
        return publish;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public int getJoin() {
        return join;
    }

    public void setJoin(int join) {
        this.join = join;
    }
}
