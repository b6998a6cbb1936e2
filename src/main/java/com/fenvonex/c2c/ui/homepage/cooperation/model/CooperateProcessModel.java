/*
 * Holds six String values. A null state, dateline or handle becomes an empty string, while esta,
 * close_reason and reject_reason are returned exactly as stored.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import java.io.Serializable;

public class CooperateProcessModel implements Serializable{

    private String state;
    private String dateline;
    private String handle;
    private String esta;
    private String close_reason;
    private String reject_reason;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        // setState(null) stores "", so getState then returns "". If setState is never called, the
        // field keeps its default null.
        this.state = state == null?"":state;
    }

    public String getEsta() {
        return esta;
    }

    public void setEsta(String esta) {
        this.esta = esta;
    }

    public String getDateline() {
        // getDateline and getHandle replace a null field with "" on read and keep it. For example,
        // setHandle(null) followed by getHandle() returns "", and the field stays "" afterwards.
        if (dateline == null){
            dateline = "";
        }
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getHandle() {
        if (handle == null){
            handle = "";
        }
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setClose_reason(String close_reason) {
        this.close_reason = close_reason;
    }

    public String getClose_reason() {
        return close_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public String getReject_reason() {
        return reject_reason;
    }
}
