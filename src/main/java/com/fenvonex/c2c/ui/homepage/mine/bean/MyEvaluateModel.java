/*
 * Gathers evaluation statistics: two InfoModel score sets, a double success value, and four int
 * counts of published and joined cooperations, split by house and customer. All members are set
 * and read through direct getters and setters. The two InfoModel fields are null until set, while
 * the numbers default to 0.
 */
package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

public class MyEvaluateModel implements Serializable {

    private InfoModel broker_avg;

    /**
     * difference reuses InfoModel, so it carries the same four scores as broker_avg; nothing here
     * computes it from broker_avg.
     */
    private InfoModel difference;

    /**
     * A double, so a fractional value is kept as given; nothing here limits it to a range.
     */
    private double broker_coop_success;



    private int publish_coop_num_house;

    private int join_coop_num_house;

    private int publish_coop_num_customer;

    private int join_coop_num_customer;

    public InfoModel getBroker_avg() {
        return broker_avg;
    }

    public void setBroker_avg(InfoModel broker_avg) {
        this.broker_avg = broker_avg;
    }

    public InfoModel getDifference() {
        return difference;
    }

    public void setDifference(InfoModel difference) {
        this.difference = difference;
    }

    public double getBroker_coop_success() {
        return broker_coop_success;
    }

    public void setBroker_coop_success(double broker_coop_success) {
        this.broker_coop_success = broker_coop_success;
    }

    public int getPublish_coop_num_house() {
        return publish_coop_num_house;
    }

    public void setPublish_coop_num_house(int publish_coop_num_house) {
        this.publish_coop_num_house = publish_coop_num_house;
    }

    public int getJoin_coop_num_house() {
        return join_coop_num_house;
    }

    public void setJoin_coop_num_house(int join_coop_num_house) {
        this.join_coop_num_house = join_coop_num_house;
    }

    public int getPublish_coop_num_customer() {
        return publish_coop_num_customer;
    }

    public void setPublish_coop_num_customer(int publish_coop_num_customer) {
        this.publish_coop_num_customer = publish_coop_num_customer;
    }

    public int getJoin_coop_num_customer() {
        return join_coop_num_customer;
    }

    public void setJoin_coop_num_customer(int join_coop_num_customer) {
        this.join_coop_num_customer = join_coop_num_customer;
    }
}
