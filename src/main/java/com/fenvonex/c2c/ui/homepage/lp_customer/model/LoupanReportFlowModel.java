package com.fenvonex.c2c.ui.homepage.lp_customer.model;

import java.io.Serializable;

/**
 * One stage of a report's progress: the step number as text, when it happened (dateline, Unix
 * seconds as text) and the note for it.
 */
public class LoupanReportFlowModel implements Serializable {

    private String step;
    private String dateline;
    private String content;

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
