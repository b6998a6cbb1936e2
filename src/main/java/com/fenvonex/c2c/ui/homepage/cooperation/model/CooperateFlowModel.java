/*
 * Holds String values plus three nested parts: a list of CooperateProcessModel entries, a
 * BaseHouseModel in house_detail and a VIPBean, each reached through a direct getter and setter.
 * BaseHouseModel's coop_list in turn holds CooperateFlowModel elements, so the two types can nest
 * inside each other to any depth.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import com.fenvonex.c2c.ui.homepage.mine.bean.VIPBean;

import java.io.Serializable;
import java.util.List;


/**
 * Serializable with no declared serialVersionUID. CooperateProcessModel and BaseHouseModel
 * implement Serializable, but the VIPBean and the concrete list objects present at write time must
 * also do so, or writing fails with NotSerializableException.
 */
public class CooperateFlowModel implements Serializable{

    private String broker_id;
    private String broker_name;
    private String broker_telno;
    private String broker_face;

    /**
     * coop_state, step and esta are Strings set independently. Nothing here checks that they agree
     * with the entries in coop_process.
     */
    private String coop_state;
    private String cooperate_id;
    private String step;

    private String esta;

    private String enrypt;

    private String allow_operate_type;
    /**
     * getCoop_process returns the stored list itself, in the order the setter received it, and
     * null stays null. Its entries turn a null dateline or handle into an empty string on read,
     * while this class's own String getters return null unchanged.
     */
    private List<CooperateProcessModel> coop_process;
    private String join_type;
    /**
     * house_detail holds a BaseHouseModel by reference, so a change made through getHouse_detail
     * is seen by every holder of that same object.
     */
    private BaseHouseModel house_detail;
    private int member_auth;
    private VIPBean vip;

    public String getBroker_id() {
        return broker_id;
    }

    public void setBroker_id(String broker_id) {
        this.broker_id = broker_id;
    }

    public String getBroker_name() {
        return broker_name;
    }

    public void setBroker_name(String broker_name) {
        this.broker_name = broker_name;
    }

    public String getBroker_telno() {
        return broker_telno;
    }

    public void setBroker_telno(String broker_telno) {
        this.broker_telno = broker_telno;
    }

    public String getBroker_face() {
        return broker_face;
    }

    public void setBroker_face(String broker_face) {
        this.broker_face = broker_face;
    }

    public String getCoop_state() {
        return coop_state;
    }

    public void setCoop_state(String coop_state) {
        this.coop_state = coop_state;
    }

    public String getCooperate_id() {
        return cooperate_id;
    }

    public void setCooperate_id(String cooperate_id) {
        this.cooperate_id = cooperate_id;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getEsta() {
        return esta;
    }

    public void setEsta(String esta) {
        this.esta = esta;
    }

    public String getEnrypt() {
        return enrypt;
    }

    public void setEnrypt(String enrypt) {
        this.enrypt = enrypt;
    }

    public String getAllow_operate_type() {
        return allow_operate_type;
    }

    public void setAllow_operate_type(String allow_operate_type) {
        this.allow_operate_type = allow_operate_type;
    }

    public List<CooperateProcessModel> getCoop_process() {
        return coop_process;
    }

    public void setCoop_process(List<CooperateProcessModel> coop_process) {
        this.coop_process = coop_process;
    }

    public String getJoin_type() {
        return join_type;
    }

    public void setJoin_type(String join_type) {
        this.join_type = join_type;
    }

    public BaseHouseModel getHouse_detail() {
        return house_detail;
    }

    public void setHouse_detail(BaseHouseModel house_detail) {
        this.house_detail = house_detail;
    }

    public void setMember_auth(int member_auth) {
        this.member_auth = member_auth;
    }

    public int getMember_auth() {
        return member_auth;
    }

    public void setVip(VIPBean vip) {
        this.vip = vip;
    }

    public VIPBean getVip() {
        return vip;
    }
}
