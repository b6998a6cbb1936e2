/*
 * Wraps the request parameter map. setParams keeps the caller's map itself, so both sides see
 * later edits, and params is null until set.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 发布合作时各步骤收集的请求参数，在录入页面之间传递
 */
public class InputModel implements Serializable {

    private Map<String,String> params;

    public Map<String,String> getParams() {
        return params;
    }

    public void setParams(Map<String,String> params) {
        this.params = params;
    }
}
