package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

/**
 * One 房豆 record: the task that earned or spent it (way), when, and the signed amount as text
 * (e.g. "+5").
 */
public class IntegrationModel implements Serializable {

    private String way;
    private String create_time;
    private String score;

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
