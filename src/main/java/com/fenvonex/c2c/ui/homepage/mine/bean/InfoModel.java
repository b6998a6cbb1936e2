/*
 * Groups four double scores, each stored and returned unchanged by its getter and setter;
 * MyEvaluateModel uses this type for both its broker_avg and difference fields.
 */
package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

public class InfoModel implements Serializable {

    private double  honesty;//诚信度平均评分
    private double ability;//能力评分
    private double enthusiasm;//热心指数
    /**
     * judge has no comment of its own, and like the other scores it reads 0.0 when never set.
     */
    private double judge;

    public double getHonesty() {
        return honesty;
    }

    public void setHonesty(double honesty) {
        this.honesty = honesty;
    }

    public double getAbility() {
        return ability;
    }

    public void setAbility(double ability) {
        this.ability = ability;
    }

    public double getEnthusiasm() {
        return enthusiasm;
    }

    public void setEnthusiasm(double enthusiasm) {
        this.enthusiasm = enthusiasm;
    }

    public double getJudge() {
        return judge;
    }

    public void setJudge(double judge) {
        this.judge = judge;
    }
}
