/*
 * Serializable holder for a list of CollectRegion items, reached only through a plain getter and
 * setter.
 */
package com.fenvonex.c2c.ui.homepage.collection.bean;

import java.io.Serializable;
import java.util.List;

public class Argus implements Serializable{
    List<CollectRegion> argus;

    public List<CollectRegion> getArgus() {
        return argus;
    }

    public void setArgus(List<CollectRegion> argus) {
        this.argus = argus;
    }


}
