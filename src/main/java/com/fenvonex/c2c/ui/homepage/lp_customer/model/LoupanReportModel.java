package com.fenvonex.c2c.ui.homepage.lp_customer.model;

import java.io.Serializable;
import java.util.List;

/**
 * One report (报备) of a customer to a project: the project, its on-site manager and the
 * progress. step is the current stage as text (1 to 11); cmt_customer_progress lists every stage reached.
 */
public class LoupanReportModel implements Serializable {

    private int id;//报备id
    private int cmt_id;//楼盘id
    private String cmt_name;
    private String ld_name;
    private String ld_tel_no;
    private String step;
    private List<LoupanReportFlowModel> cmt_customer_progress;//报备流程

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCmt_id() {
        return cmt_id;
    }

    public void setCmt_id(int cmt_id) {
        this.cmt_id = cmt_id;
    }

    public String getCmt_name() {
        return cmt_name;
    }

    public void setCmt_name(String cmt_name) {
        this.cmt_name = cmt_name;
    }

    public String getLd_name() {
        return ld_name;
    }

    public void setLd_name(String ld_name) {
        this.ld_name = ld_name;
    }

    public String getLd_tel_no() {
        return ld_tel_no;
    }

    public void setLd_tel_no(String ld_tel_no) {
        this.ld_tel_no = ld_tel_no;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public List<LoupanReportFlowModel> getCmt_customer_progress() {
        return cmt_customer_progress;
    }

    public void setCmt_customer_progress(List<LoupanReportFlowModel> cmt_customer_progress) {
        this.cmt_customer_progress = cmt_customer_progress;
    }
}
