/*
 * Serializable container that groups several values in one object: a collect_limit string, a
 * CoopBean, a list of AdvertBean, one AdBean named ad_layer and a list of HomeModule entries. It
 * holds no logic; each field is set and read through a matching accessor pair.
 */
package com.fenvonex.c2c.ui.homepage.homepage.bean;

import java.io.Serializable;
import java.util.List;

public class MainBean implements Serializable{

    private String collect_limit;
    private CoopBean coop;
    private List<AdvertBean> advert;
    private AdBean ad_layer;
    private List<HomeModule> index_modules;

    public void setIndex_modules(List<HomeModule> index_modules) {
        this.index_modules = index_modules;
    }

    public List<HomeModule> getIndex_modules() {
        return index_modules;
    }

    public AdBean getAd_layer() {
        return ad_layer;
    }

    public void setAd_layer(AdBean ad_layer) {
        this.ad_layer = ad_layer;
    }

    public List<AdvertBean> getAdvert() {
        return advert;
    }

    public void setAdvert(List<AdvertBean> advert) {
        this.advert = advert;
    }

    public CoopBean getCoop() {
        return coop;
    }

    public void setCoop(CoopBean coop) {
        this.coop = coop;
    }

    public String getCollect_limit() {
        return collect_limit;
    }

    public void setCollect_limit(String collect_limit) {
        this.collect_limit = collect_limit;
    }
}
