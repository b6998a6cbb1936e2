/*
 * Holds one broker appraisal record as plain mutable state: text fields, integer ids, four double
 * scores and a nested VIPBean. Every field is private and reached only through a matching getter
 * and setter. These read or overwrite the field directly, with no checks or conversion. Unset
 * numbers stay 0 or 0.0 and unset references stay null, so a reader cannot tell a real zero score
 * from a missing one.
 */
package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

public class BrokerAppraiseModel implements Serializable {
    private String photo;


    private String content;

    private String create_time;

    private String broker_name;

    /**
     * broker_id and from_broker_id are two separate ints, and the setters never compare or link
     * them, so each must be set on its own.
     */
    private int broker_id;

    private int id;

    /**
     * Stored as a double, so a fractional value such as 4.5 is kept exactly as given; nothing here
     * bounds its range.
     */
    private double judge;//评分 (评价总平均）

    private double  honesty;//诚信度平均评分

    private double ability;//能力评分

    private double enthusiasm;
    private int cooperate_id;
    private int from_broker_id;
    private int step;
    /**
     * city_id is kept as a String, unlike the int id fields beside it, so any comparison with an
     * int id needs a conversion by the caller.
     */
    private String city_id;
    private int esta;
    private int member_auth;
    /**
     * The nested VIP data is held by reference, and getVip returns null until setVip is called, so
     * callers must check for null before reading its status.
     */
    private VIPBean vip;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public int getCooperate_id() {
        return cooperate_id;
    }

    public void setCooperate_id(int cooperate_id) {
        this.cooperate_id = cooperate_id;
    }

    public int getBroker_id() {
        return broker_id;
    }

    public void setBroker_id(int broker_id) {
        this.broker_id = broker_id;
    }

    public int getFrom_broker_id() {
        return from_broker_id;
    }

    public void setFrom_broker_id(int from_broker_id) {
        this.from_broker_id = from_broker_id;
    }

    public double getJudge() {
        return judge;
    }

    public void setJudge(double judge) {
        this.judge = judge;
    }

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


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getBroker_name() {
        return broker_name;
    }

    public void setBroker_name(String broker_name) {
        this.broker_name = broker_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
    public void setEsta(int esta) {
        this.esta = esta;
    }

    public int getEsta() {
        return esta;
    }

    public void setMember_auth(int member_auth) {
        this.member_auth = member_auth;
    }

    public int getMember_auth() {
        return member_auth;
    }

    public void setVip( VIPBean vip) {
        this.vip = vip;
    }

    public VIPBean getVip() {
        return vip;
    }
}
